package ELDEVIK;

import java.util.Vector;

/**
 * Represents a set of diatonic step classes. Possesses methods to find a prime normal form and the rotation t
 * that brings the set into that form.
 */
public class StepClassSet
{
	/* Forte "Table" */
	/**
	 * A 2-D array with entries in the form [row][column].  The row number is the cardinality; the column number is the set number from Forte's tables.
	 */
	private static byte[][] forteTable = new byte[8][0];
	/**
	 * Each entry is the prime form (smallest rotation) of one set class. The row is the
	 * cardinality, and an entry's column + 1 is the class number getForteNumber returns, so
	 * reordering a row renumbers the classes.
	 */
	static
	{
		forteTable[0] = new byte[1];
		forteTable[0][0] = 0;  //empty set
		
		forteTable[1] = new byte[1];
		forteTable[1][0] = 1;  //all sets cardinality 1
		
		forteTable[2] = new byte[3];
		forteTable[2][0] = 3;
		forteTable[2][1] = 5;
		forteTable[2][2] = 9;
		
		forteTable[3] = new byte[5];
		forteTable[3][0] = 7;
		forteTable[3][1] = 11;
		forteTable[3][2] = 13;
		forteTable[3][3] = 19;
		forteTable[3][4] = 21;
		
		forteTable[4] = new byte[5];
		forteTable[4][0] = 15;
		forteTable[4][1] = 29;
		forteTable[4][2] = 23;
		forteTable[4][3] = 27;
		forteTable[4][4] = 43;
		
		forteTable[5] = new byte[3];
		forteTable[5][0] = 31;
		forteTable[5][1] = 47;
		forteTable[5][2] = 55;
		
		forteTable[6] = new byte[1];
		forteTable[6][0] = 63;
		
		forteTable[7] = new byte[1];
		forteTable[7][0] = 127;  //all sets cardinality 7
	}
	
	
	/**
	 * The length of the set; length = Number of step classes in the set.
	 */
	private int length;
	
	/**
	 * A byte that represents a step class set.  Bits 0-6 represent step classes 0-6.
	 */
	private byte set;
	
	/** Set prime form of the set; will be used to classify sets like a Forte table */
	private byte prime;
	
	/** Current set when rotating to find prime */
	private byte x;
	
	/**
	 * The result of a rotation by one step; bits 0-6.
	 */
	private byte y = 0;
	
	/**
	 * Number of steps needed to rotate this set to find prime.
	 * 
	 * @see findNormalForm
	 */
	private int t = 0;
	
	/** The notes of this set, one per step class. */
	private Vector m_vNotes;
	
	/* Forte Types */
	public static final int UNISON = 1;
	/**
	 * An interval and its complement rotate to the same prime form, so STEP/SEVENTH, THIRD/SIXTH
	 * and FOURTH/FIFTH share values. A switch can list only one of each pair.
	 */
	public static final int STEP = 3;

	public static final int THIRD = 5;
	public static final int FOURTH = 9;
	public static final int FIFTH = 9;
	public static final int SIXTH = 5;
	public static final int SEVENTH = 3;

	//3
	public static final int DIATONIC_TRICHORD = 7;
	public static final int SEVENTH_CHORD_NO_FIFTH = 11;
	public static final int SEVENTH_CHORD_NO_THIRD = 13;
	public static final int QUARTAL_TRICHORD = 19;
	public static final int TRIAD = 21;

	//4
	public static final int DIATONIC_TETRACHORD = 15;
	public static final int TRIAD_WITH_ADDED_FOURTH = 29;
	public static final int TRIAD_WITH_ADDED_SECOND = 23;
	public static final int QUARTAL_TETRACHORD = 27;
	public static final int SEVENTH_CHORD = 43;

	//5
	public static final int DIATONIC_PENTACHORD = 31;
	public static final int NINTH_CHORD = 47;
	public static final int PENTATONIC_SCALE = 55;

	//6
	public static final int DIATONIC_HEXACHORD = 63;

	//7
	public static final int DIATONIC_AGGREGATE = 127;
	
