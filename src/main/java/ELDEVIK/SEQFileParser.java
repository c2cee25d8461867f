package ELDEVIK;

import ELDEVIK.sequenceItems.DivisionItem;
import ELDEVIK.sequenceItems.ExcludeItem;
import ELDEVIK.sequenceItems.FrequencyItem;
import ELDEVIK.sequenceItems.KeyItem;
import ELDEVIK.sequenceItems.NoteItem;
import ELDEVIK.sequenceItems.OffsetItem;
import ELDEVIK.sequenceItems.OutFileItem;
import ELDEVIK.sequenceItems.ParameterItem;
import ELDEVIK.sequenceItems.ProgramItem;
import ELDEVIK.sequenceItems.SequenceItem;
import ELDEVIK.sequenceItems.TempoItem;
import ELDEVIK.sequenceItems.TextItem;
import ELDEVIK.sequenceItems.TimeSigItem;
import ELDEVIK.sequenceItems.TonicItem;
import ELDEVIK.sequenceItems.TouchItem;
import ELDEVIK.sequenceItems.VelocityItem;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a sequence file in two passes: getMaxTrackNumber sizes the tracks, then parse reads each
 * line into per-track SequenceItem vectors. These are sorted, turned into MusicalEvent tracks,
 * with overlapping notes moved to extra tracks, and wrapped in a Sequence.
 */
public class SEQFileParser
{
	// information on the tracks
	// # of tracks is found by looking through the input file for the highest number after "track" keyword

	int m_iCurrentTrackNo = 1;	// automatically sent to TRACK 1 when the data is read

	/**
	 * Extra tracks hold notes that overlap others in their track; they are numbered from one past
	 * the highest track number in the file.
	 */
	int m_iAvailableTrackNo;	// stores next available extra track number. Initial value is m_iStartingExtraTrackNumber
								// increments as extra tracks needed
	int m_iStartingExtraTrackNumber;	// this uses getMaxTrackNumber()
										// the first extra track no to be used

	// list of keywords
	String [] m_saKeyword = {"addtime", "default", "division", "equal", "exclude", "frequency",
							 "key", "load", "notation", "offset", "outfile", "relative", "transpose",
							 "velocity", "chord", "ladder", "mnote", "note", "parameter", "program",
							 "tempo", "text", "timesig", "touch", "track", "tonic"};

	/**
	 * Each constant is the index of its keyword in m_saKeyword, because getKeywordNumber returns
	 * that index. Reordering the array requires renumbering these.
	 */
	public static final int ADDTIME = 0;
	public static final int DEFAULT = 1;
	public static final int DIVISION = 2;
	public static final int EQUAL = 3;
	public static final int EXCLUDE = 4;
	public static final int FREQUENCY = 5;
	public static final int KEY = 6;
	public static final int LOAD = 7;
	public static final int NOTATION = 8;
	public static final int OFFSET = 9;
	public static final int OUTFILE = 10;
	public static final int RELATIVE = 11;
	public static final int TRANSPOSE = 12;
	public static final int VELOCITY = 13;
	public static final int CHORD = 14;
	public static final int LADDER = 15;
	public static final int MNOTE = 16;
	public static final int NOTE = 17;
	public static final int PARAMETER = 18;
	public static final int PROGRAM = 19;
	public static final int TEMPO = 20;
	public static final int TEXT = 21;
	public static final int TIMESIG = 22;
	public static final int TOUCH = 23;
	public static final int TRACK = 24;
	public static final int TONIC = 25;



	String m_sFileName;			// name of the input file

	Vector m_vComments;

	Vector m_vTracks;	// internal representation of tracks. Consists of vectors of sequence items
						// 0th index is for meta track; 1st index is for 1st track.
	SequenceParameters m_spSequenceParameters;

	boolean m_bRelative;	// indicates the input file is using relative time (TRUE) or absolute time (FALSE)
							// should be set with RELATIVE keyword, which is used only once
	private long m_lAbsoluteTime;		// used to calculate absolute 'time' for relative 'addtime'
									// updated with each event time and note durations
	private long m_lAddedTime;		// accumulated addtime values
									// increases when addtime keyword, clears into zero when a new track is selected


	Vector m_vMusicData;	// a vector of tracks; each track is vector of 'static' MusicalEvent objects
	Sequence m_Sequence;	// the sequence created after parsing

	// these constants identify the sequence item types that need to identify a previous MusicalEvent object
	// in the music data track. These indexes are used by m_pMusicalEvent
	public static final int NOTE_INDEX = 0;
	public static final int PARAMETER_INDEX = 1;
	public static final int PROGRAM_INDEX = 2;
	public static final int TEXT_INDEX = 3;
	public static final int TOUCH_INDEX = 4;

	// these constants identify meta track sequence item types that need to identify a previous MusicalEvent object
	public static final int KEY_INDEX = 0;

	/**
	 * Meta-track slot numbers overlap the note-track ones; getPreviousMusicalEvent tells them
	 * apart by whether the track is META_TRACK_INDEX.
	 */
	public static final int TEMPO_INDEX = 1;
	public static final int TIMESIG_INDEX = 2;
	public static final int TONIC_INDEX = 3;
	public static final int META_TRACK_INDEX = 0;

	//
	// keep information on previous musical events so that
	// new musical event objects can 'update' information contained in the previous objects
	// [i] = track no, [j] = types of sequence items
	MusicalEvent [][] m_pMusicalEvent;


	// ##########################################
	void initializePreviousMusicalEventArray()	// initialize m_pMusicalEvent array
	// ##########################################
	{
		// first, create an array
		m_pMusicalEvent = new MusicalEvent [m_vTracks.size()][5];
							// [i][0] is for note, [i][1] is for parameter,
                            // [i][2] is for program, [i][3] is for text and
							// [i][4] is for touch
		for (int i = 0; i<m_vTracks.size(); i++)
		{
			for (int j = 0; j < 4; j++)
			{
				m_pMusicalEvent [i][j] = null;			// no previous events yet
            }
		}
	}

	// ##########################################
	void convertToMusicalEvent()	// main
	// ##########################################
	{
		// 1) Initialize the music data tracks
		// ---------------------------------------------------------
		initializeMusicDataTracks();
		System.out.println ("--- Music Data Tracks Initialized");

		// 2) Initialize previous note array (values are NULL for now)
		// ---------------------------------------------------------
		initializePreviousMusicalEventArray();
		System.out.println ("--- Previous Musical Event Array Initialized");

		// 3) Convert all tracks to music events
		// ---------------------------------------------------------
		convertAllTracksToMusicalEvents();
	}

	// ##########################################
	void convertAllTracksToMusicalEvents()
	// ##########################################
	{
		MusicalEvent previousMusicalEvent;
		long lEndTime;
		long lTempTime;

		lEndTime = 0;

		for (int i = 0; i<m_vTracks.size(); i++)
		{
			if (i == 0)
			{
				// convert meta track (track number 0)
				convertMetaTrackToMusicalEvents();
			} else
			{
				// convert track (track number i)
				lTempTime = convertTrackToMusicalEvents(i);
				// Tracks without notes return -1 and never raise the end time. With no notes at
				// all, the last meta events end at 0.
				if (lTempTime > lEndTime) lEndTime = lTempTime;
			}
			System.out.println ("--- Processed " + i + "th track");
		}
		// Extra tracks hold only notes, in order, so their last note ends last.
		for (int i = getStartingExtraTrackNumber(); i < m_vMusicData.size(); i++)
		{
			lTempTime = ((MusicalEvent)((Vector)m_vMusicData.elementAt(i)).lastElement()).getEndTime();
			if (lTempTime > lEndTime) lEndTime = lTempTime;
		}

		// now we know the end time of song, update some objects whose ending time are close to the end of song

		// update last "Key" <-- NOTE, KEY and META_TRACK_INDEX are used here
		previousMusicalEvent = getPreviousMusicalEvent(META_TRACK_INDEX, KEY);
		// The last key, tempo, meter and tonic have no successor to close them, so they end at the
		// latest note end over all tracks, extra tracks included.
		if (previousMusicalEvent != null)
		{
			previousMusicalEvent.setEndTime(lEndTime);
		}

		// update last "Tempo" <-- NOTE, TEMPO and META_TRACK_INDEX are used here
		previousMusicalEvent = getPreviousMusicalEvent(META_TRACK_INDEX, TEMPO);
		if (previousMusicalEvent != null)
		{
			previousMusicalEvent.setEndTime(lEndTime);
		}

		// update last "Timesig" <-- NOTE, TIMESIG and META_TRACK_INDEX are used here
		previousMusicalEvent = getPreviousMusicalEvent(META_TRACK_INDEX, TIMESIG);
		if (previousMusicalEvent != null)
		{
			previousMusicalEvent.setEndTime(lEndTime);
		}

		// update last "Tonic" <-- NOTE, TONIC and META_TRACK_INDEX are used here
		previousMusicalEvent = getPreviousMusicalEvent(META_TRACK_INDEX, TONIC);
		if (previousMusicalEvent != null)
		{
			previousMusicalEvent.setEndTime(lEndTime);
		}
	}

