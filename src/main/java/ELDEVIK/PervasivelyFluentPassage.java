package ELDEVIK;

import java.util.Collections;
import java.util.Vector;

/** A Pervasively Fluent passage (PFP) connects a starting chord onward to an
 * ending chord through a set of primitive lines.
 */
public class PervasivelyFluentPassage implements Comparable {

	/** Holds the PrimitiveLine instances that make up the passage. */
	Vector m_vPrimitiveLines;

	/** The index of the starting chord of the PFP. Set to -1 as default. */
	int m_iStartChordNumber = -1;

	/** The index of the ending chord of the PFP. Set to -1 by default. */
	int m_iEndChordNumber = -1;

	/** The sole ctor. Inits the handle to the component PrimitiveLine instances
	 * and the start/end points of the PFP, by chord number.
	 * @param iStartChordNumber <code>int</code>; the index of the PFP's start.
	 * @param iEndChordNumber <code>int</code>; the index of the PFP's end.
	 * @param vPrimitiveLines <code>Vector</code>; the component primitive lines.
	 */
	public PervasivelyFluentPassage(int iStartChordNumber, int iEndChordNumber, Vector vPrimitiveLines){
		// The caller's vector is kept, not copied, so later sorting by getPrimitiveLines also
		// reorders the caller's vector.
		m_vPrimitiveLines = vPrimitiveLines;
		m_iStartChordNumber = iStartChordNumber;
		m_iEndChordNumber = iEndChordNumber;
	}

	/** Get the primitive lines, sorted in their natural order.
	 * @return <code>Vector</code>; the sorted primitive lines.
	 */
	public Vector getPrimitiveLines() {
		// Sorts the stored vector in place, so every element must be a mutually comparable
		// PrimitiveLine or a ClassCastException is thrown.
		Collections.sort(m_vPrimitiveLines);
		return m_vPrimitiveLines; 
	}
	
	/** Get the first PrimitiveLine that starts and ends on the specified steps.
	 * @param iStartingStep <code>int</code>; the starting step to match.
	 * @param iEndingStep <code>int</code>; the ending step to match.
	 * @return PrimitiveLine; the found primitive line, or <code>null</code> if none matches.
	 */
	public PrimitiveLine getPrimitiveLine(int iStartingStep, int iEndingStep){
		// Linear scan in the current order; if several lines share both steps, which one is
		// returned depends on whether getPrimitiveLines has sorted the vector yet.
		for(int i = 0; i < m_vPrimitiveLines.size(); i++){
			PrimitiveLine pl = (PrimitiveLine)m_vPrimitiveLines.get(i);
			if (pl.getStartingStep() == iStartingStep && pl.getEndingStep() == iEndingStep){
				return pl;
			}
		}
		return null;
	}

	/** Get the start of the PFP (in chord number).
	 * @return <code>int</code>; starting chord number.
	 */
	public int getStartingChordNumber(){
		return m_iStartChordNumber;
	}

	/** Get the end of the PFP (in chord number).
	 * @return <code>int</code>; ending chord number.
	 */
	public int getEndingChordNumber(){
		return m_iEndChordNumber;
	}

	/** Provide a <code>String</code> representation of this PFP.
	 * @return <code>String</code>; the <code>PFP</code> abstract data type.
	 */
	public String toString(){
		// Ends with a newline, so concatenated passages print one per line.
		return "Chord " + m_iStartChordNumber + " connects onward via PFP to chord " +
				m_iEndChordNumber + ".\n";
	}

	/** Implement Comparable for easy sorting via sort library. This sorts by
	 * starting chord, then by ending chord. The only objects valid are other PFPs.
	 * @param o <code>Object</code>; the <code>PFP</code> to compare to.
	 * @return int; negative if this object sorts before the passed one, 0 if equal, positive otherwise.
	 * @throws ClassCastException only if param isn't a PFP.
	 */
	public int compareTo(Object o) throws ClassCastException {
		PervasivelyFluentPassage thisObj  = this;
		PervasivelyFluentPassage passedObj = (PervasivelyFluentPassage) o; 
		// The start chord decides first: passages 2-5 and 2-7 give -2, while 3-1 against 2-9 gives
		// 1.
		if( thisObj.getStartingChordNumber() == passedObj.getStartingChordNumber()){
			return thisObj.getEndingChordNumber() - passedObj.getEndingChordNumber();
		}
		else
			return thisObj.getStartingChordNumber() - passedObj.getStartingChordNumber();
	}

}
