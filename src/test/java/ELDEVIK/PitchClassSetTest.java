/*
 * Checks PitchClassSet naming, complements, Z-relations, subsets and symmetry on pitch-class
 * lists, and ToneRow matrices, row forms, combinatoriality and invariance on twelve-note rows. The
 * pcs helper builds the lists from numbers, and the numbers helper prints a row as space-separated
 * pitch-class numbers.
 */
package ELDEVIK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Pitch-class sets and twelve-tone rows.
 */
public class PitchClassSetTest
{
	static Vector pcs(int... iaNumbers)
	{
		Vector v = new Vector();
		for (int i : iaNumbers)
			v.add(PitchClass.getPC(i));
		return v;
	}

	static String numbers(PitchClass[] pcaRow)
	{
		String s = "";
		for (PitchClass pc : pcaRow)
			s += (s.isEmpty() ? "" : " ") + pc.getPCNumber();
		return s;
	}

	@Test
	public void classifiesPitchClassSets()
	{
		// The set 0 4 7 has prime form 0 3 7, Forte number 3-11, and one interval each of classes
		// 3, 4 and 5.
		PitchClassSet set = new PitchClassSet(pcs(0, 4, 7));
		assertEquals("3-11 (037)", set.toString());
		assertArrayEquals(new byte[] {3, 11}, set.getForteNumber());
		assertEquals("0 3 7", numbers(set.getPrimeForm()));
		assertArrayEquals(new byte[] {0, 0, 1, 1, 1, 0}, set.getICVector());
		assertEquals("9-11 (01235679A)", set.getAbstractComplement().toString());

		// 4-Z15 and 4-Z29 share an interval vector without being related by transposition or
		// inversion.
		PitchClassSet z15 = new PitchClassSet(pcs(0, 1, 4, 6));
		assertTrue(z15.isZRelated(new PitchClassSet(pcs(0, 1, 3, 7))));
		assertEquals("4-Z29 (0137)", z15.getZRelatedSet().toString());
		assertEquals("6-1 (012345)", new PitchClassSet(pcs(0, 1, 2, 3, 4, 5)).getLiteralComplement().toString());

		PitchClassSet major = new PitchClassSet(pcs(0, 2, 4, 5, 7, 9, 11));
		assertTrue(major.isSubSet(new PitchClassSet(pcs(2, 5, 9))));
		assertFalse(major.isSubSet(new PitchClassSet(pcs(0, 1, 2))));
		assertTrue(major.isSubSet(new PitchClassSet(pcs())));
		// An int array gives a Forte number, cardinality then index, as setSet shows below with
		// 4-28.
		assertTrue(new PitchClassSet(new int[] {4, 28}).isSymmetrical());

		// The repeated 0 collapses, so the set is still 3-11.
		Vector vNew = new Vector(Arrays.asList(new PitchClass(0), new PitchClass(4), new PitchClass(7), new PitchClass(0)));
		assertEquals("3-11 (037)", new PitchClassSet(vNew).toString());

		// setSet replaces the members: 2 5 9 is another 3-11 set with three members.
		set.setSet(pcs(2, 5, 9));
		assertEquals("3-11 (037)", set.toString());
		assertEquals(3, set.getSet().size());
		set.setSet(new int[] {4, 28});
		assertEquals("4-28 (0369)", set.toString());
		assertEquals(4, set.getSet().size());
	}

	@Test
	public void buildsTwelveToneRows()
	{
		// Matrix row 1 starts on 9, which is 12 minus the row's second note 3, and I0 maps each n
		// to 12 minus n, modulo 12.
		ToneRow row = new ToneRow(pcs(0, 3, 7, 11, 2, 5, 9, 1, 4, 6, 8, 10));
		assertEquals("037B2591468A", row.toString());
		assertEquals("9 0 4 8 11 2 6 10 1 3 5 7", numbers(row.getMatrix()[1]));
		assertEquals("0 9 5 1 10 7 3 11 8 6 4 2", numbers(row.getRowForm("I", 0).getRowForm()));
		assertEquals("10 8 6 4 1 9 5 2 11 7 3 0", numbers(row.retrogradeRow(0).getRowForm()));

		// P3 adds 3 to each pitch class, and its prime form and top matrix row come back to the
		// untransposed row.
		RowForm p3 = row.getRowForm("P", 3);
		assertEquals("3 6 10 2 5 8 0 4 7 9 11 1", numbers(p3.getRowForm()));
		assertEquals("0 3 7 11 2 5 9 1 4 6 8 10", numbers(p3.getPrimeForm()));
		assertEquals("0 3 7 11 2 5 9 1 4 6 8 10", numbers(p3.getMatrix()[0]));

		assertEquals(0, row.getCombinatoriality().length);
		assertEquals("[RI0]", Arrays.toString(new ToneRow(pcs(0, 1, 2, 6, 10, 11, 3, 4, 5, 7, 8, 9)).getCombinatoriality()));
		ToneRow chromatic = new ToneRow(pcs(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11));
		assertEquals("[P6, I11, RI5]", Arrays.toString(chromatic.getCombinatoriality()));
		assertEquals("RI11", chromatic.getInvariance().toString());
		assertEquals("P0", row.getInvariance().toString());

		// A four-note list is not a row, so the row-only results are null and toString falls back
		// to the set name.
		row.setRow(pcs(0, 1, 2, 3));
		assertFalse(row.isRow());
		assertNull(row.getPrimeForm());
		assertNull(row.getInvariance());
		assertEquals("4-1 (0123)", row.toString());
		// A chromatic row starting on 5 prints transposed to start on 0.
		row.setRow(pcs(5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4));
		assertEquals("0123456789AB", row.toString());
	}
}