	// ##########################################
	void convertMetaTrackToMusicalEvents()
	// ##########################################
	{
		int iTrackNo = 0;
		int iItemNo;
		int iItemType;
		MusicalEvent newMusicalEvent, previousMusicalEvent;

		Vector trackItem = (Vector)m_vTracks.elementAt(iTrackNo);

		for (iItemNo = 0; iItemNo < trackItem.size(); iItemNo++)
		{
			SequenceItem sequenceItem = (SequenceItem)trackItem.elementAt(iItemNo);
			iItemType = sequenceItem.getType();

			previousMusicalEvent = getPreviousMusicalEvent (iTrackNo, iItemType);

			// insert appropriate code here for each item type
			switch (iItemType)
			{
				case KEY:
				{
					KeyItem keyItem = (KeyItem) sequenceItem;
					Vector mainNote = new Vector();
					TonicReference tonicRef = null;

					switch (keyItem.getReturnInfo())
					{
						case KeyItem.KEY_INVALID:		// unknown return type
							System.out.println("Wrong Return type from KeyItem: " + keyItem);
							break;

						case KeyItem.KEY_DEGREE:		// scala degree: construct PitchClass object
							mainNote.add(new PitchClass (keyItem.getDegree()));
							break;

						case KeyItem.KEY_PITCH:		// pitch name: construct PitchName object
							mainNote.add(new PitchName (keyItem.getPitch()));
							break;
					}

					// get the previous key object (if any) and update its endTime
					// the music data track will have the key object right in the order of the original file
					if (previousMusicalEvent != null)
					{
						// The previous key ends where this one starts. Its tonic is added after
						// this key's own pitch, so mainNote holds its own pitch first and then the
						// earlier tonic. When getReturnInfo is 0, only that reference, if any, is
						// present.
						previousMusicalEvent.setEndTime(sequenceItem.getTime ());
						tonicRef = new TonicReference (((Key)previousMusicalEvent).getTonicNote());

						// add previous tonic to this mainNote vector
						mainNote.add(tonicRef);			// adds new tonic reference to the mainNote's elements
					}


					newMusicalEvent = new Key (new Note (mainNote), sequenceItem.getTime ());
					// also, store info to the previous musical event array
					addEventToMusicData(META_TRACK_INDEX, newMusicalEvent);
					setPreviousMusicalEvent(META_TRACK_INDEX, KEY_INDEX, newMusicalEvent);
				}
					break;

				case TEMPO:
				{
					TempoItem tempoItem = (TempoItem) sequenceItem;
					if (previousMusicalEvent != null)
					{
						previousMusicalEvent.setEndTime (sequenceItem.getTime ());
					}
					newMusicalEvent = new Tempo (tempoItem.getQNotesPerMinute(), tempoItem.getTime());
					addEventToMusicData(META_TRACK_INDEX, newMusicalEvent);
					setPreviousMusicalEvent(META_TRACK_INDEX, TEMPO_INDEX, newMusicalEvent);
				}
					break;

				case TIMESIG:
				{
					TimeSigItem timeSigItem = (TimeSigItem) sequenceItem;
					int iStartMeasureNo = 1;				// this is initial number. Used if 'previousMusicalEvent' is null

					if (previousMusicalEvent != null)
					{
						previousMusicalEvent.setEndTime(sequenceItem.getTime ());
						// Measure numbering continues from where the previous meter ended; the
						// first meter starts at measure 1.
						iStartMeasureNo = ((Meter)previousMusicalEvent).getEndMeasureNumber();
					}

					newMusicalEvent = new Meter (timeSigItem.getNumerator(), timeSigItem.getDenominator(),
												 timeSigItem.getTime(), timeSigItem.getMidiClock(),
												 timeSigItem.get32ndNotes());

					((Meter)newMusicalEvent).setDivision(m_spSequenceParameters.getDivision().getTicksPerQNote());
					((Meter)newMusicalEvent).setMeasureNumber(iStartMeasureNo);
					addEventToMusicData(META_TRACK_INDEX, newMusicalEvent);
					setPreviousMusicalEvent(META_TRACK_INDEX, TIMESIG_INDEX, newMusicalEvent);
				}
					break;

				case TONIC:
				{
					TonicItem tonicItem = (TonicItem) sequenceItem;
					Vector mainNote = new Vector();

					switch (tonicItem.getReturnInfo())
					{
						case TonicItem.TONIC_INVALID:		// unknown return type
							System.out.println("Wrong Return type from TonicItem: " + tonicItem);
							break;

						case TonicItem.TONIC_DEGREE:		// scala degree: construct PitchClass object
							mainNote.add(new PitchClass(tonicItem.getDegree()));
							break;

						case TonicItem.TONIC_PITCH:		// pitch name: construct PitchName object
							mainNote.add(new PitchName(tonicItem.getPitch()));
							break;
					}

					// get the previous tonic object (if any)
					previousMusicalEvent = getPreviousMusicalEvent(META_TRACK_INDEX, TONIC);

					// A tonic refers to the previous tonic if there is one, otherwise to the key
					// in force. Only a previous tonic is closed here, because a key ends only at
					// the next key or the song's end.
					if (previousMusicalEvent != null)
					// there was a previous Tonic event. Add the previous tonic to the current note and update its end time
					{
						mainNote.add(new TonicReference (((TemporaryTonic)previousMusicalEvent).getTonicNote()));
						previousMusicalEvent.setEndTime (tonicItem.getTime ());
					} else
					{
						previousMusicalEvent = getPreviousMusicalEvent(META_TRACK_INDEX, KEY);
						// add key reference if previousMusicalEvent is not null (there was a KEY before)
						if (previousMusicalEvent != null)
						{
							mainNote.add(new TonicReference (((Key)previousMusicalEvent).getTonicNote()));
						}
					}

					newMusicalEvent = new TemporaryTonic (new Note(mainNote), tonicItem.getTime ());
					addEventToMusicData(META_TRACK_INDEX, newMusicalEvent);
					setPreviousMusicalEvent(META_TRACK_INDEX, TONIC_INDEX, newMusicalEvent);
				}
					break;

				default:
					// this should never be executed
					System.out.println("ERROR: in Meta track, wrong type (" + iItemType + ") sequence item inserted.");
					break;
			}
		}
	}

	// ##########################################
	MusicalEvent getMetaTrackObjectAtTime (int iType, long lNoteStartTime)
	// ##########################################
	{
		// Returns the first meta event of type iType whose span covers lNoteStartTime, start
		// inclusive and end exclusive. Track 0 is converted before any note track, so every key,
		// tonic and meter is already in the data. The end time of the last event of each kind is
		// set only after all tracks are converted.
		int i;
		MusicalEvent musicalEvent;
		Vector dataTrack;

		dataTrack = (Vector) m_vMusicData.elementAt(0);

		for (i = 0; i < dataTrack.size(); i++)
		{
			musicalEvent = (MusicalEvent)dataTrack.elementAt(i);
			if (musicalEvent.getType() == iType)
			{
				if (musicalEvent.getStartTime() <= lNoteStartTime &&
					musicalEvent.getEndTime() > lNoteStartTime)
				{
					return musicalEvent;
				}
			}
		}

		// no time signature found: fall back to a default common-time meter
		if (iType == MusicalEvent.METER)
		{
			// Only the meter type gets a fallback; for other types null is returned and the callers check
			// for it. Each call that finds no match appends one more meter starting at tick 0 to
			// the meta data track.
			Meter newMeter = new Meter ("C", 0L);
			newMeter.setDivision(m_spSequenceParameters.getDivision().getTicksPerQNote());
			addEventToMusicData(0, newMeter);
			return newMeter;
		}

		return null;
	}

