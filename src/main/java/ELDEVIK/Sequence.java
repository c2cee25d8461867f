package ELDEVIK;

import ELDEVIK.sequenceItems.DivisionItem;
import ELDEVIK.sequenceItems.EqualItem;
import ELDEVIK.sequenceItems.ExcludeItem;
import ELDEVIK.sequenceItems.FrequencyItem;
import ELDEVIK.sequenceItems.NotationItem;
import ELDEVIK.sequenceItems.VelocityItem;

import java.util.Vector;

/**
 * Holds the tracks, with track 0 as the meta track for keys and temporary tonics. It also holds
 * the parameters and comments, and cuts the notes into chords. A chord is a span in which the set
 * of sounding notes does not change.
 */
public class Sequence
{
  Vector m_vMusicData = new Vector(); // Equivalent to a "sequence" of music (tracks, headers, params, etc.)
  SequenceParameters m_sequenceParameters; 
  Vector m_vComments; // all comments that didnt appear to be keywords
  Vector m_vChords = new Vector();
  Vector m_vTrackCurrentNoteReferences = new Vector();
  /**
   * Parallel to m_vTrackCurrentNoteReferences: the position of each track's current note within
   * its track, or -1 once the track has no notes left.
   */
  int[] m_iaTrackCurrentNoteIndex;
  /**
   * Replaced outright by createChords.
   */
  Concatenation m_concatenation = new Concatenation(new Vector());

  /**
   * A chord covers the span from m_lChordStartTime up to, but not including, m_lChordEndTime.
   */
  private long m_lChordStartTime = 0;
  private long m_lChordEndTime = 0;

  public Sequence(Vector vComments, SequenceParameters sequenceParams, Vector vMusicData)
  {
    m_vComments = vComments;
    m_sequenceParameters = sequenceParams;
    m_vMusicData = vMusicData;
    initializeTrackMusicalEventReferences();
  }

  // ------------------------------------------------------------------------
  void initializeTrackMusicalEventReferences()
  {
    // Could pre-allocate these Vectors
    if (m_vMusicData == null)
    {
      System.out.println("MusicData is null. No TrackMusicalEventReferences created");
      return;
    }
    m_iaTrackCurrentNoteIndex = new int[m_vMusicData.size()];
    for (int iTrackNum=0; iTrackNum<m_vMusicData.size(); iTrackNum++)
    {
      // First note in every track is the current note (by definition)
      Vector vTrack = (Vector)m_vMusicData.get(iTrackNum);
      int iTrackEvent;
      for (iTrackEvent=0; iTrackEvent<vTrack.size(); iTrackEvent++)
      {
        MusicalEvent musicalEvent = (MusicalEvent)vTrack.get(iTrackEvent);
        if (musicalEvent.getType() == MusicalEvent.NOTE)
        {
          m_vTrackCurrentNoteReferences.add(musicalEvent);
          m_iaTrackCurrentNoteIndex[iTrackNum] = iTrackEvent;
          break;
        }
      }
      // This is true only if the loop ended without a break. That covers both an empty track and a
      // track with no notes, such as a meta track holding only key events.
      if (iTrackEvent >= vTrack.size())
      {
        // we went through the entire Vector of a track and didnt find a Note. Add a null.
        m_vTrackCurrentNoteReferences.add(null);
        m_iaTrackCurrentNoteIndex[iTrackNum] = -1;
      }
    }
    System.out.println("-- Initialized m_vTrackCurrentNoteReferences. # of tracks: " + m_vTrackCurrentNoteReferences.size());
  } // initializeTrackMusicalEventReferences

  // ------------------------------------------------------------------------
  private long getStartTime()
  {
    return m_lChordStartTime;
  }

  // ------------------------------------------------------------------------
  private long getEndTime()
  {
    return m_lChordEndTime;
  }

  // ------------------------------------------------------------------------
  public void addConcatenationLayer(Vector newLayer)
  {
    m_concatenation.addLayer(newLayer);
  } // addConcatenationLayer
  
