package solvalor.musicXML;

/**
 * A MusicXML root element: the step letter of the chord root and its alteration in semitones, or
 * null when unaltered.
 */
public class RootType
{
  protected String rootStep;
  protected String rootAlter;

  public String getRootStep()
  {
    return rootStep;
  }

  public void setRootStep( String value )
  {
    rootStep = value;
  }

  public String getRootAlter()
  {
    return rootAlter;
  }

  public void setRootAlter( String value )
  {
    rootAlter = value;
  }
}
