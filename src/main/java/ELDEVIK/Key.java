/*
 * Models a key as a timed event: a tonic Note plus a major/minor flag. The signed key-signature
 * count is derived from the tonic's pitch and step numbers, and generateTonicFromFifths rebuilds a
 * tonic from such a count. Scale degrees can be asked for by solfege fifths count or by Roman
 * numeral string. They come back as a Note made of a TonicReference to this tonic and a Ratio of
 * pitch, step and arp numbers based on the tonic's. getSolfege and getRomanNumeral go the other
 * way, measuring a given note against the tonic.
 */
package ELDEVIK;

import java.util.Vector;

public class Key extends MusicalEvent { // a tonicnote and scale mode, 
										// generally inferred 
										// from the harmonic context, including the meter.
	private Note m_noteTonic;
	private boolean m_bIsMajor = true; // false = minor

	/**
	 * Constructors without a mode flag keep the major default, and those without times keep
	 * MusicalEvent's start of 0 and its unlimited end.
	 */
	public Key(Note noteTonic) {
		super(MusicalEvent.KEY);
		m_noteTonic = noteTonic;
	}
	
	public Key(Note noteTonic, boolean bIsMajor) {
		super(MusicalEvent.KEY);
		m_noteTonic = noteTonic;
		m_bIsMajor = bIsMajor;
	}
	
	public Key(Note noteTonic, long lStartTime, long lEndTime) {
		super(MusicalEvent.KEY, lStartTime, lEndTime);
		m_noteTonic = noteTonic;
	}
	
	public Key(Note noteTonic, long lStartTime) {
		super(MusicalEvent.KEY, lStartTime);
		m_noteTonic = noteTonic;
	}
	
	public Key(Note noteTonic, boolean bIsMajor, long lStartTime, long lEndTime) {
		super(MusicalEvent.KEY, lStartTime, lEndTime);
		m_noteTonic = noteTonic;
		m_bIsMajor = bIsMajor;
	}
	
	public Key(Note noteTonic, boolean bIsMajor, long lStartTime) {
		super(MusicalEvent.KEY, lStartTime);
		m_noteTonic = noteTonic;
		m_bIsMajor = bIsMajor;
	}
	
	/**
	 * The mode is set first because generateTonicFromFifths chooses its major or minor formula
	 * from m_bIsMajor.
	 */
	public Key(int iKeySig, boolean bIsMajor, long lStartTime) {
		super(MusicalEvent.KEY, lStartTime);
		m_bIsMajor = bIsMajor;
		generateTonicFromFifths(iKeySig);
	}
	
	public Note getTonicNote() {
		return m_noteTonic;
	}
	
	/**
	 * Compares only the signature count and the mode. The parameter is a Key, so this overloads
	 * Object.equals rather than overriding it, and calls through an Object reference do not reach
	 * it.
	 */
	public boolean equals(Key key) {
		if (getKeySignature() == key.getKeySignature()
			&& isMajor() == key.isMajor())
			return true;
		else
			return false;
	}
	
	public TonicReference getTonicReference() {
		return new TonicReference(m_noteTonic);
	}
	
	public Tonicization getTonicization() {
		return new Tonicization(this);
	}
	
	public boolean isMajor() {
		return m_bIsMajor;
	}
	
	public boolean isMinor() {
		return !m_bIsMajor;
	}
	
	/**
	 * Counts fifths as 7*pitch - 12*step and narrows the result to byte; minor subtracts 3 more. A
	 * major tonic with pitch number 7 and step number 4 gives 49 - 48 = 1, and a minor tonic with
	 * pitch 9 and step 5 gives 63 - 60 - 3 = 0.
	 */
	public byte getKeySignature() {
		if (m_bIsMajor)
			return (byte)(m_noteTonic.getPitchNumber() * 7
				- m_noteTonic.getStepNumber() * 12);
		else
			return (byte)(m_noteTonic.getPitchNumber() * 7
				- m_noteTonic.getStepNumber() * 12 - 3);
	}
	
	/**
	 * Java's % keeps the sign, so 12 is added before the last modulo: signature -1 in major gives
	 * (-7 + 12) % 12 = 5. The minor branch adds 21 (9 more), so signature 0 gives 9.
	 */
	public static byte getTonicPCNumberFromKeySignature(byte iKeySig, boolean bIsMajor) 
	{							// circle of fifths
		if (bIsMajor)	// always modulo12positive
			return (byte)((7 * iKeySig % 12 + 12) % 12);
		else
			return (byte)((7 * iKeySig % 12 + 21) % 12);
	}
	
