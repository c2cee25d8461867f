/*
 * Records a LOAD item naming a file, placed at a given time in the sequence.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class LoadItem extends SequenceItem{

	String m_sFileName;
	
	public LoadItem(long p_lTime, String p_sFileName){
		super(SEQFileParser.LOAD, p_lTime);
		m_sFileName = p_sFileName;
	}
	
	public String getFileName(){
		return m_sFileName;
	}
	
}
