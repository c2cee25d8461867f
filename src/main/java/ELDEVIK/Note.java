package ELDEVIK;

import java.util.Vector;

/**
<p>This class represents a musical note. Apart from its start and end time, a Note contains 
information about pitch, pitch relative to a Tonic, the Tonic itself, the pitch class, 
Scala pitch step, and Scala pitch arp. For further information see
the <A href="http://www.huygens-fokker.org/microtonality/scala.html">Scala 
scale-making and tuning program</A>.</p>

<p>A Note is characterized by its pitch number, duration, velocity, 
track number, channel number, step and arp numbers relative 
to a tonal center, start-time and end-time. Pitch number is 
defined here as the difference between the MIDI pitch number and MIDI 
pitch number 60 (middle-C).</p>
<p>The Scala octave number is floor(step_number/7).</p>
<p>
The empty constructor results in middle-C. The other constructors take a Vector of 
NoteProperties. For the pitch name, tonic, octave number, MIDI or Scala number, ratio and 
pitch class, only the first NoteProperty of each kind is used; for velocity, channel number 
and track number the last one is used. The default octave number is 4. A PitchClass alone 
is assumed to be in octave 4.</p>

<p>When a Tonic is given, the pitch, the step, and the arp are calculated relative to
the Tonic. If no Tonic is given, middle-C is assumed to be the Tonic.</p>

<p>The default track number is 0. The default channel number is 0. The default velocity is 64.</p>
<p>A Note also contains a reference to a RhythmicValue.</p>
*/

public class Note extends MusicalEvent {
	/**
	 * The defaults describe middle-C: MIDI 60, pitch 0, MIDI octave 4, Scala name "C.0".
	 */
	byte m_byMidiNo=60;
	byte m_byPitchNo=0;
	byte m_byStepNo=0;
	byte m_byArpNo=0;
	byte m_byOctNo=0;
	byte m_byMidiOctNo= 4;
	PitchClass m_pc=PitchClass.getPitchClass(0);
	byte m_byStepClassNo=0;
	byte m_byArpClassNo=0;
	Note m_noteTonic;
	String m_sMidiPitchName = "C4";
	String m_sScalaPitchName = "C.0";
	String m_sPitchClassName = "C";
	byte m_byVelocity = 64;
	byte m_byTrackNo = 0;
	byte m_byChannelNo = 0;
	RhythmicValue m_rhythmicValue=null;

	// event type 0 is a note
	public Note(){
        super(MusicalEvent.NOTE);
	}

	public Note(Vector vNoteProperties) {
        super(MusicalEvent.NOTE);
        constructor(vNoteProperties);
	}

	public Note(long iAttack, long iRelease, Vector vNoteProperties) {
        super(MusicalEvent.NOTE, iAttack, iRelease);
        constructor(vNoteProperties);
	}