	/**
	 * Same scheme over seven steps, with four steps per fifth: signature -1 in major gives (-4 +
	 * 7) % 7 = 3, and minor adds 5 more, so signature 0 gives 5.
	 */
	public static byte getTonicSCNumberFromKeySignature(byte iKeySig, boolean bIsMajor)
	{
		if (bIsMajor)
			return (byte)((4 * iKeySig % 7 + 7) % 7);
		else
			return (byte)((4 * iKeySig % 7 + 12) % 7);
	}
	
	void generateTonicFromFifths(int iKeySig) {
		int i7tplusn;
		int in;
		if (m_bIsMajor) {
			i7tplusn = (iKeySig * 7) % 12;
			in = (iKeySig * 4) % 7; 
		}
		else {
			i7tplusn = (iKeySig * 7 - 3) % 12;
			in = (iKeySig * 4 - 2 ) % 7; 
		}
		// The arp number comes from the pitch and step numbers alone. For signature 5 in major:
		// pitch 35 % 12 = 11, step 20 % 7 = 6, and 3*(-121 + 114) + 5*(77 - 72) - round(5/5) = -21
		// + 25 - 1 = 3, so the Ratio is (11, 6, 3). These remainders are not normalised, so a
		// negative count gives negative numbers.
		int im = 3 * (-11 * i7tplusn + 19 * in) + 5 * (7 * i7tplusn - 12 * in) 
			- Math.round((7 * i7tplusn - 12 * in)/(float)(5));
		// convert numbers to fractions	
		Ratio ratio = new Ratio((byte)(i7tplusn), (byte)in, (byte)(im));
		Vector vFractions = new Vector();
		vFractions.add(ratio);
		m_noteTonic = new Note(vFractions);
	}
	
	/**
	 * Solfege codes are counts of fifths from the tonic, since getScaleDegree(int) raises 3 to
	 * this power. Each sharped or flatted syllable sits seven fifths from its plain form: DI = DO
	 * + 7, FI = FA + 7, RA = RE - 7.
	 */
	public final static int DO = 0;
	public final static int DI = 7;
	public final static int RA = -5;
	public final static int RE = 2;
	public final static int RI = 9;
	public final static int ME = -3;
	public final static int MI = 4;
	public final static int FA = -1;
	public final static int FI = 6;
	public final static int SE = -6;
	public final static int SOL = 1;
	public final static int SI = 8;
	public final static int LE = -4;
	public final static int LA = 3;
	public final static int LI = 10;
	public final static int TE = -2;
	public final static int TI = 5;
	public final static int DE = -7;
	
	// RETURN Note of a key relative to THE KEY"S TONIC
	// degree = Solfege
	public Note getScaleDegree(int degree) // solfege: -7 [d]o -> 7 [d]i
	{
		// The interval is 3^|degree| over the largest power of 2 not above it, inverted for
		// negative degrees: 2 gives "9/8", -1 gives "2/3" and 0 gives "1/1".
		Vector vComponents = new Vector();
		vComponents.add(getTonicReference());
		String sFraction="";
		if (degree > 0)
			sFraction = (int)(Math.pow(3, degree)) + "/" 
				+ getOctavesInPowerOfThree(degree);
		else
			sFraction = getOctavesInPowerOfThree(-degree) + "/"
				+ (int)(Math.pow(3, -degree));
		// As in getScaleDegree(String), the tonic's pitch, step and arp numbers are added.
		byte[] paPSA = new Ratio(sFraction).getPitchStepArpNumbers();
		Ratio ratio = new Ratio((byte)(paPSA[0] + getTonicNote().getPitchNumber()),
			(byte)(paPSA[1] + getTonicNote().getStepNumber()), (byte)(paPSA[2] + getTonicNote().getArpNumber()));
		vComponents.add(ratio);
		
		return new Note(vComponents);
	}

	// solfege index of a note relative to the tonic
	public int getSolfege(Note noteScaleDegree)
	{
		// Wraps the pitch and step differences from the tonic to non-negative values and turns
		// them into a fifths count. For example, 7 semitones over 4 steps gives 49 - 48 = 1 (SOL),
		// and 5 over 3 gives 35 - 36 = -1 (FA).
		return ((noteScaleDegree.getPitchNumber()
				- getTonicNote().getPitchNumber() + 12)%12) * 7 -
				((noteScaleDegree.getStepNumber() - getTonicNote().getStepNumber() + 7) % 7) * 12;
	} 

