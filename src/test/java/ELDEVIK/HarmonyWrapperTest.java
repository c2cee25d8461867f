/*
 * Builds a MusicXML harmony by hand (root B with alter -1, kind major, inversion 1) and wraps it
 * against the key of F. It then replaces the chord symbol and level through the ObjectFactory and
 * reads them back.
 */
package ELDEVIK;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import solvalor.musicXML.HarmonyType;
import solvalor.musicXML.Inversion;
import solvalor.musicXML.KindType;
import solvalor.musicXML.ObjectFactory;
import solvalor.musicXML.RootType;

public class HarmonyWrapperTest
{
	@Test
	public void readsAndSetsAHarmonyAgainstAKey() throws Exception
	{
		ObjectFactory factory = new ObjectFactory();
		HarmonyType harmony = new HarmonyType();
		RootType root = new RootType();
		root.setRootStep("B");
		root.setRootAlter("-1");
		harmony.getHarmonyChord().add(root);
		KindType kind = factory.createKindType();
		kind.setText("major");
		harmony.getHarmonyChord().add(kind);
		Inversion inversion = new Inversion();
		inversion.setValue("1");
		harmony.getHarmonyChord().add(inversion);
		Vector vTonic = new Vector();
		vTonic.add(new PitchName("F"));
		// B flat major in the key of F is IV; with no level element, the wrapper reports -1.
		HarmonyWrapper wrapper = new HarmonyWrapper(0, 480, harmony, new Key(new Note(vTonic)));

		assertEquals("IV", wrapper.getChordSymbolString());
		assertEquals(HarmonyWrapper.MAJOR_TRIAD, wrapper.getChordQuality());
		assertEquals(1, wrapper.getInversion());
		assertEquals(-1, wrapper.getLevel());

		// After setting V/V with a dominant seventh, the symbol string reads V and the inversion
		// becomes -1.
		wrapper.setChordSymbol(new ChordSymbol("V/V", HarmonyWrapper.DOMINANT_SEVENTH), factory);
		wrapper.setLevel(2, factory);
		assertEquals("V", wrapper.getChordSymbolString());
		assertEquals(HarmonyWrapper.DOMINANT_SEVENTH, wrapper.getChordQuality());
		assertEquals(-1, wrapper.getInversion());
		assertEquals(2, wrapper.getLevel());
	}
}
