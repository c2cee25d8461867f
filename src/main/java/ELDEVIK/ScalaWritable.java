/*
 * Lets types render themselves as text and shares the separators such text uses.
 */
package ELDEVIK;

public interface ScalaWritable
{
  public static final String PARAMETER_SEPARATOR = " ";
  public static final String KEYWORD_SEPARATOR = "\t\t"; // need two tabs

  public static final String TRACK_SEPARATOR = "!\n";

	public String toScalaString();
}