	// RETURN Note of a key relative to THE KEY"S TONIC
	public Note getScaleDegree(String sScaleDegree)
	{
		int iStepNumber = 0;

		String sScaleDegree1 = sScaleDegree.toUpperCase();
		// Longer numerals are tested before those they contain, because indexOf matches
		// substrings: "IV" and "VI" both contain "V" and "I". A string with no numeral leaves step
		// 0.
		if (sScaleDegree1.indexOf("VII") != -1)
			iStepNumber = 6;
		else if (sScaleDegree1.indexOf("III") != -1) // flats & #s occur e.g. in mixolydian (bVII) 
			iStepNumber = 2;
		else if (sScaleDegree1.indexOf("II") != -1)
			iStepNumber = 1;
		else if (sScaleDegree1.indexOf("IV") != -1)
			iStepNumber = 3;
		else if (sScaleDegree1.indexOf("VI") != -1)
			iStepNumber = 5;
		else if (sScaleDegree1.indexOf("V") != -1)
			iStepNumber = 4;
		else if (sScaleDegree1.indexOf("I") != -1)
			iStepNumber = 0;

		// pitch number of the unaltered degree along the circle of fifths
		int i7PlusNTmp = (((iStepNumber * 2 + 1) % 7 - 1) * 7 + 144) % 12;
		
		// Only leading accidentals count, and toUpperCase has turned a flat 'b' into 'B'. For
		// "##VI": step 5 gives ((11 % 7) - 1)*7 + 144 = 165, then 165 % 12 = 9, and two sharps
		// make 11. The +144 keeps step 3's -7 positive before the modulo.
		for (int i = 0; i < sScaleDegree1.length(); i++) { // leading accidentals
			if (sScaleDegree1.charAt(i) == '#')
				i7PlusNTmp++;
			else if (sScaleDegree1.charAt(i) == 'B')
				i7PlusNTmp--;
			else
				break;
		}
		
		Vector vComponents = new Vector();
		vComponents.add(getTonicReference());
		int i7Plusn = i7PlusNTmp + getTonicNote().getPitchNumber();
		int i = iStepNumber + getTonicNote().getStepNumber(); 
		// The arp number is recomputed from the summed pitch and step numbers with the formula in
		// generateTonicFromFifths, not added from the tonic.
		int im = 3 * (-11 * i7Plusn + 19 * i) + 5 * (7 * i7Plusn - 12 * i) 
			- Math.round((7 * i7Plusn - 12 * i)/(float)(5));
		// convert numbers to fractions	
		Ratio ratio = new Ratio((byte)(i7Plusn), (byte)i, (byte)(im));
		vComponents.add(ratio);
		
		return new Note(vComponents);	
	}
	
	public String getRomanNumeral(Note note) // roman numeral of a note relative to the tonic
	{
		Interval interval = new Interval(getTonicNote(), note);
		String strRomNum = "";
		// Named interval types map to fixed numerals, written in lowercase for the major second,
		// third, sixth and seventh.
		switch (interval.getType()) {
		case Interval.PERFECT_UNISON_OR_OCTAVE: 
			strRomNum = "I";
			break;
		case Interval.PERFECT_FIFTH: 
			strRomNum = "V";
			break;
		case Interval.PERFECT_FOURTH: 
			strRomNum = "IV";
			break;
		case Interval.MAJOR_SECOND: 
			strRomNum = "ii";
			break;
		case Interval.MINOR_SEVENTH: 
			strRomNum = "VII";
			break;
		case Interval.MAJOR_SIXTH: 
			strRomNum = "vi";
			break;
		case Interval.MINOR_THIRD: 
			strRomNum = "III";
			break;
		case Interval.MAJOR_THIRD: 
			strRomNum = "iii";
			break;
		case Interval.MINOR_SIXTH: 
			strRomNum = "VI";
			break;
		case Interval.MAJOR_SEVENTH: 
			strRomNum = "vii";
			break;
		case Interval.MINOR_SECOND: 
			strRomNum = "bII";
			break;
	
		case Interval.DIMINISHED_FIFTH: 
			strRomNum = "bV";
			break;
		case Interval.AUGMENTED_FOURTH: 
			strRomNum = "#IV";
			break;
		case Interval.AUGMENTED_UNISON: 
			strRomNum = "#I";
			break;
		case Interval.DIMINISHED_OCTAVE: 
			strRomNum = "bI";
			break;
		case Interval.AUGMENTED_FIFTH: 
			strRomNum = "#V";
			break;
	
		case Interval.DIMINISHED_FOURTH: 
			strRomNum = "bIV";
			break;
		case Interval.AUGMENTED_SECOND: 
			strRomNum = "#II";
			break;
		case Interval.DIMINISHED_SEVENTH: 
			strRomNum = "bVII";
			break;
		case Interval.AUGMENTED_SIXTH: 
			strRomNum = "#VI";
			break;
		case Interval.DIMINISHED_THIRD: 
			strRomNum = "bIII";
			break;
		// Other types fall back to the generic size plus one 'b' or '#' per unit of quality, so a
		// third of quality -2 gives "bbIII". An unmatched size gives "error".
		default: 
			switch (interval.getOctaveReducedGenericSize()) {
			case Interval.UNISON: 
				strRomNum = "I";
				break;
			case Interval.SECOND: 
				strRomNum = "II";
				break;
			case Interval.THIRD: 
				strRomNum = "III";
				break;
			case Interval.FOURTH: 
				strRomNum = "IV";
				break;
			case Interval.FIFTH: 
				strRomNum = "V";
				break;
			case Interval.SIXTH: 
				strRomNum = "VI";
				break;
			case Interval.SEVENTH: 
				strRomNum = "VII";
				break;
			default: 
				strRomNum = "error";
				break;
			}
			for (int i = 0; i < Math.abs(interval.getQuality()); i++) {
				if (interval.getQuality() < 0)
					strRomNum = "b" + strRomNum;
				else
					strRomNum = "#" + strRomNum;
			}
			break;
		}
		
		return strRomNum;
	}
	
