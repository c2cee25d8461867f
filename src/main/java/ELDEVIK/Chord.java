package ELDEVIK;

import java.util.Vector;

//********************************************************************
//	Chord Class
//		A chord brings together in a redundant way: lower-level 
//			NoteSets; ChordSymbols; Notes; StepClasses; StepClassSets.
//		This is done for ease of reference later.
//********************************************************************

public class Chord extends NoteSet {

//	Instance Variables

		// first, whether this note set is completely
		//  tonicized
		boolean m_bTonicization = false;

		// second, the tonicization current key
		Tonicization m_tonicizationCurrentKey = null;

		// third, the major key scheme to which it belongs
		Key m_keyMainKey;

		// ChordSymbol Parts
			// chord symbol itself
			String m_sChordSymbol = "";
			String m_sFunctionBassSymbol = "";
			String m_sFiguredBassSymbol = "";

			// calculated from the bass note
			int m_iFunction = Integer.MAX_VALUE;

			// pre-defined chords can set this, or it can be calculated
			Note m_noteRoot = null;

			// pre-defined chords can set this, or it can be calculated
			int m_iInversion = -1;

			/**
			 * Without explicit times the chord reports start -1 and end Long.MAX_VALUE, so all
			 * untimed chords share one start time.
			 */
			private long m_lStartTime = -1;
			private long m_lEndTime = Long.MAX_VALUE;


			// pre-defined chords can set this, or it can be calculated
			int m_iChordQuality = -1;
	
	// for chord inversion
	
		public static final int ROOT_POSITION = 0;
		//a chord like CEG
		
		public static final int FIRST_INVERSION = 1;
		//a chord like EGC
		
		public static final int SECOND_INVERSION = 2;
		//a chord like GCE
		
		public static final int THIRD_INVERSION = 3;
		//such as BDFA
		
		public static final int POSITION_UNKNOWN = -1;
		
	// for chord_function
	
		public static final int TONIC_FUNCTION = 0;
		
		/**
		 * The function codes are -1, 0 and 1 for subdominant, tonic and dominant.
		 */
		public static final int SUBDOMINANT_FUNCTION = -1;
	
		public static final int DOMINANT_FUNCTION = 1;
	
		/**
		 * This is m_iFunction's starting value. It stays when determineFunction never runs, which
		 * happens when a chord symbol and a figured bass symbol are both supplied.
		 */
		public static final int FUNCTION_UNKNOWN = Integer.MAX_VALUE;


//********************************************************************
//	Chord Constructors
//********************************************************************

	// for note sets that have times
	public Chord( long lStartTime, long lEndTime, Vector vNotes, Key keyMainKey ) {
		// The note set and its step-class set must exist before any of the determinations below
		// read them.
		super( vNotes );

		m_lStartTime = lStartTime;
		m_lEndTime = lEndTime;

		// generate key and chord symbols
		m_keyMainKey = keyMainKey;
		// Order matters. The inversion must be known before determineFiguredBass switches on it.
		// determineFunction must run before determineTuningReference, which reads the function.
		m_iInversion = getPosition();
		determineFiguredBass();
		determineFunction();
		determineChordSymbol();
		determineTuningReference();
		determineChordQuality();
	}