	// ##########################################
	long convertTrackToMusicalEvents (int iTrackNo)
	// ##########################################
	{
		int iItemNo;
		int iItemType;
		MusicalEvent newMusicalEvent, previousMusicalEvent;

		SequenceItem sequenceItem;
		Vector trackItem = (Vector)m_vTracks.elementAt(iTrackNo);

		long lTrackEndTime = 0;
		long lNoteEndTime, lNewNoteEndTime;

		NoteItem item;

		RhythmicValue noteValue;
		TrackNumber trackNo;

		for (iItemNo = 0; iItemNo < trackItem.size(); iItemNo++)
		{
			sequenceItem = (SequenceItem)trackItem.elementAt(iItemNo);
			iItemType = sequenceItem.getType();
			previousMusicalEvent = getPreviousMusicalEvent (iTrackNo, iItemType);

			System.out.println ("-- Sequence Item No: " + iItemNo + ", Type: " + iItemType);

			switch (iItemType)
			{
				case NOTE:
					item = (NoteItem) sequenceItem;
					Vector noteInformation = new Vector ();
					Key key;
					TemporaryTonic tonic;

					// find the tonic (or else the key) at this point of time and add it as tonic reference
					tonic = (TemporaryTonic) getMetaTrackObjectAtTime(MusicalEvent.TEMPORARY_TONIC, item.getTime ());
					// A tonic in force takes precedence; the key is used only when no tonic span
					// covers the note's start.
					if (tonic != null)
					{
						noteInformation.add (new TonicReference(tonic.getTonicNote()));
					} else
					{
						key = (Key)getMetaTrackObjectAtTime(MusicalEvent.KEY, item.getTime ());

						if (key != null)
						{
							noteInformation.add (new TonicReference (key.getTonicNote()));
						}
					}

					// add velocity item to note information (use default velocity if NoteItem's velocity is -1)
					DynamicLevel dynamicLevel;
					// -1 selects the default velocity from SequenceParameters. The assert is
					// checked only when assertions are enabled with -ea.
					if (item.getVelocity() != -1)
					{
						dynamicLevel = new DynamicLevel (item.getVelocity());
					} else
					{
						assert (m_spSequenceParameters.getVelocity() != null);
						dynamicLevel = new DynamicLevel (m_spSequenceParameters.getVelocity().getKeyVelocity());
					}

					noteInformation.add (dynamicLevel);

					// The meter covering the note's start gives its measure and beat, and the
					// fallback in getMetaTrackObjectAtTime means a meter is always returned for
					// that type.
					Meter timeSigObj = (Meter)getMetaTrackObjectAtTime(MusicalEvent.METER, item.getTime ());
					int iTickValue = item.getDuration();
					int iMeasureNo = timeSigObj.getMeasureNumberOfTickValue(item.getTime ());
					float fBeatNo = timeSigObj.getBeatNumberOfTickValue(item.getTime ());


					trackNo = new TrackNumber((byte)iTrackNo);
					noteInformation.add (trackNo);

					noteValue = new RhythmicValue(iTickValue, timeSigObj, iMeasureNo, fBeatNo);
					noteInformation.add (noteValue);

					switch (item.getReturnInfo())
					{
						case NoteItem.NOTE_DEGREE:		// scala degree
							noteInformation.add(new ScalaNumber((byte)item.getDegree()) );
							break;

						case NoteItem.NOTE_PITCH:		// pitch name
							noteInformation.add(new PitchName(item.getPitch()));
							break;

						default:
							System.out.println ("ERROR: Invalid pitch name format or degree in noteItem below");
							System.out.println (item);
							break;
					}

					lNoteEndTime = item.getTime () + item.getDuration();
					newMusicalEvent = new Note (item.getTime (), lNoteEndTime, noteInformation);

					if (previousMusicalEvent == null)
					{
						System.out.println ("-- first Note object created and added");

						// there was no musical event preceding. making a "Rest" at the beginning is unnecessary
						addEventToMusicData(iTrackNo, newMusicalEvent);

						// also, store info to the previous musical event array
						setPreviousMusicalEvent(iTrackNo, NOTE_INDEX, newMusicalEvent);
					} else
					{
						lNewNoteEndTime = ((Note)previousMusicalEvent).getEndTime();

						// If the new note overlaps the previous note of this track, it goes to an
						// extra track and the previous-note slot is left as it was. Later notes
						// are then still compared with the note that stayed here. Example: a
						// previous note from 0 to 480 and a new note at 240 send the new note to
						// an extra track.
						if (lNewNoteEndTime > item.getTime ())
						// chord (two notes playing at the same time)
						{
							int iAvailableTrackNo = getAvailableExtraTrackNo (item.getTime());

							// add that note to the track
							addEventToMusicData(iAvailableTrackNo, newMusicalEvent);
						} else if (lNewNoteEndTime < item.getTime ())
						{
							// rest and not-chord

							long lRestDuration = item.getTime () - lNewNoteEndTime;

							// The gap between the previous note's end and the new note's start
							// becomes a rest. Its measure and beat are taken from the meter found
							// for the new note. Example: the previous note ends at 480 and the new
							// one starts at 720, so a 240-tick rest from 480 to 720 is added
							// before the note.
							int iRestMeasureNo = timeSigObj.getMeasureNumberOfTickValue(lNewNoteEndTime);
							float fRestBeatNo = timeSigObj.getBeatNumberOfTickValue(lNewNoteEndTime);

							noteValue = new RhythmicValue(lRestDuration, timeSigObj, iRestMeasureNo, fRestBeatNo);

							// fill the gap before the new note with a rest, then add the note itself
							addEventToMusicData(iTrackNo, new Rest (lNewNoteEndTime, item.getTime (), noteValue, trackNo));
							addEventToMusicData(iTrackNo, newMusicalEvent);

							// also, store info to the previous musical event array
							setPreviousMusicalEvent(iTrackNo, NOTE_INDEX, newMusicalEvent);
						} else
						// last note ends now and another (tied) note begins now
						{
							addEventToMusicData(iTrackNo, newMusicalEvent);
							setPreviousMusicalEvent(iTrackNo, NOTE_INDEX, newMusicalEvent);
						}

					} /* end of if-else */
					break;

				case PROGRAM:
					ProgramItem programItem = (ProgramItem) sequenceItem;

					if (previousMusicalEvent != null)
					{
						previousMusicalEvent.setEndTime (sequenceItem.getTime ());
					}

					newMusicalEvent = new Instrument (programItem.getProgramNo(), programItem.getTime());
					// also, store info to the previous musical event array
					addEventToMusicData(iTrackNo, newMusicalEvent);
					setPreviousMusicalEvent(iTrackNo, PROGRAM_INDEX, newMusicalEvent);
					break;

				case PARAMETER:
					ParameterItem parameterItem = (ParameterItem) sequenceItem;

					if (previousMusicalEvent != null)
					{
						previousMusicalEvent.setEndTime (sequenceItem.getTime ());
					}

					newMusicalEvent = new Parameter (parameterItem.getParameterNo(),
													 parameterItem.getValue(),
													 parameterItem.getTime());
					// also, store info to the previous musical event array
					addEventToMusicData(iTrackNo, newMusicalEvent);
					setPreviousMusicalEvent(iTrackNo, PARAMETER_INDEX, newMusicalEvent);
					break;

				case TOUCH:
					TouchItem touchItem = (TouchItem) sequenceItem;

					if (previousMusicalEvent != null)
					{
						previousMusicalEvent.setEndTime (sequenceItem.getTime ());
					}

					newMusicalEvent = new Aftertouch (touchItem.getValue(), touchItem.getTime());
					// also, store info to the previous musical event array
					addEventToMusicData(iTrackNo, newMusicalEvent);
					setPreviousMusicalEvent(iTrackNo, TOUCH_INDEX, newMusicalEvent);
					break;

				case TEXT:
					TextItem textItem = (TextItem) sequenceItem;

					if (previousMusicalEvent != null)
					{
						previousMusicalEvent.setEndTime (sequenceItem.getTime ());
					}

					newMusicalEvent = new Text (textItem.getTextInfo(), textItem.getTime());
					// also, store info to the previous musical event array
					addEventToMusicData(iTrackNo, newMusicalEvent);
					setPreviousMusicalEvent(iTrackNo, TEXT_INDEX, newMusicalEvent);
					break;

				default:
					break;

			} /* end of switch */
		} /* end of for loop */

		// if previous note exists, update the end time for the last note, program, parameter, text and touch

		MusicalEvent lastMusicalEvent = getPreviousMusicalEvent(iTrackNo, NOTE);
		// The track end is the end of the last note kept in this track; chord notes moved to extra
		// tracks do not count. The last program, parameter, text and touch are stretched to it.
		// With no notes, -1 is returned and those events are left as they were.
		if (lastMusicalEvent != null)
		{
			lTrackEndTime = lastMusicalEvent.getEndTime();
			previousMusicalEvent = getPreviousMusicalEvent(iTrackNo, PROGRAM);
			if (previousMusicalEvent != null)
			{
				previousMusicalEvent.setEndTime(lTrackEndTime);
			}
			previousMusicalEvent = getPreviousMusicalEvent(iTrackNo, PARAMETER);
			if (previousMusicalEvent != null)
			{
				previousMusicalEvent.setEndTime(lTrackEndTime);
			}

			previousMusicalEvent = getPreviousMusicalEvent(iTrackNo, TEXT);
			if (previousMusicalEvent != null)
			{
				previousMusicalEvent.setEndTime(lTrackEndTime);
			}

			previousMusicalEvent = getPreviousMusicalEvent(iTrackNo, TOUCH);
			if (previousMusicalEvent != null)
			{
				previousMusicalEvent.setEndTime(lTrackEndTime);
			}

			return lTrackEndTime;	// essentially, this is last note end time
		} else
		{
			return -1;
		}

	} /* end of method */


