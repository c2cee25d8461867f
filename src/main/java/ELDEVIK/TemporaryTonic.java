package ELDEVIK;

/** This MusicalEvent is used to notate a temporary tonic, a note that changes the reference point to a diatonic tone.
 * 
 * @see MusicalEvent
 */
public class TemporaryTonic extends MusicalEvent
{
	Key m_key;
	
	/** Creates a MusicalEvent denoting a new Key.
	 * 
	 * @param key The Key to be set.
	 */
	public TemporaryTonic(Key key)
	{
		// The start and end ticks are taken from the key itself.
		super(MusicalEvent.TEMPORARY_TONIC, key.getStartTime(), key.getEndTime());
		
		m_key = key;
	}
			
	/** Creates a MusicalEvent denoting a new Key.
	 * 
	 * @param keyTonic The key tonic of the key to be changed to.
	 */
	public TemporaryTonic(Note keyTonic)
	{
		super(MusicalEvent.TEMPORARY_TONIC);
		
		// A new Key is built from the tonic alone.
		m_key = new Key(keyTonic);
	}	
	
	/** Creates a MusicalEvent denoting a new Key.
	 * 
	 * @param key The Key to be set.
	 * @param lTickStart The starting tick.
	 * @param lTickEnd The ending tick.
	 */
	public TemporaryTonic(Key key, long lTickStart, long lTickEnd)
	{
		super(MusicalEvent.TEMPORARY_TONIC, lTickStart, lTickEnd);
		
		m_key = key;
	}

	/** Creates a MusicalEvent denoting a new Key.
	 * 
	 * @param key The Key to be set.
	 * @param lTickStart The starting tick.
	 */
	public TemporaryTonic(Key key, long lTickStart)
	{
		super(MusicalEvent.TEMPORARY_TONIC, lTickStart);
		
		m_key = key;
	}
		
	/** Creates a MusicalEvent denoting a new Key.
	 * 
	 * @param keyTonic The key tonic of the key to be changed to.
	 * @param lTickStart The starting tick.
	 * @param lTickEnd The ending tick.
	 */
	public TemporaryTonic(Note keyTonic, long lTickStart, long lTickEnd)
	{
		super(MusicalEvent.TEMPORARY_TONIC, lTickStart, lTickEnd);
		
		m_key = new Key(keyTonic);
	}
				
	/** Creates a MusicalEvent denoting a new Key.
	 * 
	 * @param keyTonic The key tonic of the key to be changed to.
	 * @param lTickStart The starting tick.
	 */
	public TemporaryTonic(Note keyTonic, long lTickStart)
	{
		super(MusicalEvent.TEMPORARY_TONIC, lTickStart);
		
		m_key = new Key(keyTonic);
	}

	/** This returns the Key associated with this MusicalEvent.
	 * 
	 * @return The Key associated with this MusicalEvent.
	 */
	public Key getKey()
	{
		return m_key;
	}

	/** This returns the tonic note associated with this TemporaryTonic.
	 * 
	 * @return The tonic note associated with this TemporaryTonic.
	 */
	public Note getTonicNote()
	{
		// Delegates to the held Key, so m_key must be set.
		return m_key.getTonicNote();
	}

	/**
	 * This prints a representation of this TemporaryTonic to a string.
	 * 
	 * @return The string representation of this TemporaryTonic.
	 */
	public String toString()
	{
		String sReturn = "";
		
		sReturn += super.toString();
		
		// Only the pitch name of the tonic is printed.
		sReturn += "; TEMPORARYTONIC - TonicNote(PitchName Only): " + getTonicNote().getPitchName();
		
		return sReturn;
	}

	public String toScalaString()
	{
		String sReturn = "";
		
		// One line: start time, two tabs, the keyword, then the tonic's Scala pitch name.
		sReturn += getStartTime() + "\t\t" + "tonic" + " " + getTonicNote().getScalaPitchName() + "\n";
		
		return sReturn;
	}
}
