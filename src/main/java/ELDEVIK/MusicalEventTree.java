package ELDEVIK;

import java.util.Iterator;

/**
<p>This class is implemented as a specialized version of 
an array-implemented tournament tree. Each leaf of the tree corresponds to an individual 
track of the Sequence (track 0 is not counted). The top node of the tree always contains 
the next MusicalEvent: the one with the lowest original track number and, within that 
track, the smallest start-time. At equal start-times, non-note events come first.</p>

<p>An array implementation of this type of tree has nodes of the form:
m_a[i]=(me,t)
where me is a MusicalEvent and t is the number of the track it was read from.</p>
*/
public class MusicalEventTree {
	Sequence m_sequence; 
	final int m_iNoOfLeaves;
	final int m_iDepth;
	final int m_iIndexOfFirstLeaf;
	int m_iPrevOriginalTrackNo;
	MusicalEventTreeNode[] m_metnTree;
	Iterator [] m_itaTracks;

	/**
	<p>Creates a tree that returns the MusicalEvents of a Sequence, in
	time-increasing order. In the public methods of the class, the nodes of the tree 
	are referenced by track number, from 1 to the number of tracks in the 
	Sequence. 
	The tree is implemented internally as an array of array-indexed nodes,
	so the external track numbers have to be translated to internal array indices.</p>
	
	<p>All tracks of the Sequence are assumed to be time-ordered collections
	of MusicalEvents sorted by ascending time.</p>
	@param s Sequence whose MusicalEvents should be put in one tree
	*/
	public MusicalEventTree(Sequence s) {
		m_sequence=s; 
		m_iNoOfLeaves=m_sequence.getNumberOfTracks()-1; // don't count Track 0 
		// Depth is ceil(log2(tracks)), so 2^depth leaf slots can hold every track. For example, 5
		// tracks give depth 3 and first leaf index 7. It is at least 1, so the root has a slot
		// even when there is no track.
		m_iDepth=(int) Math.ceil(Math.log(Math.max(m_iNoOfLeaves, 2))/Math.log(2));
		m_iIndexOfFirstLeaf= (int) Math.pow(2,m_iDepth)-1;
	    // Internal nodes 0 to 2^depth-2 come first, then one slot per track, so 5 tracks give
	    // length 12. Children that fall past the end read as null.
	    m_metnTree = new MusicalEventTreeNode [(int) Math.pow(2,m_iDepth)-1+m_iNoOfLeaves];
		m_itaTracks = new Iterator[m_iNoOfLeaves];
		m_iPrevOriginalTrackNo=0;
		// Iterator i serves track i+1, because track 0 is excluded.
		for (int i=0; i<m_iNoOfLeaves; i++)
			m_itaTracks[i]=m_sequence.getTrack(i+1).iterator();
		intializeTree();
	}

	// Extremely straightforward implementation as a tournament tree
	// with an array-indexed implementation
	void intializeTree(){
		int i;
		
		for (i=0; i<m_metnTree.length; i++)
			m_metnTree[i]=null;

		// Load MusicalEventTreeNodes into leaves
		for (i=1; i<=m_iNoOfLeaves; i++)
			updateLeafNode(i);
		
		// Fill nodes in tournament tree 
		for (i=m_iIndexOfFirstLeaf-1; i>=0; i--)
			updateNonleafNode(i);
	}

	/**
	 * Track 1 is the first leaf; with the first leaf at 7, track 3 sits at index 9.
	 */
	int getArrayIndexOfTrack(int iTrackNo){
		return m_iIndexOfFirstLeaf+iTrackNo-1;
	}

	int getTrackNoFromArrayIndex(int iArrayIndex){
		return iArrayIndex-m_iIndexOfFirstLeaf+1;
	}

	void updateLeafNode(int iTrackNo) {
		if (m_itaTracks[iTrackNo-1].hasNext())
			m_metnTree[getArrayIndexOfTrack(iTrackNo)]= new MusicalEventTreeNode((MusicalEvent)m_itaTracks[iTrackNo-1].next(), iTrackNo);
		else m_metnTree[getArrayIndexOfTrack(iTrackNo)]=null;
	}
	
