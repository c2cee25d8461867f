/*
 * Holds a time signature as a timed event, plus a ticks-per-quarter division (default 240) and the
 * measure number at its start tick, both set from outside. A numerator above 3 that divides by 3
 * marks compound time. Every beat method tests that same condition, counting top/3 beats of three
 * subdivisions each. Tick, measure and beat conversions combine the start tick, the start measure
 * number and ticks per bar, and the measure and beat lookups answer -1 outside [start, end).
 * Changing the division through setDivision rescales every tick result.
 */
package ELDEVIK;

public class Meter extends MusicalEvent { // TIME SIGNATURE
	// number of divisionsPerQuarter defaults to 240

	private int m_iTopNumber; // time signature numerator
	private int m_iBottomNumber;
	/**
	 * Defaults kept by constructors that take no clock arguments. m_iMidiClocks feeds the
	 * MIDI-clock rate methods, while m_i32ndsPerQuarter is only returned and printed.
	 */
	private int m_iMidiClocks = 24;
	private int m_i32ndsPerQuarter = 8;

	// cached Divisions info
	private int m_iDivision = 240; 

	private int m_iMeasureNumber = 0;
	/**
	 * Note-value codes: plain ones are the note's denominator within a whole note, with the breve
	 * as 0. Each dotted code is the plain code times 3, and each double-dotted code is the plain
	 * code times 5.
	 */
	public final static int BREVE = 0;

	public final static int WHOLE = 1;

	public final static int HALF = 2;

	public final static int QUARTER = 4;

	public final static int EIGHTH = 8;

	public final static int SIXTEENTH = 16;

	public final static int THIRTYSECOND = 32;

	public final static int SIXTYFOURTH = 64;

	public final static int ONEHUNDREDTWENTYEIGHTH = 128;

	public final static int DOTTED_WHOLE = 3;
	public final static int DOTTED_HALF = 6;

	public final static int DOTTED_QUARTER = 12;

	public final static int DOTTED_EIGHTH = 24;

	public final static int DOTTED_SIXTEENTH = 48;

	public final static int DOTTED_THIRTYSECOND = 96;

	public final static int DOTTED_SIXTYFOURTH = 192;

	public final static int DOTTED_ONEHUNDREDTWENTYEIGHTH = 384;
	
	public final static int DOUBLE_DOTTED_WHOLE = 5;
	public final static int DOUBLE_DOTTED_HALF = 10;

	public final static int DOUBLE_DOTTED_QUARTER = 20;

	public final static int DOUBLE_DOTTED_EIGHTH = 40;

	public final static int DOUBLE_DOTTED_SIXTEENTH = 80;

	public final static int DOUBLE_DOTTED_THIRTYSECOND = 160;

	public final static int DOUBLE_DOTTED_SIXTYFOURTH = 320;
	
	public Meter(int iTimeSigA, int iTimeSigB) {
		super(MusicalEvent.METER);
		m_iTopNumber = iTimeSigA;
		m_iBottomNumber = iTimeSigB;
	}
	
	/**
	 * Accepts "C" in either case as 4/4, the ¢ character as 2/2, and otherwise "top/bottom". A
	 * string without '/' makes substring throw StringIndexOutOfBoundsException, and non-digits
	 * make parseInt throw NumberFormatException. The other String constructors repeat this
	 * parsing.
	 */
	public Meter(String sTimeSig) {
		super(MusicalEvent.METER);
		if (sTimeSig.equalsIgnoreCase("C")) {
			m_iTopNumber = 4;
			m_iBottomNumber = 4;
		}
		else if (sTimeSig.equals("\u00a2")) {
			m_iTopNumber = 2;
			m_iBottomNumber = 2;
		} else {
			int iSlash = sTimeSig.indexOf('/');
			m_iTopNumber = Integer.parseInt(sTimeSig.substring(0, iSlash));
			m_iBottomNumber = Integer.parseInt(sTimeSig.substring(iSlash + 1));
		}
	}
	
