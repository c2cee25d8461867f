package ELDEVIK;

//********************************************************************
//	Aftertouch class
//		This class represents an aftertouch event.  Aftertouch can 
//			vary over the course of the note and is an event.  I made
//			one set of methods.
//********************************************************************
public class Aftertouch extends MusicalEvent{

//	Instance Variables
	
		private byte m_byValue;
		//this documents the after touch value


//********************************************************************
//	Aftertouch Constructors
//********************************************************************
			

	public Aftertouch(byte byValue) {
		// Every constructor passes type code 7 to MusicalEvent, so all three forms build the same
		// event type.
		super(MusicalEvent.AFTERTOUCH) ;
			//defines superclass
		m_byValue=byValue;
	}
	public Aftertouch(byte byValue, long startTime, long endTime) {
		super(MusicalEvent.AFTERTOUCH, startTime, endTime) ;
			//defines superclass
		m_byValue=byValue;
	}
	public Aftertouch(byte byValue, long time) {
		super(MusicalEvent.AFTERTOUCH, time) ;
			//defines superclass
		m_byValue=byValue;
	}
				
//********************************************************************
//	Aftertouch Behaviors
//********************************************************************

	
//	Setter/Getter Methods
//********************************************************************
	
	//value is what is set by the programmer	
	public byte getValue(){
		return m_byValue;
			//accessor
	}
		
//********************************************************************
//	Miscellaneous
//********************************************************************

//	toString
		
	public String toString(){
		String s= "" ;
		// Superclass text comes first, then the aftertouch value.
		s += super.toString();
		s += "; AFTERTOUCH - Value: " + getValue();
		return s;
	}
	public String toScalaString(){
		String s="";
		// One line: start time, two tabs, then "touch" and the value. Start 480 and value 64 give
		// "480\t\ttouch 64\n". The byte is signed, so values print from -128 to 127.
		s += getStartTime()+"\t\t";
		s += "touch" + " " + getValue() + "\n";
		return s;
	}
}
