/*
 * Holds a single touch value, as a byte, for a given time in the sequence.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class TouchItem extends SequenceItem{
	
	byte m_byValue;

	public TouchItem(long p_lTime, byte p_byValue){
		super(SEQFileParser.TOUCH, p_lTime);
		m_byValue = p_byValue;
	}

	public byte getValue(){
		return m_byValue;
	}

	/**
	 * The byte prints as signed, so 200 cast in shows as -56.
	 */
	public String toString(){
		return "TOUCH - Time: " + m_lTime + ", Type: " + m_iType + ", TouchValue: " + m_byValue;
	}
	
}