  // ------------------------------------------------------------------------
  public void setConcatenationLayer(int layerIndex, Vector newLayer)
  {
    m_concatenation.setLayer(layerIndex, newLayer);
  } // setConcatenationLayer

  // ------------------------------------------------------------------------
  public void insertConcatenationLayer(int layerIndex, Vector newLayer)
  {
    m_concatenation.insertLayer(layerIndex, newLayer);
  } // insertConcatenationLayer
  
  // ------------------------------------------------------------------------
  public Concatenation getConcatenation()
  {
    return m_concatenation;
  } // getConcatenation

  // ========================================================================
  // Getters
  // ------------------------------------------------------------------------
  public SequenceParameters getParameters()
  {
    return m_sequenceParameters;
  }  

  // ------------------------------------------------------------------------
  public Vector getComments()
  {
    return m_vComments;
  }  
  
  // ------------------------------------------------------------------------
  public DivisionItem getDivision()
  {
    return m_sequenceParameters.getDivision();
  }

  public EqualItem getEqualTemperament()
  {
    return m_sequenceParameters.getEqual();
  }

  public NotationItem getNotationSystem()
  {
    return m_sequenceParameters.getNotation();
  }
  
  public ExcludeItem getExcludedChannels()
  {
    return m_sequenceParameters.getExclude();
  }
  
  public FrequencyItem getBaseFrequency()
  {
    return m_sequenceParameters.getFrequency();
  }

  public VelocityItem getDefaultVelocity()
  {
    return m_sequenceParameters.getVelocity();
  }

  public int getNumberOfTracks()
  {
    return m_vMusicData.size();
  }
  
  // ------------------------------------------------------------------------
  public Vector getSequence()
  {
    return m_vMusicData;
  }

  // ------------------------------------------------------------------------
  public Vector getTrack(int iTrackNum)
  {
   return (Vector)m_vMusicData.get(iTrackNum);
  }

  // ------------------------------------------------------------------------
  public void addComment(String strComment)
  {
    // all comments start with a "!".
    if (strComment.startsWith("!"))
    {
      m_vComments.add(new Comment(-1, strComment));
    }
    else
    {
      m_vComments.add(new Comment(-1, "!" + strComment));
    }
  } // addComment

  // ==========================================================================
  // Methods
  // ------------------------------------------------------------------------
  public void createChords()
  {
    // Iterate over all the notes in all tracks of the object and generates sequential chords from this information
    Chord tempChord = getNextChord();
    while(tempChord != null)
    {
      m_vChords.add(tempChord);
      tempChord = getNextChord();
    }
    Vector vChords = new Vector();
    vChords.add(m_vChords);
    m_concatenation = new Concatenation(vChords);
  } // createChords
   
  // ------------------------------------------------------------------------
  public Chord getNextChord()
  {
    // Updates Tracks' current note reference vector
    // Returns Chord object of what was found between
    //   (startTimeOfSequence)||(endOfPrevious), and
    //   min(currentTrackNotePlayOffTime)

    ChordTimeInfo cti = getChordTimeInfo();
    if (cti == null)
    {
      return null;
    }
    if (cti.getSkip())
    {
      advanceChordStartTime(cti.getEventTime());
      cti = getChordTimeInfo();
    }
    updateChordTime(cti.getEventTime());

    // add metaObjects found in MetaTrack (type 8: key, type 9: temporary tonic)
    Key key = (Key)getMetaTrackObjectAtTime(8, getStartTime());
    TemporaryTonic tonicization = (TemporaryTonic)getMetaTrackObjectAtTime(9, getStartTime());
    Vector vTonicizations = new Vector();

    if (key == null)
    {
      key = new Key(new Note());
    }
    if (tonicization != null)
    {
      // A temporary tonic counts as a tonicization only if it differs from the key's tonic
      Interval interval = new Interval(tonicization.getTonicNote(), key.getTonicNote());
      if ( interval.getType() != Interval.PERFECT_UNISON_OR_OCTAVE )
      {
        Tonicization tonicizationTemp = new Tonicization( tonicization );
        vTonicizations.add(tonicizationTemp);
      }
    }
    // Create the Chord
    if( cti.getSkip() )				// this should never happen
    {
      assert false;
    }
    Chord chord = new Chord(getStartTime(), getEndTime(), cti.getNotesVector(), key, vTonicizations);
    
    advanceChordStartTime(getEndTime());
    // Now we gotta update Musical Tracks and the appropriate references.
    long lChordEndTime = getEndTime();
    // Notes that end within this chord move on to the next note in their track; longer notes stay
    // current and join the next chord. For example, with A at 0-480 and B at 0-240 then 240-480,
    // the chords are 0-240 {A, B1} and 240-480 {A, B2}.
    for (int i=0; i<m_vTrackCurrentNoteReferences.size(); i++)
    {
      Note note = (Note)m_vTrackCurrentNoteReferences.get(i);
      // Only advance if this note is not null. Chords should be made of complete notes only.
      if (note != null)
      {
        if (note.getEndTime() <= lChordEndTime)
        {
          updateCurrentNoteInTrack(i);
        }
      }
    }
    return chord;
  } // getNextChord

