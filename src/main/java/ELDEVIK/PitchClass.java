package ELDEVIK;

/** The PitchClass models the pitch-class aspect of a pitch, ignoring
 * octave and microtonal tuning. Values are the twelve enharmonic-equivalent
 * pitch-classes 0 - 11.
 */
public class PitchClass extends NoteProperty {
	
	/** The pitch-class number, 0 - 11. */
	private byte number;
	
	/** The pc label, a sharp-spelled text name such as "C#". */
	private String name;
		
	public final static PitchClass PC_0 = new PitchClass( 0 );
	public final static PitchClass PC_1 = new PitchClass( 1 );
	public final static PitchClass PC_2 = new PitchClass( 2 );
	public final static PitchClass PC_3 = new PitchClass( 3 );
	public final static PitchClass PC_4 = new PitchClass( 4 );
	public final static PitchClass PC_5 = new PitchClass( 5 );
	public final static PitchClass PC_6 = new PitchClass( 6 );
	public final static PitchClass PC_7 = new PitchClass( 7 );
	public final static PitchClass PC_8 = new PitchClass( 8 );
	public final static PitchClass PC_9 = new PitchClass( 9 );
	public final static PitchClass PC_A = new PitchClass( 10 );
	public final static PitchClass PC_B = new PitchClass( 11 );
	
	/** Constructor from integer, mod 12.
	 * @param pitch <code>int</code> the PC value.
	 * @see #getPC getPC(int pitch)
	 */
	public PitchClass( int pitch ) {
		super( NoteProperty.PITCH_CLASS );
		// Java's % keeps the dividend's sign, so adding 12 before the second % maps negatives into
		// 0-11: -1 gives 11, and 25 gives 1.
		number = (byte) ((pitch%12 + 12) %12);
		switch (number) {
			case 0 : name = "C" ; break;
			case 1 : name = "C#"; break;
			case 2 : name = "D" ; break;
			case 3 : name = "D#"; break;
			case 4 : name = "E" ; break;
			case 5 : name = "F" ; break;
			case 6 : name = "F#"; break;
			case 7 : name = "G" ; break;
			case 8 : name = "G#"; break;
			case 9 : name = "A" ; break;
			case 10: name = "A#"; break;
			case 11: name = "B" ; break;
		}
	}
	
	/** Constructor from PC text name.
	 * @param pitch String the PC name.
	 */
	public PitchClass( String pitch ) {
		super( NoteProperty.PITCH_CLASS );
		parseName(pitch) ;
	}
	
	/** Set the PC with non-negative 'mod-12', and its name.
	 * @param iPitch integer the PC value.
	 */
	private void setPitchClass( int iPitch ) {
		// parseName relies on this wrap for values pushed below 0 or above 11.
		number = (byte) ((iPitch%12 + 12) %12);
		switch (number) {
		case 0 : 
			name = "C" ;
			break;
		case 1 : 
			name = "C#";
			break;
		case 2 : 
			name = "D" ;
			break;
		case 3 : 
			name = "D#";
			break;
		case 4 : 
			name = "E" ;
			break;
		case 5 : 
			name = "F" ;
			break;
		case 6 : 
			name = "F#";
			break;
		case 7 : 
			name = "G" ;
			break;
		case 8 : 
			name = "G#";
			break;
		case 9 : 
			name = "A" ;
			break;
		case 10: 
			name = "A#";
			break;
		case 11: 
			name = "B" ;
			break;
		}
	}
	
	/** Function-style way to get shared pitch-class instances. 
	 * @param iPcNumber <code>int</code> the PC value (taken mod 12).
	 * @return PitchClass the requested.
	 */
	public static PitchClass getPitchClass( int iPcNumber ) {
		int iMod = ((iPcNumber)%12 + 12) %12;
		if ( iMod == 0 )
			return PC_0 ;
		if ( iMod == 1 )
			return PC_1 ;
		if ( iMod == 2 )
			return PC_2 ;
		if ( iMod == 3 )
			return PC_3 ;
		if ( iMod == 4 )
			return PC_4 ;
		if ( iMod == 5 )
			return PC_5 ;
		if ( iMod == 6 )
			return PC_6 ;
		if ( iMod == 7 )
			return PC_7 ;
		if ( iMod == 8 )
			return PC_8 ;
		if ( iMod == 9 )
			return PC_9 ;
		if ( iMod == 10 )
			return PC_A ;
		if ( iMod == 11 )
			return PC_B ;
		return null;
	}
	
	/** shorthand */
	public static PitchClass getPC(int iPcNumber) { 
		return getPitchClass(iPcNumber);
	}
	
