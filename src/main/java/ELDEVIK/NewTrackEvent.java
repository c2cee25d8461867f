/*
 * Marks a switch to another original track in the merged event stream, and prints as a Scala
 * "track" line.
 */
package ELDEVIK;

public class NewTrackEvent extends MusicalEvent {
	int m_iTrackNo;
	
	public NewTrackEvent(int iTrackNo){
        super(MusicalEvent.NEW_TRACK_EVENT, 0L);
        m_iTrackNo=iTrackNo;
	}
	
	public int getTrackNo() {
	    return m_iTrackNo;
	}

	/**
	 * Output is the start time, two tabs, then "track", a space, the number and a newline.
	 */
	public String toScalaString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStartTime());
        sb.append("\t\t");
        sb.append("track");
        sb.append(" ");
        sb.append(getTrackNo());
        sb.append("\n");
        return sb.toString();
	}
}
