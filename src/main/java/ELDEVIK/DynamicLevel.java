package ELDEVIK;

/**
* <p> This class is an abstract representation of the dynamic level(s) of a composition. </p>
* <p> Dynamic levels can be specified using Italian dynamic markings (i.e. PPPP, PP, MP, etc.)
* or using MIDI pitch-velocities (an integer from 0 to 127), stored as a byte. </p>
*
*/

public class DynamicLevel extends NoteProperty
{
  /**
   * Java bytes are signed, so the field holds 0 to 127 as MIDI velocities.
   */
  byte m_byVelocity;

  /**
   * The ten marking constants sit 12 apart starting at 8; getDynamicMarkingValue depends on that
   * spacing.
   */
  public static final byte PPPP = 8;

  public static final byte PPP = 20;

  public static final byte PP = 32;

  public static final byte P = 44;

  public static final byte MP = 56;

  public static final byte MF = 68;

  public static final byte F = 80;

  public static final byte FF = 92;

  public static final byte FFF = 104;

  public static final byte FFFF = 116;

  /**
  * <p> Creates a new DynamicLevel object from the MIDI velocity value. </p>
  */
  
  public DynamicLevel( byte velocity_ )
  {
    super( NoteProperty.DYNAMIC_LEVEL );
    m_byVelocity = velocity_;
  }

  /**
  * <p> Creates a new DynamicLevel object from the string representation of an Italian dynamic marking.
  * Unknown markings give a velocity of 64. </p>
  */

  public DynamicLevel( String markings_ )
  {
    super( NoteProperty.DYNAMIC_LEVEL );
    // Matching ignores case, so "mf" and "MF" both give 68. A null marking throws
    // NullPointerException.
    if( markings_.compareToIgnoreCase( "PPPP" ) == 0 )
      m_byVelocity = PPPP;
    else if( markings_.compareToIgnoreCase( "PPP" ) == 0 )
      m_byVelocity = PPP;
    else if( markings_.compareToIgnoreCase( "PP" ) == 0 )
      m_byVelocity = PP;
    else if( markings_.compareToIgnoreCase( "P" ) == 0 )
      m_byVelocity = P;
    else if( markings_.compareToIgnoreCase( "MP" ) == 0 )
      m_byVelocity = MP;
    else if( markings_.compareToIgnoreCase( "MF" ) == 0 )
      m_byVelocity = MF;
    else if( markings_.compareToIgnoreCase( "F" ) == 0 )
      m_byVelocity = F;
    else if( markings_.compareToIgnoreCase( "FF" ) == 0 )
      m_byVelocity = FF;
    else if( markings_.compareToIgnoreCase( "FFF" ) == 0 )
      m_byVelocity = FFF;
    else if( markings_.compareToIgnoreCase( "FFFF" ) == 0 )
      m_byVelocity = FFFF;
    else
      m_byVelocity = 64;
  }

  /**
  * <p> Returns the MIDI velocity value. </p>
  */
  
  public byte getVelocity()
  {
    return m_byVelocity;
  }

  /** 
  * <p> Returns the MIDI velocity value after converting it from a percentage of 90. The result
  * is rounded to the nearest integer and cast to a byte. </p>
  *
  */

  public static byte getVelocityFromPercentageOf90( float percentageOf90_ )
  {
    // Worked example: 80 gives 80/100*90 = 72, and 53 gives 47.7, which rounds to 48. Inputs up to
    // about 141.1 keep the result within 0 to 127.
    return (byte)Math.round( percentageOf90_/100.0F*90.0F );
  }

  /**
  * <p> Returns the percentage of 90 as a function of MIDI velocity. </p>
  * 
  * @see #getVelocityFromPercentageOf90
  *
  */

  public static float getPercentageOf90FromVelocity( byte velocity_ )
  {
    // This is the inverse of getVelocityFromPercentageOf90. For example, 72 gives 80.0 and 127
    // gives about 141.1.
    return velocity_/90.0F*100.0F;
  }

  /**
  * <p> Returns the byte value of the dynamic marking band the velocity falls in. </p>
  */
   
  public byte getDynamicMarkingValue()
  {
    // Integer division snaps the velocity to the start of its 12-wide band and adds 8. For
    // example, 70 gives 5*12+8 = 68 (MF), and 0 to 11 give 8 (PPPP). 120 to 127 stay in the top
    // band, FFFF, since 128 does not fit a byte.
    return (byte)( Math.min( m_byVelocity/12, 9 )*12+8 );
  }
  
  /**
  * <p> Returns the string respresentation of the dynamic marking for the velocity. </p>
  */
 
  public String getDynamicMarking()
  {
    // Any value that matches none of the ten constants reaches the final return and reads as "MF".
    switch( getDynamicMarkingValue() )
    {
      case PPPP:
        return "PPPP";
      case PPP:
        return "PPP";
      case PP:
        return "PP";
      case P:
        return "P";
      case MP:
        return "MP";
      case MF:
        return "MF";
      case F:
        return "F";
      case FF:
        return "FF";
      case FFF:
        return "FFF";
      case FFFF:
        return "FFFF";
    }

    return "MF";
  }
  
  /**
   * Round trips: 80 gives 72 and then 80.0; 53 gives 48 and then about 53.3; 127 gives about 141.1
   * and then 127.
   */
  public static void main( String[] args ) // some simple tests
  {
    byte velocity = getVelocityFromPercentageOf90( 80.0f );
    System.out.println( velocity );
    float percentage = getPercentageOf90FromVelocity( velocity );
    System.out.println( percentage );
    velocity = getVelocityFromPercentageOf90( 53.0f );
    System.out.println( velocity );
    percentage = getPercentageOf90FromVelocity( velocity );
    System.out.println( percentage );
    percentage = getPercentageOf90FromVelocity( (byte)127 );
    System.out.println( percentage );
    velocity = getVelocityFromPercentageOf90( percentage );
    System.out.println( velocity );
  }

}
