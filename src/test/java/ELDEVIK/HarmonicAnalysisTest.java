/*
 * Checks the analysis classes on short note lists spelled by pitch name: chord symbols, figures,
 * function and quality against a key, key signatures and scale degrees, interval sizes and
 * qualities, step-class sets with Forte numbers and interval-class vectors, and melodic contour
 * prime forms. Notes come from the note and notes helpers, and most chords share the two keys
 * built from C4 and G4. Only the lattice test goes through SEQFileParser, calling parse() on a
 * temporary file before it reads the sequence.
 */
package ELDEVIK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * Chords, keys, intervals, step-class sets, contours and the diatonic lattice.
 */
public class HarmonicAnalysisTest
{
	/**
	 * Wraps one PitchName in the property Vector that a Note is built from.
	 */
	static Note note(String sName)
	{
		Vector v = new Vector();
		v.add(new PitchName(sName));
		return new Note(v);
	}

	/**
	 * Turns pitch names into a Vector of Notes in the given order; with no names it returns an
	 * empty Vector.
	 */
	static Vector notes(String... saNames)
	{
		Vector v = new Vector();
		for (String sName : saNames)
			v.add(note(sName));
		return v;
	}

	/**
	 * Each key is built from its tonic note alone; readsKeys also passes false as a second
	 * argument, and A4 built that way has signature 0.
	 */
	static final Key C_MAJOR = new Key(note("C4"));
	static final Key G_MAJOR = new Key(note("G4"));

	@Test
	public void analysesChords()
	{
		// C, E and G over C in C major read as I, with the figures 5 and 3 joined by a newline and
		// the function-bass symbol T1.
		Chord chord = new Chord(notes("C4", "E4", "G4"), C_MAJOR);
		assertEquals("I", chord.getChordSymbol());
		assertEquals("5\n3", chord.getFiguredBassSymbol());
		assertEquals("T1", chord.getFunctionBassSymbol());
		assertEquals(Chord.ROOT_POSITION, chord.getInversion());
		assertEquals(HarmonyWrapper.MAJOR_TRIAD, chord.getChordQuality());

		// Four notes over G give V with the single figure 7, where the root-position triad above
		// wrote both numbers.
		chord = new Chord(notes("G3", "B3", "D4", "F4"), C_MAJOR);
		assertEquals("V", chord.getChordSymbol());
		assertEquals("7", chord.getFiguredBassSymbol());
		assertEquals(Chord.DOMINANT_FUNCTION, chord.getChordFunction());
		assertEquals(HarmonyWrapper.DOMINANT_SEVENTH, chord.getChordQuality());

		// The same C triad with E and then G as the lowest note gives first and second inversion,
		// with figures 6, and 6 over 4.
		chord = new Chord(notes("E4", "G4", "C5"), C_MAJOR);
		assertEquals(Chord.FIRST_INVERSION, chord.getInversion());
		assertEquals("6", chord.getFiguredBassSymbol());
		chord = new Chord(notes("G4", "C5", "E5"), C_MAJOR);
		assertEquals(Chord.SECOND_INVERSION, chord.getInversion());
		assertEquals("6\n4", chord.getFiguredBassSymbol());
		assertEquals(HarmonyWrapper.DIMINISHED_TRIAD, new Chord(notes("B3", "D4", "F4"), C_MAJOR).getChordQuality());
		assertEquals(HarmonyWrapper.MINOR_TRIAD, new Chord(notes("D4", "F4", "A4"), C_MAJOR).getChordQuality());

		// Passing G major's tonicization as an extra property turns D, F#, A and C in C major into
		// V/V, with function-bass symbol D5/V.
		Vector vProperties = new Vector();
		vProperties.add(G_MAJOR.getTonicization());
		chord = new Chord(notes("D4", "F#4", "A4", "C5"), C_MAJOR, vProperties);
		assertEquals("V/V", chord.getChordSymbol());
		assertEquals("D5/V", chord.getFunctionBassSymbol());
		assertEquals(HarmonyWrapper.DOMINANT_SEVENTH, chord.getChordQuality());

		// F# and Ab alone give a chord with no root, and toString prints none under the root
		// heading.
		assertTrue(new Chord(notes("F#4", "Ab4"), C_MAJOR).toString().contains("Root Note-----------\nnone\n"));
	}

	@Test
	public void readsKeys()
	{
		// Signatures count sharps as positive and flats as negative: G has one sharp and F minus
		// one.
		assertEquals(0, C_MAJOR.getKeySignature());
		assertEquals(1, G_MAJOR.getKeySignature());
		assertEquals(-1, new Key(note("F4")).getKeySignature());
		assertEquals(0, new Key(note("A4"), false).getKeySignature());

		// F#4 lies a semitone above the fourth degree of C, so its numeral is IV with a sharp.
		assertEquals("V", C_MAJOR.getRomanNumeral(note("G4")));
		assertEquals("#IV", C_MAJOR.getRomanNumeral(note("F#4")));

		// Degrees are counted up from G4: V and SOL give D5, bVII lowers the seventh degree F#5 to
		// F5, and DO returns the tonic G4 itself.
		assertEquals("D5", G_MAJOR.getScaleDegree("V").getPitchName());
		assertEquals("F5", G_MAJOR.getScaleDegree("bVII").getPitchName());
		assertEquals("D5", G_MAJOR.getScaleDegree(Key.SOL).getPitchName());
		assertEquals("G4", G_MAJOR.getScaleDegree(Key.DO).getPitchName());
		assertEquals("B4", C_MAJOR.getScaleDegree(Key.TI).getPitchName());
	}

