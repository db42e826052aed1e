package hsrt.mec.controldeveloper.util;

/**
 * global settings of the ControlDeveloper
 *
 */
public final class Globals {

	/** switch for Log: true prints the log lines */
	public static boolean ISLOG = true;

	/**
	 * Holds only static settings, so it is never instantiated.
	 */
	private Globals() {}
}
