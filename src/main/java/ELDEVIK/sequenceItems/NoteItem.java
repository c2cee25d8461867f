/*
 * Holds a NOTE item with a duration, given either by degree or by pitch name and optionally with a
 * velocity; getReturnInfo reports which pitch form was set so callers read the matching getter.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class NoteItem extends SequenceItem{
	
	/**
	 * Integer.MAX_VALUE here, and the empty pitch string, mark the form that was not set.
	 */
	int m_iDegree = Integer.MAX_VALUE;
	String m_sPitch = "";
	int m_iDuration;
	/**
	 * Stays -1 when a constructor without a velocity is used.
	 */
	byte m_byVelocity = -1;
	
	public static final int NOTE_INVALID = 0;
	public static final int NOTE_DEGREE = 1;
	public static final int NOTE_PITCH = 2;
	
	public NoteItem(long p_lTime, int p_iDegree, int p_iDuration){
		super(SEQFileParser.NOTE, p_lTime);
		m_iDegree = p_iDegree;
		m_iDuration = p_iDuration;
	}

	public NoteItem(long p_lTime, int p_iDegree, int p_iDuration, byte p_byVelocity){
		super(SEQFileParser.NOTE, p_lTime);
		m_iDegree = p_iDegree;
		m_iDuration = p_iDuration;
		m_byVelocity = p_byVelocity;
	}

	public NoteItem(long p_lTime, String p_sPitch, int p_iDuration){
		super(SEQFileParser.NOTE, p_lTime);
		m_sPitch = p_sPitch;
		m_iDuration = p_iDuration;
	}

	public NoteItem(long p_lTime, String p_sPitch, int p_iDuration, byte p_byVelocity){
		super(SEQFileParser.NOTE, p_lTime);
		m_sPitch = p_sPitch;
		m_iDuration = p_iDuration;
		m_byVelocity = p_byVelocity;
	}

	/**
	 * The degree is tested first: MAX_VALUE yields NOTE_PITCH, otherwise an empty pitch yields
	 * NOTE_DEGREE and a non-empty one NOTE_INVALID, so NoteItem(0, 5, 96) gives NOTE_DEGREE.
	 */
	public int getReturnInfo(){
		if(m_iDegree == Integer.MAX_VALUE){
			return NOTE_PITCH;
		} else {
			if(m_sPitch.equals("")){
				return NOTE_DEGREE;
			} else {
				return NOTE_INVALID;
			}
		}
	}
	
	public int getDegree(){
		return m_iDegree;
	}

	public String getPitch(){
		return m_sPitch;
	}
	
	public int getDuration(){
		return m_iDuration;
	}
	
	public byte getVelocity(){
		return m_byVelocity;
	}
	
	public String toString(){
		return "NOTE - Time: " + m_lTime + ", Type: " + m_iType + ", Degree: " + m_iDegree + ", Pitch: " + m_sPitch + ", Duration: " + m_iDuration + ", Velocity: " + m_byVelocity;
	}
}
