package ELDEVIK;

import java.util.Vector;

public class Melody extends NoteSet { // tied NoteEvents rep as one note            
                              // tied-only voice = one NoteEvent per note?
                              // each NoteEvent only needs to know its duration.
                              // beatCount could add up up to next note?
                              // contour, list of notes in sponsende
	Contour m_contour; // perhaps contour should be created from MusicalOpus
										// instead of from components?
	public Melody(Vector vFragmentedNotes) {
		// The contour is built once here from the same vector given to NoteSet; nothing in this
		// class rebuilds it.
		super(vFragmentedNotes);										  
		m_contour = new Contour(vFragmentedNotes);
	}
	
	public Contour getContour() {
		return m_contour;
	}
}
