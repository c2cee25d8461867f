/*
 * Holds the ticks per quarter note that apply from a given time, and writes them as a "division"
 * line for Scala output.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class DivisionItem extends SequenceItem
													implements ScalaWritable{

	int m_iTicksPerQNote;
	
	public DivisionItem(long p_lTime, int p_iTicksPerQNote){
		super(SEQFileParser.DIVISION, p_lTime);
		m_iTicksPerQNote = p_iTicksPerQNote;
	}
	
	public int getTicksPerQNote(){
		return m_iTicksPerQNote;
	}
	
	public String toString(){
		return "DIVISION (Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", TicksPerQNote: " + m_iTicksPerQNote;
	}
	
	/**
	 * For time 0 and 480 ticks, the result is "0\t\tdivision 480\n".
	 */
	public String toScalaString(){
		return getStartTime() +
				"\t\t" +
				"division" +
				" " +
				getTicksPerQNote() +
				"\n";
	}
}
