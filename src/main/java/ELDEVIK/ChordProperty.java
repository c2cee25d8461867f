package ELDEVIK;

//********************************************************************
//	ChordProperty Class
//		This class is a catchall for things to tell about the chord
//********************************************************************
public class ChordProperty {

	/**
	 * Holds TONICIZATION, CHORD_SYMBOL or FIGURED_BASS_SYMBOL. Chord's constructors ignore any
	 * other code.
	 */
	int m_iType;

	// superclass variables
	public static final int TONICIZATION = 0;
	public static final int CHORD_SYMBOL = 1;
	public static final int FIGURED_BASS_SYMBOL = 2;

	//********************************************************
	//ChordProperty Constructor
	ChordProperty( int iType ) {
		// Package-private, so only classes in this package can construct properties.
		m_iType = iType;
	}
	
	//********************************************************
	//Accessor
	public int getType() {
		return m_iType;
	}

}