	private void  constructor(Vector vNoteProperties) {
		int i;
		String sName="";
		boolean bParsedPitchName=false;
		boolean bParsedTonic=false;
		boolean bParsedOctaveNumber=false;
		boolean bParsedMidiOrScalaNumber=false;
		boolean bParsedRatio=false;
		boolean bParsedPitchClass=false;
		boolean bParsedVelocity=false;
		boolean bParsedChannelNumber=false;
		boolean bParsedTrackNumber=false;
	    byte iOctaveNumber = 4;
	    byte [] paPSA=new byte[3];
	    
	    for (i=0; i<vNoteProperties.size(); i++){
	    	switch (((NoteProperty) vNoteProperties.get(i)).getType()){
			case NoteProperty.PITCH_NAME: 
				if (bParsedPitchName)
					break;
				else
					bParsedPitchName=true;
				// PITCH_NAME, MIDI_NUMBER, SCALA_NUMBER and PITCH_CLASS all write sName, so among
				// different kinds the one listed last wins.
				sName = ((PitchName) vNoteProperties.get(i)).getName();
				break;
			case NoteProperty.TONIC_REFERENCE: 
				if (bParsedTonic)
					break;
				else
					bParsedTonic=true;
				m_noteTonic	= ((TonicReference) vNoteProperties.get(i)).getTonicNote();
				break;
			case NoteProperty.OCTAVE_NUMBER: 
				if (bParsedOctaveNumber)
					break;
				else
					bParsedOctaveNumber=true;
				iOctaveNumber = ((OctaveNumber) vNoteProperties.get(i)).getNumber();
				break;
			case NoteProperty.MIDI_NUMBER: 
				if (bParsedMidiOrScalaNumber)
					break;
				else
					bParsedMidiOrScalaNumber=true;
				sName = ((MidiNumber) vNoteProperties.get(i)).getPitchName();
				break;
			case NoteProperty.SCALA_NUMBER: 
				if (bParsedMidiOrScalaNumber)
					break;
				else
					bParsedMidiOrScalaNumber=true;
				sName = ((ScalaNumber) vNoteProperties.get(i)).getPitchName();
				break;
			case NoteProperty.RATIO: 
				if (bParsedRatio)
					break;
				else
					bParsedRatio=true;
				paPSA = ((Ratio) vNoteProperties.get(i)).getPitchStepArpNumbers();
			    // floor on a float division rounds negative steps down, so step -1 gives Scala
			    // octave -1 and MIDI octave 3.
			    m_byOctNo = (byte) Math.floor(paPSA[1]/7f);
    			m_byMidiOctNo = (byte) (m_byOctNo+4);
				m_byPitchNo = paPSA[0];
				m_byMidiNo = (byte) (paPSA[0] + 60);
				break;
			case NoteProperty.DYNAMIC_LEVEL: 
				if (bParsedVelocity)
					break;
				// Velocity, channel and track flags are never set, so the last such property wins.
				m_byVelocity = ((DynamicLevel) vNoteProperties.get(i)).getVelocity();
				break;
			case NoteProperty.CHANNEL_NUMBER: 
				if (bParsedChannelNumber)
					break;
				m_byChannelNo = ((ChannelNumber) vNoteProperties.get(i)).getNumber();
				break;
			case NoteProperty.TRACK_NUMBER: 
				if (bParsedTrackNumber)
					break;
				m_byTrackNo = ((TrackNumber) vNoteProperties.get(i)).getNumber();
				break;
			case NoteProperty.PITCH_CLASS: 
				if (bParsedPitchClass)
					break;
				else
					bParsedPitchClass=true;
				sName = ((PitchClass) vNoteProperties.get(i)).getPCName();
				break;
			case NoteProperty.RHYTHMIC_VALUE: 
				m_rhythmicValue= (RhythmicValue) vNoteProperties.get(i);
				break;
			case NoteProperty.ARTICULATION: 
				break;
			}
	    }
	    
	    // The default tonic must exist before parsePitchName, which reads its pitch, step and arp.
	    if (!bParsedTonic){
	    	m_noteTonic= new Note();
	    }
	    // With a Ratio, no name is parsed and pitch, step and arp come from the ratio.
	    if (!bParsedRatio){
	    	if (sName.length()>0) {
	    		if (bParsedOctaveNumber){
	    			// A trailing octave, with any "." or "-" before it, is replaced by "." plus the
	    			// octave number's offset from octave 4, e.g. "C#4" or "C#.0" with octave 3
	    			// becomes "C#.-1".
	    			if (Character.isDigit(sName.charAt(sName.length()-1)))
	    				paPSA =parsePitchName(sName.replaceAll("\\.?-?\\d+$", "")+"."+(iOctaveNumber-4)); 
	    			else 
		    			paPSA =parsePitchName(sName+"."+(iOctaveNumber-4)); 
	    		}
	    		else paPSA =parsePitchName(sName);
			}
		    else if (bParsedOctaveNumber) paPSA =parsePitchName("C."+(iOctaveNumber-4));
			else paPSA=parsePitchName("C"); 
	    }
		m_byPitchNo=paPSA[0];
		m_byStepNo=paPSA[1];
		m_byArpNo=paPSA[2];
	    
		// Adding 120 keeps the remainder non-negative: pitch -1 gives 119 % 12 = 11.
		m_pc=PitchClass.getPitchClass(
				(paPSA[0] + 12*10) %12);
		// Step and arp classes subtract 7 steps and 3 arps per Scala octave.
		m_byStepClassNo=(byte) (paPSA[1]-(m_byOctNo*7));
		m_byArpClassNo=(byte) (paPSA[2]-(m_byOctNo*3));
		
    	m_sMidiPitchName = m_pc.getPCName() + m_byMidiOctNo;
		m_sScalaPitchName = new Ratio(m_byPitchNo, m_byStepNo, m_byArpNo).getPitchName();
		m_sPitchClassName = m_pc.getPCName();
	}

