/*
 * Base for the typed properties a Note is built from. Each subclass passes one of these codes, and
 * Note's constructor switches on getType to choose which subclass to cast to and read.
 */
package ELDEVIK;

public class NoteProperty { 
	final public static int PITCH_NAME=0;
	final public static int TONIC_REFERENCE=1;
	final public static int OCTAVE_NUMBER=2;
	final public static int MIDI_NUMBER=3; 
	final public static int SCALA_NUMBER=4;
	final public static int RATIO=5;
	final public static int DYNAMIC_LEVEL=6;
	final public static int CHANNEL_NUMBER=7;
	final public static int TRACK_NUMBER=8;
	final public static int PITCH_CLASS=9;
	final public static int RHYTHMIC_VALUE=10;
	final public static int ARTICULATION=11;
	final int m_iType;
	
    NoteProperty(int iType){
		m_iType=iType;
	}
    
	public int getType(){
		return m_iType;
	}
}
