/*
 * Converts between a just-intonation frequency ratio and a triple of pitch, step and arp numbers,
 * and names the pitch from that triple. A ratio string is parsed into a Fraction, its prime
 * exponents are folded onto 2, 3 and 5, and m_iaaMatrix2 turns those three exponents into the
 * triple. The reverse path multiplies a triple by m_iaaMatrix1 to get the exponents and builds the
 * fraction from them. The two matrices are inverses, so 3/2 maps to (7, 4, 2) and back. Each
 * constructor fills m_fraction, m_sPitchName and m_byaPitchNumbers once.
 */
package ELDEVIK;

/*
 RATIO (superclass NoteProperty (2))
 Purpose : Takes pitch, step and arp numbers as input and returns the frequency ratio as well
 as the pitch name. In the reverse operation the pitch numbers are computed from the
 frequency ratio given as the input argument.
*/
public class Ratio extends NoteProperty
{
	
	String m_sPitchName;
	Fraction m_fraction;
	/**
	 * Exponents of the primes in m_iaPrimes, by index; only indices 0 to 2 (2, 3, 5) are used to
	 * build or read pitch numbers, and parseNoteName adds into it, so it must hold zeros when that
	 * runs.
	 */
	int[] m_iaPowers = new int[11];
	/**
	 * Pitch, step and arp numbers in that order; each is a byte, so sums outside -128 to 127 wrap
	 * on the narrowing cast.
	 */
	byte[] m_byaPitchNumbers = new byte[3];
	
	/**
	 * Row j gives the exponents of 2, 3 and 5 contributed by one unit of pitch, step or arp
	 * number; for example (7, 4, 2) gives 2^-1·3^1·5^0 = 3/2.
	 */
	static final int[][] m_iaaMatrix1 = // Converts MODV7 components to ratio powers
	{
		{-3, -1, 2},
		{7, 0, -3},
		{-4, 4, -1}
	};

	/**
	 * Row j gives the pitch, step and arp numbers of one factor of 2, 3 or 5; multiplied with
	 * m_iaaMatrix1 it yields the identity, so 5/4 = 2^-2·5 gives (4, 2, 1).
	 */
	static final int[][] m_iaaMatrix2 = // Converts ratio powers to MODV7 components
	{
		{12, 7, 3},
		{19, 11, 5},
		{28, 16, 7}
	};

	
	static final int[] m_iaPrimes = 
		{2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31};
	
	
	
