/*
 * Builds one Note from a single Ratio property and prints its derived numbers and defaults to the
 * console.
 */
package ELDEVIK;

import java.util.Vector;

public class NoteTest {

	public NoteTest() {
		// Constructing a NoteTest runs the same console demo as main; args is passed as null,
		// which main never reads.
		main(null);
	}

public static void main(String[] args){
	Vector vt = new Vector();

	// Only a Ratio is given, so Note takes pitch, step and arp from it, while track, channel and
	// velocity keep their defaults 0, 0 and 64.
	vt.add(new Ratio("7/1"));

	Note note = new Note(vt);
	System.out.print(note.getPitchNumber()+", ");
	System.out.print(note.getStepNumber()+", ");
	System.out.println(note.getArpNumber());
	System.out.print(note.getPCNumber()+", ");
	System.out.print(note.getStepClassNumber()+", ");
	System.out.println(note.getArpClassNumber());
	// No times are passed, so attack and release come from the MusicalEvent constructor.
	System.out.println("Attack: "+note.getAttackTime());
	System.out.println("Release: "+note.getReleaseTime());
	System.out.println("Duration: "+note.getDuration());
	System.out.println("Channel: "+note.getChannelNumber());
	System.out.println("MIDI Pitch No: "+note.getMidiPitchNumber());
	System.out.println("Oct: "+note.getOctaveNumber());
	System.out.println("PC: "+note.getPC().getPCName());
	System.out.println("PC#: "+note.getPCNumber());
	System.out.println("ScalaOct: "+note.getScalaOctaveNumber());
	System.out.println("Name: "+note.getPitchName());
	System.out.println("ScalaName: "+note.getScalaPitchName());
	System.out.println("Track: "+note.getTrackNumber());
	System.out.println("Vel: "+note.getVelocity());

}

}
