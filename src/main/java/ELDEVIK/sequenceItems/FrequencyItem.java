/*
 * Pairs a frequency with the degree it applies to at a given time, and writes both on a
 * "frequency" Scala line.
 */
package ELDEVIK.sequenceItems;

import ELDEVIK.SEQFileParser;
import ELDEVIK.ScalaWritable;

public class FrequencyItem extends SequenceItem
													implements ScalaWritable{
	
	double m_dFrequency4Degree;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	int m_iDegree = 0;
	
	public FrequencyItem(long p_lTime, double p_dFrequency4Degree){
		super(SEQFileParser.FREQUENCY, p_lTime);
		m_dFrequency4Degree = p_dFrequency4Degree;
	}
	
	public FrequencyItem(long p_lTime, double p_dFrequency4Degree, int p_iDegree){
		super(SEQFileParser.FREQUENCY, p_lTime);
		m_dFrequency4Degree = p_dFrequency4Degree;
		m_iDegree = p_iDegree;
	}
	
	public double getFrequency4Degree(){
		return m_dFrequency4Degree;
	}
	
	public int getDegree(){
		return m_iDegree;
	}
	
	public String toString(){
		return "FREQUENCY(Sequence Param) - Time: " + m_lTime + ", Type: " + m_iType + ", FrequencyForDegree: " + m_dFrequency4Degree + ", Degree: " + m_iDegree;
	}

	/**
	 * The double prints in Java's default format, so 440 with degree 0 at time 0 gives
	 * "0\t\tfrequency 440.0 0\n".
	 */
	public String toScalaString(){
		return getStartTime() +
				"\t\t" +
				"frequency" +
				" " +
				getFrequency4Degree() +
				" " +
				getDegree() +
				"\n";
	}	
	
}
