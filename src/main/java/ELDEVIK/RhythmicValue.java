package ELDEVIK;

import java.util.Vector;

/*
 RHYTHMIC VALUE (superclass Note Property)
 Purpose : 	Instances of this class comprise the duration values of notes and rests
			RhythmicValue objects provide the duration of a note in beats
			and quarters as well as a value code string representation.
 
 Attributes:
 
	Meter m_meter
	~ An instance of Meter
	
	int m_iMeasureNumber
	~ The measure the value belongs to

	Fraction m_frBeatNumber
	~ This value represents a triplet by, for example 1.333 or 1.667
	
	Fraction m_frNoOfQuarters
	~ The length in quarters; represents a triplet by, for example 1.333 or 1.667 as with 
	~ the beat number
	
	String m_sValueCode
	~ (1)
*/

public class RhythmicValue extends NoteProperty
{

	String m_sValueCode = "";
	Meter m_meter = null;
	int m_iMeasureNumber = -1;
	Fraction m_frBeatNumber = null;
	Fraction m_frNoOfQuarters = null;
	
	static final int[] m_iaPrimes =
		{2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89, 97, 101, 103, 107, 109, 113};

	
	/* Constructor with four parameters */		
	public RhythmicValue (String sValueCode, Meter m, int iMeasureNumber, float frBeatNumber)	

	{
		super(NoteProperty.RHYTHMIC_VALUE);
		m_sValueCode = sValueCode;
		m_meter = m; // No copy is made
		m_iMeasureNumber = iMeasureNumber;
		m_frBeatNumber = new Fraction (frBeatNumber);
		m_frNoOfQuarters = getNoOfQuarters (sValueCode);
	}
	
	public RhythmicValue (long lValue, Meter m, int iMeasureNumber, float frBeatNumber)	
	