  // ------------------------------------------------------------------------
  void updateCurrentNoteInTrack(int iTrackNbr)
  {
    // This is reached only for tracks whose current note is non-null, so the stored index is not
    // -1 here.
    Note note = (Note)m_vTrackCurrentNoteReferences.get(iTrackNbr);
    Vector vTrack = (Vector)m_vMusicData.get(iTrackNbr);
    // sanity check
    if (note != (Note)vTrack.get(m_iaTrackCurrentNoteIndex[iTrackNbr]))
    {
      System.out.println("ERROR: Current note in m_vTrackCurrentNoteReferences and retrieved note from m_vMusicData are not matching.");
      return;
    }
    // The search resumes just after the current note and passes over events that are not notes.
    int iTrackEvent = m_iaTrackCurrentNoteIndex[iTrackNbr] + 1;
    while (iTrackEvent < vTrack.size())
    {
      if ( ((MusicalEvent)vTrack.get(iTrackEvent)).getType() == MusicalEvent.NOTE)
      {
        m_vTrackCurrentNoteReferences.set(iTrackNbr, (MusicalEvent)vTrack.get(iTrackEvent));
        m_iaTrackCurrentNoteIndex[iTrackNbr] = iTrackEvent;
        break;
      }
      iTrackEvent++;
    }
    if (iTrackEvent >= vTrack.size())
    {
      // we reached the end of the track with no more notes. Mark in References for this track: null note.
      m_iaTrackCurrentNoteIndex[iTrackNbr] = -1;
      m_vTrackCurrentNoteReferences.set(iTrackNbr, null);
    }
  }	//updateCurrentNoteInTrack
  // ------------------------------------------------------------------------
  ChordTimeInfo getChordTimeInfo()
  {
    // Long.MAX_VALUE marks "no boundary found yet". The chord ends at the earliest later note
    // onset, or otherwise at the earliest end of a note sounding past the start.
    long lEndTimeForChord = Long.MAX_VALUE;
    long getStartTime = getStartTime();
    boolean getSkip = true;
    Note vTrackCurrentNote = null;
    boolean bChordIsEmpty = true;
    Vector vNotesForChord = new Vector();

    // Gotta get where endReference should go by going through all tracks and seeing where the next start or end of
    // a note is, AFTER this chords start time.
    for (int i=0; i<m_vTrackCurrentNoteReferences.size(); i++)
    {
      vTrackCurrentNote = (Note)m_vTrackCurrentNoteReferences.get(i);
      if (vTrackCurrentNote != null)
      {
        long lCurrentNoteStartTime = vTrackCurrentNote.getStartTime();
        long lCurrentNoteEndTime = vTrackCurrentNote.getEndTime();
        bChordIsEmpty = false;
        if (getStartTime >= lCurrentNoteStartTime && getStartTime < lCurrentNoteEndTime)
        {
          getSkip = false;
          vNotesForChord.add(vTrackCurrentNote);
        }
        if (getStartTime < lCurrentNoteStartTime && lEndTimeForChord > lCurrentNoteStartTime)
        {
          lEndTimeForChord = vTrackCurrentNote.getStartTime();
        }
        else if (getStartTime < lCurrentNoteEndTime && lEndTimeForChord > lCurrentNoteEndTime)
        {
          lEndTimeForChord = vTrackCurrentNote.getEndTime();
        }
      }
    }
    // Null means either every track is out of notes or nothing changes after the start, and this
    // is what stops createChords.
    if (bChordIsEmpty || lEndTimeForChord == Long.MAX_VALUE)
    {
      return null;
    }
    return new ChordTimeInfo(getSkip, lEndTimeForChord, vNotesForChord);
  } // getChordTimeInfo
  // ------------------------------------------------------------------------------------------------------------------
  void updateChordTime(long alTime)
  {
    // The new end must lie strictly after the current one. The window then becomes [old end,
    // alTime). The asserts are checked only when assertions are enabled.
    assert m_lChordEndTime < alTime;
    
    m_lChordStartTime = m_lChordEndTime;
    m_lChordEndTime = alTime;
    
    assert m_lChordStartTime < m_lChordEndTime;
  }
  // ------------------------------------------------------------------------------------------------------------------
  void advanceChordStartTime(long alTime)
  {
    // This collapses the window to an empty one at alTime, ready for updateChordTime to open the
    // next span from there. alTime may equal the end, as after each chord.
    assert m_lChordEndTime <= alTime;
    m_lChordStartTime = alTime;
    m_lChordEndTime = alTime;
  }
  // ------------------------------------------------------------------------------------------------------------------
  MusicalEvent getMetaTrackObjectAtTime(int type, long time)
  {
    // Finds the first MetaTrack event of the given type that is in effect at the given time.
    MusicalEvent tempEvent = null;
    MusicalEvent tempEventInSelectedList;
    Vector metaTrack = (Vector)m_vMusicData.elementAt(0);

    int metaTrackSize = metaTrack.size();
    for (int i=0; i<metaTrackSize; i++)
    {
      tempEventInSelectedList = (MusicalEvent)metaTrack.elementAt(i);
      if (tempEventInSelectedList.getType() != type)
      {
        continue;
      }
      long tempEventInSelectedListStartTime = tempEventInSelectedList.getStartTime();
      long tempEventInSelectedListEndTime = tempEventInSelectedList.getEndTime();

      if (tempEventInSelectedListStartTime > time)			//TODO
      {
        continue; 	//Positioned too late. Continue searching
      }
      if (tempEventInSelectedListEndTime <= time)				//TODO
      {
        continue; //Positioned Too Early. Continue searching
      }
      tempEvent = tempEventInSelectedList;
      break;
    }
    return tempEvent;
  }
  // ==========================================================================
  public Vector getChords()
  {
    return m_vChords;
  }

  // ==========================================================================
  public Melody getMelody(int iTrackNum)
  {
    // Keeps only the Note events of the track, in track order.
    Vector vMelody = new Vector();
    for (int i=0; i<getTrack(iTrackNum).size(); i++)
    {
      if (getTrack(iTrackNum).get(i) instanceof Note)
      {
        vMelody.add((Note)getTrack(iTrackNum).get(i));
      }
    }
    return new Melody(vMelody);
  }
  // ==========================================================================
  @Override
  public String toString()
  {
    // Lists only chords, so it is empty until createChords has run.
    String theString = "================================= Beginning of Sequence ====================================\n";
    for (int i=0; i<m_vChords.size(); i++)
    {
      theString += "===================================================================================\n";
      theString += "================================= Chord " + i + " =================================\n";
      Chord chord = (Chord)m_vChords.get(i);
      theString += chord;
      theString += "============================== End of Chord " + i + " ===============================\n";
      theString += "===================================================================================\n";
    }
    theString += "==================================== End of Sequence =======================================\n";
    return theString;
  }
}
