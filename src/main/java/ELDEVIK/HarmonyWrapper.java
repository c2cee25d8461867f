/*
 * Wraps a MusicXML harmony element together with its time span, the main key and an optional
 * tonicization, and translates between its chord content and the program's own chord-quality codes
 * and Roman-numeral strings. The getters walk the harmony's chord object list and match entries by
 * a substring of their class name, using the first matching Kind, Root or Function, or Inversion
 * entry. The setters rebuild that list, or the level, through a JAXB ObjectFactory.
 * getChordQuality and convertChordQualityToKind use the same kind strings in opposite directions,
 * so a quality written by setChordSymbolString reads back unchanged, except UNKNOWN_CHORD, which
 * is written as "none" and reads back as ATONAL_CHORD.
 */
package ELDEVIK;

import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import solvalor.musicXML.Function;
import solvalor.musicXML.HarmonyType;
import solvalor.musicXML.Inversion;
import solvalor.musicXML.KindType;
import solvalor.musicXML.LevelType;
import solvalor.musicXML.ObjectFactory;
import solvalor.musicXML.RootType;

public class HarmonyWrapper
{
  //  This represents the name given to the type of chord
/**
* <p> Major Triad </p>
*/
  public static final int MAJOR_TRIAD = 11;
  
/**
* <p> Minor Triad </p>
*/
  public static final int MINOR_TRIAD = 10;
  
/**
* <p> Augmented Triad </p>
*/
  public static final int AUGMENTED_TRIAD = 15;
  
/**
* <p> Diminished Triad </p>
*/
  public static final int DIMINISHED_TRIAD = 6;

/**
* <p> Dominant Seventh </p>
*/
  public static final int DOMINANT_SEVENTH = 43;

/**
* <p> Major Seventh </p>
*/
  public static final int MAJOR_SEVENTH = 59;

/**
* <p> Minor Seventh </p>
*/
  public static final int MINOR_SEVENTH = 42;

/**
* <p> Minor Major Seventh </p>
*/
  public static final int MINOR_MAJOR_SEVENTH = 58;

/**
* <p> Half Diminished </p>
*/
  public static final int HALF_DIMINISHED = 38;

/**
* <p> Fully Diminished </p>
*/
  public static final int FULLY_DIMINISHED = 22;

/**
* <p> Augmented - Minor </p>
*/
  public static final int AUGMENTED_MINOR = 47;

/**
* <p> Italian Sixth </p>
*/
  public static final int ITALIAN_SIXTH = 5;

/**
* <p> French Sixth </p>
*/
  public static final int FRENCH_SIXTH = 39;

/**
* <p> German Sixth </p>
*/
  public static final int GERMAN_SIXTH = 28;

/**
* <p> Pedal Point. </p>
*/
  public static final int PEDAL_POINT_CHORD = 0;
  
/**
* <p> Atonal Chord </p>
*/
  public static final int ATONAL_CHORD = -2;

/**
* <p> Unknown Chord Type </p>
*/
  public static final int UNKNOWN_CHORD = -1;

  HarmonyType m_harmony;
  /**
   * The end time defaults to Integer.MAX_VALUE when a constructor takes no end time, so
   * getDuration stays huge until setEndTime is called; for example, a start of 100 gives
   * Integer.MAX_VALUE-100.
   */
  long m_lStartTime = 0, m_lEndTime = Integer.MAX_VALUE;
  Key m_keyMain;
  /**
   * Null means no tonicization; getChordSymbolString then returns a plain numeral instead of the
   * "chord/tonic" form.
   */
  Tonicization m_tonicization = null;
  
  public HarmonyWrapper( long startTime_, HarmonyType harmony_, Key key_ )
  {
    m_lStartTime = startTime_;
    m_harmony = harmony_;
    m_keyMain = key_;
  }

  public HarmonyWrapper( long startTime_, long endTime_, HarmonyType harmony_, Key key_ )
  {
    m_lStartTime = startTime_;
    m_lEndTime = endTime_;
    m_harmony = harmony_;
    m_keyMain = key_;
  }

  public HarmonyWrapper( long startTime_, HarmonyType harmony_, Key key_, Tonicization tonicization_ )
  {
    m_lStartTime = startTime_;
    m_harmony = harmony_;
    m_keyMain = key_;
    m_tonicization = tonicization_;
  }

  public HarmonyWrapper( long startTime_, long endTime_, HarmonyType harmony_, Key key_, Tonicization tonicization_ )
  {
    m_lStartTime = startTime_;
    m_lEndTime = endTime_;
    m_harmony = harmony_;
    m_keyMain = key_;
    m_tonicization = tonicization_;
  }

  public void setEndTime( long endTime_ )
  {
    m_lEndTime = endTime_;
  }
  
  public long getStartTime()
  {
    return m_lStartTime;
  }

  public long getEndTime()
  {
    return m_lEndTime;
  }

