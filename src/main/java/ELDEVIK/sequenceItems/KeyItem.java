/*
 * Holds a KEY item given either as a degree or as a pitch name; getReturnInfo tells callers which
 * of the two getters to read.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class KeyItem extends SequenceItem{
	
	/**
	 * Integer.MAX_VALUE marks that no degree was given, and the empty pitch string marks the same
	 * for the pitch.
	 */
	int m_iDegree = Integer.MAX_VALUE;
	String  m_sPitch ="";
	
	public static final int KEY_INVALID = 0;
	public static final int KEY_DEGREE = 1;
	public static final int KEY_PITCH = 2;

	public KeyItem(long p_lTime, int p_iDegree){
		super(SEQFileParser.KEY, p_lTime);
		m_iDegree = p_iDegree;
	}

	public KeyItem(long p_lTime, String p_sPitch){
		super(SEQFileParser.KEY, p_lTime);
		m_sPitch = p_sPitch;
	}

	/**
	 * An unset degree means the pitch form, a set degree with an empty pitch means the degree
	 * form, and both set gives KEY_INVALID.
	 */
	public int getReturnInfo(){
		if(m_iDegree == Integer.MAX_VALUE){
			return KEY_PITCH;
		} else {
			if(m_sPitch.equals("")){
				return KEY_DEGREE;
			} else {
				return KEY_INVALID;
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
		return "KEY - Time: " + m_lTime + ", Type: " + m_iType + ", Degree: " + m_iDegree + ", Pitch: " + m_sPitch;
	}

}
