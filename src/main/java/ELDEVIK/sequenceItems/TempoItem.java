/*
 * Holds a tempo in quarter notes per minute, converting it on construction when the value arrives
 * as microseconds per quarter note.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;

public class TempoItem extends SequenceItem{
	
	float m_fQNotesPerMinute;
	
	public TempoItem(long p_lTime, float p_fQNotesPerMinute, boolean p_bIsPerMinute){
		super(SEQFileParser.TEMPO, p_lTime);
		if(p_bIsPerMinute){ 
			m_fQNotesPerMinute = p_fQNotesPerMinute;
		} else {
			// A minute is 60000000 microseconds, so 500000 gives 120.0; an input of zero gives
			// infinity under float division.
			m_fQNotesPerMinute = 60000000 / p_fQNotesPerMinute;
		}
	}
	
	public float getQNotesPerMinute(){
		return m_fQNotesPerMinute;
	}
	
	public String toString(){
		return "TEMPO(Meta) - Time: " + m_lTime + ", Type: " + m_iType + ", QNotesPerMinute: " + m_fQNotesPerMinute;
	}
}