  public long getDuration()
  {
    return getEndTime()-getStartTime();
  }

  public Key getMainKey()
  {
    return m_keyMain;
  }
  
  public Tonicization getTonicization()
  {
    return m_tonicization;
  }
  
  public int getChordQuality()
  {
    // The empty default matches none of the kind names below, so a harmony without a non-empty
    // Kind entry yields UNKNOWN_CHORD.
    String val = "";
    List harmonyObjects = m_harmony.getHarmonyChord();
    for( int x = 0; x < harmonyObjects.size(); ++x )
    {
      Object currentObject = harmonyObjects.get( x );
      String className = currentObject.getClass().getName();
      // This matches on the fully qualified class name, so KindType matches, and so would any
      // other class whose name contains "Kind". Only the first entry with content is used, and
      // names are compared ignoring case.
      if( className.indexOf( "Kind" ) != -1 )
      {
        List thisList = ( (KindType)currentObject ).getContent();
        if( thisList.size() > 0 )
        {
          val = (String)thisList.get( 0 );
          break;
        }
      }
    }
    if( val.equalsIgnoreCase( "major" ) )
      return MAJOR_TRIAD;
    if( val.equalsIgnoreCase( "minor" ) )
      return MINOR_TRIAD;
    if( val.equalsIgnoreCase( "augmented" ) )
      return AUGMENTED_TRIAD;
    if( val.equalsIgnoreCase( "diminished" ) )
      return DIMINISHED_TRIAD;
    if( val.equalsIgnoreCase( "dominant" ) )
      return DOMINANT_SEVENTH;
    if( val.equalsIgnoreCase( "major-seventh" ) )
      return MAJOR_SEVENTH;
    if( val.equalsIgnoreCase( "minor-seventh" ) )
      return MINOR_SEVENTH;
    if( val.equalsIgnoreCase( "half-diminished" ) )
      return HALF_DIMINISHED;
    if( val.equalsIgnoreCase( "diminished-seventh" ) )
      return FULLY_DIMINISHED;
    if( val.equalsIgnoreCase( "augmented-seventh" ) )
      return AUGMENTED_MINOR;
    if( val.equalsIgnoreCase( "major-minor" ) )
      return MINOR_MAJOR_SEVENTH;
    if( val.equalsIgnoreCase( "Italian" ) )
      return ITALIAN_SIXTH;
    if( val.equalsIgnoreCase( "French" ) )
      return FRENCH_SIXTH;
    if( val.equalsIgnoreCase( "German" ) )
      return GERMAN_SIXTH;
    if( val.equalsIgnoreCase( "pedal" ) )
      return PEDAL_POINT_CHORD;
    if( val.equalsIgnoreCase( "none" ) )
      return ATONAL_CHORD;
    return UNKNOWN_CHORD;
  }

  /**
   * This is the inverse of the table in getChordQuality; UNKNOWN_CHORD and any code not listed
   * fall to "none".
   */
  static public String convertChordQualityToKind( int quality_ )
  {
    switch( quality_ )
    {
      case MAJOR_TRIAD:
        return "major";
      case MINOR_TRIAD:
        return "minor";
      case AUGMENTED_TRIAD:
        return "augmented";
      case DIMINISHED_TRIAD:
        return "diminished";
      case DOMINANT_SEVENTH:
        return "dominant";
      case MAJOR_SEVENTH:
        return "major-seventh";
      case MINOR_SEVENTH:
        return "minor-seventh";
      case HALF_DIMINISHED:
        return "half-diminished";
      case FULLY_DIMINISHED:
        return "diminished-seventh";
      case AUGMENTED_MINOR:
        return "augmented-seventh";
      case MINOR_MAJOR_SEVENTH:
        return "major-minor";
      case ITALIAN_SIXTH:
        return "Italian";
      case FRENCH_SIXTH:
        return "French";
      case GERMAN_SIXTH:
        return "German";
      case PEDAL_POINT_CHORD:
        return "pedal";
      case ATONAL_CHORD:
        return "none";
      default:
        return "none";
    }
  }
  
  public ChordSymbol getChordSymbol()
  {
    return new ChordSymbol( getChordSymbolString(), getChordQuality() );
  }