	public Meter(int iTimeSigA, int iTimeSigB, long lStartTime, long lEndTime) {
		super(MusicalEvent.METER, lStartTime, lEndTime);
		m_iTopNumber = iTimeSigA;
		m_iBottomNumber = iTimeSigB;
	}
	
	public Meter(int iTimeSigA, int iTimeSigB, long lStartTime) {
		super(MusicalEvent.METER, lStartTime);
		m_iTopNumber = iTimeSigA;
		m_iBottomNumber = iTimeSigB;
	}
	
	public Meter(String sTimeSig, long lStartTime, long lEndTime) {
		super(MusicalEvent.METER, lStartTime, lEndTime);
		if (sTimeSig.equalsIgnoreCase("C")) {
			m_iTopNumber = 4;
			m_iBottomNumber = 4;
		}
		else if (sTimeSig.equals("\u00a2")) {
			m_iTopNumber = 2;
			m_iBottomNumber = 2;
		} else {
			int iSlash = sTimeSig.indexOf('/');
			m_iTopNumber = Integer.parseInt(sTimeSig.substring(0, iSlash));
			m_iBottomNumber = Integer.parseInt(sTimeSig.substring(iSlash + 1));
		}
	}
	
	public Meter(String sTimeSig, long lStartTime) {
		super(MusicalEvent.METER, lStartTime);
		if (sTimeSig.equalsIgnoreCase("C")) {
			m_iTopNumber = 4;
			m_iBottomNumber = 4;
		}
		else if (sTimeSig.equals("\u00a2")) {
			m_iTopNumber = 2;
			m_iBottomNumber = 2;
		} else {
			int iSlash = sTimeSig.indexOf('/');
			m_iTopNumber = Integer.parseInt(sTimeSig.substring(0, iSlash));
			m_iBottomNumber = Integer.parseInt(sTimeSig.substring(iSlash + 1));
		}
	}
	
	public Meter(int iTimeSigA, int iTimeSigB, long lStartTime, long lEndTime, int iMidiClocks, int i32ndsPerQuarter) {
		super(MusicalEvent.METER, lStartTime, lEndTime);
		m_iTopNumber = iTimeSigA;
		m_iBottomNumber = iTimeSigB;
		m_iMidiClocks = iMidiClocks;
		m_i32ndsPerQuarter = i32ndsPerQuarter;
	}
	
	public Meter(int iTimeSigA, int iTimeSigB, long lStartTime, int iMidiClocks, int i32ndsPerQuarter) {
		super(MusicalEvent.METER, lStartTime);
		m_iTopNumber = iTimeSigA;
		m_iBottomNumber = iTimeSigB;
		m_iMidiClocks = iMidiClocks;
		m_i32ndsPerQuarter = i32ndsPerQuarter;
	}
	
	public Meter(String sTimeSig, long lStartTime, long lEndTime, int iMidiClocks, int i32ndsPerQuarter) {
		super(MusicalEvent.METER, lStartTime, lEndTime);
		if (sTimeSig.equalsIgnoreCase("C")) {
			m_iTopNumber = 4;
			m_iBottomNumber = 4;
		}
		else if (sTimeSig.equals("\u00a2")) {
			m_iTopNumber = 2;
			m_iBottomNumber = 2;
		} else {
			int iSlash = sTimeSig.indexOf('/');
			m_iTopNumber = Integer.parseInt(sTimeSig.substring(0, iSlash));
			m_iBottomNumber = Integer.parseInt(sTimeSig.substring(iSlash + 1));
		}
		m_iMidiClocks = iMidiClocks;
		m_i32ndsPerQuarter = i32ndsPerQuarter;
	}
	
	public Meter(String sTimeSig, long lStartTime, int iMidiClocks, int i32ndsPerQuarter) {
		super(MusicalEvent.METER, lStartTime);
		if (sTimeSig.equalsIgnoreCase("C")) {
			m_iTopNumber = 4;
			m_iBottomNumber = 4;
		}
		else if (sTimeSig.equals("\u00a2")) {
			m_iTopNumber = 2;
			m_iBottomNumber = 2;
		} else {
			int iSlash = sTimeSig.indexOf('/');
			m_iTopNumber = Integer.parseInt(sTimeSig.substring(0, iSlash));
			m_iBottomNumber = Integer.parseInt(sTimeSig.substring(iSlash + 1));
		}
		m_iMidiClocks = iMidiClocks;
		m_i32ndsPerQuarter = i32ndsPerQuarter;
	}
	
