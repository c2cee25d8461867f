/*
 * Holds a LADDER item with a file name and duration, plus key settings that setters fill in later
 * and getOffsetInfo classifies.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class LadderItem extends SequenceItem{
	
	String m_sFileName;
	int m_iDuration;
	
	//KeyComand
	int m_iDegree = -1;
	String m_sPitch = "";
	int m_iOffsetDegree = 0;
	byte m_byVelocity = -1;
	
	public static final int DEFAULT = 0;
	public static final int DEGREE = 1;
	public static final int PITCH = 2;
	
	public LadderItem(long p_lTime, String p_sFileName, int p_iDuration){
		super(SEQFileParser.LADDER, p_lTime);
		m_sFileName = p_sFileName;
		m_iDuration = p_iDuration;
	}
	
	public void setPitch(String p_sPitch){
		m_sPitch = p_sPitch;
	}
	
	/**
	 * Stores the degree; the String overload stores the pitch instead.
	 */
	public void setPitch(int p_iDegree){
		m_iDegree = p_iDegree;
	}
	
	public void setOffsetDegree(int p_iOffsetDegree){
		m_iOffsetDegree = p_iOffsetDegree;
	}

	public void setVelocity(byte p_iVelocity){
		m_byVelocity = p_iVelocity;
	}
	
	public String getFileName(){
		return m_sFileName;
	}
	
	public int getDuration(){
		return m_iDuration;
	}
	
	/**
	 * While the degree is still -1 the result is PITCH whatever the pitch text is; once the degree
	 * is set, a non-empty pitch yields DEGREE and an empty one DEFAULT, so degree 2 with pitch ""
	 * gives DEFAULT.
	 */
	public int getOffsetInfo(){
		if(m_iDegree == -1){
			return PITCH;
		} else {
			if(!m_sPitch.equals("")){
				return DEGREE;
			} else {
				return DEFAULT;
			}
		}
	}

	public int getDegree(){
		return m_iDegree;
	}

	public String getPitch(){
		return m_sPitch;
	}

	public int getOffsetDegree(){
		return m_iOffsetDegree;
	}	

	public byte getVelocity(){
		return m_byVelocity;
	}
}
