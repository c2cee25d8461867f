/*
 * Records a DEFAULT item naming a file, and can write itself as one line of Scala-style text.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class DefaultItem extends SequenceItem
												implements ScalaWritable{
	String m_sFileName;
	
	public DefaultItem(long p_lTime, String p_sFileName){
		super(SEQFileParser.DEFAULT, p_lTime);
		m_sFileName = p_sFileName;
	}
	
	public String getFileName(){
		return m_sFileName;
	}
	
	public String toString(){
		return "DEFAULT - Time: " + m_lTime + ", Type: " + m_iType + ", FileName: "+ getFileName();
	}
	
	/**
	 * Joins the start time, two tabs, the keyword, a space, the file name and a newline, so time 0
	 * and "a" give "0\t\tdefault a\n".
	 */
	public String toScalaString(){
		return getStartTime() +
				"\t\t" +
				"default" +
				" " +
				getFileName() +
				"\n";
	}
}
