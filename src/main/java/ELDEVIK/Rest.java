package ELDEVIK;

/*
 REST (superclass MusicalEvent (2))
 Purpose : 	Instances of this class signal a rest
 
 Attributes:
 
 	long StartTime & EndTime
	~ (1)		

 	byte TrackNo
	~ Indicates the track number where the Rest is
	~ (2)

 	RhythmicValue RhythmicValue
	~ The RhyhmicValue of the Rest
	~ (3)
	
*/

public class Rest extends MusicalEvent
{
	
	/**
	 * Stays 0 when the constructor without a TrackNumber is used.
	 */
	byte m_byTrackNo = (byte) 0;
	RhythmicValue m_rhythmicValue = null;
	
	public Rest (long lStartTime, long lEndTime, RhythmicValue rhythmicValue)
	
	{
		super(MusicalEvent.REST, lStartTime, lEndTime);
		// Kept as given; a null value shows as null in toString.
		m_rhythmicValue = rhythmicValue;
	}
	
	public Rest (long lStartTime, long lEndTime, RhythmicValue rhythmicValue,TrackNumber trackNumber)
	
	{
		super(MusicalEvent.REST, lStartTime, lEndTime);
		m_rhythmicValue = rhythmicValue;
		// A null trackNumber throws NullPointerException here.
		m_byTrackNo = trackNumber.getNumber();
	}
	
	public long getDuration ()
	
	{
		// In the units of the start and end times; an end before the start gives a negative value.
		return getEndTime() - getStartTime();
	}
	
	public RhythmicValue getRhythmicValue ()
	
	{
		return m_rhythmicValue;
	}
	
	public byte getTrackNumber ()
	
	{
		return m_byTrackNo;
	}
	
	public String toString()
	
	{
		String sRepresentation = "";
		
		sRepresentation +=	super.toString()
							+ "; REST - TrackNo: "
							+ getTrackNumber()
							+ ", RhythmicValue: "
							+ getRhythmicValue();
		return sRepresentation;
	}
	
	public String toScalaString ()
	
	{
		return "";
	}
}


/*	ASSUMPTIONS, AMBIGUITIES & NOTES

(1) StartTime and EndTime will be absolute "first-page" times, i.e. not performance times

(2) Once a Note is placed on a track, it never leaves. Under the present model, a subtrack
   is just like any other track

(3) RhythmicValue is specified by a ValueCode of Strings. Lists of numbers are used to represent
   tied notes. A number of 5 is an unmodified quarter note; each step up doubles the duration
   and each step down halves it.
   
*/