	{	
		super (NoteProperty.RHYTHMIC_VALUE);
		m_meter = m;
		m_iMeasureNumber = iMeasureNumber;
		m_frBeatNumber = new Fraction (frBeatNumber);
		// Ticks over ticks per quarter, reduced: 1536 ticks at 1024 per quarter gives 3/2.
		m_frNoOfQuarters = (new Fraction((int) lValue, m_meter.getTicksPerQuarter())).getSimplifiedFraction();
		int[] iaPowers = new int[1];
		
		// A zero length leaves the value code empty.
		if (lValue == 0L)
			return;
		
		Fraction frTemp = null;
		
		// Check whether the denominator is an integer power of 2
		int[] iaPrimeFactorization = m_frNoOfQuarters.getPrimeFactorization();
		int iDenominator = m_frNoOfQuarters.getDenominator();
		// frLog is whole only for a power-of-two denominator. frLog3 is whole when the numerator
		// is one less than a power of two, the dotted forms.
		Fraction frLog = new Fraction ((float) (Math.log(iDenominator)/Math.log(2)));
		int iNumerator = m_frNoOfQuarters.getNumerator();
		Fraction frLog2 = new Fraction ((float) (Math.log(iNumerator)/Math.log(2)));
		Fraction frLog3 = new Fraction ((float) (Math.log(iNumerator + 1)/Math.log(2)));
					
		if (frLog.isInteger())
			{
				// getTiedNotes consumes m_frNoOfQuarters down to zero, so the next line restores
				// it from the tick count.
				iaPowers = getTiedNotes (0, iaPowers);
				m_frNoOfQuarters = new Fraction((int) lValue, m_meter.getTicksPerQuarter());
				int iBeatDenominator = m_frBeatNumber.getDenominator();

              	// Compute whether the note is dotted
				if (frLog3.isInteger()
					&& (iBeatDenominator== 1 || iBeatDenominator == 2))
                  	
                  	{
                  	// For 3/2 quarters frLog is 1, so 6 - 1 = 5 with one dot, a dotted quarter.
                  	// Numerators with no case, such as 1, keep the tied code.
                  	switch (iNumerator)
                  	
                  		{
                  		case 3:
	                      	m_sValueCode = "" + ((-frLog.getIntegerPart()) + 6) + ".";
	                      	break;
						case 7:
							m_sValueCode = "" + ((-frLog.getIntegerPart()) + 7) + "..";
							break;
						case 15:
							m_sValueCode = "" + ((-frLog.getIntegerPart()) + 8) + "...";
							break;
						case 31:
							m_sValueCode = "" + ((-frLog.getIntegerPart()) + 9) + "....";
							break;
						case 63:
							m_sValueCode = "" + ((-frLog.getIntegerPart()) + 10) + ".....";
							break;
						}
					}
				else if (iBeatDenominator != 1 && getDurationInBeats() > 1)
					{
					// Note starts in the middle of a beat
					float frFirstHalf = (float) Math.ceil(getBeatNumber()) - getBeatNumber();
					float frSecondHalf = getDurationInBeats() - frFirstHalf;
					Fraction frFirstHalfInQ =
						new Fraction(frFirstHalf * m_meter.getQuartersPerBeat());
					Fraction frSecondHalfInQ = 
						new Fraction(frSecondHalf * m_meter.getQuartersPerBeat());
					int[] iaTemp = frFirstHalfInQ.getPrimeFactorization();
					// Only each part's power of 2 is used, so each part is taken as a plain power
					// of two quarters.
					m_sValueCode = "" + (iaTemp[0] + 5);
					iaTemp = frSecondHalfInQ.getPrimeFactorization();
					m_sValueCode += ";" + (iaTemp[0] + 5);
					}
					
				// Assigns rather than appends, so it replaces any code set above.
				if (getDurationInBeats() + getBeatNumber() > m_meter.getBeatsPerBar())
					{
					// Will cross bar if not already dealt with
					float frOverBarLength = getDurationInBeats() + getBeatNumber()
						- m_meter.getBeatsPerBar();
					Fraction frOverBarInQ =
						new Fraction (frOverBarLength*m_meter.getQuartersPerBeat());
					frOverBarLength = m_meter.getBeatsPerBar() - getBeatNumber();
					Fraction frBeforeBarInQ =
						new Fraction (frOverBarLength*m_meter.getQuartersPerBeat());
					int[] iaTemp = frBeforeBarInQ.getPrimeFactorization();
					m_sValueCode = "" + (iaTemp[0] + 5);
					iaTemp = frOverBarInQ.getPrimeFactorization();
					m_sValueCode += ";" + (iaTemp[0] + 5);
					}				
			}
		else
			{
			// Denominator not a power of two, e.g. triplets: the nearest power of two plus a '*'
			// multiplier. For 1/3 quarter, round(log2 1/3) = -2, raised to -1 below, giving 4 with
			// multiplier 2/3.
			iaPowers[0] = iaPrimeFactorization[0];
			
			// Needs a factorization of at least 30 entries, the length of m_iaPrimes.
			for (int i = 1; i < 30; ++i)
				iaPowers[0] += (int) Math.round(
					Math.log(Math.pow(m_iaPrimes[i],
						iaPrimeFactorization[i]))/Math.log(2));

			if (frLog2.isInteger()
				&& iDenominator == 3)
				iaPowers[0]++;
				
			// Adds as int before appending: exponent -1 appends 4.
			m_sValueCode += iaPowers[0] + 5;
			frTemp = m_frNoOfQuarters.multiplyBy(new Fraction (
				(float) Math.pow(2, -iaPowers[0])));
			m_sValueCode += "*" + frTemp.toString();
			}
	}


	/* Private methods */

	// Recursive function that appends the necessary tied note codes to the value code
	private int[] getTiedNotes (int iCount, int[] iaPowers)

	{
		// Adjust the size of iaPowers
		int[] iaTemp = new int[iCount + 1];

		for (int i = 0; i < iaPowers.length; ++i)
			iaTemp[i] = iaPowers[i];

		iaPowers = iaTemp;

		// Compute 2-logarithm of highest power
		int[] iaPrimeFactorization = m_frNoOfQuarters.getPrimeFactorization();
		// Floors keep 2^power at most the remainder, since odd prime exponents are non-negative
		// with a power-of-two denominator, the only case that calls this. For 3/2 this gives 5,
		// then 4.
		iaPowers[iCount] = iaPrimeFactorization[0];
		
		for (int i = 1; i < 30; ++i)
			iaPowers[iCount] += (int) Math.floor(
				Math.log(Math.pow(m_iaPrimes[i],
					iaPrimeFactorization[i]))/Math.log(2));

		m_sValueCode += (iCount == 0) ? "" + (iaPowers[iCount] + 5) : ";" + (iaPowers[iCount] + 5);
		m_frNoOfQuarters = m_frNoOfQuarters.add(new Fraction ((float) -Math.pow(2, iaPowers[iCount])));

		// Recursion stops only when the remainder is exactly zero.
		if (m_frNoOfQuarters.floatValue() == 0)
			return iaPowers;

		return getTiedNotes (iCount + 1, iaPowers);
	}

