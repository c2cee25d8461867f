/*
 * Pairs an event time with a notes vector and a skip flag; getNotesVector returns null whenever
 * skip is set.
 */
package ELDEVIK;

import java.util.Vector;

public class ChordTimeInfo {
	boolean m_bSkip;
	long m_lEventTime;
	Vector m_vNotes;
	public ChordTimeInfo( boolean bSkip, long lEventTime, Vector vNotes ) {
		m_bSkip = bSkip;
		m_lEventTime = lEventTime;
		m_vNotes = vNotes;
	}
	boolean getSkip() {
		return m_bSkip;
	}
	long getEventTime() {
		return m_lEventTime;
	}
	Vector getNotesVector() {
		if ( m_bSkip ) return null;
		return m_vNotes;
	}
}