	// ------------------------------


	int getAvailableExtraTrackNo (long iCurrentTime)	// find a track (including those extra) where current note should be added
														// returns the first available extra track number
														// or adds a new track to prepare for the "chord"
	{
		int iExtraTrackNo;

		// first, look for an "extra" track that is available now
		for (iExtraTrackNo = getStartingExtraTrackNumber(); iExtraTrackNo < m_vMusicData.size(); iExtraTrackNo++)
		{
			// First fit: the lowest extra track whose last note has ended by iCurrentTime is
			// reused, and an end exactly at iCurrentTime counts as free.
			Vector track = (Vector)m_vMusicData.elementAt(iExtraTrackNo);
			// Extra tracks only ever receive chord Notes, and each is created just before its
			// first note is added, so the last element always exists and is a Note.
			Note lastEvent = (Note) track.elementAt(track.size()-1);

			if (lastEvent.getEndTime () <= iCurrentTime)
			{
				// found an available track that currently does not have any note preceding to the new note
				return iExtraTrackNo;
			}
		}

		// no available track found. Need to add a new track
		// createExtraTrack() also finds the available track number
		return (createExtraTrack());
	}

	// ##########################################
	void addEventToMusicData (int iTrackNo, MusicalEvent musicalEvent)
	// ##########################################
	{
		Vector v = (Vector)m_vMusicData.elementAt(iTrackNo);
		v.add (musicalEvent);
	}

	// ##########################################
	public Sequence getSequence ()
	// ##########################################
	{
		return m_Sequence;
	}

	// ##########################################
	MusicalEvent getPreviousMusicalEvent (int iTrackNo, int iItemType)	// iTrackNo: 0 for meta track
	// ##########################################
	{
		MusicalEvent temp;
		int iIndex = -1;	// invalid for now

		// iItemType is a keyword constant such as NOTE or KEY, not a slot index; it is mapped onto
		// the slot set of the given track. Unmapped types and out-of-range track numbers return
		// null.
		if ((iTrackNo >= 0) && (iTrackNo < m_pMusicalEvent.length))
		{

			if (iTrackNo == 0)		// META TRACK
			{
				switch (iItemType)
				{
					case KEY:
						iIndex = KEY_INDEX;
						break;

					case TEMPO:
						iIndex = TEMPO_INDEX;
						break;

					case TIMESIG:
						iIndex = TIMESIG_INDEX;
						break;

					case TONIC:
						iIndex = TONIC_INDEX;
						break;

					default:
						break;
				}
			} else					// THE OTHER TRACKS
			{
				switch (iItemType)
				{
					case NOTE:
						iIndex = NOTE_INDEX;
						break;

					case PARAMETER:
						iIndex = PARAMETER_INDEX;
						break;

					case PROGRAM:
						iIndex = PROGRAM_INDEX;
						break;

					case TEXT:
						iIndex = TEXT_INDEX;
						break;

					case TOUCH:
						iIndex = TOUCH_INDEX;
						break;

					default:
						break;
				}

			}

			if (iIndex == -1)
			{
				System.out.println("ERROR: Wrong type of musical event requested in getPreviousMusicalEvent - " + iItemType);
				return null;
			}

			System.out.println ("In getPreviousMusicalEvent, Retrieving [" + iTrackNo + "][" + iIndex + "]: m_iAvailableTrackNo - " + m_iAvailableTrackNo);
			temp = m_pMusicalEvent [iTrackNo][iIndex];
			return temp;

		} else
		{
			System.out.println ("-- ERROR: Wrong track # requested in getPreviousMusicalEvent - " + iTrackNo);
			return null;
		}
	}

	// ##########################################
	void setPreviousMusicalEvent (int iTrackNo, int iIndex, MusicalEvent event)
	// ##########################################
	{
		// Unlike getPreviousMusicalEvent, this takes the slot index (NOTE_INDEX, KEY_INDEX, ...)
		// directly and checks no ranges.
		m_pMusicalEvent [iTrackNo][iIndex] = event;
	}

	// ##########################################
	void initializeMusicDataTracks()
	// ##########################################
	{
		// create one music data track for each sequence item track

		Vector musicDataTrack;

		for (int i = 0; i<m_vTracks.size(); i++)
		{
			musicDataTrack = new Vector ();
			m_vMusicData.add(musicDataTrack);
		}
	}

	// =================================================================================

	// ##############################################
	public SEQFileParser (String sFileName)		// constructor
	// ##############################################
	{
		m_sFileName = sFileName;

		m_vComments = new Vector();
		m_vTracks = new Vector();
		m_spSequenceParameters = new SequenceParameters();
		m_bRelative = false;
		m_lAbsoluteTime = 0;
		m_lAddedTime = 0;

		m_vMusicData = new Vector ();

		m_Sequence = null;
	}

	// ##############################################
	public void setRelative (boolean bOn)
	// ##############################################
	{
		m_bRelative = bOn;
	}

	// ##############################################
	public boolean getRelative ()
	// ##############################################
	{
		return m_bRelative;
	}

	// ##############################################
	public void setAddTime (long lOffset)	// offset may be negative value
	// ##############################################
	{
		// Zero clears the total instead of adding nothing, so "addtime 0" cancels earlier
		// addtimes. Other values, negative ones included, accumulate. Example: addtime 100
		// followed by addtime -30 leaves 70.
		if (lOffset == 0)			// added time should be cleared
		{
			m_lAddedTime = 0;
		} else						// set addtime keyword occurs
		{
			m_lAddedTime += lOffset;
		}
	}

	// ##############################################
	public long getAddedTime ()
	// ##############################################
	{
		return m_lAddedTime;
	}

	//===============================================
	int getStartingExtraTrackNumber ()	// this uses getMaxTrackNumber()
	// ##############################################
	{
		return m_iStartingExtraTrackNumber;
	}