	/* Chord Types */
	public static final int MAJOR_TRIAD = 11;
	/**
	 * Chord types are getChordQuality codes, not prime forms: base-4 digits for third (x1), fifth
	 * (x4) and seventh (x16), e.g. DOMINANT_SEVENTH 43 = 3 + 2*4 + 2*16. They overlap the Forte
	 * values (11 is also SEVENTH_CHORD_NO_FIFTH).
	 */
	public static final int MINOR_TRIAD = 10;
	public static final int AUGMENTED_TRIAD = 15;
	public static final int DIMINISHED_TRIAD = 6;
	public static final int DOMINANT_SEVENTH = 43;
	public static final int MAJOR_SEVENTH = 59;
	public static final int MINOR_SEVENTH = 42;
	public static final int MINOR_MAJOR_SEVENTH = 58;
	public static final int HALF_DIMINISHED = 38;
	public static final int FULLY_DIMINISHED = 22;
	public static final int ITALIAN_SIXTH = 5;
	public static final int FRENCH_SIXTH = 39;
	public static final int GERMAN_SIXTH = 28;
	
	/**
	 * Constructs a StepClassSet from an unreduced Vector of notes.
	 * 
	 * @param vNotesOld The set of notes from which to create this StepClassSet.  May have multiple instances of any step class.
	 */
	public StepClassSet(Vector vNotesOld)
	{
		m_vNotes = new Vector();
		try
		{
			//reduce to single instances of any step class
			set = 0;
			
			// Keeps the first note of each step class and drops later ones, so each bit is added
			// only once below.
			for(int i = 0; i < vNotesOld.size(); i++)
			{
				m_vNotes.add(vNotesOld.get(i));

				for(int j = 0; j < m_vNotes.size() - 1; j++)
				{
					//check for same step class
					if(((Note)m_vNotes.get(j)).getStepClassNumber() == ((Note)m_vNotes.get(m_vNotes.size() - 1)).getStepClassNumber())
					{
						//same step class
						m_vNotes.removeElementAt(m_vNotes.size() - 1);
						break;
					}

				}
						
				
			}
			
			//calculate byte representation of vNotes
			for(int i = 0; i < m_vNotes.size(); i++)
			{
				// The compound assignment narrows the double to byte. With distinct step classes
				// the sum equals an OR of bits and peaks at 127, so it fits.
				set += Math.pow(2, ((Note)m_vNotes.get(i)).getStepClassNumber());
			}
			
			length = m_vNotes.size();
			
			findPrime();
		}
		catch(NullPointerException e)
		{
			//set everything to zero
			set = 0;
			// A null vector or null note leaves the empty set, with prime 0 and length 0.
			findPrime();
			length = 0;
		}
	}
	
	/**
	 * Constructs a StepClassSet directly from a bit representation.
	 * 
	 * @param setNum The bit representation of this StepClassSet.  See StepClassSet(Vector notes).
	 * 
	 * @see StepClassSet(Vector notes)
	 */
	public StepClassSet(int setNum)
	{
		m_vNotes = new Vector();
		length = 0;
		// The value is taken as already prime: it is not rotated and t stays 0, so getRoot reads
		// positions directly.
		set = (byte)setNum;
		prime = (byte)setNum;
		
		for(int i = 0; i < 7; i++)
		{
			// Masking with 127 minus bit i clears that bit, so the value changes only if bit i was
			// set.
			if(prime != (prime & (127 - (byte)Math.pow(2, i))))
			{
				length++;
			}
		}
		for(int i = 0; i < 7; i++)
		{
			if(prime != (prime & (127 - (byte)Math.pow(2, i))))
			{
				Vector scpc = new Vector();
				scpc.add(PitchClass.getPitchClass(i));
				m_vNotes.add(new Note(scpc));
			}
		}
 	}

	
	/**
	 * Adds the notes of <br> vNotesOld to the Note collection and sets the bits of this StepClassSet to reflect it;
	 * 	also initializes t and prime.
	 * 
	 * @param vNotesOld The data to which to set this StepClassSet.
	 */
	public void setSet(Vector vNotesOld)
	{
		try
		{
			//reduce to single instances of any note
			set = 0;
			
			// Notes are appended to those already held, with duplicates dropped by step class. The
			// set is rebuilt from every note held.
			for(int i = 0; i < vNotesOld.size(); i++)
			{
				m_vNotes.add(vNotesOld.get(i));
				
				for(int j = 0; j < m_vNotes.size() - 1; j++)
				{
					//check for same step class
					if(((Note)m_vNotes.get(j)).getStepClassNumber() == ((Note)m_vNotes.get(m_vNotes.size() - 1)).getStepClassNumber())
					{
						//same note
						m_vNotes.removeElementAt(m_vNotes.size() - 1);
						break;
					}
				}
				
				
			}
			//calculate byte representation of vNotes
			for(int i = 0; i < m_vNotes.size(); i++)
			{
				set += Math.pow(2, ((Note)m_vNotes.get(i)).getStepClassNumber());
			}
			
			length = m_vNotes.size();
			findPrime();
		}
		catch(NullPointerException e)
		{
			//set everything to zero
			set = 0;
			findPrime();
			length = 0;
		}
	}
	