	/**
	 * Properties are rebuilt from the MIDI number so pitch, step and arp are recomputed against
	 * the new tonic. Start and end times and the rhythmic value are left as they are.
	 */
	public void setTonicReference(Note noteTonic) {
		Vector vNoteProperties = new Vector();
		vNoteProperties.add(new MidiNumber(m_byMidiNo));
		vNoteProperties.add(new TonicReference(noteTonic));
		vNoteProperties.add(new DynamicLevel(m_byVelocity));
		vNoteProperties.add(new TrackNumber(m_byTrackNo));
		vNoteProperties.add(new ChannelNumber(m_byChannelNo));
		constructor(vNoteProperties);
	}

	public Note getTonicReference(){
		return m_noteTonic;
	}

	public byte getMidiPitchNumber(){
		return m_byMidiNo;
	}

	public byte getPitchNumber(){
		return m_byPitchNo;
	}

	public byte getStepNumber(){
		return m_byStepNo;
	}

	public byte getArpNumber(){
		return m_byArpNo;
	}

	public String getPitchName(){
		return m_sMidiPitchName;
	}

	public String getScalaPitchName(){
		return m_sScalaPitchName;
	}

	public PitchClass getPitchClass(){
		return m_pc;
	}

	public PitchClass getPC(){
		return m_pc;
	}

	public byte getPitchClassNumber(){
		return m_pc.getNumber();
	}

	public byte getPCNumber(){
		return m_pc.getNumber();
	}

	public byte getStepClassNumber(){
		return m_byStepClassNo;
	}

	public byte getArpClassNumber(){
		return m_byArpClassNo;
	}

	public byte getOctaveNumber(){
		return m_byMidiOctNo;
	}

	public byte getScalaOctaveNumber(){
		return m_byOctNo;
	}

	public byte getVelocity(){
		return m_byVelocity;
	}

	public long getAttackTime(){
		return getStartTime();
	}

	public long getReleaseTime(){
		return getEndTime();
	}

	public long getDuration(){
		return getReleaseTime() - getAttackTime();
	}

	public RhythmicValue getRhythmicValue(){
		return m_rhythmicValue;
	}

	public byte getTrackNumber(){
		return m_byTrackNo;
	}

	public byte getChannelNumber(){
		return m_byChannelNo;
	}
	
	public static int getOrderedPitchInterval(Note note1, Note note2){
		return note2.getPitchNumber()-note1.getPitchNumber();
	}
	
	public static int getUnorderedPitchInterval(Note note1, Note note2){
		return Math.abs(note2.getPitchNumber()-note1.getPitchNumber());
	}

	public int getUnorderedPitchInterval(Note note2){
		return Math.abs(note2.getPitchNumber()-getPitchNumber());
	}

