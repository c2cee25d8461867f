/*
 * Stores an EQUAL setting, a division count and a formal-octave string that is either passed in or
 * left at its default, and renders both as an "equal" Scala line.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class EqualItem extends SequenceItem
												implements ScalaWritable{

	int m_iDivision;
	/**
	 * Kept only when the two-argument constructor is used; the three-argument constructor replaces
	 * it.
	 */
	String m_sFormalOctave = "2/1";
	
	public EqualItem(long p_lTime, int p_iDivision){
		super(SEQFileParser.EQUAL, p_lTime);
		m_iDivision = p_iDivision;
	}
	
	public EqualItem(long p_lTime, int p_iDivision, String p_sFormalOctave){
		super(SEQFileParser.EQUAL, p_lTime);
		m_iDivision = p_iDivision;
		m_sFormalOctave = p_sFormalOctave;
	}
	
	public int getDivision(){
		return m_iDivision;
	}
	
	public String getFormalOctave(){
		return m_sFormalOctave;
	}
	
	public String toString(){
		return "EQUAL(Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", Division: " + m_iDivision +", FormalOctave: " + m_sFormalOctave;
	}

	/**
	 * Time 0, division 12 and the default octave give "0\t\tequal 12 2/1\n".
	 */
	public String toScalaString(){
		return getStartTime() +
										"\t\t" +
										"equal" +
										" " +
										getDivision() +
										" " +
										getFormalOctave() +
										"\n";
	}	
}