	public String getValueCode ()

	{
		return m_sValueCode;
	}

	public int getMeasureNumber ()

	{
		return m_iMeasureNumber;
	}

	public float getBeatNumber ()

	{
		return m_frBeatNumber.floatValue();
	}

	public Meter getMeter ()

	{
		return m_meter;
	}

	public float getDurationInQuarters ()

	{
		return m_frNoOfQuarters.floatValue();
	}

	public float getDurationInBeats ()

	{
		return m_frNoOfQuarters.floatValue()/m_meter.getQuartersPerBeat();
	}

	// Get length in quarters from value code
	private Fraction getNoOfQuarters (String sValueCode)
	
	{
		String s;
		int iSemicolon;
		Fraction frNoOfQuarters = new Fraction (0, 1);
		Fraction frTemp = null;
		int iStartPosition = 0;
		Vector vValueList = new Vector ();
		
		do
			{		
			// A trailing or doubled ';' yields an empty piece, which parseInt rejects with
			// NumberFormatException.
			iSemicolon = sValueCode.indexOf(';',iStartPosition);
			if (iSemicolon != -1)
				{
				vValueList.addElement(sValueCode.substring(iStartPosition, iSemicolon));
				iStartPosition = iSemicolon + 1;
				}
			else
				{
				vValueList.addElement(sValueCode.substring(iStartPosition));
				iStartPosition = -1;
				}
			} while (iStartPosition != -1);
						
		for (int i = 0; i < vValueList.size(); ++i)
			{
			Fraction frMultiplicator = new Fraction(1f);
			s = (String) vValueList.elementAt(i);

			// String may contain multiplicator fraction
			int iStar = s.indexOf('*');
			// The multiplier is cut off first so its text is not searched for dots.
			if (iStar != -1)
				{
				String sMultiplicator = s.substring(iStar + 1);
				frMultiplicator = new Fraction(sMultiplicator);
				s = s.substring(0, iStar);
				}
			
			if (s.indexOf('.') == -1)
				{
				// No dots
				int iExp = Integer.parseInt(s);
				frTemp = new Fraction ((float) Math.pow(2f, iExp - 5)).multiplyBy(frMultiplicator);
				}
			else
				{
				// Dotted
				int iExp =Integer.parseInt(s.substring(0, s.indexOf('.')));
				frTemp = new Fraction ((float) Math.pow(2f, iExp - 5));
				int iDotCount = 1;
				// Each dot adds half the previous part: 5.. gives 1 + 1/2 + 1/4 = 7/4 quarters.
				do
					{
					s = s.substring(s.indexOf('.') + 1);
					frTemp = frTemp.add(new Fraction ((float) Math.pow(2, iExp - (5 + iDotCount))));
					++iDotCount;
					} while (s.indexOf('.') != -1);
				frTemp = frTemp.multiplyBy(frMultiplicator);
				}
			frNoOfQuarters = frNoOfQuarters.add(frTemp);
			}
		return frNoOfQuarters;
	}
	
	public String toString ()
	
	{
		return getValueCode();
	}
	
	
	// Test
	public static void main (String[] args)
	
	{
		Meter m = new Meter (2, 4);
		m.setDivision(1024);
		// Expects a tick count in args[0]; without one the array access throws.
		RhythmicValue rv = new RhythmicValue(Integer.parseInt(args[0]), m, 1, 1f);
		System.out.println(rv.getDurationInBeats());
		System.out.println(rv.m_frNoOfQuarters);
		System.out.println(rv.getValueCode());
	}
	
}


/*	ASSUMPTIONS, AMBIGUITIES & NOTES

(1) Value code:
   o Values separated by ';' represent tied notes; their durations are added up.
   o A number n stands for 2^(n - 5) quarters, so 5 is an unmodified quarter note.
   o Each trailing '.' adds half of the previous added duration (dotted notes).
   o A '*' followed by a fraction multiplies the duration by that fraction.
*/