	/**
	 * Returns the Forte number of the set, essentially the enum type of the set.
	 * 
	 * @return byte[2], the first element the cardinality 0 - 7, the second the class number 1 - 5, 
	 * 	or 0 for no set.
	 */
	public byte[] getForteNumber()
	{
		//return result
		byte[] bResult = new byte[2];
		
		bResult[0] = (byte)length;
			
		// length picks the row, so it must be 0-7. A prime missing from the row leaves the class
		// number 0.
		for(int i = 0; i < forteTable[length].length; i++)
		{
			if(forteTable[length][i] == prime)
			{
				bResult[1] = (byte)(i + 1);
				
				// The empty set matches the lone 0 entry, which would give class 1, so force 0.
				if(length == 0)
				{
					bResult[1] = 0;
				}
				
				break;
				
			}
			
		}
		
		
		
		return bResult;
	}
	
	/**
	 * Returns the bit representation of the prime form of the set.
	 * @return The prime form of this StepClassSet.  See StepClassSet(Vector notes).
	 * 
	 * @see StepClassSet(Vector notes)
	 */
	public int getType() { return prime; }
	
	
	/**
	 * Returns the Interval Class Vector of the set; 0 does not indicate non-membership.
	 * 
	 * @return byte[] ICV
	 */
	public byte[] getICVector()
	{
		byte[] bResult = new byte[3];
		for(int i = 0; i < 3; i++)  //counts which interval class we're hitting (i = 0 is interval class 1)
		{
			for(int j = 0; j < 7; j++)  //loops through steps classes
			{
				// Tests bits j and j+i+1 (mod 7). Distances 1-3 cover every interval class and hit
				// each pair once, e.g. {0,2,4} (21) gives [0,2,1].
				int icRep = (int)(Math.pow(2, j) + Math.pow(2, ((j + i + 1) % 7)));
				if((set & icRep) == icRep)
				{
					bResult[i]++;
				}
			}
		}
		
		return bResult;
	}
	
	public byte[] getPrimeForm()
	{
		byte[] bResult = new byte[length];
		
		int count = 0;
		
		// Lists the set bits of prime in ascending order, e.g. 21 gives {0,2,4}. The array has
		// length slots, so length must equal the bit count.
		for(byte i = 0; i < 7; i++)
		{
			if(prime != (prime & (127 - (byte)Math.pow(2, i))))
			{
				bResult[count++] = i;
			}
		}
		
		return bResult;
	}
	
	/**
	 * Returns whether a given set has the same Forte number as this set.
	 * 
	 * @return true if both sets have the same Forte number
	 */
	public boolean sameAbstractSet(PitchClassSet set)
	{
		//if forte numbers are the same then we have a permutationally rotated class
		if(this.getForteNumber()[0] == set.getForteNumber()[0] && this.getForteNumber()[1] == set.getForteNumber()[1])
		{
			return true;
		}
			
		return false;
		
	}
	
	/**
	 * Returns true if the chord is constructed in tertian structure.
	 */
	public boolean isTertian()
	{
		// FIFTH equals FOURTH and THIRD equals SIXTH, so fourths and sixths also count as tertian.
		if(prime == THIRD || prime == FIFTH || prime == TRIAD || prime == SEVENTH_CHORD || prime == NINTH_CHORD)
		{
			return true;
		}
	
		return false;
	}
	