	// IMPORTANT
	// ##############################################
	// THIS IS MAIN ROUTINE ///////////////////////////
	// ##############################################
	public void parse () throws CriticalParseException
	{
		Object obj = null;

		String sToken;
		String sBufferToken;
		String sLine;
		int lineNo;
		BufferedReader br = null;
		FileReader fr;
		StringTokenizer st;
		boolean bInTrack = false;
		boolean bComment = false;
		int iCommentLineStart = -1;						// line number where comment started
		String sCommentInfo = "";						// contains all info in comments (concatenated by \n)
		boolean bEventBegun = false;
		boolean bSpecialValidation = false;
		Comment newComment;
		CriticalParseException criticalException = null;

		// find the total number of tracks; the maximum number after "track" keyword
		int iMaxTrackNumber = getMaxTrackNumber();
		m_iStartingExtraTrackNumber = iMaxTrackNumber + 1;
		m_iAvailableTrackNo = m_iStartingExtraTrackNumber;
		// new tracks will be added incrementally (beyond the one after max track number)

		// initializes m_vTracks container
		initializeTracks(iMaxTrackNumber);

		// ************ Saving data from the input file ***********
		try {
			fr = new FileReader(m_sFileName);
			br = new BufferedReader(fr);
			sLine = br.readLine();
			lineNo = 1;

			while (sLine != null)
			{
				System.out.println("Line#: " + lineNo);

				// This loop deals with COMMENT lines
				bComment = false;		// comment began or not
				iCommentLineStart = -1;
				sCommentInfo = "";
				// Consecutive "!" lines are gathered into one Comment tagged with the line number
				// of the first one.
				while (sLine != null && sLine.startsWith("!"))
				{
					System.out.println("Comment Line(" + lineNo + "): " + sLine);

					if (!bComment)	// comment had not begun
					{
						iCommentLineStart = lineNo;
						bComment = true;		// comment began now
					}
					sCommentInfo += sLine + "\n";
					sLine = br.readLine();
					lineNo++;

					System.out.println("Line#: " + lineNo);
				}

				if (bComment)		// last line contained comment text
				{
					newComment = new Comment (iCommentLineStart, sCommentInfo);
					m_vComments.add (newComment);
					bComment = false;	// just in case
				}

				st = new StringTokenizer(sLine);
				// Blank lines are skipped until a line with a token is found; that first token
				// must be the time.
				while (!st.hasMoreTokens()) //for skipping blank lines
				{
					sLine = br.readLine();
					st = new StringTokenizer(sLine);
					lineNo++;
				}
				sBufferToken = st.nextToken();

				System.out.println("Token Read: " + sBufferToken);

				if (!sBufferToken.equals("")) { //making sure if a token was read

					// --------------------------- main part begins here -----------------------------

					sToken = "";
					bSpecialValidation = false;	// a NOTE line dropped by a 'break' must not mark later lines
					try
					{
						// first, get "Time"
						long lAbsoluteTime = Long.parseLong(sBufferToken);
						long lRelativeTime;
						int iKeywordNo;
						long lNewAbsoluteTime;

						// first, store absolute time
						lRelativeTime = (getRelative()? lAbsoluteTime : 0);	// relative time is recorded only when requested
						// This runs before the keyword is known, so a RELATIVE line's own time is
						// still taken in the earlier mode. In absolute mode lRelativeTime is 0, so
						// a TRACK line then only clears the added time.
						lNewAbsoluteTime = getAbsoluteTime(lAbsoluteTime);

						sToken = st.nextToken();		// get keyword

						System.out.println ("Token Read: " + sToken);

						iKeywordNo = getKeywordNumber(sToken);

						if ((!bEventBegun) && (iKeywordNo != TRACK))
						{
							// event on track has been finished
							bEventBegun = true;
						}

						switch (iKeywordNo)
						{
							default:
								break;

							case -1:					// this value indicates wrong keyword is given
								break;

							case ADDTIME:
								setAddTime (getTimeOffset (st.nextToken()));
						    	break;

							case DEFAULT:
								sToken = st.nextToken();
								break;

							case DIVISION:		// <division> <--- ticks per Q-note
								int iDivision = getTimeOffset(st.nextToken());
								// set division object in SequenceParameter
								DivisionItem divisionObj = new DivisionItem (lNewAbsoluteTime, iDivision);
								m_spSequenceParameters.setDivision(divisionObj);
								break;

							case EQUAL:
								int iEqual = getTimeOffset(st.nextToken());
								// Only 12 and 118 pass, and the value is not stored either way.
								if ((iEqual != 12) && (iEqual != 118))
								{
									System.out.println ("Line " + lineNo + ": Invalid Division in EQUAL - " + iEqual);
								}
								break;

							case EXCLUDE:
								// constructs exclude object
								int exclude = (int)Byte.parseByte (st.nextToken());
								ExcludeItem excludeObj = new ExcludeItem (lNewAbsoluteTime, (byte)exclude);
								m_spSequenceParameters.setExclude(excludeObj);
								break;

							case FREQUENCY:			// <frequency> <tuning standard reference for A4>
								double frequency = Double.parseDouble(st.nextToken());
								FrequencyItem frequencyObj = new FrequencyItem (lNewAbsoluteTime, frequency);
								m_spSequenceParameters.setFrequency(frequencyObj);
								break;

							case KEY:			// key is the main note for the music / the first tonic
								sToken = st.nextToken();		// get "first tonic" -- could be scala number or pitch name
								int iKeyDegree = Integer.MAX_VALUE;	// invalid for easy detection
								KeyItem keyItem;

								try
								{
									iKeyDegree = Integer.parseInt (sToken);
								} catch (NumberFormatException err)
								{
									iKeyDegree = Integer.MAX_VALUE;			// set max value as an invalid number
								}

								// Integer.MAX_VALUE stands for "not an integer". A literal
								// 2147483647 therefore goes to the pitch-name test, which rejects
								// it because it starts with a digit.
								if (iKeyDegree == Integer.MAX_VALUE)
								// the scala degree is not in integer form, test if the 'sToken' is valid pitch name format
								{
									if (!isValidPitchName(sToken))		// if both tests failed, no key item is created
									{
										System.out.println ("Line " + lineNo + ": Invalid pitch name format in KEY - " + sToken);
									} else		// construct KeyItem containing pitch name
									{
										keyItem = new KeyItem (lNewAbsoluteTime, sToken);
										addToMetaTrack (keyItem);
									}
								} else
								// constructs KeyItem containing Scala degree
								{
									keyItem = new KeyItem (lNewAbsoluteTime, iKeyDegree);
									addToMetaTrack (keyItem);
								}
								// key items is added to the Meta track (0th track of the Vector)
								break;

							case LOAD:
								System.out.println ("Line " + lineNo + ": LOAD is not going to be supported - ");
								break;

							case NOTATION:
								sToken = st.nextToken();		// get notation system code
								if ((!sToken.equalsIgnoreCase("E12")) && (!sToken.equalsIgnoreCase("E118")) &&
									(!sToken.equalsIgnoreCase("JI")))
								{
									System.out.println ("Line " + lineNo + ": Invalid NotationSystemCode in NOTATION - " + sToken);
								}
								break;

							case OFFSET:			// a pitch name may follow
								OffsetItem offsetItem;

								if (st.hasMoreTokens())
								{
									sToken = st.nextToken();		// get "offset"

									if (!isValidPitchName(sToken))
									{
										System.out.println ("Line " + lineNo + ": Invalid Pitch Name Format in OFFSET - " + sToken);
										break;
									}
									offsetItem = new OffsetItem (lNewAbsoluteTime, sToken);
								} else		// no offset value given
								{
									// OFFSET without a token still adds an item, built with no
									// pitch name.
									offsetItem = new OffsetItem (lNewAbsoluteTime);
								}
								addToMetaTrack (offsetItem);
								break;

							case OUTFILE:
								sToken = st.nextToken();		// get output file name
								OutFileItem outFileItem = new OutFileItem (lNewAbsoluteTime, sToken);
								m_spSequenceParameters.setOutfile(outFileItem);
								break;

							case RELATIVE:
								setRelative(true);
								break;

							case TRANSPOSE:
								System.out.println ("Line " + lineNo + ": \"TRANSPOSE\" keyword not supported.");
								break;

							case VELOCITY:
								int iVelocity = (int)(Byte.parseByte(st.nextToken()));
								VelocityItem velocityItem = new VelocityItem(lNewAbsoluteTime, (byte)iVelocity);
								m_spSequenceParameters.setVelocity (velocityItem);
								break;

							case CHORD:
								System.out.println ("Line " + lineNo + ": \"CHORD\" keyword not supported.");
								break;

							case LADDER:
								System.out.println ("Line " + lineNo + ": \"LADDER\" keyword not supported.");
								break;

							case MNOTE:
								System.out.println ("Line " + lineNo + ": \"MNOTE\" keyword not supported.");
								break;


							case NOTE:		// <scala note number> <duration> <velocity>

								bSpecialValidation = true;	// now, this flag is used to determine if validation may print out
															// data format error message. If more than one items have
															// "NoSuchElementException", it is just one data format error

								String sOriginalToken = "";
								boolean bVelocityAvailable = false;
								byte byVelocityValue = -128;	// invalid value (only valid if b/w -1 to 127)

								String sPitchNameOrScalaNo = st.nextToken();
								String sDuration = st.nextToken();


								// If the third token is present but Byte.parseByte rejects it, the
								// value is -1, which selects the default velocity.
								if (st.hasMoreTokens())					// input file may contain 3rd token (velocity)
								{
									bVelocityAvailable = true;
									sToken = st.nextToken();

									try
									{
										byVelocityValue = Byte.parseByte(sToken);
									} catch (NumberFormatException err)		// when 3rd token is not byte, use default velocity (in SequenceParameters)
									{
										byVelocityValue = -1;
									}
								}

								// check the duration (2nd token) --- this value must exist
								int iDuration = 0;
								try
								{
									iDuration = Integer.parseInt(sDuration);
								} catch (NumberFormatException err)
								{
									System.out.println ("Line " + lineNo + ": Invalid Duration format in NOTE event: \"" +
										sDuration + "\"");
									// A bad duration drops the whole NOTE line, and no item is
									// created.
									break;
								}

								// check 1st token's validity
								int iPitchDegree = Integer.MAX_VALUE;	// invalid for easy detection

								try
								{
									iPitchDegree = Integer.parseInt (sPitchNameOrScalaNo);
								} catch (NumberFormatException err)
								{
									iPitchDegree = Integer.MAX_VALUE;			// set max value as an invalid number
								}

								NoteItem noteItem;
								if (iPitchDegree == Integer.MAX_VALUE)
								// the scala degree is not in integer form, test if the 'sToken' is valid pitch name format
								{
									if (!isValidPitchName(sPitchNameOrScalaNo))		// if both tests failed, no note item is created
									{
										System.out.println ("Line " + lineNo + ": Invalid pitch name format in KEY - " + sPitchNameOrScalaNo);
										break;
									} else		// construct NoteItem containing pitch name
									{
										if (bVelocityAvailable)
											noteItem = new NoteItem (lNewAbsoluteTime, sPitchNameOrScalaNo, iDuration, byVelocityValue);
										else
											noteItem = new NoteItem (lNewAbsoluteTime, sPitchNameOrScalaNo, iDuration);

										addToCurrentTrack (noteItem);
										updateAbsoluteTime (iDuration);	// update time so 'relative addtime' is calculated *additively* to previous note(s)
																	// only affects when notes are at same time event and user specified 'relative' addtimes
									}
								} else
								// constructs NoteItem containing Scala degree
								{
									if (bVelocityAvailable)
										noteItem = new NoteItem (lNewAbsoluteTime, iPitchDegree, iDuration, byVelocityValue);
									else
										noteItem = new NoteItem (lNewAbsoluteTime, iPitchDegree, iDuration);

									addToCurrentTrack (noteItem);
									updateAbsoluteTime (iDuration);	// update time so 'relative addtime' is calculated *additively* to previous note(s)
														// only affects when notes are at same time event and user specified 'relative' addtimes
								}
								bSpecialValidation = false;
								break;


								// ********************************

							case PARAMETER:

								// constructs ParameterItem object
								int iParameterNo;
								bVelocityAvailable = false;
								sOriginalToken = "";
								int iParameterValue = -1;	// invalid value (only valid if 0 to 127)

								String sParameterNo = st.nextToken();

								if (st.hasMoreTokens())				// the input file may contain 'value' token
								{
									// Here bVelocityAvailable means that a value token was
									// present.
									bVelocityAvailable = true;
									sToken = st.nextToken();

									try
									{
										iParameterValue = Integer.parseInt(sToken);
									} catch(NumberFormatException err)
									{
										iParameterValue = -1;
										System.out.println ("Line " + lineNo + ": Invalid 'value' format in PARAMETER event - " + sToken);
										break;
									}
								}
								try
								{
									// Byte.parseByte limits the parameter number to -128..127; the
									// value itself is parsed as int.
									iParameterNo = (int)Byte.parseByte(sParameterNo);
								} catch (NumberFormatException err)
								{
									System.out.println ("Line " + lineNo + ": Invalid 'ParameterNo' format in PARAMETER event - " + sParameterNo);
									break;
								}

								ParameterItem parameterItem;
								if (bVelocityAvailable)
									parameterItem = new ParameterItem (lNewAbsoluteTime, (byte)iParameterNo, iParameterValue);
								else
									parameterItem = new ParameterItem (lNewAbsoluteTime, (byte)iParameterNo);

								addToCurrentTrack (parameterItem);

								break;

							case PROGRAM:

								String sProgramNo = st.nextToken();		// instrument number (not code)
								int iProgramNo;

								try
								{
									// A trailing 'b' takes the number as is; otherwise it is
									// reduced by one. Example: "5" gives 4, "5b" gives 5, "0"
									// gives -1.
									if (sProgramNo.charAt(sProgramNo.length()-1) == 'b')		// has 'b'
									{
										sProgramNo = sProgramNo.substring(0, (sProgramNo.length()-1));
										iProgramNo = (int)Byte.parseByte(sProgramNo);
									} else
									{
										iProgramNo = Integer.parseInt(sProgramNo) - 1;		// this case may contain negative value --> Byte value could be negative
									}
								} catch (NumberFormatException err)
								{
									System.out.println ("Line " + lineNo + ": Invalid 'ProgramNo' format in PROGRAM event - " + sProgramNo);
									break;
								}

								// The narrowing cast keeps the low 8 bits, so large plain numbers
								// wrap. Example: "201" gives 200, which becomes -56.
								ProgramItem programItem = new ProgramItem (lNewAbsoluteTime, (byte)iProgramNo);

								// Before the first TRACK line a program change goes to every note
								// track, and the same item object is added to each.
								if (bInTrack)
								{
									addToCurrentTrack(programItem);
								}
								else
								{
									addToAllTracks(programItem);
								}
								break;

							case TEMPO:
								String sTempoOriginal = st.nextToken();
								float fBPM = 0;
								boolean bQNotePerMinute = false;
								boolean bDotted = false;	// both are not SPECIFIED yet

								// first, get the latter parameter, then get the first parameter

								sToken = sTempoOriginal.toLowerCase();
								String sDotted;

								if (st.hasMoreTokens())			// there may be second parameter for tempo
								{
									sDotted = st.nextToken();

									// check the 2nd parameter of tempo
									if (!sDotted.equalsIgnoreCase("pm"))
									// usually, the string is supposed to be "pm" which means quarter notes per minute
									{
										// wrong second parameter for "Tempo" keyword
										System.out.println ("Line " + lineNo + ": In Tempo, second parameter is not 'pm'");
									} else		// first parameter is in the form of QNote per minute (other is not supported yet)
									{
										bQNotePerMinute = true;
									}
								}

								// check the 1st parameter of tempo, indicating quarter note (unit of beat) per minute

								if ((!bDotted) && sToken.endsWith("pm"))		// there is no "dot" and ends with "pm"
								{
									// Example: "96pm" gives 96 with bQNotePerMinute set, and a
									// separate second token "pm" sets it as well.
									bQNotePerMinute = true;
									// divide sToken by removing "pm" from it
									sToken = sToken.substring(0, sToken.length()-2);
								}

								// now, test if the value is a float number
								try
								{
									// delete ',' and '_' if available
									String sTempoInfo = removeString (sToken,",");
									// Example: "1,200.5" becomes 1200.5 and "1_20" becomes 120.
									sTempoInfo = removeString (sTempoInfo,"_");
									fBPM = Float.parseFloat(sTempoInfo);

									TempoItem tempoItem = new TempoItem (lNewAbsoluteTime, fBPM, bQNotePerMinute);

									addToMetaTrack (tempoItem);			// tempo item should be added to the meta track

								} catch (NumberFormatException err)
								{
									System.out.println ("Line " + lineNo + ": In Tempo, 1st parameter is not in the form of float number");
									break;
								}

								break;

							case TEXT:		// this text contains data with ";" if any --> get the rest of string as "text"

								// The text is cut from the original line rather than taken from
								// the tokens, so inner spacing survives. Searching a lowercased
								// copy finds the keyword in any case. Example: "0 Text  Hello
								// world" gives "Hello  world".
								sToken = sLine.toLowerCase();
								int iTextIndex = sToken.indexOf("text");
								String sTextOriginal = sLine.substring (iTextIndex + 4);		// 4 is length of the "text"'s

								String sNewText = sTextOriginal.trim();					// remove beginning and lagging spaces

								TextItem textItem = new TextItem (lNewAbsoluteTime, sNewText);
								addToCurrentTrack(textItem);
								break;

							case TIMESIG:

								// timesig 4/4	(time signature, 5/8, 6/4 etc.)

								TimeSigItem timeSigItem = null;
								String sSignature = st.nextToken();
								int iSlashPlace =  sSignature.indexOf ('/');
								int iNumerator = 0;
								int iDenominator = 0;
								int iMidiClock = 0;
								String sMidiClock = "";
								int i32ndNotes = 0;
								String s32ndNotes = "";
								// bFormatError is true only while every part read so far has
								// parsed, and timeSigItem is added to the meta track only then.
								boolean bFormatError = false;	// passed the general format condition (for avoiding duplicate output)

								// Accepted forms are "n/d", "n/d clock" and "n/d clock 32nds".
								// Each extra token must be an integer or the whole line is
								// dropped.
								if (iSlashPlace == -1)		// there is no slash in the String
								{
									// there was no slash in timeSig parameter -- wrong format
									System.out.println ("Line " + lineNo + ": In TimeSig, incorrect Numerator/Denominator format - '" + sSignature + "'");
									break;
								} else
								{
									String sNumerator = sSignature.substring(0, iSlashPlace);
									String sDenominator = sSignature.substring(iSlashPlace + 1);

									System.out.println ("Numerator: " + sNumerator + ", Denominator: " + sDenominator);

									// check if the two parameters are integer and not empty
									try
									{
										iNumerator = Integer.parseInt(sNumerator);
										iDenominator = Integer.parseInt(sDenominator);
										bFormatError = true;
									} catch (NumberFormatException err)
									{
										System.out.println ("Line " + lineNo + ": In TimeSig, Numerator or Denominator not in integer form");
									}

									if (bFormatError)
									{
										bFormatError = false;

										// MIDI Clock is available or not?
										if (st.hasMoreTokens())
										{
											sMidiClock = st.nextToken();
											try
											{
												iMidiClock = Integer.parseInt(sMidiClock);
												bFormatError = true;

												// MIDI Clock is available, may have 32nd notes
												if (st.hasMoreTokens())
												{
													bFormatError = false;

													s32ndNotes = st.nextToken();
													try
													{
														i32ndNotes = Integer.parseInt(s32ndNotes);
														bFormatError = true;
														timeSigItem = new TimeSigItem (lNewAbsoluteTime, iNumerator, iDenominator, iMidiClock, i32ndNotes);
													} catch (NumberFormatException err)
													{
														System.out.println ("Line " + lineNo + ": In TimeSig, 32ndNotes not in integer form");
													}
												} else  // 32nd notes count is not available
												{
													timeSigItem = new TimeSigItem (lNewAbsoluteTime, iNumerator, iDenominator, iMidiClock);
													bFormatError = true;
												}
											} catch (NumberFormatException err)
											{
												System.out.println ("Line " + lineNo + ": In TimeSig, MidiClock not in integer form");
											}

										} else // MIDI clock is not available
										{
											timeSigItem = new TimeSigItem (lNewAbsoluteTime, iNumerator, iDenominator);
											bFormatError = true;
										}
									}


									if (bFormatError)	// str form and int range were OK
									{
										addToMetaTrack (timeSigItem);
									}

								}

								break;



							case TOUCH:

								sToken = st.nextToken();
								int iTouchValue;

								try
								{
									iTouchValue = (int)Byte.parseByte (sToken);
								} catch (NumberFormatException err)
								{
									System.out.println ("Line " + lineNo + ": Invalid 'Touch value' format in TOUCH event - " + sToken);
									break;
								}

								TouchItem touchItem = new TouchItem (lNewAbsoluteTime, (byte) iTouchValue);

								// Same rule as PROGRAM: before the first TRACK line the one touch
								// item is shared by all note tracks.
								if (bInTrack)
								{
									addToCurrentTrack(touchItem);
								}
								else
								{
									addToAllTracks(touchItem);
								}
								break;

							case TRACK:
								String sTrackNo = st.nextToken();
								int iTrackNo;

								try
								{
									// The number indexes m_vTracks directly, so it must lie
									// between 1 and the maximum that getMaxTrackNumber found from
									// the same "track" lines. 0 would select the meta track.
									iTrackNo = Integer.parseInt(sTrackNo);
								} catch (NumberFormatException err)
								{
									System.out.println ("Line " + lineNo + ": Invalid 'track number' format (should be 1..16) - " + sTrackNo);
									break;
								}

								m_iCurrentTrackNo = iTrackNo;
								bInTrack = true;

								// In relative mode the TRACK line's time becomes the new track's
								// added time and the running time restarts at 0. Example: "120
								// track 2" makes a following "0 note ..." land at 120.
								initializeTimeKeywords(lRelativeTime);
								break;

							case TONIC:
								// tonic 3b (with scala number) "first tonic"
								// tonic b3 (with pitch name)          "

								sToken = st.nextToken(); // get scala degree / pitch name identifier of tonic
								iPitchDegree = Integer.MAX_VALUE;

								try
								{
									iPitchDegree = Integer.parseInt (sToken);
								} catch (NumberFormatException err)
								{
									iPitchDegree = Integer.MAX_VALUE;
								}

								if (iPitchDegree == Integer.MAX_VALUE)
								// scala degree provided by the user is not in integer format, test if the pitch name format(lett/b/#) is follwed
								{
									if (isValidPitchName(sToken))
									// the source string is valid pitch name format, construct TonicItem
									{
										TonicItem tonicItem = new TonicItem (lNewAbsoluteTime, sToken);
										addToMetaTrack(tonicItem);
									}
									else		// both scala degree and pitch names were not in valid degree
									{
										System.out.println ("Line " + lineNo + ": Invalid pitch name format in Tonic - " + sToken);
									}
								} else	// there is integer scala degree, construct TonicItem
								{
									TonicItem tonicItem = new TonicItem (lNewAbsoluteTime, iPitchDegree);
									addToMetaTrack(tonicItem);
								}
								break;
						}
					}
					catch (NumberFormatException e)
					{
						// A NumberFormatException from any parse without its own catch drops just
						// this line. That covers the time token and the ADDTIME, DIVISION, EQUAL,
						// EXCLUDE, FREQUENCY and VELOCITY values, e.g. a velocity outside
						// -128..127.
						System.out.println("Error in line " + lineNo);
						System.out.println(e);
					}
					catch (NoSuchElementException err)		// this could be of several types, depending on the syntax error
					{
						// A missing token can come from any keyword, but only the NOTE case sets
						// bSpecialValidation. So only a NOTE line with too few tokens is recorded
						// as critical; other short lines are dropped with no message.
						String sMessage = "Line " + lineNo + ": Keyword \'" + sToken + "\' format error";

						if (bSpecialValidation)		// validation of a statement is running; save message
						{
							// store message
							if (criticalException == null)	// no exception already saved
							{
								criticalException = new CriticalParseException ();
								criticalException.addMessage(sMessage);
							} else
							{
								criticalException.addMessage(sMessage);
							}

							// turn off special validation flag so data format error is printed only once for one statement
							bSpecialValidation = false;

						}
					}


					// ###################################################################################################

				} /* end of if for non-blank tokens */


				sLine = br.readLine();
				lineNo++;
			}
		} catch (Exception e)
		{
			// Any other exception ends reading. This includes the null from readLine at end of
			// file when it reaches the tokenizer after the comment loop or in the blank-line
			// loop. Whatever was collected is still sorted and converted below.
			System.out.println(e);
		} finally
		{
			try { if (br != null) br.close(); } catch (IOException e) { System.out.println(e); }
		}

		m_spSequenceParameters.unlock();
		// Items were stored in file order. Sorting them by their natural order lets each
		// conversion step close the previous event at the next one's time. Collections.sort is
		// stable, so equal items keep file order.
		sortItems();

		// Critical errors are thrown only after the whole file has been read and sorted, so all
		// bad NOTE lines are reported together and no conversion takes place.
		if (criticalException != null)
		{
			System.out.println ("CriticalParseException Thrown");
			throw criticalException;
		} else
		{
			System.out.println ("------------------ BEGINNING TO CONVERT SEQUENCEITEMS INTO MUSICALEVENTS --------------------");
			convertToMusicalEvent();

			createSequence ();
		}
	} // end of function parse()

