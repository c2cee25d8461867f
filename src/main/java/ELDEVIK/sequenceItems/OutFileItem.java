/*
 * Names an output file from a given time on, and writes it as an "outfile" Scala line.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class OutFileItem extends SequenceItem
										implements ScalaWritable{

	String m_sFileName;
	
	public OutFileItem(long p_lTime, String p_sFileName){
		super(SEQFileParser.OUTFILE, p_lTime);
		m_sFileName = p_sFileName;
	}
	
	public String getFileName(){
		return m_sFileName;
	}
	
	public String toString(){
		return "OUTFILE(Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", FileName: " + m_sFileName;
	}
	
	/**
	 * Time 0 and "x.mid" give "0\t\toutfile x.mid\n"; the name is written as is, with no quoting.
	 */
	public String toScalaString(){
		return getStartTime() +
				"\t\t" +
				"outfile" +
				" " +
				getFileName() +
				"\n";
	}
}