	// for note sets
	public Chord( long lStartTime, long lEndTime, Vector vNotes, Key keyMainKey, Vector vProperties ) {
		super( vNotes );

		m_lStartTime = lStartTime;
		m_lEndTime = lEndTime;

		// generate key and chord symbols
		m_keyMainKey = keyMainKey;
		
		// ChordProperty has three subclasses, one of which is TONICIZATION
		
		boolean bChordSymbol = false;
		boolean bFiguredBassSymbol = false;
		
		// A later property of one type overwrites an earlier one. Unknown type codes are skipped.
		for( int i = 0; i < vProperties.size(); i ++ ) {
			ChordProperty prop = (ChordProperty) vProperties.get( i );
			switch( prop.getType() ) {
				case ChordProperty.TONICIZATION:
					m_bTonicization = true;
					m_tonicizationCurrentKey = (Tonicization) prop;
					break;
				case ChordProperty.CHORD_SYMBOL:
					bChordSymbol = true;
					m_sChordSymbol = ( (ChordSymbol) prop ).getChordSymbolString();
					m_noteRoot = ( (ChordSymbol) prop ).getRoot();
					m_iInversion = ( (ChordSymbol) prop ).getInversion();
					m_iChordQuality = ( (ChordSymbol) prop ).getChordQuality();
					break;
				case ChordProperty.FIGURED_BASS_SYMBOL:
					bFiguredBassSymbol = true;
					m_sFiguredBassSymbol = ( (FiguredBassSymbol) prop ).getFiguredBassString();
					break;
			}
		}
		
		// if we don't get both, then the user was lazy and determination needs to be done
		// otherwise the user wants these specific chord or figured bass symbols
		if ( !( bChordSymbol && bFiguredBassSymbol ) ) {
			// Only what was not supplied is derived. With a chord symbol alone, its inversion is
			// kept unless it is POSITION_UNKNOWN, and the function is never derived. With a
			// figured bass alone, the inversion always comes from the notes. With both, nothing
			// here runs, so the function stays FUNCTION_UNKNOWN and the function bass symbol stays
			// empty.
			if ( bChordSymbol ) {
				if ( m_iInversion == POSITION_UNKNOWN ) m_iInversion = getPosition();
				determineFiguredBass();
			} else if ( bFiguredBassSymbol ) {
				m_iInversion = getPosition();
				determineFunction();
				determineChordSymbol();
			} else {
				m_iInversion = getPosition();
				determineFiguredBass();
				determineFunction();
				determineChordSymbol();
			}
		}

		// These two run for every chord, after any function has been set.
		determineTuningReference();
		determineChordQuality();
	}

	// for note sets without times
	public Chord( Vector vNotes, Key keyMainKey ) {
		super( vNotes );

		// generate key and chord symbols
		m_keyMainKey = keyMainKey;
		m_iInversion = getPosition();
		determineFiguredBass();
		determineFunction();
		determineChordSymbol();
		determineTuningReference();
		determineChordQuality();
	}

	// for note sets
	public Chord( Vector vNotes, Key keyMainKey, Vector vProperties ) {
		super( vNotes );

		// generate key and chord symbols
		m_keyMainKey = keyMainKey;

		// ChordProperty has three subclasses, one of which is TONICIZATION
		
		boolean bChordSymbol = false;
		boolean bFiguredBassSymbol = false;
		
		// Property handling is the same as in the timed constructor above.
		for( int i = 0; i < vProperties.size(); i ++ ) {
			ChordProperty prop = (ChordProperty) vProperties.get( i );
			switch( prop.getType() ) {
				case ChordProperty.TONICIZATION:
					m_bTonicization = true;
					m_tonicizationCurrentKey = (Tonicization) prop;
					break;
				case ChordProperty.CHORD_SYMBOL:
					bChordSymbol = true;
					m_sChordSymbol = ( (ChordSymbol) prop ).getChordSymbolString();
					m_noteRoot = ( (ChordSymbol) prop ).getRoot();
					m_iInversion = ( (ChordSymbol) prop ).getInversion();
					m_iChordQuality = ( (ChordSymbol) prop ).getChordQuality();
					break;
				case ChordProperty.FIGURED_BASS_SYMBOL:
					bFiguredBassSymbol = true;
					m_sFiguredBassSymbol = ( (FiguredBassSymbol) prop ).getFiguredBassString();
					break;
			}
		}
		
		// if we don't get both, then the user was lazy and determination needs to be done
		// otherwise the user wants these specific chord or figured bass symbols
		if ( !( bChordSymbol && bFiguredBassSymbol ) ) {
			if ( bChordSymbol ) {
				if ( m_iInversion == POSITION_UNKNOWN ) m_iInversion = getPosition();
				determineFiguredBass();
			} else if ( bFiguredBassSymbol ) {
				m_iInversion = getPosition();
				determineFunction();
				determineChordSymbol();
			} else {
				m_iInversion = getPosition();
				determineFiguredBass();
				determineFunction();
				determineChordSymbol();
			}
		}

		determineTuningReference();
		determineChordQuality();
	}

//********************************************************************
//	Chord Behaviors
//********************************************************************

	//	Utility Methods