	// ##############################################
	Sequence createSequence ()		// main
	// ##############################################
	{
		// m_vComments, the parameters and m_vMusicData are passed to the Sequence as they stand,
		// and the result is also kept for getSequence.
		Sequence sequence = new Sequence (m_vComments, m_spSequenceParameters, m_vMusicData);

		sequence.createChords();

		m_Sequence = sequence;
		return sequence;
	}

	// ##############################################
	public void addToAllTracks (SequenceItem item)
	// ##############################################
	{
		int iTrackIdx;

		// track 0 (meta track) is skipped
		for (iTrackIdx=1; iTrackIdx<m_vTracks.size(); iTrackIdx++)
			addToTrack (iTrackIdx, item);
	}

	// ##############################################
	public void addToTrack (int trackno, SequenceItem item)
	// ##############################################
	{
		System.out.println("Item of type " + item.getType() + " to be added to track " + trackno);

		Vector v = (Vector)m_vTracks.elementAt(trackno);
		v.add(item);
		// added values are not sorted at the moment but will be sorted out before parsing has finished

		System.out.println("Item of type " + item.getType() + " added to track " + trackno);
	}

	// ##############################################
	public long getAbsoluteTime (long lRelativeTime)
	// ##############################################
	{
		// In relative mode the time token is added to the running time; in absolute mode it
		// replaces it. Added time is laid on top in both modes. Example, relative mode: after a
		// note at 0 lasting 480, updateAbsoluteTime leaves the running time at 480. A next line
		// with time 0 then yields 480, or 580 after "addtime 100".
		if (getRelative())		// relative mode
		{
			m_lAbsoluteTime += lRelativeTime;
			return m_lAbsoluteTime + getAddedTime ();
		} else					// absolute mode
		{
			m_lAbsoluteTime = lRelativeTime;
			return m_lAbsoluteTime + getAddedTime ();
		}
	}

