package ELDEVIK;

/**
 * The <code>TrackNumber</code> is a form of
 * <code>NoteProperty</code>.  If <code>TrackNumber</code> class tags
 * the <code>Note</code>, then we know what track to put the <code>Note</code>
 * into.
 */
public class TrackNumber extends NoteProperty {

	byte m_byNumber=0;

	/**
	 * Creates a <code>TrackNumber</code> saying that the note is on
	 * track <code>byNumber</code>.
	 * @param byNumber The track that one may wish to put the note on.
	 */
	public TrackNumber(byte byNumber) {
		super(NoteProperty.TRACK_NUMBER);
		// Held as a Java byte, so track numbers range from -128 to 127.
		m_byNumber = byNumber;
	}
	/**
	 * Gives the Track Number.
	 */
	public byte getNumber() {
		return m_byNumber;
	}
}