	public Note getRoot()
	{
		Note rootNote = null;
		
		int root = -1;
		
		// Each case gives the root's position inside the prime form, and adding t maps it back to
		// a step class of the actual set. Unlisted primes leave root at -1, which matches no note,
		// so null is returned.
		switch(prime)
		{
			//root position within the prime form, rotated back by t
			case UNISON:
				root = (0 + t) % 7;

				break;
			case FOURTH: //same value as FIFTH
				root = (3 + t) % 7;

				break;
			case DIATONIC_PENTACHORD:
				root = (0 + t) % 7;
					
				break;
			case STEP:
				root = (1 + t) % 7;

				break;
			case THIRD:

				root = (0 + t) % 7;
					
				break;
			case TRIAD:

				root = (0 + t) % 7;

				break;
			case DIATONIC_TRICHORD:

				root = (0 + t) % 7;
				break;
					
			case DIATONIC_HEXACHORD:

				root = (0 + t) % 7;

				break;
			case DIATONIC_TETRACHORD:
				root = (1 + t) % 7;

				break;
			case TRIAD_WITH_ADDED_FOURTH:

				root = (3 + t) % 7;
				break;
			case TRIAD_WITH_ADDED_SECOND:

				root = (0 + t) % 7;
				break;
			case QUARTAL_TRICHORD:

				root = (0 + t) % 7;
				break;				
			case QUARTAL_TETRACHORD:

				root = (1 + t) % 7;

				break;
			case SEVENTH_CHORD:

				root = (1 + t) % 7;

				break;
			case NINTH_CHORD:

				root = (1 + t) % 7;

				break;
					
			case PENTATONIC_SCALE:
				root = (0 + t) % 7;

				break;
					
			case DIATONIC_AGGREGATE:

				root = (0 + t) % 7;

				break;
			case SEVENTH_CHORD_NO_FIFTH:

				root = (1 + t) % 7;

				break;
			case SEVENTH_CHORD_NO_THIRD:

				root = (3 + t) % 7;

				break;
			default:
		}  
		for(int i = 0; i < m_vNotes.size(); i++)
		{
			if(((Note)m_vNotes.get(i)).getStepClassNumber() == root)
			{
				rootNote = (Note)m_vNotes.get(i);
				break;
			}
		}
		
		return rootNote;
	}
	
	public Note getThird()
	{
		Note third = null;
		
		for(int i = 0; i < m_vNotes.size(); i++)
		{
			//getting third via tertian construction
			if(this.getRoot() == null)
			{
				return null;
			}
			// The third, fifth and seventh sit 2, 4 and 6 steps above the root, wrapping at 7.
			if(((Note)m_vNotes.get(i)).getStepClassNumber() == (this.getRoot().getStepClassNumber() + 2) % 7)
			{
				third = (Note)m_vNotes.get(i);
				break;
			}
		}
		
		return third;
	}
	
	public Note getFifth()
	{
		Note gch = null;
		
		for(int i = 0; i < m_vNotes.size(); i++)
		{
			//getting 5th via tertian contruction
			if(this.getRoot() == null)
			{
				return null;
			}
			if(((Note)m_vNotes.get(i)).getStepClassNumber() == (this.getRoot().getStepClassNumber() + 4) % 7)
			{
				gch = (Note)m_vNotes.get(i);
				break;
			}
		}
		
		return gch;
	}
	
	public Note getSeventh()
	{
		Note gch = null;
		
		for(int i = 0; i < m_vNotes.size(); i++)
		{
			//getting 7th via tertian construction
			if(this.getRoot() == null)
			{
				return null;
			}
			if(((Note)m_vNotes.get(i)).getStepClassNumber() == (this.getRoot().getStepClassNumber() + 6) % 7)
			{
				gch = (Note)m_vNotes.get(i);
				break;
			}
		}
		
		return gch;
	}
	
	/***************************************************
	 * Chord Derivation Methods
	 ***************************************************/

	public boolean isSeventhChord()
	{
		// SEVENTH has the same value as STEP, so a two-note set of adjacent steps also counts.
		return (getType() == SEVENTH || getType() == SEVENTH_CHORD_NO_FIFTH ||
				getType() == SEVENTH_CHORD_NO_THIRD || getType() == SEVENTH_CHORD);
	}
	
	public boolean isTriad()
	{
		return (getType() == TRIAD);
	}
	