		//this tells what sort of chord it is (dimishedseventh, major_triad, etc...)
				
		private void determineChordQuality() {
			// if not hard-coded, do from step-class set
			if ( m_iChordQuality == -1 ) {
				// A quality supplied by a ChordSymbol is kept unless it is -1. Otherwise the
				// listed step-class codes are stored, and every other code stores -2.
				switch ( getStepClassSet().getChordQuality() ) {
					case StepClassSet.ITALIAN_SIXTH:
					case StepClassSet.DIMINISHED_TRIAD:
					case StepClassSet.MINOR_TRIAD:
					case StepClassSet.MAJOR_TRIAD:
					case StepClassSet.AUGMENTED_TRIAD:
					case StepClassSet.FULLY_DIMINISHED:
					case StepClassSet.GERMAN_SIXTH:
					case StepClassSet.HALF_DIMINISHED:
					case StepClassSet.FRENCH_SIXTH:
					case StepClassSet.MINOR_SEVENTH:
					case StepClassSet.DOMINANT_SEVENTH:
					case StepClassSet.MINOR_MAJOR_SEVENTH:
					case StepClassSet.MAJOR_SEVENTH:
						m_iChordQuality = getStepClassSet().getChordQuality();
						break;
					default:
						m_iChordQuality = -2;
						break;
				}
			}
		}

	// for chord symbols

		// this sets the tonic reference of every note in the chord
		public void setTonicReference( Note note ) {
			// Every note in the set gets the same reference note.
			for( int i = 0; i < super.getNotes().size(); i++ ) {
				((Note) super.getNotes().get( i )).setTonicReference( note );
			}
		}
		/**
		 * Falls back to the bass note when no root is known. Under tonicization the numeral is
		 * taken in the tonicized key and followed by "/" and the tonicized tonic's numeral in the
		 * main key. Numerals X and Y give "X/Y".
		 */
		private void determineChordSymbol() {

			// generate chord symbol
			String sChordSymbol;
			String sTonicizationInfo = "";
			int iFunction = -1;
			String sChordQuality = "";
			if ( m_bTonicization ) {
				sTonicizationInfo = m_keyMainKey.getRomanNumeral( m_tonicizationCurrentKey.getTonicNote() );
				sTonicizationInfo = "/" + sTonicizationInfo;
				Note noteRoot = getRoot();
				Key key = m_tonicizationCurrentKey.getKey();
				if ( noteRoot != null )	sChordSymbol = key.getRomanNumeral( noteRoot );
				else sChordSymbol = key.getRomanNumeral( getBassNote() );
			} else {
				Note noteRoot = getRoot();
				if ( noteRoot != null ) sChordSymbol = m_keyMainKey.getRomanNumeral( noteRoot );
				else sChordSymbol = m_keyMainKey.getRomanNumeral( getBassNote() );
			}
			m_sChordSymbol = sChordSymbol + sTonicizationInfo;
		}
	
		// gets the chord symbol
		public String getChordSymbol() {
			return m_sChordSymbol;
		}

		// this returns the figured bass symbol
			// if no figured bass symbol is requested at construction, it will determine and set it
		public String getFiguredBassSymbol() {
			return m_sFiguredBassSymbol;
		}
		// this returns the chord function
		public int getChordFunction() {
			return m_iFunction;
		}
		// this returns the bass note
		public Note getBassNote() {
			// 129 lies above every MIDI pitch from 0 to 127, so the first note always replaces it.
			// On equal pitches the earlier note is kept. An empty set returns null.
			int iLowest = 129;
			Note nLowest = null;
			for ( int i = 0; i < length(); i ++ ) {
				if ( ( (Note) super.getNotes().get( i ) ).getMidiPitchNumber() < iLowest ) {
					nLowest = (Note) super.getNotes().get( i );
					iLowest = ( (Note) super.getNotes().get( i ) ).getMidiPitchNumber();
				}
			}
			return nLowest;
		}