	/** Function-style way to get shared pitch-class instances. 
	 * @param strPcName <code>String</code> the PC name.
	 * @return PitchClass the requested.
	 */
	public static PitchClass getPitchClass( String strPcName ) {
		// The temporary instance only parses the name; the shared constant is returned, so "C#"
		// and "Db" yield the same PC_1 instance.
		PitchClass pcX = new PitchClass( strPcName );
		if ( pcX.number == 0 )
			return PC_0 ;
		if ( pcX.number == 1 )
			return PC_1 ;
		if ( pcX.number == 2 )
			return PC_2 ;
		if ( pcX.number == 3 )
			return PC_3 ;
		if ( pcX.number == 4 )
			return PC_4 ;
		if ( pcX.number == 5 )
			return PC_5 ;
		if ( pcX.number == 6 )
			return PC_6 ;
		if ( pcX.number == 7 )
			return PC_7 ;
		if ( pcX.number == 8 )
			return PC_8 ;
		if ( pcX.number == 9 )
			return PC_9 ;
		if ( pcX.number == 10 )
			return PC_A ;
		if ( pcX.number == 11 )
			return PC_B ;
		return null;
	}
	
	/** shorthand for conciseness */
	public static PitchClass getPC(String strPcName) { 
		return getPitchClass(strPcName);
	}
	
	/** Method to set the PC by name. 
	 * @param pitch String pc name.
	 */
	private void setPitchClass( String pitch ) {
		parseName(pitch);
	}

	/** Get the PC number.
	 * @see #getPC
	 */
	public byte getNumber() { return number; }
	
	/** Method to get the PC number.
	 * @return 	byte int value for the pc.
	 * @see #getPC
	 */
	public byte getPCNumber() { return this.number; }
	
	/** Method to get the PC name. 
	 * @return 	String text value for the pc.
	 * @see #getPC
	 */
	public String getPCName() { return this.name; }
	
	/** The PC number as a single base-12 digit.
	 * @return 	String the value in base 12.
	 */
	public String toString() {
		// Radix 12 writes 10 and 11 as the lowercase digits "a" and "b".
		return Integer.toString( number, 12 );
	}
	
	/** Determine the directed pc interval.
	 * 
	 * @param pcToCompare the <code>PitchClass</code> to compare to.
	 * @param selfPc the source <code>PitchClass</code> to compare to target.
	 */
	public static int getOrderedPCInterval( PitchClass selfPc, PitchClass pcToCompare ) {
		// Both numbers are 0-11, so adding 12 keeps the difference non-negative: from E (4) to C
		// (0) gives 8.
		return (pcToCompare.getPCNumber() - selfPc.getPCNumber() + 12) % 12;
	}
	
	/** Determine the interval class.
	 * @param pcToCompare the <code>PitchClass</code> to compare to.
	 * @param selfPc the source <code>PitchClass</code> to compare to target.
	 */
	public static int getIntervalClass( PitchClass selfPc, PitchClass pcToCompare ) {
		int myInt = getOrderedPCInterval(selfPc, pcToCompare);
		// Folds the interval into 0-6: an ordered interval of 8 becomes interval class 4.
		if(myInt > 6)
			return 12 - myInt;
		return myInt;
	}
	
	/** Determine the interval class, instance version.
	 * 
	 * @param otherPc the <code>PitchClass</code> to compare to.
	 */
	public int getIntervalClass( PitchClass otherPc ) {
		int myInt = getOrderedPCInterval(this, otherPc);
		if(myInt > 6)
			return 12 - myInt;
		return myInt;
	}
	
	/**
	 * This overloads rather than overrides equals(Object), so it is chosen only when the
	 * argument's static type is PitchClass.
	 */
	public boolean equals( PitchClass pc ) { return ( number == pc.getPCNumber() ); }
	
	/** sub-method to parse upper/lowerCase SPN. */
	private void parseName( String pitch ) {
		// Upper-casing makes a lowercase 'b' suffix read as flat: "Bb" becomes "BB", giving 11 - 1
		// = 10. An empty or all-blank name makes charAt(0) throw.
		String pitchName = pitch.toUpperCase().trim();
		// A first letter outside A-G leaves number at its current value, which is 0 for a new
		// instance.
		switch (pitchName.charAt(0)) {
			case 'A' : number =  9; break;
			case 'B' : number = 11; break;
			case 'C' : number =  0; break;
			case 'D' : number =  2; break;
			case 'E' : number =  4; break;
			case 'F' : number =  5; break;
			case 'G' : number =  7; break;
		}
		if (pitchName.length() > 1) {
			switch (pitchName.charAt(1)) {
				case 'B' : number--; break;
				case '#' : number++; break;
			}
			// The third character also accepts F as lowering and S as raising; other characters
			// are ignored.
			if (pitchName.length() > 2) {
				switch (pitchName.charAt(2)) {
					case 'F' : number--; break;
					case 'B' : number--; break;
					case 'S' : number++; break;
					case '#' : number++; break;
				}
			}
			// Each further B or # shifts by one more semitone, so "C###" gives 3.
			for (int i=3; i<pitchName.length(); i++) { // allows for using more than one suffix
				switch (pitchName.charAt(i)) {
					case 'B' : number--; break;
					case '#' : number++; break;
				}
			}
		}
		// number may be out of range here: "CB" gives -1 and "B#" gives 12, which setPitchClass
		// wraps to 11 and 0 while setting the matching name.
		setPitchClass(number) ;
	}
}
