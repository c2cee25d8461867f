/*
 * Carries a time offset as an ADDTIME sequence item; the base class holds the parser's type code
 * and the start time.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class AddTimeItem extends SequenceItem{
	
	int m_iTimeOffset;
	
	public AddTimeItem(long p_lTime, int p_iTimeOffset){
		super(SEQFileParser.ADDTIME, p_lTime);
		m_iTimeOffset = p_iTimeOffset;
	}
	
	public int getTimeOffset(){
		return m_iTimeOffset;
	}
	
	public String toString(){
		return "ADDTIME - Time: " + m_lTime + ", Type: " + m_iType + ", TimeOffset: " + m_iTimeOffset;
	}
}