		public int getChordQuality() {
			return m_iChordQuality;
		}
		private void determineFunction() {
			// generate chord function
			String sFunc;
			// The bass's step above the current tonic (0 to 6), together with the position, picks
			// T, S or D. A bass on the fifth degree (step 4) in root position gives "D5". Under
			// tonicization the tonicized key supplies the tonic, and "/" plus its numeral is
			// appended.
			Note bassNote = getBassNote();
			int iFunction = -1;
			String sTonicizationInfo = "";
			int iBassStepClass = -1;
			if ( m_bTonicization ) {
				sTonicizationInfo = m_keyMainKey.getRomanNumeral( m_tonicizationCurrentKey.getTonicNote() );
				sTonicizationInfo = "/" + sTonicizationInfo;
				iBassStepClass = new Interval( m_tonicizationCurrentKey.getTonicNote(), bassNote ).getOctaveReducedGenericSize();
			} else {
				iBassStepClass = new Interval( m_keyMainKey.getTonicNote(), bassNote ).getOctaveReducedGenericSize();
			}
			switch( iBassStepClass ) {
				// this generates the functional symbol
				case 0:
					// The same bass step can change function with position. Step 0 in second or
					// third inversion counts as subdominant.
					if ( getPosition() == SECOND_INVERSION || getPosition() == THIRD_INVERSION ) {
						sFunc = "S";
						m_iFunction = SUBDOMINANT_FUNCTION;
					} else {
						sFunc = "T";
						m_iFunction = TONIC_FUNCTION;
					}
					break;
				case 1:
					if ( getPosition() != ROOT_POSITION ) {
						sFunc = "D";
						m_iFunction = DOMINANT_FUNCTION;
					} else {
						sFunc = "S";
						m_iFunction = SUBDOMINANT_FUNCTION;
					}
					break;
				case 2:
					if ( getPosition() != THIRD_INVERSION ) {
						sFunc = "T";
						m_iFunction = TONIC_FUNCTION;
					} else {
						sFunc = "S";
						m_iFunction = SUBDOMINANT_FUNCTION;
					}
					break;
				case 3:
					if ( getPosition() == SECOND_INVERSION || getPosition() == THIRD_INVERSION ) {
						sFunc = "D";
						m_iFunction = DOMINANT_FUNCTION;
					} else {
						sFunc = "S";
						m_iFunction = SUBDOMINANT_FUNCTION;
					}
					break;
				case 4:
					if ( getPosition() != THIRD_INVERSION ) {
						sFunc = "D";
						m_iFunction = DOMINANT_FUNCTION;
					} else {
						sFunc = "S";
						m_iFunction = SUBDOMINANT_FUNCTION;
					}
					break;
				case 5:
					if ( getPosition() != THIRD_INVERSION ) {
						sFunc = "S";
						m_iFunction = SUBDOMINANT_FUNCTION;
					} else {
						sFunc = "T";
						m_iFunction = TONIC_FUNCTION;
					}
					break;
				case 6:
					if ( getPosition() != THIRD_INVERSION ) {
						sFunc = "D";
						m_iFunction = DOMINANT_FUNCTION;
					} else {
						sFunc = "T";
						m_iFunction = TONIC_FUNCTION;
					}
					break;
				// An unexpected step writes "Error" into the symbol and leaves m_iFunction
				// unchanged.
				default:
					sFunc = "Error";
					break;
			}
			// The printed degree is one-based: step 4 becomes 5.
			m_sFunctionBassSymbol = sFunc + ( iBassStepClass + 1 ) + sTonicizationInfo;
			return;
		}
		
		
		private void determineFiguredBass() {
			// TRIAD and SEVENTH_CHORD step-class sets use fixed figure tables. Other types are figured from
			// the intervals above the bass. Figures are stacked with newlines, top figure first.
			switch( m_scsStepClassSet.getType() ) {
				case StepClassSet.TRIAD:
					switch( m_iInversion ) {
						case ROOT_POSITION:
							m_sFiguredBassSymbol = "5\n3";
							break;
						case FIRST_INVERSION:
							m_sFiguredBassSymbol = "6";
							break;
						case SECOND_INVERSION:
							m_sFiguredBassSymbol = "6\n4";
							break;
						// Any other inversion, including POSITION_UNKNOWN and THIRD_INVERSION,
						// yields "Error".
						default:
							m_sFiguredBassSymbol = "Error";
							break;
					}
					break;

				case StepClassSet.SEVENTH_CHORD:
					switch( m_iInversion) {
						case ROOT_POSITION:
							m_sFiguredBassSymbol = "7";
							break;
						case FIRST_INVERSION:
							m_sFiguredBassSymbol = "6\n5";
							break;
						case SECOND_INVERSION:
							m_sFiguredBassSymbol = "4\n3";
							break;
						case THIRD_INVERSION:
							m_sFiguredBassSymbol = "4\n2";
							break;
						default:
							m_sFiguredBassSymbol = "Error";
							break;
					}
					break;

				default:
					// bit mask of the generic intervals above the bass
					int iChordCode = 0;
					for ( int i = 0; i < super.getNotes().size(); i ++ ) {
						// Bit n marks a note n steps above the bass. Step 0 is left out, so
						// doublings of the bass add no figure.
						int iPower = new Interval( getBassNote(), (Note) super.getNotes().get( i ) ).getOctaveReducedGenericSize();
						if ( iPower != 0 ) iChordCode = iChordCode | (int) Math.pow( 2, iPower );
					}
					// Reads the mask from the seventh (bit 6) down. Steps 2 and 4 give mask 4 | 16
					// = 20 and the text "5\n3". The append relies on the field being empty, which
					// it is on every path that calls this method.
					for ( int i = 6; i > 0; i -- ) {
						if ( ( iChordCode | (int) Math.pow( 2, i ) ) == iChordCode ) m_sFiguredBassSymbol = m_sFiguredBassSymbol + "" + ( i + 1 ) + "\n";
					}
					m_sFiguredBassSymbol = m_sFiguredBassSymbol.trim();
					break;
			}
		}

