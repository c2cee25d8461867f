/*
 * Round-trips small sequence files through SEQFileParser and SEQFileWriter using temporary files;
 * eventLines keeps only the note, program and tempo lines for comparison. The tests cover written
 * values, rests, dropped or reported bad lines, defaults, and the key and tonic that a chord
 * takes.
 */
package ELDEVIK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Converts sequence files as SEQFileParser.main does: parse(), then SEQFileWriter.
 */
public class SequenceConversionTest
{
	/**
	 * Gives each test a fresh folder that is removed afterwards, so tests do not share files.
	 */
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	SEQFileParser parse(String sContent) throws Exception
	{
		File file = m_folder.newFile();
		Files.writeString(file.toPath(), sContent);
		SEQFileParser parser = new SEQFileParser(file.getPath());
		parser.parse();
		return parser;
	}

	List<String> write(SEQFileParser parser) throws Exception
	{
		File file = m_folder.newFile();
		new SEQFileWriter(parser.getSequence()).writeSequenceFile(file.getPath());
		return Files.readAllLines(file.toPath());
	}

	/**
	 * A line must be digits, two tabs, then a keyword and a space; header lines and other keywords
	 * drop out.
	 */
	static List<String> eventLines(List<String> lines)
	{
		List<String> result = new ArrayList<String>();
		for (String sLine : lines)
			if (sLine.matches("\\d+\t\t(note|program|tempo) .*"))
				result.add(sLine);
		return result;
	}

	@Test
	public void convertsAndReadsBackNotesProgramAndTempo() throws Exception
	{
		SEQFileParser parser = parse("! sample\n0 division 480\n0 tempo 96 pm\n0 key C\n0 track 1\n0 program 1\n"
			+ "0 note C4 480\n480 note 2 480 80\n480 note E.0 960\n960 note G.0 480\n1920 note 0 960\n");
		List<String> written = write(parser);
		List<String> lines = eventLines(written);
		// A tempo of 96 becomes 625000, which is 60,000,000 over 96; notes without a velocity get
		// 64; note numbers 2 and 0 come out as D.0 and C.0; program 1 comes back as 1 because
		// Instrument stores one less and adds one when writing.
		assertEquals(List.of("0\t\ttempo 625000", "0\t\tprogram 1", "0\t\tnote C.0 480 64", "480\t\tnote D.0 480 80",
			"480\t\tnote E\\.0 960 64", "960\t\tnote G.0 480 64", "1920\t\tnote C.0 960 64"), lines);

		// G.0 ends at 1440 and the next note starts at 1920, so a rest is expected between them;
		// each Rest overwrites the flag, so only the last Rest in track 1 counts.
		boolean bRest = false;
		for (Object event : parser.getSequence().getTrack(1))
			if (event instanceof Rest)
				bRest = ((Rest) event).getStartTime() == 1440 && ((Rest) event).getEndTime() == 1920;
		assertTrue("a rest fills 1440 to 1920", bRest);

		// Parsing the written text again must give the same event lines.
		assertEquals(lines, eventLines(write(parse(String.join("\n", written) + "\n"))));
	}

	@Test
	public void everyNoteCarriesItsRhythmicValue() throws Exception
	{
		SEQFileParser parser = parse("0 division 480\n0 track 1\n0 note C4 480\n960 note D4 720\n");
		for (Object event : parser.getSequence().getTrack(1))
			if (event instanceof Note)
				assertNotNull(((Note) event).getRhythmicValue());
		assertTrue(parser.musicalEventAllTracksToString().contains("RhythmicValue"));
	}

	@Test
	public void badNoteLinesAreDroppedAndLaterShortLinesStayHarmless() throws Exception
	{
		// The abc duration drops that note, and the later velocity line with no value does not
		// stop E.0 from being read.
		List<String> lines = eventLines(write(parse("0 division 240\n0 track 1\n0 note C.0 240\n240 note D.0 abc\n"
			+ "480 velocity\n720 note E.0 240\n")));
		assertEquals(2, lines.size());
		assertTrue(lines.get(0).startsWith("0\t\tnote C.0 240"));
		assertTrue(lines.get(1).startsWith("720\t\tnote E"));
	}

	@Test
	public void aTrackLineWithoutNumberIsSkippedAndASongWithoutTracksIsWritten() throws Exception
	{
		assertEquals(List.of("0\t\tnote C.0 480 64"), eventLines(write(parse("0 track\n0 track 1\n0 note C4 480\n"))));

		Vector vMusicData = new Vector();
		vMusicData.add(new Vector());
		assertEquals(ScalaWritable.TRACK_SEPARATOR,
			new SEQFileWriter(new Sequence(new Vector(), new SequenceParameters(), vMusicData)).getSequenceString());
	}

	@Test
	public void velocityThatIsNotANumberTakesTheDefault() throws Exception
	{
		// loud is not a number, so the note takes the velocity 100 set earlier.
		assertEquals(List.of("0\t\tnote C.0 240 100"),
			eventLines(write(parse("0 velocity 100\n0 track 1\n0 note C.0 240 loud\n"))));
	}

	@Test
	public void everyNoteLineWithoutDurationIsReported() throws Exception
	{
		try
		{
			// Both bad lines are collected into one exception, each with its line number, so
			// parsing does not stop at the first error.
			parse("0 track 1\n0 note C.0\n240 note D.0\n");
			fail("no CriticalParseException");
		}
		catch (CriticalParseException exception)
		{
			assertEquals("Line 2: Keyword 'note' format error\nLine 3: Keyword 'note' format error", exception.toString());
		}
	}

	@Test
	public void chordsTakeKeyAndTonicInForceAtTheirStart() throws Exception
	{
		// G4 held under B4 reads as V in C; from tick 960 the key is G, so G under D5 reads as I.
		Vector vChords = parse("0 key C\n960 key G\n0 track 1\n0 note G4 1920\n0 track 2\n0 note B4 960\n960 note D5 960\n")
			.getSequence().getChords();
		assertEquals("V", ((Chord) vChords.get(0)).getChordSymbol());
		assertEquals("I", ((Chord) vChords.get(1)).getChordSymbol());

		// Only E.0 sounds from 720 to 1920, and with tonic G in the key of C it reads as vi/V.
		vChords = parse("0 key C\n0 tonic G\n0 track 1\n0 note C.0 480\n0 note E.0 1920\n480 note G.0 240\n")
			.getSequence().getChords();
		Chord last = (Chord) vChords.get(vChords.size() - 1);
		assertEquals(720, last.getStartTime());
		assertEquals(1920, last.getEndTime());
		assertEquals("vi/V", last.getChordSymbol());
		assertFalse(((Chord) vChords.get(0)).getChordSymbol().isEmpty());
	}
}
