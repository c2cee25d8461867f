/*
 * Collects command identifiers and the display text for them as string constants. Most identifiers
 * have a matching _LABEL constant with the same stem, but FIND PFPS and FIND LINES have none, so
 * code that looks up a label from an identifier must handle those two.
 */
package ELDEVIK;

public class Command {
	// command string descriptions
	public static final String USAGE	=			"USAGE";
	public static final String ABOUT	=			"ABOUT";
	public static final String EXIT		=			"EXIT";
	public static final String OPEN		=			"OPEN";
	public static final String SAVE		=			"SAVE";
	public static final String EXPORT		=			"EXPORT";
	public static final String ROTATE		=			"ROTATE";
	/**
	 * These values contain a space, so any match against them must use the full two-word string.
	 */
	public static final String SET_CONCAT	=			"SET CONCAT";
	public static final String SHOW_LINES		=			"SHOW LINES";
	public static final String FIND_PFPS		=			"FIND PFPS";
	public static final String FIND_LINES		=			"FIND LINES";
	public static final String USAGE_LABEL	=			"Usage...";
	public static final String ABOUT_LABEL	=			"About...";
	public static final String EXIT_LABEL	=			"Exit";
	public static final String OPEN_LABEL		=			"Open...";
	public static final String SAVE_LABEL		=			"Save as...";
	public static final String EXPORT_LABEL	=			"Export lattice data...";
	public static final String ROTATE_LABEL	=			"Rotate lattice";
	public static final String SET_CONCAT_LABEL	=			"Set concatenation...";
	public static final String SHOW_LINES_LABEL		=			"Show P/N Lines...";
}