		// this returns the chord inversion level
			// if no chord inversion is requested at construction, 
			//		it will determine and set it
		public int getInversion() {
			return m_iInversion;
		}

		// this returns the function bass symbol
		public String getFunctionBassSymbol() {
			return m_sFunctionBassSymbol;
		}

		// this returns the root note
			// if no root note is requested at construction, 
			//		it is taken from the step class set
		public Note getRoot() {
			if ( m_noteRoot != null ) return m_noteRoot;
			else return m_scsStepClassSet.getRoot();
		}

		// this returns the position calculated in the old way,
		//	this time by finding out where the bass note is in the chord

		private int getPosition() {
			// The bass pitch class is matched against the root, third, fifth, then seventh. The
			// first match wins; no match gives POSITION_UNKNOWN.
			if ( m_scsStepClassSet.getRoot() != null && 
					m_scsStepClassSet.getRoot().getPCNumber() == getBassNote().getPCNumber() ) return ROOT_POSITION;
			if ( m_scsStepClassSet.getThird() != null && 
					m_scsStepClassSet.getThird().getPCNumber() == getBassNote().getPCNumber() ) return FIRST_INVERSION;
			if ( m_scsStepClassSet.getFifth() != null && 
					m_scsStepClassSet.getFifth().getPCNumber() == getBassNote().getPCNumber() ) return SECOND_INVERSION;
			if ( m_scsStepClassSet.getSeventh() != null && 
					m_scsStepClassSet.getSeventh().getPCNumber() == getBassNote().getPCNumber() ) return THIRD_INVERSION;
			return POSITION_UNKNOWN;
		}

