/*
 * Stores a text string at a given time in the sequence.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class TextItem  extends SequenceItem{

	String m_sTextInfo;
	
	public TextItem(long p_lTime, String p_sTextInfo){
		super(SEQFileParser.TEXT, p_lTime);
		m_sTextInfo = p_sTextInfo;
	}
	
	public String getTextInfo(){
		return m_sTextInfo;
	}
	
	/**
	 * The text is appended as is, and a null text prints as "null".
	 */
	public String toString(){
		return "TEXT(Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", TextInfo: " + m_sTextInfo;
	}
}
