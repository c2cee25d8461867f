package solvalor.musicXML;

import java.util.ArrayList;
import java.util.List;

/**
 * A MusicXML harmony element: its chord children (root or function, kind, inversion, in document
 * order) and an optional level.
 */
public class HarmonyType
{
  protected List harmonyChord = new ArrayList();
  protected LevelType level;

  /**
   * The live list of chord children; adding to it adds to the harmony.
   */
  public List getHarmonyChord()
  {
    return harmonyChord;
  }

  public LevelType getLevel()
  {
    return level;
  }

  public void setLevel( LevelType value )
  {
    level = value;
  }
}