	public int getChordQuality()
	{
		int quality = 0;
		
		Interval[] int3 = new Interval[3];
		
		if(getThird() != null)
		{
			int3[0] = new Interval(this.getRoot(), this.getThird());
		}

		if(getFifth() != null)
		{
			int3[1] = new Interval(this.getRoot(), this.getFifth());
		}

		if(getSeventh() != null)
		{
			int3[2] = new Interval(this.getRoot(), this.getSeventh());
		}
		
		for(int i = 0; i < 3; i++)
		{
			if(int3[i] == null)
			{
				continue;
			}
			
			// Each interval adds a base-4 digit: third x1, fifth x4, seventh x16. A missing
			// interval adds 0, and an augmented one adds 3 only for the fifth.
			switch(int3[i].getQuality())
			{
				case Interval.DIMINISHED:
					quality += 1 * Math.pow(4, i);
					break;
				case Interval.MINOR:
					quality += 2 * Math.pow(4, i);
					break;
				case Interval.PERFECT:
					quality += 2 * Math.pow(4, i);
					break;
				case Interval.MAJOR:
					quality += 3 * Math.pow(4, i);
					break;
				case Interval.AUGMENTED:
					quality += i == 1 ? 3 * Math.pow(4, i) : 0;
					break;
				default:
			}
		}
		
		//return equivalent chord type if available
		if(quality == 11)
		{
			return MAJOR_TRIAD;
		}
		if(quality == 10)
		{
			return MINOR_TRIAD;
		}
		if(quality == 15)
		{
			return AUGMENTED_TRIAD;
		}
		if(quality == 6)
		{
			return DIMINISHED_TRIAD;
		}
		if(quality == 43)
		{
			return DOMINANT_SEVENTH;
		}
		if(quality == 59)
		{
			return MAJOR_SEVENTH;
		}
		if(quality == 42)
		{
			return MINOR_SEVENTH;
		}
		if(quality == 58)
		{
			return MINOR_MAJOR_SEVENTH;
		}
		if(quality == 38)
		{
			return HALF_DIMINISHED;
		}
		if(quality == 22)
		{
			return FULLY_DIMINISHED;
		}
		if(quality == 5)
		{
			return ITALIAN_SIXTH;
		}
		if(quality == 39)
		{
			return FRENCH_SIXTH;
		}
		if(quality == 28)
		{
			return GERMAN_SIXTH;
		}
		
		//unknown chord quality
		return -1;
	}
	
	/**************************************************
	 * Other/Utility Methods
	 **************************************************/
	
	/**
	 * Finds the prime normal form of this set.
	 * 
	 * @see findNormalForm()
	 * @see getType()
	 */
	private void findPrime()
	{
		// The empty set has no rotation to search, so prime stays 0 and t is left as it was.
		if(set == 0)
		{
			prime = set;
		}
		else
		{
			findNormalForm();
		}
	}
	
	/**
	 * Finds the prime normal form of this set and the number of steps
	 * needed to get the set into prime normal form.
	 * 
	 * @see getType()
	 * @see findPrime()
	 */
	private void findNormalForm()
	{
		// Tries all seven rotations and keeps the smallest value as prime. The strict < keeps the
		// first rotation on ties.
		x = set;
		prime = set;
		this.t = 0;
		// This local t shadows the field; the field is written again only when a smaller rotation
		// is found.
		int t = 0;
		
		for(int i = 1; i < 7; i++)
		{
			//step
			shiftLeft();
			// After k left rotations t = (7 - k) % 7, the shift that takes a position in prime
			// back to the original set. E.g. {1,3} = 10 rotates to 20, 40, 80, 33, 66, 5. The
			// minimum 5 comes at k = 6, so t = 1 and root position 0 maps to step class 1.
			t = (t + 6) % 7;
			
			if(y < prime)
			{
				prime = y;
				//set current t to t
				this.t = t;
			}
			
			x = y;
			
		}
	}
	
	/**
	 * Performs one iteration of a 7-bit rotation and stores the result in y.
	 *
	 * @see findNormalForm()
	 *
	 */
	private void shiftLeft()
	{
		// Bit 6 is set when the value is at least 64. Dropping it, doubling and adding 1 rotates
		// within 7 bits, e.g. 80 becomes 33. Values stay within 0-127, so the byte never goes
		// negative.
		if(x >= (byte)Math.pow(2, 6))
		{
			// remove bit 6, shift, and move it around to bit 0
			y =  (byte)(((x - 64) * 2) + 1);
		}
		else
		{
			//integer is within range for shifting
			y =  (byte)(x * 2);
		}
		
	}
	
}
