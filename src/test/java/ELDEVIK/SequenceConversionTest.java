package ELDEVIK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Converts sequence files as SEQFileParser.main does: parse(), then SEQFileWriter.
 */
public class SequenceConversionTest
{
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
		assertEquals(List.of("0\t\ttempo 625000", "0\t\tprogram 1", "0\t\tnote C.0 480 64", "480\t\tnote D.0 480 80",
			"480\t\tnote E\\.0 960 64", "960\t\tnote G.0 480 64", "1920\t\tnote C.0 960 64"), lines);

		boolean bRest = false;
		for (Object event : parser.getSequence().getTrack(1))
			if (event instanceof Rest)
				bRest = ((Rest) event).getStartTime() == 1440 && ((Rest) event).getEndTime() == 1920;
		assertTrue("a rest fills 1440 to 1920", bRest);

		assertEquals(lines, eventLines(write(parse(String.join("\n", written) + "\n"))));
	}
}
