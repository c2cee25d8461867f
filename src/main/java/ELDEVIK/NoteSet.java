/*
 * Holds a Vector of notes together with a pitch-class set and a step-class set built from it.
 */
package ELDEVIK;

import java.util.Vector;

public class NoteSet
{
	Vector m_vNotes;
	PitchClassSet m_pcsPitchClassSet;
	StepClassSet m_scsStepClassSet;
					
	public NoteSet(Vector vNotes)
	{
		m_vNotes = vNotes;
		m_pcsPitchClassSet = new PitchClassSet(m_vNotes);
		m_scsStepClassSet = new StepClassSet(m_vNotes);
	}

	public Vector getNotes()
	{
		return m_vNotes;
	}

	public void addNote(Note n)
	{
		m_vNotes.add(n);
		m_pcsPitchClassSet = new PitchClassSet(m_vNotes);
		m_scsStepClassSet = new StepClassSet(m_vNotes);
	}

	public PitchClassSet getPitchClassSet()
	{
		return m_pcsPitchClassSet;
	}

	public StepClassSet getStepClassSet()
	{
		return m_scsStepClassSet;
	}

    public int length(){
    	return m_vNotes.size();
    }
}
