package solvalor.musicXML;

/**
 * A MusicXML inversion element; its text is 0 for root position, 1 for first inversion, and so on.
 */
public class Inversion
{
  protected String value;

  public String getValue()
  {
    return value;
  }

  public void setValue( String value_ )
  {
    value = value_;
  }
}
