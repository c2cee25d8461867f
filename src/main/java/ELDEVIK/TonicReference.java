package ELDEVIK;

/**
 * The <code>TonicReference</code> is a form of <code>NoteProperty</code>.
 * A note that is the tonic (for whatever key) has a
 * <code>TonicReference</code> connected to it as a property.
 */
public class TonicReference extends NoteProperty {

	Note m_noteTonic=null;

	/**
	 * Creates a <code>TonicReference</code> for the tonic <code>Note</code>,
	 * <code>nt</code>.
	 * @param nt This is the <code>Note</code> of which this object makes
	 * reference that it is its tonic.
	 */
	public TonicReference(Note nt) {
		super(NoteProperty.TONIC_REFERENCE);
		// Kept as given, so getTonicNote returns this same Note object, or null if none was
		// passed.
		m_noteTonic = nt;
	}
	/**
	 * Gives the <code>Note</code> that is the TONIC Note.
	 */
	public Note getTonicNote() {
		return m_noteTonic;
	}
}
