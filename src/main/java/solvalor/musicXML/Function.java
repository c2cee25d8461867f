package solvalor.musicXML;

/**
 * A MusicXML function element: a chord named by its function, such as a roman numeral.
 */
public class Function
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