	/**
	 * The first letter sets the pitch class. After uppercasing, '#' and 'S' raise it and 'B' and
	 * 'F' lower it. Without '.', trailing digits give the MIDI octave ("A5" is 5, "A-1" is -1).
	 * With '.', the digit is an offset from octave 4 ("C.2" is 6, "C.-1" is 3).
	 */
	private byte [] parsePitchName(String s0){
		int i;
		String s1 = "";
	    byte byMidiOctNo = 4;
	    byte [] paPSA = new byte[3];
	    paPSA[0]=0;
	    paPSA[1]=0;
	    paPSA[2]=0;
		byte [] paPSA0 = new byte[3];
		paPSA0[0]=m_noteTonic.getPitchNumber();
		paPSA0[1]=m_noteTonic.getStepNumber();
		paPSA0[2]=m_noteTonic.getArpNumber();
		boolean bSawPoint=false;
						
		byte iPitchClassNumber=0;
		s1 = s0.toUpperCase().trim();
		switch (s1.charAt(0)){
			case 'C': iPitchClassNumber=0; break;
			case 'D': iPitchClassNumber=2; break;
			case 'E': iPitchClassNumber=4; break;
			case 'F': iPitchClassNumber=5; break;
			case 'G': iPitchClassNumber=7; break;
			case 'A': iPitchClassNumber=9; break;
			case 'B': iPitchClassNumber=11; break;
		}
		if (s1.length()>1){
			switch (s1.charAt(1)) {
		    	case '#': iPitchClassNumber++; break;
		    	case 'B': iPitchClassNumber--; break;
		    	case '.': bSawPoint=true; break;
		    }
		    if (s1.length()>2){
			    switch (s1.charAt(2)) {
			    	case '#': iPitchClassNumber++; break;
			    	case 'F': iPitchClassNumber--; break;
			    	case 'B': iPitchClassNumber--; break;
			    	case 'S': iPitchClassNumber++; break;
			    	case '.': bSawPoint=true; break;
			    }
			}
			for (i=3; i<s1.length()-1; i++){
		    	switch (s1.charAt(i)) {
			    	case '#': iPitchClassNumber++; break;
		    		case 'B': iPitchClassNumber--; break;
		    		case '.': bSawPoint=true; break;
		    	}
		    }

			char cDigit1= s1.charAt(s1.length()-1);
			char cDigit2 = s1.charAt(s1.length()-2);
			char cDigit3 = ' ';

			m_pc=PitchClass.getPC((iPitchClassNumber+12)%12);
			if (s1.length()>3)
				cDigit3 = s1.charAt(s1.length()-3);

		    if (!bSawPoint && cDigit2!='.' && cDigit3!='.'){
		    	if (cDigit1 >= '0' && cDigit1 <= '9')
		    		byMidiOctNo = (byte) (cDigit1 - '0');
				if (cDigit2 >= '0' && cDigit2 <= '9')
		    		byMidiOctNo += (cDigit2 - '0')*10;
				if (cDigit2 == '-')
		    		byMidiOctNo *= -1; 
			}
		    else {
		    	if (cDigit1 >= '0' && cDigit1 <= '9'){
		    		if (cDigit2 == '-')
		    			byMidiOctNo -= (cDigit1 - '0');
		    		else 
		    			byMidiOctNo += (cDigit1 - '0');
		    	}
		    }
		}
	    else {
		    byMidiOctNo=4;
	    	m_pc=PitchClass.getPC((iPitchClassNumber+12)%12);
	    }
		// MIDI number is pitch class + 12*(octave+1): C4 is 60 and A4 is 69.
		m_byMidiNo = (byte) (iPitchClassNumber + 12* (byMidiOctNo+1));
		m_byMidiOctNo = byMidiOctNo;
		int iPitchNumber = (byte) (m_byMidiNo - 60);
	    // Step and arp are measured against the tonic's pitch, step and arp. With the default
	    // middle-C tonic, G4 gives pitch 7, step 4, arp 2.
	    int iStepNumber = (byte) ((7 * iPitchNumber - ((iPitchNumber - paPSA0[0] + 10*12)%12*7 + 5)%12 + 5 - 7*paPSA0[0] + 12* paPSA0[1]) / 12);
	    int iArpNumber = 3*(-11*(iPitchNumber - paPSA0[0]) + 19*(iStepNumber - paPSA0[1])) + 5*(7*(iPitchNumber - paPSA0[0]) - 12*(iStepNumber - paPSA0[1])) - Math.round((7*(iPitchNumber - paPSA0[0]) - 12*(iStepNumber - paPSA0[1]))/5f) + paPSA0[2];
		paPSA[0] = (byte) iPitchNumber;
		paPSA[1] = (byte) iStepNumber;
		paPSA[2] = (byte) iArpNumber;
		
		// The Scala octave is updated here as a side effect, and the constructor reads it for the
		// step and arp classes.
		m_byOctNo = (byte) Math.floor(paPSA[1]/7f);

		return paPSA;
	}

	/**
	 * Expects both a RhythmicValue with a meter and a tonic; with either null this throws
	 * NullPointerException.
	 */
	public String toString(){
		String s="";
		s=super.toString()+ ", Duration: "+ getDuration() + "; NOTE" +
			" - TrackNo: "+getTrackNumber()+ ", PitchName: "+getScalaPitchName() + ", Velocity: "+getVelocity() + ", RhythmicValue: "+ getRhythmicValue() +
			"\n\tMETER - MeasureNumber: "+getRhythmicValue().getMeasureNumber()+ ", BeatNumber: "+getRhythmicValue().getBeatNumber()+", TimeSignature: "+getRhythmicValue().getMeter().getTimeSignature() +
			", Tonic: "+getTonicReference().getScalaPitchName()+ ", PitchNo: "+ getPitchNumber()+", StepNo: "+getStepNumber()+", ArpNo: "+getArpNumber();
		return s;
	}

    /**
     * Writes one line, "time\t\tnote name duration velocity", for example "0\t\tnote C.0 480 64".
     */
    public String toScalaString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStartTime());
        sb.append("\t\t");
        sb.append("note");
        sb.append(" ");
        sb.append(getScalaPitchName());
        sb.append(" ");
        sb.append(getDuration());
        sb.append(" ");
        sb.append(getVelocity());
        sb.append("\n");
        return sb.toString();
	}
}