	public void setDivision(int iDivision) {
		m_iDivision = iDivision;
	}
	
	public int getDivision() {
		return m_iDivision;
	}
	
	public int getTicksPerQuarter() {
		return m_iDivision;
	}
	
	/**
	 * Ticks per beat, where a compound beat is three units of the denominator. With division 240,
	 * 6/8 gives 240*12/8 = 360 and 3/4 gives 240*4/4 = 240; 3/4 stays simple because 3 is not
	 * above 3.
	 */
	public int getDivisionsPerBeat() {
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return((int)((float)m_iDivision*12.0/(float)m_iBottomNumber));
		else
			return((int)((float)m_iDivision*4.0/(float)m_iBottomNumber));
	}
	
	public int getTicksPerBeat() {
			return(getDivisionsPerBeat());
	}
	
	public int getTicksPerBar() {
			return(getDivisionsPerBeat() * getBeatsPerBar());
	}
	
	/**
	 * Simple meters split the beat into halves of the notated unit. 4/4 has subdivision value 8,
	 * giving 240*4/8 = 120 ticks, and so does 6/8 with its value of 8.
	 */
	public int getDivisionsPerSubdivision() {
		return((int)((float)m_iDivision*4.0/(float)getSubdivisionValue()));
	}
	
	public int getTicksPerSubdivision() {
		return(getDivisionsPerSubdivision());
	}
	
	/**
	 * With the defaults, 24 / 240 = 0.1 clocks per tick.
	 */
	public float getMidiClocksPerSeqTick() {
		return((float)m_iMidiClocks / (float) m_iDivision); 
	}

	public String getTimeSignature() {
		return m_iTopNumber + "/" + m_iBottomNumber;
	}
	
	public int getMidiClocks() { 
		return m_iMidiClocks;	
	}
	
	public int get32ndsPerQuarter() { 
		return m_i32ndsPerQuarter;	
	}

	/**
	 * Integer division drops a final partial bar: in 4/4 at division 240 a bar is 960 ticks, so a
	 * 2000-tick span counts 2 measures.
	 */
	public int getNumberOfMeasures() {
		return((int)((getEndTime() - getStartTime()) / getTicksPerBar()));
	}

	public void setMeasureNumber(int iMeasureNumber) {
		m_iMeasureNumber = iMeasureNumber;
	}

	public int getMeasureNumber() {
		return m_iMeasureNumber;
	}

	public int getEndMeasureNumber() {
		return (getMeasureNumber() + this.getNumberOfMeasures());
	}

	/**
	 * No range check is made, and the beat argument is scaled by ticks per quarter, not per beat.
	 * In 4/4 at division 240, starting at tick 0 with measure number 1, measure 3 beat 1.5 gives
	 * 2*960 + 360 = 2280.
	 */
	long getTickValueAtBeatNo(int iMeasureNumberInMIDICues, float fBeatNumberInMIDICues) {
		int iMeasureNumberDelta =
			iMeasureNumberInMIDICues - getMeasureNumber();

		return
			getStartTime()
				+ iMeasureNumberDelta * this.getTicksPerBar()
				+ (long) (fBeatNumberInMIDICues * this.getTicksPerQuarter());
	}

	/**
	 * Take 3/4 at division 240 (720 ticks per bar), start tick 960 and measure number 2. An event
	 * at 2400 is (2400 - 960)/720 = 2 bars in, so it falls in measure 4.
	 */
	public int getMeasureNumberOfMusicalEvent(MusicalEvent musicalEvent) { // start beat only
		if (musicalEvent.getStartTime() >= getStartTime()
			&& musicalEvent.getStartTime() < getEndTime())
			return((int) (getMeasureNumber() + (musicalEvent.getStartTime() - getStartTime())
				 / this.getTicksPerBar()));
		else
			return -1;
	}

