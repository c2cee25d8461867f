/*
 * Pairs a MusicalEvent with the tree track it was read from, so the tournament tree can rank
 * events by original track.
 */
package ELDEVIK;

public class MusicalEventTreeNode {
	MusicalEvent m_me;
	int m_iTrackNo;

	public MusicalEventTreeNode(MusicalEvent me, int iTrackNo) {
		m_me = me;
		m_iTrackNo=iTrackNo;
	}
	
	MusicalEvent getMusicalEvent(){
		return m_me;
	}
	
	int getTrackNumber(){
		return m_iTrackNo;
	}
	
	/**
	 * Notes report their own track number; any other event uses the track it was read from.
	 */
	int getOriginalTrackNo(){
		if (getMusicalEvent().getType()==MusicalEvent.NOTE){
			return ((Note) getMusicalEvent()).getTrackNumber();
		}
		else {
			return getTrackNumber();
		}
	}
}
