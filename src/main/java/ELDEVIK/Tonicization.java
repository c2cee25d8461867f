package ELDEVIK;

/**
 * The <code>ChordProperty</code> called <code>Tonicization</code>
 * is for a chord that acts as a <code>TemporaryTonic</code>
 * in that it is given its own <code>Key</code>.
 */
public class Tonicization extends ChordProperty {
	Key m_key;
	TemporaryTonic m_temporaryTonic=null;

	/**
	 * Creates the tonicization from the <code>Key</code> alone; a new
	 * <code>TemporaryTonic</code> is made for it.
	 */
	public Tonicization(Key k) {
		super(ChordProperty.TONICIZATION);
		m_key = k;
		// Made after m_key is set, because the new TemporaryTonic is built from that key.
		m_temporaryTonic = new TemporaryTonic(m_key);
	}

	/**
	 * Creates the tonicization from an existing <code>TemporaryTonic</code>
	 * and takes its <code>Key</code>.
	 * @param tt The <code>TemporaryTonic</code> for the tonicization.
	 */
	public Tonicization(TemporaryTonic tt) {
		super(ChordProperty.TONICIZATION);
		m_temporaryTonic = tt;
		// The key comes from tt, so both fields start out describing the same tonic.
		m_key = tt.getKey();
	}
	/**
	 * Gives the <code>TemporaryTonic</code> of this tonicization.
	 * Note that this reference belongs to the <i>actual</i>
	 * <code>TemporaryTonic</code>, so don't play with it.
	 */
	public TemporaryTonic getTemporaryTonic() {
		return m_temporaryTonic;
	}
	/**
	 * Gives the <code>Key</code> that is the <code>Tonicization</code>.
	 */
	public Key getKey() {
		return m_key;
	}
	/**
	 * Rather than calling upon <code>getKey().getTonicNote()</code>,
	 * this method will do that for you.
	 */
	public Note getTonicNote() {
		// Delegates on each call, so the result follows the key held here.
		return m_key.getTonicNote();
	}
}
