/*
 * Holds a TONIC given either as a degree or as a pitch name; getReturnInfo reports which one,
 * using the same markers as KeyItem.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class TonicItem extends SequenceItem{

	int m_iDegree = Integer.MAX_VALUE;
	String  m_sPitch ="";
	
	public static final int TONIC_INVALID = 0;
	public static final int TONIC_DEGREE = 1;
	public static final int TONIC_PITCH = 2;

	public TonicItem(long p_lTime, int p_iDegree){
		super(SEQFileParser.TONIC, p_lTime);
		m_iDegree = p_iDegree;
	}

	public TonicItem(long p_lTime, String p_sPitch){
		super(SEQFileParser.TONIC, p_lTime);
		m_sPitch = p_sPitch;
	}

	/**
	 * TonicItem(0, "D") leaves the degree at MAX_VALUE and returns TONIC_PITCH, while TonicItem(0,
	 * 2) returns TONIC_DEGREE.
	 */
	public int getReturnInfo(){
		if(m_iDegree == Integer.MAX_VALUE){
			return TONIC_PITCH;
		} else {
			if(m_sPitch.equals("")){
				return TONIC_DEGREE;
			} else {
				return TONIC_INVALID;
			}
		}
	}
	
	public int getDegree(){
		return m_iDegree;
	}
	
	public String getPitch(){
		return m_sPitch;
	}
	
	public String toString(){
		// An unset degree prints here as 2147483647.
		return "TONIC (Meta) - Time: " + m_lTime + ", Type: " + m_iType + ", Degree: " + getDegree() + ", Pitch: " + getPitch();
	}

	
}
