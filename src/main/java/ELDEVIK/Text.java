package ELDEVIK;

/** This MusicalEvent is used to represent text in a piece.
 * 
 * @see MusicalEvent
 * @see PieceData
 */
public class Text extends MusicalEvent implements ScalaWritable
{
	/** The string of the text event. */
	private String m_sText;
	
	public Text(String sText)
	{
		super(MusicalEvent.TEXT);
		
		m_sText = sText;
	}
	
	public Text(String sText, long lTickStart, long lTickEnd)
	{
		super(MusicalEvent.TEXT, lTickStart, lTickEnd);
		
		m_sText = sText;
	}

	public Text(String sText, long lTickStart)
	{
		super(MusicalEvent.TEXT, lTickStart);
		
		m_sText = sText;
	}

	public String getText()
	{
		return m_sText;
	}
	
	/**
	 * This prints a representation of this Text to a string.
	 * 
	 * @return The string representation of this Text.
	 */
	public String toString()
	{
		String sReturn = "";
		
		sReturn += super.toString();
		
		sReturn += "; TEXT - Text: " + getText();
		
		return sReturn;
	}

	public String toScalaString()
	{
		String sReturn = "";
		
		// The text goes out as-is after the keyword, and a newline closes the entry.
		sReturn += getStartTime() + "\t\t" + "text" + " " + getText() + "\n";
		
		return sReturn;
	}
}
