/*
 * Base class for the item classes: it stores the parser's type code and a time, and orders items
 * by time with notes placed last.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class SequenceItem implements Comparable{
	
	int m_iType;
	long m_lTime;
	
	public SequenceItem(int p_iType, long p_lTime){
		m_iType = p_iType;
		m_lTime = p_lTime;
		// Every construction, including each subclass's, prints its type and time to standard
		// output.
		System.out.println("Object Type: " + p_iType + ", Time: " + p_lTime);
	}
	
	public int getType(){
		return m_iType;
	}
	
	public long getTime(){
		return m_lTime;
	}
	
	/**
	 * Returns the same value as getTime; the toScalaString methods call this one.
	 */
	public long getStartTime(){
		return m_lTime;
	}
	
	/**
	 * Orders by time first, and at equal times a NOTE item comes after any other type, so a NOTE
	 * against a TEMPO at time 0 returns 1; an argument that is not a SequenceItem throws
	 * ClassCastException.
	 */
	public int compareTo(Object p_oOther)
			throws ClassCastException{
		SequenceItem siOther = (SequenceItem) p_oOther;
		if(this.m_lTime > siOther.getTime()){
			return 1;
		} else if(this.m_lTime < siOther.getTime()){
			return -1;
		} else{
			// at equal times, note items sort after all other items
			if(getType() == SEQFileParser.NOTE && siOther.getType() == SEQFileParser.NOTE){
				return 0;
			}else if(getType() == SEQFileParser.NOTE && siOther.getType() != SEQFileParser.NOTE){
				return 1;
			}else if(getType() != SEQFileParser.NOTE && siOther.getType() == SEQFileParser.NOTE){
				return -1;
			}else{
				return 0;
			}
		}
	}

}
