package ELDEVIK;

/**
 * A Scala pitch number as a NoteProperty: semitones from middle-C, so 0 is C4, 4 is E4 and -1 is
 * B3.
 */
public class ScalaNumber extends NoteProperty {
	byte m_byNumber;

	public ScalaNumber(byte byNumber){
		super(NoteProperty.SCALA_NUMBER);
		m_byNumber=byNumber;
	}

	/**
	 * The sharp-spelled name with its MIDI octave, which Note reads back to this pitch, e.g. -1
	 * gives "B3".
	 */
	public String getPitchName(){
		return PitchClass.getPC(m_byNumber).getPCName() + (Math.floorDiv(m_byNumber + 60, 12) - 1);
	}
}
