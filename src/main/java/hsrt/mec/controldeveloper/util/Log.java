package hsrt.mec.controldeveloper.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * to log the processes of the running programm in the console.
 *
 */
public final class Log {

	/** Singleton instance */
	private static Log log;
	

    /** Format for timestamps */
	public DateFormat timestampFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	private Log() {}
	
	/*
	 * Retrieve the Log instance, creating it on first use
	 */
	private static Log getLog() {
		// Created on the first call of log that gets past the switch.
		if (log == null) {
			log = new Log();
		}
		return log;
	}
	
	/*
	 * Log only when the switch is set
	 **/
	public static void log(String aMessage) {
		// With ISLOG false nothing is printed and no instance is created.
		if (Globals.ISLOG)
			System.out.println("LOG "+getLog().stamp(aMessage));
	}
	
	/** Stamp a text with current time. */
	protected String stamp(String aText) {
		Date date = Calendar.getInstance().getTime();
		// Gives for example "14:03:07.125; main: text"; a formatting failure falls back to the
		// bare text.
		try {
			return this.timestampFormat.format(date)+"; "+Thread.currentThread()
					.getName()+": "+aText;
		} catch (Throwable th) {
			th.printStackTrace();
			return aText;
		}
	}
		
}
