/*
 * Holds an OFFSET item carrying a name, which is "C" when none is passed.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class OffsetItem extends SequenceItem{

	String m_sName = "C";
	/**
	 * Public constant with the same text as the field's initial value.
	 */
	public static final String DEFAULT_NAME = "C";
	
	public OffsetItem(long p_lTime){
		super(SEQFileParser.OFFSET, p_lTime);
	}
	
	public OffsetItem(long p_lTime, String p_sName){
		super(SEQFileParser.OFFSET, p_lTime);
		m_sName = p_sName;
	}
	
	public String getName(){
		return m_sName;
	}
	
	public String toString(){
		return "OFFSET (Meta) - Time: " + m_lTime + ", Type: " + m_iType + ", Name: " + m_sName;
	}
	
	
}