	// ##############################################
	public void updateAbsoluteTime (int iDeltaTime)
	// ##############################################
	{
		// this is called when notes are at same time event and user specified 'relative' addtimes
		// this has no effect with 'absolute' addtimes

		if (getRelative())		// relative mode
		{
			m_lAbsoluteTime += iDeltaTime;
		}
	}


	// ##############################################
	public void initializeAbsoluteTime ()
	// ##############################################
	{
		m_lAbsoluteTime = 0;
	}

	//=======================================================================

	String removeString (String sSource, String sString)
	{
		StringBuffer sb = new StringBuffer (sSource);
		// Every occurrence is removed. Example: "1,2,3" with "," gives "123".
		int iLength = sString.length();
		int iSearchIdx;

		while (sb.indexOf(sString) != -1)		// delete searched String from found pos.
		{
			iSearchIdx = sb.indexOf(sString);
			sb.delete (iSearchIdx, iSearchIdx+iLength);
		}
		return sb.toString();
	}

	//=======================================================================

	boolean isValidPitchName (String sSource)		// boolean expression to see if the given source contains valid pitch name
	{
		// pitch name starts with any letter from A to G (case-insensitive)
		String sValidPitchName = sSource.toUpperCase();

		// Only the first character is checked, so any token starting with A to G in either case
		// passes, whatever follows. An empty string would throw here, but StringTokenizer never
		// yields one.
		if ((sValidPitchName.charAt(0) < 'A') || (sValidPitchName.charAt(0) > 'G'))
		{
			return false;
		}

		return true;
	}

	//=======================================================================

