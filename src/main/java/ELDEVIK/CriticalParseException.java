package ELDEVIK;

import java.util.Vector;

public class CriticalParseException extends Exception
{
	Vector m_vMessages = new Vector();


	public CriticalParseException() {
		super();
		
	}

	public void addMessage(String sMessage) {
		m_vMessages.add(sMessage);
	}
	
	/**
	 * Returns every added message, one a line, or an empty string if none.
	 */
	public String toString() {
		String sMsg = "";
		for(int i = 0 ; i < m_vMessages.size() ; i++)
			sMsg += (i > 0 ? "\n" : "") + (String) m_vMessages.elementAt(i);
		return sMsg;
	}


}
