package ELDEVIK;

//********************************************************************
//	ChordSymbol Class
//		chord symbol containers, one for pre-determined, 
//			one for back and forth generation
//********************************************************************
public class ChordSymbol extends ChordProperty {
	
	String m_sChordSymbol;
		// says which is root
	Note m_noteRoot = null;
		// says which inversion
	int m_iInversion = -1;
		// this says which quality of chord the chord is
	int m_iChordQuality = -1;


//********************************************************************
//	ChordSymbol Constructors
//********************************************************************
	
	//	constructor from a root in the given key
	public ChordSymbol( Key key, Note noteRoot, int iInversion, int iChordQuality ) {
		// A root, inversion and quality given here override what Chord would derive, except that
		// inversion -1 still counts as unknown.
		super( CHORD_SYMBOL );
		m_noteRoot = noteRoot;
		m_iInversion = iInversion;
		m_sChordSymbol = key.getRomanNumeral( noteRoot );
		m_iChordQuality = iChordQuality;
	}

	public ChordSymbol( Key key, Note noteRoot, int iInversion, int iChordQuality, Tonicization tonicCurrentKey ) {
		super( CHORD_SYMBOL );
		m_noteRoot = noteRoot;
		m_iInversion = iInversion;
		// The numeral of the root in the tonicized key, then "/" and the tonicized tonic's numeral
		// in the main key. This is the same form Chord builds itself.
		m_sChordSymbol = tonicCurrentKey.getKey().getRomanNumeral( noteRoot );
		m_sChordSymbol += "/";
		m_sChordSymbol += key.getRomanNumeral( tonicCurrentKey.getTonicNote() );
		m_iChordQuality = iChordQuality;
	}
	
	public ChordSymbol( String sChordSymbol, int iChordQuality ) {
		// Leaves the root null and the inversion -1. Chord then takes the root from its step-class
		// set and computes the inversion from the notes.
		super( CHORD_SYMBOL );
		m_sChordSymbol = sChordSymbol;
		m_iChordQuality = iChordQuality;
	}
//********************************************************************
//	ChordSymbol Behaviors
//********************************************************************

	//	Accessors/Setters	
		
	//ACCESSOR-return chord symbol value
		
		public int getInversion(){
			return m_iInversion;
				//accessor
		}
		public Note getRoot(){
			return m_noteRoot;
				//accessor
		}
		public String getChordSymbolString() {
			return m_sChordSymbol;
		}

		public int getChordQuality() {
			return m_iChordQuality;
		}
} // end of symbol class
