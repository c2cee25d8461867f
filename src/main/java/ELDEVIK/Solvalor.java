package ELDEVIK;

/**
 * Compile-time constants: classes using them inline the values, so recompile those classes after a
 * change.
 */
public class Solvalor {
	public static final String SOFTWARE_NAME = "Solvalor";
	public static final String COPYRIGHT_NOTICE = "\u00a92006";
	public static final String VERSION_NUMBER = "v0.1";
}
