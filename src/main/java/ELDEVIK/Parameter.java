package ELDEVIK;

/**
<p>This class represents a Parameter event. A Parameter contains the time of 
occurrence and a tuple consisting of the Parameter number and the Value to which it is set.</p> 
*/

public class Parameter extends MusicalEvent {
    private byte m_byParameterNo;
    private int m_iValue;

	// event type 1 is a parameter
	public Parameter(byte byParameterNo, int iValue){
        // Type 1, against 0 for Note and 11 for NewTrackEvent. MusicalEventTree ranks any non-zero
        // type ahead of notes at the same start time.
        super(MusicalEvent.PARAMETER);
        m_byParameterNo = byParameterNo;
        m_iValue = iValue;
	}
	
	/**
	 * This form sets both attack and release times, and the next one sets the attack only.
	 */
	public Parameter(byte byParameterNo, int iValue, long iAttack, long iRelease){
        super(MusicalEvent.PARAMETER, iAttack, iRelease);
        m_byParameterNo = byParameterNo;
        m_iValue = iValue;
	}
	
	public Parameter(byte byParameterNo, int iValue, long iAttack){
        super(MusicalEvent.PARAMETER, iAttack);
        m_byParameterNo = byParameterNo;
        m_iValue = iValue;
	}
	
	public byte getParameterNo() {
	    return m_byParameterNo;
	}

	public int getValue() {
	    return m_iValue;
	}

	public String toString(){
		String s="";
		s=super.toString()+ "; PARAMETER" +
			" - ParameterNo: "+getParameterNo()+ ", Value: "+getValue();
		return s;
	}

    /**
     * Writes one line, "time\t\tparameter number value". For example, time 480, parameter 7 and
     * value 100 give "480\t\tparameter 7 100".
     */
    public String toScalaString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStartTime());
        sb.append("\t\t");
        sb.append("parameter");
        sb.append(" ");
        sb.append(getParameterNo());
        sb.append(" ");
        sb.append(getValue());
        sb.append("\n");
        return sb.toString();
	}
}