		// this gets the most likely intended tuning reference for the chord
		private void determineTuningReference() {
			// Measures root, third and fifth from the tonic of the tonicized key if there is one,
			// otherwise from the main key.
			Note root = m_scsStepClassSet.getRoot();
			Note third = m_scsStepClassSet.getThird();
			Note fifth = m_scsStepClassSet.getFifth();
			int iRoot = -1;
			int iThird = -1;
			int iFifth = -1;
			Interval intRoot = null;
			Interval intThird = null;
			Interval intFifth = null;
			Note tuningRef = null;
			Note keyRef;
			if ( m_bTonicization )
				keyRef = m_tonicizationCurrentKey.getTonicNote();
			else
				keyRef = m_keyMainKey.getTonicNote();
			if ( root != null ) {
				intRoot = new Interval( keyRef, root );
				iRoot = intRoot.getOctaveReducedGenericSize();
			}
			if ( third != null ) {
				intThird = new Interval( keyRef, third );
				iThird = intThird.getOctaveReducedGenericSize();
			}
			if ( fifth != null ) {
				intFifth = new Interval( keyRef, fifth );
				iFifth = intFifth.getOctaveReducedGenericSize();
			}

			// only doing this for chords that aren't V's
			if ( getChordFunction() != DOMINANT_FUNCTION && iRoot != 0 && iThird != 0 && iFifth != 0 ) {
				// Skipped for dominant-function chords, and whenever the root, third or fifth sits
				// on the tonic step. A missing member keeps -1 and never blocks this.
				// FUNCTION_UNKNOWN does not cause a skip.
				int iTonallyClosest = getTonallyClosest( intRoot, intThird, intFifth );
				Note note = null;
				switch( iTonallyClosest ) {
					case 0:
						note = root;
						break;
					case 1:
						note = third;
						break;
					case 2:
						note = fifth;
						break;
					default:
						note = root;
						break;
				}
				setTonicReference( note );
			}
		}
		/**
		 * Returns 0, 1 or 2 for the root, third or fifth: the member whose interval type has the
		 * smallest absolute value. Ties keep the earlier member. When all three intervals are null
		 * it still returns 0.
		 */
		private int getTonallyClosest( Interval intRoot, Interval intThird, Interval intFifth ) {
			int iType = 0;
			int iMin = Integer.MAX_VALUE;
			// A null root leaves iMin at Integer.MAX_VALUE, so any present third or fifth wins.
			if ( intRoot != null ) iMin = Math.abs( intRoot.getType() );
			if ( intThird != null && Math.abs( intThird.getType() ) < iMin ) {
				iMin = Math.abs( intThird.getType() );
				iType = 1;
			}
			if ( intFifth != null && Math.abs( intFifth.getType() ) < iMin ) {
				iType = 2;
			}
			return iType;
		}

		public long getStartTime() {
			return m_lStartTime;
		}

		public long getEndTime() {
			return m_lEndTime;
		}

	//	Miscellaneous

//Testing

	// to string
	public String toString() {
		Vector vNotes = getNotes();
		String s = "--------------------------- Chord: between " + getStartTime() + " and " + getEndTime() + " ---------------------------\n";
		s = s + "-- Chord Type: " + getStepClassSet().getType() + "\n";
		// The position shown here is recomputed from the notes and can differ from an inversion
		// supplied by a ChordSymbol.
		s = s + "-- Chord Inversion: " + getPosition() + "\n";
		s = s + "-- Chord Symbol: " + getChordSymbol() + "\n";
		s = s + "-- Function Bass Symbol: \n" + getFunctionBassSymbol() + "\n";
		s = s + "-- Figured Bass Symbol: \n" + getFiguredBassSymbol() + "\n";
		s = s + "----------Root Note-----------\n";
		s = s + "" + ( getRoot() != null ? getRoot().getPitchName() : "none" ) + "\n";
		s = s + "----------Bass Note-----------\n";
		s = s + "" + getBassNote().getPitchName() + "\n";
		s = s + "-------End of Bass Note--------\n";
		s = s + "------------Notes in Chord-------------\n";
		for ( int i = 0; i < vNotes.size(); i ++ ) {
			s = s + "" + ( (Note) vNotes.get( i ) ).getPitchName() + "\n";
		}
		s = s + "--------End of Notes in Chord---------\n";
		s = s + "------------------------- End of Chord: between " + getStartTime() + " and " + getEndTime() + " ------------------------\n";
		return s;
	}

	// main basic chord functionality
	public static void main( String[] s ) {
		Vector vNotes1 = new Vector();
		Vector vNotes2 = new Vector();
		Vector vNotes3 = new Vector();
		vNotes1.add( new PitchName( "A.0" ) );
		vNotes2.add( new PitchName( "C.1" ) );
		vNotes3.add( new PitchName( "F.1" ) );
		Vector vNotes = new Vector();
		vNotes.add( new Note( vNotes1 ) );
		vNotes.add( new Note( vNotes2 ) );
		vNotes.add( new Note( vNotes3 ) );
		// The key is built on the second note, so that note serves as the tonic.
		Chord chord = new Chord( 0, 1, vNotes, new Key( (Note) vNotes.get( 1 ) ) );
		System.out.println( chord );
	}
}
