/*
 * Describes a note by channel, note number and duration at a given time, with an optional
 * velocity.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class MNoteItem extends SequenceItem{
	
	byte m_byChannelNo;
	byte m_byMidiNo;
	int m_iDuration;
	/**
	 * Stays -1 when the four-argument constructor is used, so callers can tell that no velocity
	 * was passed.
	 */
	byte m_byVelocity = -1;
	
	public MNoteItem(long p_lTime, byte p_byChannelNo, byte p_byMidiNo, int p_iDuration){
		super(SEQFileParser.MNOTE, p_lTime);
		m_byChannelNo = p_byChannelNo;
		m_byMidiNo = p_byMidiNo;
		m_iDuration = p_iDuration;
	}
	
	/**
	 * Velocity is a signed byte, so a value of 128 cast to byte arrives as -128.
	 */
	public MNoteItem(long p_lTime, byte p_byChannelNo, byte p_byMidiNo, int p_iDuration, byte p_byVelocity){
		super(SEQFileParser.MNOTE, p_lTime);
		m_byChannelNo = p_byChannelNo;
		m_byMidiNo = p_byMidiNo;
		m_iDuration = p_iDuration;
		m_byVelocity = p_byVelocity;
	}
	
	public byte getChannelNo(){
		return m_byChannelNo;
	}
	
	public byte getMidiNo(){
		return m_byMidiNo;
	}
	
	public int getDuration(){
		return m_iDuration;
	}
	
	public byte getVelocity(){
		return m_byVelocity;
	}
}
