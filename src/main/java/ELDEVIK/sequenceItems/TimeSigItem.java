/*
 * Holds a time signature at a given time, made of numerator, denominator, a clock value and a
 * 32nd-note count, with 4/4, 24 and 8 as defaults.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class TimeSigItem extends SequenceItem{

	/**
	 * Every constructor sets the numerator and denominator, so these two defaults are always
	 * overwritten.
	 */
	int m_iNumerator = 4;
	int m_iDenominator = 4;
	int m_iMidiClock = 24;
	int m_i32ndNotes = 8;
	
	/**
	 * Only the numerator and denominator are set, so the clock stays at 24 and the 32nd-note count
	 * at 8.
	 */
	public TimeSigItem(long p_lTime, int p_iNumerator, int p_iDenominator){
		super(SEQFileParser.TIMESIG, p_lTime);
		m_iNumerator = p_iNumerator;
		m_iDenominator = p_iDenominator;
	}

	/**
	 * Only the 32nd-note count keeps its default of 8.
	 */
	public TimeSigItem(long p_lTime, int p_iNumerator, int p_iDenominator, int p_iMidiClock){
		super(SEQFileParser.TIMESIG, p_lTime);
		m_iNumerator = p_iNumerator;
		m_iDenominator = p_iDenominator;
		m_iMidiClock = p_iMidiClock;
	}

	public TimeSigItem(long p_lTime, int p_iNumerator, int p_iDenominator, int p_iMidiClock, int p_i32ndNotes){
		super(SEQFileParser.TIMESIG, p_lTime);
		m_iNumerator = p_iNumerator;
		m_iDenominator = p_iDenominator;
		m_iMidiClock = p_iMidiClock;
		m_i32ndNotes = p_i32ndNotes;
	}

	public int getNumerator(){
		return m_iNumerator;
	}
	
	public int getDenominator(){
		return m_iDenominator;
	}

	public int getMidiClock(){
		return m_iMidiClock;
	}

	public int get32ndNotes(){
		return m_i32ndNotes;
	}

	public String toString(){
		return "TIMESIG (Meta) - Time: " + m_lTime + ", Type: " + m_iType + ", Numerator: "+ m_iNumerator+", Denominator: " + m_iDenominator + ", Midiclock: " + m_iMidiClock + ", 32ndNotes: " + m_i32ndNotes;
	}

}
