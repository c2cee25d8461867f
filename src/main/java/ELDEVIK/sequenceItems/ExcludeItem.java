/*
 * Marks a channel number to exclude from a given time on, and writes it as an "exclude" Scala
 * line.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class ExcludeItem extends SequenceItem
													implements ScalaWritable{
	
	byte m_byChannelNo;
	
	public ExcludeItem(long p_lTime, byte p_byChannelNo){
		super(SEQFileParser.EXCLUDE, p_lTime);
		m_byChannelNo = p_byChannelNo;
	}
	
	public byte getChannelNo(){
		return m_byChannelNo;
	}
	
	public String toString(){
		return "EXCLUDE(Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", ChannelNo: " + m_byChannelNo;
	}
		
	/**
	 * The byte is appended as its signed decimal value, so channel 3 at time 10 gives
	 * "10\t\texclude 3\n".
	 */
	public String toScalaString(){
		return getStartTime() +
				"\t\t" +
				"exclude" +
				" " +
				getChannelNo() +
				"\n";
	}	
	
}
