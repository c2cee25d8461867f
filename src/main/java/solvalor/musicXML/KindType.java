package solvalor.musicXML;

import java.util.ArrayList;
import java.util.List;

/**
 * A MusicXML kind element; its text, such as "major" or "dominant", names the chord quality.
 */
public class KindType
{
  protected List content = new ArrayList();

  public List getContent()
  {
    return content;
  }

  /**
   * Replaces the content with this one text.
   */
  public void setText( String value )
  {
    content.clear();
    content.add( value );
  }
}
