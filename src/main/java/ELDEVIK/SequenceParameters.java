/*
 * Holds the per-sequence settings, one item object per keyword, each starting from a fixed default
 * that a setter may replace. Reads are gated: every getter returns null until unlock has been
 * called, after which it returns whatever item is stored. Setters take effect whether or not the
 * object is unlocked, so the usual order is construct, apply any overrides, then unlock before
 * reading. Sequence's parameter getters delegate here and so also see null while this object is
 * locked.
 */
package ELDEVIK;

import ELDEVIK.sequenceItems.DefaultItem;
import ELDEVIK.sequenceItems.DivisionItem;
import ELDEVIK.sequenceItems.EqualItem;
import ELDEVIK.sequenceItems.ExcludeItem;
import ELDEVIK.sequenceItems.FrequencyItem;
import ELDEVIK.sequenceItems.NotationItem;
import ELDEVIK.sequenceItems.OutFileItem;
import ELDEVIK.sequenceItems.VelocityItem;

public class SequenceParameters
{
  private VelocityItem m_itemVelocity = null;
  private DivisionItem m_itemDivision = null;
  private EqualItem m_itemEqual = null;
  private NotationItem m_itemNotation = null;
  private ExcludeItem m_itemExclude = null;
  private FrequencyItem m_itemFrequency = null;
  private OutFileItem m_itemOutFile = null;
  private DefaultItem m_itemDefault = null;
  /**
   * Read by every getter; only unlock changes it, and nothing sets it back to false.
   */
  private boolean m_bUnlocked = false;

  /**
   * Six items get defaults here, each built with a leading 0 argument; outfile and default stay
   * null, so their getters yield null even after unlock unless they are set.
   */
  public SequenceParameters()
  {
    m_itemVelocity = new VelocityItem(0, (byte)64);
    m_itemDivision = new DivisionItem(0, 240);
    m_itemEqual = new EqualItem(0, 118);
    m_itemNotation = new NotationItem(0, "E118");
    m_itemExclude = new ExcludeItem(0, (byte)10);
    m_itemFrequency = new FrequencyItem(0, 261.626);

    // TODO: Do these next two have a default?
    m_itemDefault = null;
    m_itemOutFile = null;
  }
  
  public void unlock()
  {
    // One-way switch: calling it again changes nothing.
    m_bUnlocked = true;
  }
  
  public void setVelocity(VelocityItem itemVelocity)
  {
    // Stores the argument as given, null included, whether locked or not; a null stored here reads
    // the same as the locked state.
    m_itemVelocity = itemVelocity;
  }

  public void setDivision(DivisionItem itemDivision)
  {
    m_itemDivision = itemDivision;
  }
  
  public void setEqual(EqualItem itemEqual)
  {
    m_itemEqual = itemEqual;
  }

  public void setNotation(NotationItem itemNotation)
  {
    m_itemNotation = itemNotation;
  }
  
  public void setExclude(ExcludeItem itemExclude)
  {
    m_itemExclude = itemExclude;
  }

  public void setFrequency(FrequencyItem ItemFrequency)
  {
    m_itemFrequency = ItemFrequency;
  }

  public void setOutfile(OutFileItem itemOutFile)
  {
    m_itemOutFile = itemOutFile;
  }
  
  public void setDefault(DefaultItem itemDefault)
  {
    m_itemDefault = itemDefault;
  }

  public VelocityItem getVelocity()
  {
    // Locked reads return null, so a caller cannot tell a locked object from one whose item was
    // set to null.
    if (m_bUnlocked)
    {
      return m_itemVelocity;
    }
    return null;
  }
  
  public DivisionItem getDivision()
  {
    if (m_bUnlocked)
    {
      return m_itemDivision;
    }
    return null;
  }
  
  public EqualItem getEqual()
  {
    if (m_bUnlocked)
    {
      return m_itemEqual;
    }
    return null;
  }
  
  public NotationItem getNotation()
  {
    if (m_bUnlocked)
    {
      return m_itemNotation;
    }
    return null;
  }
  
  public ExcludeItem getExclude()
  {
    if (m_bUnlocked)
    {
      return m_itemExclude;
    }
    return null;
  }
  
  public FrequencyItem getFrequency()
  {
    if (m_bUnlocked)
    {
      return m_itemFrequency;
    }
    return null;
  }

  public OutFileItem getOutFile()
  {
    if (m_bUnlocked)
    {
      return m_itemOutFile;
    }
    return null;
  }
  
  public DefaultItem getDefault()
  {
    if (m_bUnlocked)
    {
      return m_itemDefault;
    }
    return null;
  }
  
  @Override
  public String toString()
  {
    String theString = "---------------------------------------------\n";
    theString += "----------- Sequence Parameters -------------\n";
    // Fetching through the getters means a locked object prints "null" for every item, since
    // string concatenation renders null that way.
    VelocityItem velocityItem = getVelocity();
    DivisionItem divisionItem = getDivision();
    EqualItem equalItem = getEqual();
    NotationItem notationItem = getNotation();
    ExcludeItem excludeItem = getExclude();
    FrequencyItem frequencyItem = getFrequency();
    OutFileItem outFileItem = getOutFile();
    DefaultItem defaultItem = getDefault();

    theString += velocityItem + "\n";
    theString += divisionItem + "\n";
    theString += equalItem + "\n";
    theString += notationItem + "\n";
    theString += excludeItem + "\n";
    theString += frequencyItem + "\n";
    theString += outFileItem + "\n";
    theString += defaultItem + "\n";

    theString += "-------- End of Sequence Parameters ---------\n";
    theString += "---------------------------------------------\n";

    return theString;
  }
}