	private String convertInt2RomanNumeral(int i)
	{
		String sRomanNumeral = "";
		// Adding 7 folds -7..-1 into 0..6. Inputs below -7 leave a negative remainder, hit the
		// default and return an empty string.
		switch((i + 7)%7) {
		case 0: 
			sRomanNumeral = "I";
			break;
		case 1: 
			sRomanNumeral = "II";
			break;
		case 2: 
			sRomanNumeral = "III";
			break;
		case 3: 
			sRomanNumeral = "IV";
			break;
		case 4: 
			sRomanNumeral = "V";
			break;
		case 5: 
			sRomanNumeral = "VI";
			break;
		case 6: 
			sRomanNumeral = "VII";
			break;
		default:
			break;
		}
		return sRomanNumeral;
	}
	
	/**
	 * One entry per sharp or flat, and an empty array for signature 0. Sharps get pitch classes (j
	 * + 6)*7 % 12, giving 6, 1, 8 and so on. Flats walk j down from 0 with ((j - 2)*7 + 240) % 12,
	 * giving 10, 3, 8 and so on, stored at index -j.
	 */
	public Note[] getKeySignatureNotes() {
		byte i = getKeySignature();
		Note[] notes = new Note[Math.abs(i)];
		if (i>0) {
			for (int j=0;j<i;j++) {
				Vector vFractions = new Vector();
				vFractions.add(getTonicReference());
				vFractions.add(PitchClass.getPC((j + 6) * 7 % 12));
				notes[j] = new Note(vFractions);
			}
		}
		else {
			for (int j=0;j>i;j--) {
				Vector vFractions = new Vector();
				vFractions.add(getTonicReference());
				vFractions.add(PitchClass.getPC(((j - 2) * 7 + 240) % 12));
				notes[-j] = new Note(vFractions);
			}
		}
		return notes;
	}
	
	/**
	 * Largest power of 2 not above 3^iPower: 1 for 0, 2 for 1, 8 for 2.
	 */
	private int getOctavesInPowerOfThree(int iPower) {
		return (int)(Math.pow(2, 
			Math.floor(Math.log(Math.pow(3, iPower))/Math.log(2))));
	}
	
	public String toString()
	{
		String s = "";
		return super.toString() + "; " + "KEY - " 
			+ "TonicNote(PitchName Only): " + getTonicNote().getPitchName()
			+ ", Mode: " + (isMajor() ? "Major" : "Minor") 	
			+ ", KeySignature: " + getKeySignature();		
	}

	public String toScalaString()
	{
		return 
			getStartTime() + "\t\t"
			+ "key" + " "
			+ getTonicNote().getScalaPitchName()
			+ "\n";
	}
	
	public static void main(String[] args) {
		int [] iKeySigs = {-7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7};
			Key key = new Key(5, true, 0);
			Note note = key.getScaleDegree("##VI");
			if (note == null)
				System.out.println("note is null");
			System.out.println(note.getPitchName());
	}
}
