package ELDEVIK;

/**
* <p> This class is an abstract representation of a harmonic or melodic interval. </p>
* <p> Intervals between pitch are measured in number of half-steps (pitch intervals).  Intervals between notes are measured
* in number of half-steps taking into consideration spelling (interval number). </p>
*
*/

public class Interval
{
  int m_iType = 0;
  int m_iSteps = 0;
  int m_iSemitones = 0;
  int m_iIntervalClass = 0;

/**
* <p> Perfect unison or perfect octave. </p>
*/

  public static final int PERFECT_UNISON_OR_OCTAVE = 0;

/**
* <p> Augmented unison. </p>
*/

  public static final int AUGMENTED_UNISON = 7;

/**
* <p> Minor second. </p>
*/

  public static final int MINOR_SECOND = -5;

/**
* <p> Major second. </p>
*/

  public static final int MAJOR_SECOND = 2;

/**
* <p> Augmented second. </p>
*/

  public static final int AUGMENTED_SECOND = 9;

/**
* <p> Diminished third. </p>
*/

  public static final int DIMINISHED_THIRD = -10;

/**
* <p> Minor third. </p>
*/
    
  public static final int MINOR_THIRD = -3;

/**
* <p> Major third. </p>
*/

  public static final int MAJOR_THIRD = 4;

/**
* <p> Diminished fourth. </p>
*/

  public static final int DIMINISHED_FOURTH = -8;

/**
* <p> Perfect fourth. </p>
*/

  public static final int PERFECT_FOURTH = -1;

/**
* <p> Augmented fourth. </p>
*/

  public static final int AUGMENTED_FOURTH = 6;

/**
* <p> Diminished fifth. </p>
*/

  public static final int DIMINISHED_FIFTH = -6;

/**
* <p> Perfect fifth. </p>
*/

  public static final int PERFECT_FIFTH = 1;

/**
* <p> Augmented fifth. </p>
*/

  public static final int AUGMENTED_FIFTH = 8;

/**
* <p> Minor sixth. </p>
*/

  public static final int MINOR_SIXTH = -4;

/**
* <p> Major sixth. </p>
*/

  public static final int MAJOR_SIXTH = 3;

/**
* <p> Augmented sixth. </p>
*/

  public static final int AUGMENTED_SIXTH = 10;

/**
* <p> Diminished seventh. </p>
*/

  public static final int DIMINISHED_SEVENTH = -9;

/**
* <p> Minor seventh. </p>
*/

  public static final int MINOR_SEVENTH = -2;

/**
* <p> Major seventh. </p>
*/

  public static final int MAJOR_SEVENTH = 5;

/**
* <p> Diminished octave. </p>
*/

  public static final int DIMINISHED_OCTAVE = -7;

/** 
* <p> Doubly-diminished quality. </p>
*/

  public static final int DOUBLY_DIMINISHED = -3;

/**
* <p> Diminished quality. </p>
*/

  public static final int DIMINISHED = -2;

/** 
* <p> Minor quality. </p>
*/

  public static final int MINOR = -1;

/**
* <p> Perfect quality. </p>
*/

  public static final int PERFECT = 0;

/**
* <p> Major quality. </p>
*/

  public static final int MAJOR = 1;

/** 
* <p> Augmented quality. </p>
*/

  public static final int AUGMENTED = 2;

/**
* <p> Doubly-augmented quality. </p>
*/

  public static final int DOUBLY_AUGMENTED = 3;

/**
* <p> Unison (generic size). </p>
*/

  public static final int UNISON = 0;

/** 
* <p> Second (generic size). </p>
*/

  public static final int SECOND = 1;

/**
* <p> Third (generic size). </p>
*/

  public static final int THIRD = 2;

/**
* <p> Fourth (generic size). </p>
*/

  public static final int FOURTH = 3;

/**
* <p> Fifth (generic size). </p>
*/

  public static final int FIFTH = 4;

/** 
* <p> Sixth (generic size). </p>
*/

  public static final int SIXTH = 5;

/**
* <p> Seventh (generic size). </p>
*/

  public static final int SEVENTH = 6;

/**
* <p> Computes the interval between two notes where note1_ is the first note in the interval. </p>
*/

