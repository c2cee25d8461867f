package ELDEVIK;

/** This MusicalEvent is used to represent tempo (speed) in a piece.
 * 
 * @see MusicalEvent
 * @see PieceData
 */
public class Tempo extends MusicalEvent
{
	/** Quarter notes per minute. */
	private float m_fQNotesPerMinute;

	public Tempo(float QNotesPerMinute)
	{
		super(MusicalEvent.TEMPO);
		
		m_fQNotesPerMinute = QNotesPerMinute;
	}
	
	public Tempo(float QNotesPerMinute, long lTickStart, long lTickEnd)
	{
		super(MusicalEvent.TEMPO, lTickStart, lTickEnd);
		
		m_fQNotesPerMinute = QNotesPerMinute;
	}

	public Tempo(float QNotesPerMinute, long lTickStart)
	{
		super(MusicalEvent.TEMPO, lTickStart);
		
		m_fQNotesPerMinute = QNotesPerMinute;
	}

	public float getQNotesPerMinute()
	{
		return m_fQNotesPerMinute;
	}
	
	public int getMicrosPerQNote()
	{
		// 60,000,000 microseconds per minute divided by the tempo, e.g. 120 gives 500000. A tempo
		// of 0 gives float infinity, which the cast turns into Integer.MAX_VALUE.
		return (int)(60000000f / m_fQNotesPerMinute);
	}

	/** This is used to return the number of beats per minute of this tempo, given
	 * a specific meter.
	 * 
	 * @return The number of beats per minute.
	 */
	public float getBeatsPerMinute(Meter meter)
	{
		// E.g. 120 quarters per minute at 1.5 quarters per beat gives 80 beats.
		return m_fQNotesPerMinute / meter.getQuartersPerBeat();
	}

	/**
	 * This prints a representation of this Tempo to a string.
	 * 
	 * @return The string representation of this Tempo.
	 */
	public String toString()
	{
		String sReturn = "";
		
		sReturn += super.toString();
		
		sReturn += "; TEMPO - QNotesPerMinute: " + getQNotesPerMinute();
		
		return sReturn;
	}

	public String toScalaString()
	{
		String sReturn = "";
		
		// One line: start time, two tabs, the keyword, then microseconds per quarter note.
		sReturn += getStartTime() + "\t\t" + "tempo" + " " + getMicrosPerQNote() + "\n";
		
		return sReturn;
	}
}
