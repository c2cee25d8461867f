package ELDEVIK;

import java.util.Vector;

public class Concatenation {
	Vector m_vConcatenation;

	public Concatenation( Vector vConcat ) {
		// The caller's Vector is stored itself, replacing the fresh one at once, so later changes
		// on either side are shared.
		m_vConcatenation = new Vector();
		m_vConcatenation = vConcat;
	}

	// sets the whole concatenation
	public void setConcatenation( Vector vConcatenation ) {
		m_vConcatenation = vConcatenation;
	}

	// adds a layer
	public void addLayer( Vector vLayer ) {
		m_vConcatenation.add( vLayer );
	}

	// sets a layer
	public void setLayer( int i, Vector vLayer ) {
		m_vConcatenation.set( i, vLayer );
	}

	// inserts a layer
	public void insertLayer( int i, Vector vLayer ) {
		m_vConcatenation.add( i, vLayer );
	}

	// gets a layer
	public Vector getLayer( int i ) {
		return (Vector) m_vConcatenation.get( i );
	}
	
	// gets a number index
	public int[] getOriginalChordNumbers( int iOrigin ) {
		// get first layer
		Vector vLayer;
		// Layer 0 is the reference. Each chord of layer iOrigin maps to the index of the layer-0
		// chord with the same start time. With several matches the last wins; with none the entry
		// stays 0. Layer 0 starting at 0, 480, 960 and a layer starting at 0, 960 give [0, 2].
		vLayer = (Vector) m_vConcatenation.get( 0 );
		
		// get other layer
		Vector vRefLayer;
		vRefLayer  = (Vector) m_vConcatenation.get( iOrigin );

		// for each item in new things, return the chord numbers
			// into the old layer
		int[] ai = new int[vRefLayer.size()];
		for ( int i = 0; i < vRefLayer.size(); i ++ ) {
			long lTime = ( (Chord) vRefLayer.get( i ) ).getStartTime();
			for ( int j = 0; j < vLayer.size(); j ++ ) {
				if ( lTime == ( (Chord) vLayer.get( j ) ).getStartTime() ) ai[i] = j;
			}
		}
		
		return ai;
	}
	
	public DiatonicLattice getDiatonicLattice( int iIndex ) {
		// get the layer we are looking for
		Vector vLayer = (Vector) m_vConcatenation.get( iIndex );
		// Seven rows, one per step class 0 to 6, each as long as the layer. A cell stays null when
		// that chord has no note on that step.
		Vector vLattice = new Vector();
		// for every tone of diatonic scale, generate Vector of Notes
		for ( int i = 0; i < 7; i ++ ) {
			// Filled with nulls because set() needs existing elements; the capacity alone leaves
			// the size at 0.
			Vector vNotes = new Vector( vLayer.size() );
			for ( int j = 0; j < vLayer.size(); j ++ ) {
				vNotes.add( null );
			}
			vLattice.add( vNotes );
		}
		// for each chord in the layer, get the notes, add to lattice
		for ( int i = 0; i < vLayer.size(); i ++ ) {
			// for each note in chord, get step class number, add to vector
			Vector vNotes = ( (Chord) vLayer.get( i ) ).getNotes();
			// Step class numbers must be 0 to 6, or Vector.get throws. When two notes of one chord
			// share a step, only the later one remains.
			for ( int j = 0; j < vNotes.size(); j ++ ) {
				( (Vector) vLattice.get( ( (Note) vNotes.get( j ) ).getStepClassNumber() ) ).set( i, (Note) vNotes.get( j ) );
			}
		}		

		
		return new DiatonicLattice( vLattice, getOriginalChordNumbers( iIndex ) );
	}
	
	public Chord getChord( int iLayer, int iIndex ) {
		return (Chord) ( (Vector) m_vConcatenation.get( iLayer ) ).get( iIndex );
	}

	public int getNumberOfLayers() {
		return m_vConcatenation.size();
	}
	
	public int getSizeOfLayer( int iIndex ) {
		return ( (Vector) m_vConcatenation.get( iIndex ) ).size();
	}
}
