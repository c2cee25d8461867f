/*
 * Base for timed events: a type code from the constants below, a start tick defaulting to 0 and an
 * end tick defaulting to Long.MAX_VALUE. Whichever protected constructor a subclass calls fixes
 * these values. Key and Meter begin their toString with these times, and every subclass must
 * supply toScalaString.
 */
package ELDEVIK;

public abstract class MusicalEvent implements ScalaWritable
{ 
	private int m_iType;

	private long m_lStartTime = 0;
	private long m_lEndTime = Long.MAX_VALUE;    // default unlimited

	// types
	public static final int NOTE = 0;
	public static final int PARAMETER = 1;
	public static final int INSTRUMENT = 2;
	public static final int TEMPO = 3;
	public static final int TEXT = 4;
	public static final int METER = 5;
	public static final int MEASURE = 6;
	public static final int AFTERTOUCH = 7;
	public static final int KEY = 8;
	public static final int TEMPORARY_TONIC = 9;
	public static final int REST = 10;
	public static final int NEW_TRACK_EVENT = 11;

	// constructors for subclasses
	protected MusicalEvent(int iType) {
		m_iType = iType;
	}

	protected MusicalEvent(int iType, long lStartTime, long lEndTime) {
		m_iType = iType;
		m_lStartTime = lStartTime;
		m_lEndTime = lEndTime;
	}

	protected MusicalEvent(int iType, long lStartTime) {
		m_iType = iType;
		m_lStartTime = lStartTime;
	}
	
	/**
	 * Package-private, so only classes in this package can close an open-ended event after it is
	 * built.
	 */
	void setEndTime(long lEndTime) {
		m_lEndTime = lEndTime;
	}

	public int getType() {
		return m_iType;
	}

	public long getStartTime() {
		return m_lStartTime;
	}
	
	public long getEndTime() {
		return m_lEndTime;
	}
	
	public String toString() {
		return "StartTime: " + getStartTime() + ", " + "EndTime: " + getEndTime();
	}

	public abstract String toScalaString();
}
