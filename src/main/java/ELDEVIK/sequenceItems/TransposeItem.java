/*
 * Holds a timed transpose event, given as a degree or a pitch string, and reports which form it
 * holds.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class TransposeItem extends SequenceItem {
	
	/**
	 * Integer.MAX_VALUE means no degree was given.
	 */
	int m_iDegree = Integer.MAX_VALUE;
	String m_sPitch = "";
	public static final int KEY_INVALID = 0;
	public static final int KEY_DEGREE = 1;
	public static final int KEY_PITCH = 2;

	public TransposeItem(int iTime, int iDegree) {
		super(SEQFileParser.TRANSPOSE, iTime);
		m_iDegree = iDegree;
	}
	
	public TransposeItem(int iTime, String pitch) {
		super(SEQFileParser.TRANSPOSE, iTime);
		m_sPitch = pitch;
	}
	
	public int getReturnInfo() {
		// The degree sentinel is checked first, so pitch-built items report KEY_PITCH even with an
		// empty pitch.
		if (m_iDegree == Integer.MAX_VALUE)
			return KEY_PITCH;
		else if (m_sPitch.equals(""))
			return KEY_DEGREE;
		else
			return KEY_INVALID;

	}
	
	public int getDegree() {
		return m_iDegree;
	}
	
	public String getPitch() {
		return m_sPitch;
	}
	
}
