package ELDEVIK;

/**
 * A MIDI note number as a NoteProperty: 60 is C4 (middle-C) and 69 is A4.
 */
public class MidiNumber extends NoteProperty {
	byte m_byNumber;

	public MidiNumber(byte byNumber){
		super(NoteProperty.MIDI_NUMBER);
		m_byNumber=byNumber;
	}

	/**
	 * The sharp-spelled name with its MIDI octave, which Note reads back to this number, e.g. 61
	 * gives "C#4" and 0 gives "C-1".
	 */
	public String getPitchName(){
		return PitchClass.getPC(m_byNumber).getPCName() + (Math.floorDiv(m_byNumber, 12) - 1);
	}
}