	int getLeftChildIndex(int iNodeIndex) {
		return 2*iNodeIndex + 1;
	}
	
	int getRightChildIndex(int iNodeIndex) {
		return 2*iNodeIndex + 2;
	}

	int getParentIndex(int iIndex) {
		 if (iIndex <= 0) return -1;
		 else return (iIndex-1)/2;
	}

	/**
	 * Only the track whose event won the root advances. Then only the comparisons on its path to
	 * the root are replayed; the other leaves keep their pending events.
	 */
	void updateTree(){
		int iTrackNo, iIndex;

		if ( m_metnTree[0]==null)
			return;
		iTrackNo=getRootTrackNumber();
		updateLeafNode(iTrackNo);
		iIndex=getParentIndex(getArrayIndexOfTrack(iTrackNo));
		while (iIndex>=0) {
			updateNonleafNode(iIndex);
			iIndex=getParentIndex(iIndex);
		}
	}

	private int getRootTrackNumber()
	{
		return m_metnTree [0].getTrackNumber();
	}
		
	void updateNonleafNode(int iNodeIndex)
	{
		MusicalEventTreeNode me_0, me_1;

		if ( iNodeIndex>=m_iIndexOfFirstLeaf)
			return;
		me_0=getLeftChild(iNodeIndex);
		me_1=getRightChild(iNodeIndex);
		m_metnTree[iNodeIndex]=compare(me_0,me_1);
	}

	MusicalEventTreeNode getLeftChild(int iNodeIndex){
		int i= getLeftChildIndex(iNodeIndex);
		if (i>=m_metnTree.length)
			return null;
		else return m_metnTree[i];
	}
	
	MusicalEventTreeNode getRightChild(int iNodeIndex){
		int i= getRightChildIndex(iNodeIndex);
		if (i>=m_metnTree.length)
			return null;
		else return m_metnTree[i];
	}
	
	/**
	 * A null node is an exhausted track and always loses. Otherwise the lower original track wins,
	 * then the earlier start time. At equal start times a non-note event (type other than 0) beats
	 * a note, and remaining ties keep me0.
	 */
	MusicalEventTreeNode compare(MusicalEventTreeNode me0, MusicalEventTreeNode me1){
		if ((me0==null) && (me1==null))
			return null;
		if (me0==null)
			return me1;
		if (me1==null)
			return me0;
		int iOriginalTrackNo0 = me0.getOriginalTrackNo();
		int iOriginalTrackNo1 = me1.getOriginalTrackNo();
		if (iOriginalTrackNo0<iOriginalTrackNo1)
			return me0;
		else if (iOriginalTrackNo0==iOriginalTrackNo1)
			if (me0.getMusicalEvent().getStartTime()<me1.getMusicalEvent().getStartTime())
				return me0;
			else 
				if (me0.getMusicalEvent().getStartTime()==me1.getMusicalEvent().getStartTime()){
					if (me0.getMusicalEvent().getType()!=MusicalEvent.NOTE) 
						return me0;
					else if (me1.getMusicalEvent().getType()!=MusicalEvent.NOTE)
						return me1;
					else return me0; 
				}
				else return me1;
		else
			return me1;
	}
	
	// Present next element of root node
	public MusicalEvent getNextMusicalEvent(){
		MusicalEvent me;
		me=checkNextMusicalEvent();
		if (me==null)
			return null;
		else {
			int iOriginalTrackNo=m_metnTree [0].getOriginalTrackNo();
			// On a change of original track a NewTrackEvent is returned and the tree is not
			// advanced, so the root event itself comes out on the next call.
			if (m_iPrevOriginalTrackNo!=iOriginalTrackNo){
				me=new NewTrackEvent(iOriginalTrackNo);
				m_iPrevOriginalTrackNo = iOriginalTrackNo;
			}
			else
				updateTree();
			return me;
		}
	}

	MusicalEvent checkNextMusicalEvent() {
		if (m_metnTree [0]==null)
			return null;
		else return m_metnTree [0].getMusicalEvent();
	}

	/**
	 * This is the original track of the last NewTrackEvent produced, or 0 before any.
	 */
	int getNumberOfTracksCreated(){
		return m_iPrevOriginalTrackNo;
	}
}
