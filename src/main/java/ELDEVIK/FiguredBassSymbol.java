package ELDEVIK;

/**
* <p> This class is an abstract representation of a figured bass symbol (such as 6/3, 7, etc.) for
* any given chord. </p>
*
*/

public class FiguredBassSymbol extends ChordProperty
{
  String m_sFiguredBassSymbol;
  
  /**
   * The symbol string is stored exactly as given and is not parsed or checked.
   */
  public FiguredBassSymbol( String symbol_ )
  {
    super( ChordProperty.FIGURED_BASS_SYMBOL );
    m_sFiguredBassSymbol = symbol_;
  }

  /**
  * <p> Returns the string respresentation of the figured bass symbol. </p>
  */

  public String getFiguredBassString()
  {
    return m_sFiguredBassSymbol;
  }

}