	@Test
	public void measuresIntervals()
	{
		Interval interval = new Interval(note("C4"), note("G4"));
		assertEquals(Interval.PERFECT_FIFTH, interval.getType());
		assertEquals(Interval.PERFECT, interval.getQuality());
		assertEquals(Interval.FIFTH, interval.getGenericSize());

		// C4 to E5 spans more than an octave: the generic size is expected as 9 and, once reduced
		// by the octave, as THIRD.
		interval = new Interval(note("C4"), note("E5"));
		assertEquals(Interval.MAJOR_THIRD, interval.getType());
		assertEquals(Interval.MAJOR, interval.getQuality());
		assertEquals(9, interval.getGenericSize());
		assertEquals(Interval.THIRD, interval.getOctaveReducedGenericSize());

		// E up to C is a minor sixth, B to F a diminished fifth and C to F# an augmented fourth.
		assertEquals(Interval.MINOR, new Interval(note("E4"), note("C5")).getQuality());
		assertEquals(Interval.DIMINISHED_FIFTH, new Interval(note("B3"), note("F4")).getType());
		assertEquals(Interval.AUGMENTED, new Interval(note("C4"), note("F#4")).getQuality());
	}

	@Test
	public void classifiesStepClassSets()
	{
		// C5 repeats C4's step class, leaving C, E and G; E and G each lie two steps above the
		// note below, and C to G is four steps, class 3 in a seven-step cycle, which gives the
		// vector 0, 2, 1.
		StepClassSet set = new StepClassSet(notes("C4", "E4", "G4", "C5"));
		assertEquals(StepClassSet.TRIAD, set.getType());
		assertEquals("C4", set.getRoot().getPitchName());
		assertArrayEquals(new byte[] {3, 5}, set.getForteNumber());
		assertArrayEquals(new byte[] {0, 2, 1}, set.getICVector());

		// An empty set filled later by setSet classifies the same as a set built with the notes.
		set = new StepClassSet(new Vector());
		set.setSet(notes("C4", "E4", "G4", "C5"));
		assertEquals(StepClassSet.TRIAD, set.getType());
		assertEquals("C4", set.getRoot().getPitchName());

		// Here setSet adds C5 to D, F and A rather than replacing them, since the result is a
		// seventh chord still rooted on D.
		set = new StepClassSet(notes("D4", "F4", "A4"));
		set.setSet(notes("C5"));
		assertEquals(StepClassSet.SEVENTH_CHORD, set.getType());
		assertEquals("D4", set.getRoot().getPitchName());
		assertEquals("F4", set.getThird().getPitchName());
		assertEquals("A4", set.getFifth().getPitchName());
		assertEquals(StepClassSet.MINOR_SEVENTH, set.getChordQuality());

		assertTrue(new StepClassSet(notes("G4", "B4", "D5", "F5")).isSeventhChord());
	}

	@Test
	public void reducesMelodicContours()
	{
		// The five-note line C, D, E, C5, G reduces to the three-point prime form 0, 2, 1: low,
		// high, middle.
		Contour contour = new Melody(notes("C4", "D4", "E4", "C5", "G4")).getContour();
		assertArrayEquals(new byte[] {0, 2, 1}, contour.getPrimeForm());
		// D, A, F, E reduces to the same low-high-middle shape, while ending on B4, above A4, does
		// not.
		assertTrue(contour.sameAbstractContour(new Melody(notes("D4", "A4", "F4", "E4")).getContour()));
		assertFalse(contour.sameAbstractContour(new Melody(notes("D4", "A4", "F4", "B4")).getContour()));

		// After setContour with C, E and D, the prime form is again 0, 2, 1.
		contour = new Melody(notes("C4", "E4", "D4", "F4")).getContour();
		contour.setContour(notes("C4", "E4", "D4"));
		assertArrayEquals(new byte[] {0, 2, 1}, contour.getPrimeForm());
	}

	@Test
	public void findsEachPervasivelyFluentPassageOnce() throws Exception
	{
		// The temporary file is deleted when the JVM exits.
		File file = File.createTempFile("lattice", ".seq");
		file.deleteOnExit();
		// Three tracks step up and back every 480 ticks in parallel, so the sounding chords
		// alternate between C-E-G and D-F-A, numbered 0 to 3 in the text.
		Files.writeString(file.toPath(), "0 key C\n0 track 1\n0 note C4 480\n480 note D4 480\n960 note C4 480\n1440 note D4 480\n"
			+ "0 track 2\n0 note E4 480\n480 note F4 480\n960 note E4 480\n1440 note F4 480\n"
			+ "0 track 3\n0 note G4 480\n480 note A4 480\n960 note G4 480\n1440 note A4 480\n");
		SEQFileParser parser = new SEQFileParser(file.getPath());
		parser.parse();
		DiatonicLattice lattice = parser.getSequence().getConcatenation().getDiatonicLattice(0);
		// Six PFPs are expected, and they are reported only onward: the text has chord 0 to chord
		// 3, but no chord linked to itself and none back from 2 to 1.
		assertEquals(6, lattice.getPFPs().size());
		String sText = lattice.getTextPFPs();
		assertTrue(sText.contains("Chord 0 connects onward via PFP to chord 3."));
		assertFalse(sText.contains("Chord 0 connects onward via PFP to chord 0."));
		assertFalse(sText.contains("Chord 2 connects onward via PFP to chord 1."));
		// getLines is also expected to find lines between chords 3 and 0.
		assertFalse(lattice.getLines(3, 0).isEmpty());
	}
}
