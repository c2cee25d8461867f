package solvalor.musicXML;

import java.util.ArrayList;
import java.util.List;

/**
 * A MusicXML level element; its text content gives the harmony's level.
 */
public class LevelType
{
  protected List content = new ArrayList();

  public List getContent()
  {
    return content;
  }
}
