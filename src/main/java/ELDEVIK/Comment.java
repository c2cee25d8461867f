/*
 * Holds comment text with its line number; toString shows both, while toScalaString writes only
 * the stored text, unchanged, for ScalaWritable output.
 */
package ELDEVIK;

public class Comment implements ScalaWritable {
	int m_iLineNumber;
	String m_sComments;


	public Comment( int iLineNumber, String sComments ) {
		m_iLineNumber = iLineNumber;
		m_sComments = sComments;
	}


	public int getLineNumber() {
		return m_iLineNumber;
	}

	public String getComments() {
		return m_sComments;
	}


	public String toString() {
		return "COMMENT - Line: " + m_iLineNumber + "\nComment Contents: " + m_sComments + "\n";
	}


	public String toScalaString() {
		return m_sComments;
	}
}