	/*  Constructor - takes a frequency ratio as input
	 */ 
	public Ratio (String sNoteNameOrRatio)
	{
		super (NoteProperty.RATIO);
		// Parsing of the string is left to Fraction; parseRatio reads its prime exponents, so
		// m_fraction must be set first.
		m_fraction = new Fraction (sNoteNameOrRatio);
		// parseRatio also leaves the folded 2, 3 and 5 exponents in m_iaPowers, which the loop
		// below multiplies by m_iaaMatrix2 to fill m_byaPitchNumbers.
		m_sPitchName = parseRatio ();
				
		// Now we have to compute the pitch numbers
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 3; ++j)
				m_byaPitchNumbers[i] += (byte) (m_iaPowers[j]*m_iaaMatrix2[j][i]);
	}

	public Ratio (Note note)
	
	{
		super (NoteProperty.RATIO);
		// The name is taken from the note as given, not rebuilt by createPitchName as in the byte
		// constructor.
		m_sPitchName = note.getScalaPitchName();
		m_byaPitchNumbers[0] = note.getPitchNumber();
		m_byaPitchNumbers[1] = note.getStepNumber();
		m_byaPitchNumbers[2] = note.getArpNumber();
		m_fraction = parseNoteName (m_byaPitchNumbers);
	}
	
	
	public Ratio (byte byPitchNo, byte byStepNo, byte byArpNo)
	
	{
		super (NoteProperty.RATIO);
		m_byaPitchNumbers[0] = byPitchNo;
		m_byaPitchNumbers[1] = byStepNo;
		m_byaPitchNumbers[2] = byArpNo;
		m_fraction = parseNoteName (m_byaPitchNumbers);
		m_sPitchName = createPitchName (m_byaPitchNumbers);
	}
	
	
	
	/*  Helper function */
	public String getRatio ()
	
	{
		return m_fraction.toString();
	}
	
	/*  Helper function */
	public String getPitchName ()
	
	{
		return m_sPitchName;
	}
	
	/*  Helper function */
	public byte[] getPitchStepArpNumbers ()
	
	{
		return m_byaPitchNumbers;
	}

	/*  Helper function */	
	public int[] getPrimeFactorization ()
	
	{
		return m_fraction.getPrimeFactorization();
	}
	
	
	/* Private methods */
	
	private Fraction parseNoteName (byte[] m_byaPitchNumbers)
	
	{
		int iNumerator = 1, iDenominator = 1;
		
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 3; ++j)
				m_iaPowers[i] += m_byaPitchNumbers[j]*m_iaaMatrix1[j][i];
				
		// For (4, 2, 1) the exponents are -2, 0 and 1, so the denominator collects 2·2 and the
		// numerator 5, giving 5/4; a zero exponent multiplies nothing in.
		for (int i = 0; i < 3; ++i)
			if (m_iaPowers[i] < 0)
				for (int j = 0; j < -m_iaPowers[i]; ++j)
					iDenominator *= m_iaPrimes[i];
			else
				for (int j = 0; j < m_iaPowers[i]; ++j)
					iNumerator *= m_iaPrimes[i];
		
		return new Fraction (iNumerator, iDenominator);
	}
	
			
	private String parseRatio ()
	
	{
		byte[] byaPitchNumbers = new byte[3];
		
		// m_iaPowers now refers to the array from the fraction; indices 0 to 10 are read as
		// exponents of 2 through 31 in m_iaPrimes order.
		m_iaPowers = m_fraction.getPrimeFactorization();
		
		// Map the higher prime powers onto the 2, 3 and 5 powers
		if (m_iaPowers[3] > 0)
			for (int i = 0; i < m_iaPowers[3]; ++i)
				{
					// Each factor of 7 is replaced by 2^-5·3^2·5^2 = 225/32; a negative exponent
					// runs the inverse loop, so 8/7 becomes 2^8·3^-2·5^-2 = 256/225.
					m_iaPowers[0] -= 5;
					m_iaPowers[1] += 2;
					m_iaPowers[2] += 2;
				}
		else	
			for (int i = 0; i < -m_iaPowers[3]; ++i)
				{
					m_iaPowers[0] += 5;
					m_iaPowers[1] -= 2;
					m_iaPowers[2] -= 2;
				}
		// Cleared so the prime is not counted again; the same pattern follows for 11 through 31,
		// for example 11 becomes 45/4 and 13 becomes 64/5.
		m_iaPowers[3] = 0;
		
		if (m_iaPowers[4] > 0)
			for (int i = 0; i < m_iaPowers[4]; ++i)
				{
					m_iaPowers[0] -= 2;
					m_iaPowers[1] += 2;
					m_iaPowers[2] += 1;
				}
		else	
			for (int i = 0; i < -m_iaPowers[4]; ++i)
				{
					m_iaPowers[0] += 2;
					m_iaPowers[1] -= 2;
					m_iaPowers[2] -= 1;
				}
		m_iaPowers[4] = 0;
		
		if (m_iaPowers[5] > 0)
			for (int i = 0; i < m_iaPowers[5]; ++i)
				{
					m_iaPowers[0] += 6;
					m_iaPowers[1] += 0;
					m_iaPowers[2] -= 1;
				}
		else	
			for (int i = 0; i < -m_iaPowers[5]; ++i)
				{
					m_iaPowers[0] -= 6;
					m_iaPowers[1] -= 0;
					m_iaPowers[2] += 1;
				}
		m_iaPowers[5] = 0;

		if (m_iaPowers[6] > 0)
			for (int i = 0; i < m_iaPowers[6]; ++i)
				{
					m_iaPowers[0] += 8;
					m_iaPowers[1] -= 1;
					m_iaPowers[2] -= 1;
				}
		else	
			for (int i = 0; i < -m_iaPowers[6]; ++i)
				{
					m_iaPowers[0] -= 8;
					m_iaPowers[1] += 1;
					m_iaPowers[2] += 1;
				}
		m_iaPowers[6] = 0;
		
		if (m_iaPowers[7] > 0)
			for (int i = 0; i < m_iaPowers[7]; ++i)
				{
					m_iaPowers[0] += 5;
					m_iaPowers[1] += 1;
					m_iaPowers[2] -= 1;
				}
		else	
			for (int i = 0; i < -m_iaPowers[7]; ++i)
				{
					m_iaPowers[0] -= 5;
					m_iaPowers[1] -= 1;
					m_iaPowers[2] += 1;
				}
		m_iaPowers[7] = 0;
		
		if (m_iaPowers[8] > 0)
			for (int i = 0; i < m_iaPowers[8]; ++i)
				{
					m_iaPowers[0] += 10;
					m_iaPowers[1] -= 2;
					m_iaPowers[2] -= 1;
				}
		else	
			for (int i = 0; i < -m_iaPowers[8]; ++i)
				{
					m_iaPowers[0] -= 10;
					m_iaPowers[1] += 2;
					m_iaPowers[2] += 1;
				}
		m_iaPowers[8] = 0;
		
		if (m_iaPowers[9] > 0)
			for (int i = 0; i < m_iaPowers[9]; ++i)
				{
					m_iaPowers[0] += 4;
					m_iaPowers[1] += 2;
					m_iaPowers[2] -= 1;
				}
		else	
			for (int i = 0; i < -m_iaPowers[9]; ++i)
				{
					m_iaPowers[0] -= 4;
					m_iaPowers[1] -= 2;
					m_iaPowers[2] += 1;
				}
		m_iaPowers[9] = 0;
		
		if (m_iaPowers[10] > 0)
			for (int i = 0; i < m_iaPowers[10]; ++i)
				{
					m_iaPowers[0] += 8;
					m_iaPowers[1] += 1;
					m_iaPowers[2] -= 2;
				}
		else	
			for (int i = 0; i < -m_iaPowers[10]; ++i)
				{
					m_iaPowers[0] -= 8;
					m_iaPowers[1] -= 1;
					m_iaPowers[2] += 2;
				}
		m_iaPowers[10] = 0;
		
		// Now we have to compute the pitch numbers
		for (int i = 0; i < 3; ++i)
			for (int j = 0; j < 3; ++j)
				byaPitchNumbers[i] += m_iaPowers[j]*m_iaaMatrix2[j][i];
		
		// The pitch numbers are built here into a local array only for naming; the constructor
		// repeats the same product to fill the field.
		return createPitchName(byaPitchNumbers);
	}
	
	
	private String createPitchName (byte[] byaPitchNumbers)
	
	{
		int iAlter, iAlterPos;
		// Flooring the float quotient keeps octaves right below zero: step -1 gives octave -1 and,
		// through (-1 + 70) % 7 = 6, the letter B.
		byte byOctave = (byte) Math.floor(byaPitchNumbers[1]/7f);
		String sNoteName ="";
		
		// Adding 70 keeps the dividend non-negative, since Java's % keeps the dividend's sign;
		// this holds for steps down to -70.
		switch ((byaPitchNumbers[1] + 10*7) % 7)
			{
			case 0:
				sNoteName = "C";
				break;
			case 1:
				sNoteName = "D";
				break;
			case 2:
				sNoteName = "E";
				break;
			case 3:
				sNoteName = "F";
				break;
			case 4:
				sNoteName = "G";
				break;
			case 5:
				sNoteName = "A";
				break;
			case 6:
				sNoteName = "B";
				break;
			}
				
		// Compute chromatic alteration
		iAlterPos = (7*byaPitchNumbers[0] + 100*12)%12
						- ((2*byaPitchNumbers[1] + 28*10 + 1)%7 - 1);
		// The step term places letters on a chain of fifths (F -1, C 0, G 1, D 2, A 3, E 4, B 5),
		// 7·pitch mod 12 places the pitch on the same chain, and this line folds their difference
		// back into semitones in -5..6. For (4, 2, 1) both terms are 4, so there is no accidental.
		iAlterPos = (7*iAlterPos + 5 + 100*12)%12 - 5; // Simple alterations like C(b) = -1
		assert iAlterPos < 7 && iAlterPos > -6;
		
		if (iAlterPos < 0)
			for (int i = 0; i < -iAlterPos; ++i)
				sNoteName += "b";
		else
			{
			assert iAlterPos >= 0;
			for (int i = 0; i < iAlterPos; ++i)
				sNoteName += "#";
			}
		
		// Compute number of arrows from Ratio components		
		iAlter = 0;
		int[] iaCoord = new int[2];
		// These are the exponents of 2 and 3 for the plain 3-limit interval with this pitch and
		// step; taking them through the arp column of m_iaaMatrix2 gives the arp that interval
		// would have. For (4, 2, 1) the coordinates -6 and 4 give -18 + 20 = 2, so 1 - 2 = -1 and
		// one backslash is added, naming "E\.0".
		iaCoord[0] = -11*byaPitchNumbers[0] + 19*byaPitchNumbers[1];
		iaCoord[1] = 7*byaPitchNumbers[0] + -12*byaPitchNumbers[1];
		
		for (int i = 0; i < 2; ++i)
			iAlter += iaCoord[i]*m_iaaMatrix2[i][2];
			
		// Now use stored byte value for more exact result
		iAlter = byaPitchNumbers[2] - iAlter;
		
		if (iAlter < 0)
			for (int i = 0; i < -iAlter; ++i)
				sNoteName += "\\";
		else
			{
			assert iAlter >= 0;
			for (int i = 0; i < iAlter; ++i)
				sNoteName += "/";
			}
			
		// The octave is appended after a dot, so 3/2 yields "G.0".
		sNoteName = sNoteName + "." + Byte.toString(byOctave);
		
		return sNoteName;
	}
	
}
