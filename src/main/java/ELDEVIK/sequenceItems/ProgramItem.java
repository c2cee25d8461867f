/*
 * Holds a program number for a given time; because it is a signed byte, a value of 128 cast in is
 * stored and printed as -128.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class ProgramItem  extends SequenceItem{
	
	byte m_byProgramNo;
	
	public ProgramItem(long p_lTime, byte p_byProgramNo){
		super(SEQFileParser.PROGRAM, p_lTime);
		m_byProgramNo = p_byProgramNo;
	}
	
	public byte getProgramNo(){
		return m_byProgramNo;
	}
	
	public String toString(){
		return "PROGRAM - Time: " + m_lTime + ", Type: " + m_iType + ", ProgramNumber: " + m_byProgramNo;
	}

}
