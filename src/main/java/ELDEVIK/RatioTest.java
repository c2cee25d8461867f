package ELDEVIK;

// A class that demonstrates the use of Ratio

public class RatioTest
{

	public RatioTest()
	{
		main(null);
	}
	
	public static void main (String[] args)
	{
		// 7 folds to 225/32, printing A# with two backslash arrows, octave 2.
		Ratio ratio = new Ratio ("7/1");
		System.out.println (ratio.getPitchName());
	}
}
