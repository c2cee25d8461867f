package ELDEVIK;

public class OctaveNumber extends NoteProperty {
	/**
	 * The MIDI octave, 4 for middle-C's. Note appends its offset from octave 4 after a '.'.
	 */
	public OctaveNumber(byte byNumber){
		super(NoteProperty.OCTAVE_NUMBER);
		m_byNumber=byNumber;
	}
	
	byte m_byNumber;
	public byte getNumber(){
		return m_byNumber;
	}
}
