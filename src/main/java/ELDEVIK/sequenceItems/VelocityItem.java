/*
 * Holds a timed key-velocity setting and renders it as a debug string or as a tab-separated
 * velocity line.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class VelocityItem extends SequenceItem implements ScalaWritable {
	byte m_byKeyVelocity;
	
	public VelocityItem(long lTime, byte byKeyVelocity) {
		super(SEQFileParser.VELOCITY, lTime);
		m_byKeyVelocity = byKeyVelocity;
	}
	
	public byte getKeyVelocity() {
		return m_byKeyVelocity;
	}
	
	public String toString() {
		return "VELOCITY(Sequence Param) - Time: " + m_lTime +  ", Type: " + m_iType + ", KeyVelocity: " + m_byKeyVelocity;
	}
	/**
	 * A velocity of 100 starting at 480 yields "480", two tabs, "velocity 100" and a newline.
	 */
	public String toScalaString() {
		//StartTime Event Velocity
		return getStartTime() + "\t\tvelocity" + " " + getKeyVelocity() + "\n";
	}
}
