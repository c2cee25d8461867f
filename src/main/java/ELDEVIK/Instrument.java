package ELDEVIK;

/**
 * A program change: the instrument a track plays from its start time on.
 */
public class Instrument extends MusicalEvent {
	/** The program number as the parser stores it, one less than a plain "program n". */
	private byte m_byProgramNo;

	public Instrument(byte byProgramNo, long lStartTime) {
		super(MusicalEvent.INSTRUMENT, lStartTime);
		m_byProgramNo = byProgramNo;
	}

	public String toString() {
		return super.toString() + "; INSTRUMENT - ProgramNo: " + m_byProgramNo;
	}

	/**
	 * Writes one line, "time\t\tprogram n", with n one more than the stored number, as the parser
	 * reads a plain number.
	 */
	public String toScalaString() {
		return getStartTime() + "\t\t" + "program" + " " + (m_byProgramNo + 1) + "\n";
	}
}
