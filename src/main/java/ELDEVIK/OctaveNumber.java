package ELDEVIK;

public class OctaveNumber extends NoteProperty {
	/**
	 * Note appends this after a '.', so it acts as an offset from octave 4.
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