	/**
	 * Returns the zero-based beat within the measure: the fractional bar position minus its whole
	 * measure, times beats per bar. In the same 3/4 case, tick 2640 is 1680/720 = 2.333 bars in,
	 * so (2 + 2.333 - 4)*3 = 1.0.
	 */
	public float getBeatNumberOfMusicalEvent(MusicalEvent musicalEvent) {
		if (musicalEvent.getStartTime() >= getStartTime()
			&& musicalEvent.getStartTime() < getEndTime())
			return
			(getMeasureNumber()
				+ ((float) musicalEvent.getStartTime() - getStartTime())
					/ this.getTicksPerBar()
				- this.getMeasureNumberOfMusicalEvent(musicalEvent))
				* this.getBeatsPerBar();
		else
			return -1;
	}

	public int getMeasureNumberOfTickValue(long lTickValue) {
		if (lTickValue >= getStartTime()
			&& lTickValue < getEndTime())
			return (int)
			(getMeasureNumber()
				+ (lTickValue - getStartTime())
					/ this.getTicksPerBar());
		else
			return -1;
	}

	public float getBeatNumberOfTickValue(long lTickValue) {
		if (lTickValue >= getStartTime()
			&& lTickValue < getEndTime())
			return
			(getMeasureNumber()
				+ ((float) lTickValue - getStartTime())
					/ this.getTicksPerBar()
				- this.getMeasureNumberOfTickValue(lTickValue))
				* this.getBeatsPerBar();
		else
			return -1;
	}

	public int getMidiClocksPerBeat() {
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return((int)((float)m_iMidiClocks*12.0/(float)m_iBottomNumber));
		else
			return((int)((float)m_iMidiClocks*4.0/(float)m_iBottomNumber));
	}

	/**
	 * In 6/8 a beat is 12/8 = 1.5 quarters, and in 2/2 it is 4/2 = 2.
	 */
	public float getQuartersPerBeat() {
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return(12/(float)m_iBottomNumber);
		else
			return(4/(float)m_iBottomNumber);
	}

	public int getMidiClocksPerSubdivision() {
		return((int)((float)m_iMidiClocks*4.0/(float)getSubdivisionValue()));
	}

	// music math
	public int getBeatsPerBar() {
		// Compound 6/8, 9/8 and 12/8 give 2, 3 and 4 beats, while 3/8 and 3/4 stay at 3.
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return(m_iTopNumber/3);
		else
			return(m_iTopNumber);
	}
	
	public int getSubdivisionsPerBeat() {
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return(3);
		else
			return(2);
	}

	public int getMainBeatValue() {
		// Compound beats are dotted: 6/8 gives (8/2)*3 = 12, which equals DOTTED_QUARTER, and 9/4
		// gives 6, which equals DOTTED_HALF.
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return((m_iBottomNumber/2)*3);
		else 
			return(m_iBottomNumber);
	}
	
	public int getSubdivisionValue() {
		if (m_iTopNumber>3 && m_iTopNumber%3==0)
			return(m_iBottomNumber);
		else 
			return(m_iBottomNumber*2);
	}

	public String toString() {
		String s = "";

		return super.toString()
			+ "; "
			+ "METER - Start MeasureNumber: " + this.getMeasureNumber()
			+ ", "
			+ " End MeasureNumber: " + this.getEndMeasureNumber() + ","
			+ " TimeSignature: " + this.getTimeSignature()
			+ ","
			+ " MidiClocks: " + this.getMidiClocks() 
			+ ","
			+ " 32ndsPerQuarter: " + this.get32ndsPerQuarter() 
			+ ","
			+ " TicksPerQuarter: " + this.getTicksPerQuarter() 
			+ ","
			+ " MainBeatValue: " + this.getMainBeatValue();
	}
	
	public String toScalaString()
	{
		// One line: the start time, two tabs, "timesig", the signature, the clocks and the 32nds
		// per quarter, separated by spaces.
		return 
			getStartTime() + "\t\t"
			+ "timesig" + " "
			+ getTimeSignature() + " "
			+ getMidiClocks() + " "
			+ get32ndsPerQuarter()
			+ "\n";
	}
}
