/*
 * Holds a parameter number and an optional integer value, placed at a time in the sequence.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class ParameterItem extends SequenceItem{

	byte m_byParameterNo;
	/**
	 * Integer.MIN_VALUE marks that the constructor without a value was used; getValue returns it
	 * unchanged, so callers must test for it.
	 */
	int m_iValue = Integer.MIN_VALUE;
	
	public ParameterItem(long p_lTime, byte p_byParameterNo){
		super(SEQFileParser.PARAMETER, p_lTime);
		m_byParameterNo = p_byParameterNo;
	}	
	
	public ParameterItem(long p_lTime, byte p_byParameterNo, int p_iValue){
		super(SEQFileParser.PARAMETER, p_lTime);
		m_byParameterNo = p_byParameterNo;
		m_iValue = p_iValue;
	}
	
	public byte getParameterNo(){
		return m_byParameterNo;
	}
	
	public int getValue(){
		return m_iValue;
	}
	
	public String toString(){
		return "PARAMETER - Time: " + m_lTime + ", Type: " + m_iType + ", ParameterNo: " + m_byParameterNo + ", MIDI Command Value: " + m_iValue;
	}
}