  public Interval( Note note1_, Note note2_ )
  {
    m_iSemitones = note2_.getPitchNumber()-note1_.getPitchNumber();
    m_iSteps = note2_.getStepNumber()-note1_.getStepNumber();
    // Example: 4 semitones and 2 steps give 28-24 = 4 (MAJOR_THIRD), and 7 semitones and 4 steps
    // give 1 (PERFECT_FIFTH).
    m_iType = 7*m_iSemitones-12*m_iSteps;
    // Adding 126 keeps % non-negative for descending intervals, giving a class from 0 to 6. For
    // example, -5 gives 121%12 = 1, then |1-6| = 5.
    m_iIntervalClass = Math.abs( ( m_iSemitones+10*12+6 )%12-6 );
  }

/** 
* <p> Creates an interval from the number of half-steps and the number of steps. </p>
*/

  public Interval( int semitones_, int steps_ )
  {
    m_iSemitones = semitones_;
    m_iSteps = steps_;
    m_iType = 7*m_iSemitones-12*m_iSteps;
    m_iIntervalClass = Math.abs( ( m_iSemitones+10*12+6 )%12-6 );
  }

/**
* <p> Creates an interval from an interval number (one of the interval constants above). </p>
*/ 

  public Interval( int intervalNumber_ )
  {
    m_iType = intervalNumber_;
    // This recovers an ascending interval within one octave. For example, type 4 gives steps 86%7
    // = 2 and semitones 148%12 = 4. The offsets only hold for types of -17 or more.
    m_iSteps = ( m_iType*4+70 )%7;
    m_iSemitones = ( 7*m_iType+120 )%12;
    m_iIntervalClass = Math.abs( ( m_iSemitones+10*12+6 )%12-6 );
  }

/**
* <p> Returns the interval number. </p>
*/

  public int getType()
  {
    return m_iType;
  }

/**
* <p> Returns the generic size. No consideration taken for quality. </p>
*/

  public int getGenericSize()
  {
    return m_iSteps;
  }

/**
* <p> Returns the octave reduced generic size (generic interval class). No consideration taken for quality. </p>
*/

  public int getOctaveReducedGenericSize()
  {
    // Adding 70 keeps the result within 0 to 6 for negative steps down to -70.
    return ( m_iSteps+10*7 )%7;
  }

/**
* <p> Returns the quality of the interval in terms of the constants defined above. </p>
*/

  public int getQuality()
  {
    // Types -1, 0 and 1 are perfect. Otherwise, for example, 4 gives 5/7+1 = 1 (MAJOR), -3 gives
    // -4/7-1 = -1 (MINOR), and -6 gives -7/7-1 = -2 (DIMINISHED).
    if( Math.abs( m_iType ) < MAJOR_SECOND )
      return PERFECT;
    return ( m_iType+signum( m_iType ) )/7+signum( m_iType );
  }

/**
* <p> Returns the signed number of half-steps from the first note to the second. </p>
*/

  public int getOrderedPitchInterval()
  {
    return m_iSemitones;
  }

/**
* <p> Returns the number of half-steps between the first note and the second, ignoring their order. </p>
*/

  public int getUnorderedPitchInterval()
  {
    return Math.abs( m_iSemitones );
  }

/**
* <p> Returns the number of whole octaves spanned by the interval. </p>
*/

  public int getOctaves()
  {
    // Division truncates toward zero, so -14 semitones gives -1.
    return m_iSemitones/12;
  }

/**
* <p> Returns the number of half-steps reduced to within an octave. </p>
*/

  public int getOrderedPitchClassInterval()
  {
    // Adding 120 keeps the result within 0 to 11. For example, -5 gives 115%12 = 7.
    return ( m_iSemitones+10*12 )%12;
  }

/**
* <p> Returns the interval class. </p>
*/

  public int getIntervalClass()
  {
    return m_iIntervalClass;
  }

/**
* <p> Returns the sign of val. </p>
*/

  private int signum( int val_ )
  {
    if( val_ == 0 )
      return 0;
    else if( val_ > 0 )
      return 1;
    return -1;
  }

}