	void initializeTimeKeywords (long lRelativeTime)
	{
		// when selected track is a new one
		setAddTime (0);
		setAddTime (lRelativeTime);
		initializeAbsoluteTime();
	}

	//=======================================================================
	int getMaxTrackNumber ()
	//=======================================================================
	{
		String sLine;
		int lineNo = 1;
		BufferedReader br = null;
		FileReader fr;
		StringTokenizer st;
		String sTrackNo;

		int iMaxTrackNo = -1;		// -1 until a "track" keyword with a number is found
		int iTempTrackNo;

		// ************ Saving data from the input file ***********
		try {
			fr = new FileReader(m_sFileName);
			br = new BufferedReader(fr);
			sLine = br.readLine();

			while (sLine != null) {

				System.out.println("getMaxTrackNumber Line#: " + lineNo);

				// comment lines are skipped
				if (!sLine.toLowerCase().startsWith("!"))
				{
					if (sLine.toLowerCase().indexOf ("track") != -1)
					{
						st = new StringTokenizer(sLine.toLowerCase());

						if (st.hasMoreTokens()) //for skipping blank lines
						{
							st.nextToken();	// skipping time value
							// there should be at least two more tokens - keyword & value
							// now, must test the keyword token to see if it is "track'
							if (st.hasMoreTokens() && st.nextToken().equalsIgnoreCase("track"))
							{
								try
								{
									// find a number following "track" keyword
									sTrackNo = st.nextToken();
									iTempTrackNo = Integer.parseInt(sTrackNo);
									if (iMaxTrackNo < iTempTrackNo)	// renew the maximum
										iMaxTrackNo = iTempTrackNo;
								} catch (NumberFormatException | NoSuchElementException err)
								{
									//'track number' not found
									System.out.println ("Track number is not given in the string: " + sLine.toLowerCase());
								}
							}
						} /* end of if for non-blank lines */
					} // end of if for "track" keyword
				} // end of if for comment


				sLine = br.readLine();		// must read the next line before checking
				lineNo++;
			}
		} catch (Exception e)
		{
			System.out.println("Line " + lineNo + ":" + e);
			// A read error returns -1, and initializeTracks then creates no tracks at all. A "track"
			// line with too few tokens is skipped above, as parse skips it.
			return -1;
		} finally
		{
			try { if (br != null) br.close(); } catch (IOException e) { System.out.println(e); }
		}

		if (iMaxTrackNo != -1)
		{
			return iMaxTrackNo;
		}
		else
		{
			// Returning 1 when there is no TRACK line keeps track 1 in existence, since items
			// before any TRACK line go there.
			return 1;
		}
	}

	// ##########################################
	void initializeTracks (int iTrackNo)
	// ##########################################
	{
		m_vTracks.clear();
		// This creates iTrackNo + 1 vectors: index 0 is the meta track and 1..iTrackNo are the
		// file's tracks.
		for (int i = 0; i <= iTrackNo; i++)		// "0" is for creating a meta track
		{
			Vector newTrack = new Vector ();
			m_vTracks.add(newTrack);
		}

		System.out.println ("Initialized " + m_vTracks.size() + " tracks, including meta (0th) track.");
	}

	// ##############################################
	void addToCurrentTrack (SequenceItem item)
	// ##############################################
	{
		addToTrack (m_iCurrentTrackNo, item);
	}

	// ##############################################
	void addToMetaTrack (SequenceItem item)
	// ##############################################
	{
		addToTrack (0, item);
	}

	// ##############################################
	int createExtraTrack ()		// returns new track's number
	// ##############################################
	{
		Vector newTrack = new Vector ();
		m_vMusicData.add(newTrack);
		// The returned number must equal the index of the vector just appended. This holds because
		// m_iAvailableTrackNo starts at the highest file track + 1, which is the size of
		// m_vMusicData after initializeMusicDataTracks, and both grow by one per call. Extra
		// tracks exist only in m_vMusicData, never in m_vTracks or m_pMusicalEvent.
		return (m_iAvailableTrackNo++);
	}

	// ############################################################
	int getKeywordNumber (String sToken)
	// ############################################################
	{
		// Matching ignores case and returns the array index, or -1, which the switch in parse
		// ignores.
		for (int i = 0; i < m_saKeyword.length; i ++)
			{
				if (m_saKeyword[i].equalsIgnoreCase(sToken))
				{
					return i;
				}
			}

		return -1;		// no keyword found
	}

	// ############################################################
    int getTimeOffset(String sToken) throws NumberFormatException
    {
		return Integer.parseInt(sToken);
    }

	// ############################################################
    public String commentToString ()
    {
	    String sCommentInfo = "--------------------------------------------------\n" +
							  "----------- Beginning of Comments -------------\n";
	    for (int i = 0; i < m_vComments.size(); i++)
	    {
			Comment comment = (Comment)m_vComments.elementAt(i);
			sCommentInfo += comment + "";
		}

		sCommentInfo += "-------------- End of Comments ---------------\n" +
						"----------------------------------------------\n";
		return sCommentInfo;
	}

	// #################################################################
	public String sequenceItemTrackToString (int iTrackNo)
	// #################################################################
	{
		Vector trackItem = (Vector)m_vTracks.elementAt(iTrackNo);
	    String sTrackItemInfo = "--------------------------------------------------\n" +
							    "----------- Beginning of Track " +
							    (iTrackNo == 0? "MetaTrack" : "" + (iTrackNo)) + " -------------\n";
	    for (int i = 0; i < trackItem.size(); i++)
	    {
			SequenceItem sequenceItem = (SequenceItem)trackItem.elementAt(i);
			sTrackItemInfo += sequenceItem.toString() + "\n\n";
		}

		sTrackItemInfo += "----------- End of Track " + iTrackNo + " -------------\n" +
						  "--------------------------------------------------\n\n\n";
		return sTrackItemInfo;
	}

	// #######################################################
	public String sequenceItemAllTracksToString ()
	// #######################################################
	{
		String sTrackItemInfo = "";

		for (int i = 0; i < m_vTracks.size(); i++)		// v.size() includes Meta Track (track 0)
		{
			sTrackItemInfo += sequenceItemTrackToString(i);
		}

		return sTrackItemInfo;
	}

	// #######################################################
	public String sequenceParameterToString ()
	// #######################################################
	{
		return (m_spSequenceParameters + "\n");
	}

	// #######################################################
	public String musicalEventTrackToString (int iTrackNo)
	// #######################################################
	{
		Vector v = (Vector)m_vMusicData.elementAt(iTrackNo);
		String sTrackInfo = "--------------------------------------------------\n";
	    String sTrackContent = "------------- MUSICAL EVENT TRACK ----------------\n" +
							  "----------- Beginning of Track " +
							  (iTrackNo == 0? "MetaTrack" : "" + iTrackNo) + " -------------\n";


		for (int i = 0; i < v.size(); i++)
		{
			MusicalEvent musicalEvent = (MusicalEvent)v.elementAt(i);
			sTrackContent += musicalEvent.toString() + "\n\n";
		}

		sTrackContent += "----------- End of Track " + iTrackNo + " -------------\n" +
						  "------------- MUSICAL EVENT TRACK ----------------\n";

		sTrackContent += sTrackInfo + "\n\n\n";
		return sTrackContent;
	}

	// #######################################################
	public String musicalEventAllTracksToString ()
	// #######################################################
	{
		String sTrackContent = "";

		for (int i = 0; i < m_vMusicData.size(); i++)		// v.size() includes Meta Track (track 0)
		{
			sTrackContent += musicalEventTrackToString(i);
		}

		return sTrackContent;
	}

	// #######################################################
	public String sequenceToString ()
	// #######################################################
	{
		if (m_Sequence == null)
		{
			return "";
		} else
		{
			return m_Sequence.toString();
		}
	}

	// #######################################################
	public void sortItems ()
	// #######################################################
	{
		for (int i = 0; i < m_vTracks.size(); i++)
		{
			Collections.sort((Vector)m_vTracks.elementAt(i));
		}
	}

	// ##############################################
	public static void main(String[] args)
	// ##############################################
	{
		// The first argument is the input file and the second the output file; any failure in
		// parsing or writing is printed rather than rethrown.
		if (args.length == 2)
		{
			String sInput = args[0];
			System.out.println("Input file name: " + sInput);

			SEQFileParser seqParser = new SEQFileParser(sInput);
			String sOutput = "";
			try
			{
				seqParser.parse();
				SEQFileWriter writer = new SEQFileWriter(seqParser.getSequence());
				writer.writeSequenceFile (args[1]);
			}
			catch (Exception exception)
			{
				System.out.println ("----------Critical Errors-------------");
				System.out.println (exception);
				System.out.println ("--------------------------------------");
			}
		}
		else
		{
			System.out.println("Usage: java ELDEVIK.SEQFileParser InputSequenceFileName OutputSequenceFileName");
		}
	}

}