  /**
   * The first Root or Function entry in list order decides the result; an empty string comes back
   * if there is neither.
   */
  public String getChordSymbolString()
  {
    List harmonyChordObjects = m_harmony.getHarmonyChord();
    for( int x = 0; x < harmonyChordObjects.size(); ++x )
    {
      Object currentObject = harmonyChordObjects.get( x );
      String className = currentObject.getClass().getName();
      if( className.indexOf( "Root" ) != -1 )
      {
        String rootValue = ( (RootType)currentObject ).getRootStep();
        String alter = ( (RootType)currentObject ).getRootAlter();
        int alterValue = 0;
        // The alteration is rounded to a whole number of accidentals. For example, "-1" appends
        // "b" and "2" appends "##", so a root step of F with alter "1" becomes "F#" before it is
        // turned into a numeral.
        if( alter != null )
          alterValue = Math.round( Float.parseFloat( alter ) );
        if( alterValue > 0 )
          for( int y = 0; y < alterValue; ++y )
            rootValue += "#";
        else
          for( int y = 0; y > alterValue; --y )
            rootValue += "b";
        Vector currentNoteVector = new Vector();
        currentNoteVector.add( new PitchName( rootValue ) );
        Note currentNote = new Note( currentNoteVector );
        // In secondary form, the chord's numeral is taken in the tonicized key and followed by the
        // numeral of the tonicization's tonic in the main key.
        if( m_tonicization != null )
          return ( m_tonicization.getKey().getRomanNumeral( currentNote ) )+"/"+( m_keyMain.getRomanNumeral( m_tonicization.getTonicNote() ) );
        return ( m_keyMain.getRomanNumeral( currentNote ) );
      }
      if( className.indexOf( "Function" ) != -1 )
      {
        String functionValue = ( (Function)currentObject ).getValue();
        // A Function entry is already a numeral, so only the secondary suffix is added, using the
        // main key as for a root.
        if( m_tonicization != null )
          return functionValue+"/"+( m_keyMain.getRomanNumeral( m_tonicization.getTonicNote() ) );
        return functionValue;
      }
    }
    return "";
  }

  /**
   * The result is -1 both when there is no Inversion entry and when its text is not an integer; in
   * the second case the exception is printed first.
   */
  public int getInversion()
  {
    List harmonyChordObjects = m_harmony.getHarmonyChord();
    for( int x = 0; x < harmonyChordObjects.size(); ++x )
    {
      Object currentObject = harmonyChordObjects.get( x );
      String className = currentObject.getClass().getName();
      if( className.indexOf( "Inversion" ) != -1 )
      {
        String value = ((Inversion)currentObject).getValue();
        try
        {
          return Integer.parseInt( value );
        }
        catch( NumberFormatException e )
        {
          System.out.println( e );
          return -1;
        }
      }
    }
    return -1;
  }
  
  public int getLevel()
  {
    int val = -1;
    LevelType level = m_harmony.getLevel();
    if( level != null )
    {
      List lcontent = level.getContent();
      // Each element that parses overwrites val, so the last integer in the content wins, and
      // elements that fail are reported and skipped. The result is -1 if there is no level or
      // nothing parses.
      for( int x = 0; x < lcontent.size(); ++x )
      {
        String thisElement = (String)lcontent.get( x );
        try
        {
          val = Integer.parseInt( thisElement );
        }
        catch( NumberFormatException e )
        {
          System.out.println( e+" <level> content should be an integer." );
        }
      }
    }
    return val;
  }


  public void setChordSymbol( ChordSymbol val_, ObjectFactory objF_ ) throws JAXBException
  {
    setChordSymbolString( val_.getChordSymbolString(), val_.getChordQuality(), objF_ );
  }

  public void setChordSymbolString( String val_, int type_, ObjectFactory objF_ ) throws JAXBException
  {
    List harmonyChordObjects = m_harmony.getHarmonyChord();
    // The old list is cleared first, so any earlier Root, Kind, Inversion or Function entries are
    // dropped, and a root-based harmony becomes a function-based one.
    harmonyChordObjects.clear();
    // The string is split at its first '/': "V/V" writes Function "V", Kind, Function "V", Kind,
    // and both Kind entries carry the same quality. getChordSymbolString later reads back only the
    // first Function.
    int separatorIndex = val_.indexOf( '/' );
    String secondChord = "";
    if( separatorIndex != -1 )
    {
      secondChord = val_.substring( separatorIndex+1 );
      val_ = val_.substring( 0, separatorIndex );
    }
    Function function = objF_.createFunction( val_ );
    harmonyChordObjects.add( function );
    KindType kind = objF_.createKindType();
    kind.setText( convertChordQualityToKind( type_ ) );
    harmonyChordObjects.add( kind );
    if( separatorIndex != -1 )
    {
      function = objF_.createFunction( secondChord );
      harmonyChordObjects.add( function );
      kind = objF_.createKindType();
      kind.setText( convertChordQualityToKind( type_ ) );
      harmonyChordObjects.add( kind );
    }
  }

  public void setLevel( int level_, ObjectFactory objF_ ) throws JAXBException
  {
    LevelType level = m_harmony.getLevel();
    // A level element is created on first use, and its content is then replaced by the single
    // decimal string, which getLevel parses back.
    if( level == null )
    {
      level = objF_.createLevelType();
      m_harmony.setLevel( level );
    }
    List lcontent = level.getContent();
    lcontent.clear();
    lcontent.add( "" + level_ );
  }

}
