/*
 * Stores a notation system code and a formal-octave string from a given time on, and writes both
 * as a "notation" Scala line.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class NotationItem extends SequenceItem
											implements ScalaWritable{

	
	String m_sNotationSystemCode;
	/**
	 * The two-argument constructor keeps this default; the three-argument constructor overrides
	 * it.
	 */
	String m_sFormalOctave = "118";
	
	public NotationItem(long p_lTime, String p_sNotationSystemCode){
		super(SEQFileParser.NOTATION, p_lTime);
		m_sNotationSystemCode = p_sNotationSystemCode;
	}
	
	public NotationItem(long p_lTime, String p_sNotationSystemCode, String p_sFormalOctave){
		super(SEQFileParser.NOTATION, p_lTime);
		m_sNotationSystemCode = p_sNotationSystemCode;
		m_sFormalOctave = p_sFormalOctave;
	}
	
	public String getNotationSystemCode(){
		return m_sNotationSystemCode;
	}
	
	public String getFormalOctave(){
		return m_sFormalOctave;
	}
	
	public String toString(){
		return "NOTATION(Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", NotationSystemCode: " + m_sNotationSystemCode +", FormalOctave: " + m_sFormalOctave;
	}
	
	/**
	 * Code "X" at time 0 with the default octave gives "0\t\tnotation X 118\n", the same layout as
	 * EqualItem.
	 */
	public String toScalaString(){
		return getStartTime() +
						"\t\t" +
						"notation" +
						" " +
						getNotationSystemCode() +
						" " +
						getFormalOctave() +
						"\n";
		
	}
}
