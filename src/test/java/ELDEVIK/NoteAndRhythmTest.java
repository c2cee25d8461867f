/*
 * Checks how a Note resolves its pitch from whichever property it is given, and how ratios,
 * fractions, meters, rhythmic value codes and dynamic levels convert. The note helper builds each
 * Note from a Vector of properties, and the numbers helper joins the pitch, step and arp numbers
 * for one comparison.
 */
package ELDEVIK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Notes, ratios, fractions, meters with rhythmic values, and dynamics.
 */
public class NoteAndRhythmTest
{
	static Note note(NoteProperty... properties)
	{
		return new Note(new Vector(Arrays.asList(properties)));
	}

	static String numbers(Note note)
	{
		return note.getPitchNumber() + "," + note.getStepNumber() + "," + note.getArpNumber();
	}

	@Test
	public void buildsNotes()
	{
		// A4 gives MIDI 69, and the values 9 and 5 match the semitones and letter steps counted up
		// from C4.
		Note a = note(new PitchName("A4"));
		assertEquals(69, a.getMidiPitchNumber());
		assertEquals("9,5,2", numbers(a));
		assertEquals("A\\.0", a.getScalaPitchName());
		assertEquals("E5", note(new PitchName("E.1")).getPitchName());
		assertEquals(58, note(new PitchName("Bb3")).getMidiPitchNumber());

		// A ScalaNumber counts semitones from middle C: -1 is B3, or 59, and 13 is 60 plus 13, or
		// 73.
		Note b = note(new ScalaNumber((byte) -1));
		assertEquals("B3", b.getPitchName());
		assertEquals(59, b.getMidiPitchNumber());
		assertEquals(73, note(new ScalaNumber((byte) 13)).getMidiPitchNumber());

		Note g = note(new Ratio("3/2"));
		assertEquals(67, g.getMidiPitchNumber());
		assertEquals("7,4,2", numbers(g));
		assertEquals("G.0", g.getScalaPitchName());

		// With a G4 tonic reference, D5 still gives 14 and 8, that is 74 minus 60 and eight letter
		// steps up from C4.
		Note d = note(new PitchName("D5"), new TonicReference(note(new PitchName("G4"))));
		assertEquals(74, d.getMidiPitchNumber());
		assertEquals("14,8,4", numbers(d));
		assertEquals("D.1", d.getScalaPitchName());

		// An OctaveNumber alone gives C in that octave; paired with MidiNumber 61, whose own name
		// is C#4, octave 5 wins and the name is C#5.
		assertEquals(60, note(new OctaveNumber((byte) 4)).getMidiPitchNumber());
		assertEquals("C#5", note(new MidiNumber((byte) 61), new OctaveNumber((byte) 5)).getPitchName());
	}

	@Test
	public void convertsRatiosAndScalaNames()
	{
		assertEquals("E\\.0", new Ratio("5/4").getPitchName());
		assertEquals("E.0", new Ratio("81/64").getPitchName());
		assertEquals("5/4", new Ratio((byte) 4, (byte) 2, (byte) 1).getRatio());
		assertEquals("81/64", new Ratio((byte) 4, (byte) 2, (byte) 2).getRatio());
		assertEquals("3/2", new Ratio(note(new PitchName("G4"))).getRatio());
		assertEquals("A#\\\\.2", new Ratio("7/1").getPitchName());

		// Other ratios round to the nearest semitone: 13/8 is about 841 cents, so 68; 17/16 is
		// about 105, so 61; 19/16 is about 298, so 63; and 31/16 is about 1145, so 71.
		assertEquals("Ab/.0", new Ratio("13/8").getPitchName());
		assertEquals(68, note(new Ratio("13/8")).getMidiPitchNumber());
		assertEquals(61, note(new Ratio("17/16")).getMidiPitchNumber());
		assertEquals(63, note(new Ratio("19/16")).getMidiPitchNumber());
		assertEquals(71, note(new Ratio("31/16")).getMidiPitchNumber());
	}

	@Test(timeout = 10000)
	public void reducesAndFactorsFractions()
	{
		Fraction fraction = new Fraction("6/8");
		assertEquals(3, fraction.getNumerator());
		assertEquals(4, fraction.getDenominator());
		assertEquals("1/3", new Fraction(0.3333333f).toString());
		assertEquals("1/2", new Fraction(3, 4).multiplyBy(new Fraction(2, 3)).toString());
		assertEquals(3, new Fraction("7/2").getIntegerPart());
		// 12/5 is 2 squared times 3 over 5, so the first four exponents, for the primes 2, 3, 5
		// and 7, read 2, 1, -1, 0.
		assertArrayEquals(new int[] {2, 1, -1, 0}, Arrays.copyOf(new Fraction("12/5").getPrimeFactorization(), 4));
		assertEquals(0, new Ratio("1/0").getPrimeFactorization()[0]);
	}

	@Test
	public void placesTicksInMetersAndRhythmicValues()
	{
		// With division 480, a 4/4 measure is 1920 ticks, so tick 2160 is 240 ticks (half a
		// quarter) past the start of measure 2, and its beat value is 0.5.
		Meter common = new Meter(4, 4);
		common.setDivision(480);
		common.setMeasureNumber(1);
		assertEquals(2, common.getMeasureNumberOfTickValue(2160));
		assertEquals(0.5f, common.getBeatNumberOfTickValue(2160), 0.0001f);
		Meter compound = new Meter(6, 8);
		compound.setDivision(480);
		compound.setMeasureNumber(1);
		assertEquals(1.0f, compound.getBeatNumberOfTickValue(2160), 0.0001f);
		assertEquals(1.5f, compound.getQuartersPerBeat(), 0.0001f);

		// 480 ticks codes as 5, and 720 ticks as 5 with a dot; 1200 ticks splits into two codes
		// whose order follows the last argument, 0 or 0.5, and 4;6 reads back as 2.5 quarters.
		assertEquals("5", new RhythmicValue(480, common, 1, 0f).getValueCode());
		assertEquals("5.", new RhythmicValue(720, common, 1, 0f).getValueCode());
		assertEquals("6;4", new RhythmicValue(1200, common, 1, 0f).getValueCode());
		assertEquals("4;6", new RhythmicValue(1200, common, 1, 0.5f).getValueCode());
		assertEquals(2.5f, new RhythmicValue("4;6", common, 1, 0f).getDurationInQuarters(), 0.0001f);
		assertEquals(1.5f, new RhythmicValue("5.", common, 1, 0f).getDurationInQuarters(), 0.0001f);
	}

	@Test
	public void marksDynamics()
	{
		// Velocity 0 marks PPPP, 70 marks MF, and both 119 and 127 mark FFFF; percentages scale
		// against 90, so 100 gives 90 and velocity 45 gives 50.
		assertEquals("PPPP", new DynamicLevel((byte) 0).getDynamicMarking());
		assertEquals("MF", new DynamicLevel((byte) 70).getDynamicMarking());
		assertEquals("FFFF", new DynamicLevel((byte) 119).getDynamicMarking());
		assertEquals("FFFF", new DynamicLevel((byte) 127).getDynamicMarking());
		assertEquals(DynamicLevel.FF, new DynamicLevel("ff").getVelocity());
		assertEquals(90, DynamicLevel.getVelocityFromPercentageOf90(100f));
		assertEquals(50f, DynamicLevel.getPercentageOf90FromVelocity((byte) 45), 0.0001f);
	}
}
