/*
 * Builds one of the four forms of a twelve-tone row (P, I, R or RI) at a given transposition from
 * a row of PitchClass objects passed in. The constructor derives the permuted pitch classes with
 * the inherited transposeSet and invertSet and installs them with setRow. The pitch-class numbers
 * of the input row are kept separately in rowform and read back by getRowForm, getRowFormAsVector
 * and sameRowForm.
 */
package ELDEVIK;

import java.util.Arrays;
import java.util.Vector;

/** This class relates a conventional tone row type to a given permutation of the
 *  pitch class set PC type
 * 
 * @uml.dependency supplier="ELDEVIK.PitchClass"
 * @uml.dependency supplier="ELDEVIK.ToneRow"
 */       

public class RowForm extends ToneRow
{
	/** 
	 * @uml.property name="pitchClasses"
	 * @uml.associationEnd 
	 * @uml.property name="pitchClasses" multiplicity="(12 12)"
	 */
	private PitchClass[] pitchClasses;
	/** 
	 * @uml.property name="rowform"
	 */
	private byte[] rowform;
	/** 
	 * @uml.property name="permu"
	 */
	private String permu;
	/** 
	 * @uml.property name="trans"
	 */
	private byte trans;
	
	protected RowForm(String perm, int transposition, PitchClass[] rowform)
	{
		super (new Vector(Arrays.asList(rowform)));
		permu = perm;
		trans = (byte) transposition;
		this.rowform = new byte[rowform.length];
		pitchClasses = new PitchClass[rowform.length];
		for (int i = 0; i < rowform.length; ++i)
			this.rowform[i] = rowform[i].getPCNumber();
		// For P and R the row is transposed by (12 - t) % 12, so t = 0 passes 0 and t = 3 passes
		// 9; a type other than the four listed leaves pitchClasses full of nulls.
		if (permu.equals("P"))
			pitchClasses = (PitchClass[]) transposeSet((12 - transposition) % 12).getSet().toArray(pitchClasses);
		if (permu.equals("I"))
			pitchClasses = (PitchClass[]) invertSet(transposition).getSet().toArray(pitchClasses);
		if (permu.equals("R"))
		{
			// The reversal below uses index 11 - i, so this branch expects exactly twelve entries,
			// while RI uses the size.
			Vector rr = transposeSet((12 - transposition) % 12).getSet();
			for (int i = 0; i < rr.size(); ++i)
				pitchClasses[i] = (PitchClass) rr.get(11 - i);
		}
		if (permu.equals("RI"))
		{
			Vector rr = invertSet(transposition).getSet();
			for (int i = 0; i < rr.size(); ++i)
				pitchClasses[i] = (PitchClass) rr.get(rr.size() - 1 - i);
		}
		super.setRow(new Vector (Arrays.asList(pitchClasses)));
	}
	
	public String getType()
	{
		return permu;
	}
	
	public byte getTransposition()
	{
		return trans;
	}
	
	/**
	 * Rebuilt from the numbers captured from the constructor argument, so it gives the input row,
	 * not the permuted one set through setRow.
	 */
	public PitchClass[] getRowForm()
	{
		PitchClass[] result = new PitchClass[rowform.length];
		for (int i = 0; i < rowform.length; ++i)
			result[i] = PitchClass.getPitchClass(rowform[i]);
		return result;
	}
	
	public Vector getRowFormAsVector()
	{
		Vector result = new Vector();
		for (int i = 0; i < rowform.length; ++i)
			result.add(PitchClass.getPitchClass(rowform[i]));
		return result;
	}
	
	public String toString()
	{
		return permu + trans;
	}
	
	/**
	 * Compares entry by entry through getRowForm on both sides; the other row must have at least
	 * as many entries as this one.
	 */
	public boolean sameRowForm(RowForm otherRowForm)
	{
		boolean same = true;
		for (int i = 0; i < rowform.length; ++i)
			if (this.getRowForm()[i].getPCNumber() != otherRowForm.getRowForm()[i].getPCNumber())
			{
				same = false;
				break;
			}
			else
				same = true;
		return same;
	}	
}
