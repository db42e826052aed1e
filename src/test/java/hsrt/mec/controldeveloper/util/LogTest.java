/*
 * Checks that Log.log prints exactly one line, "LOG hh:mm:ss.mmm; thread: message", while
 * Globals.ISLOG is true and prints nothing while it is false. The finally block restores the
 * switch and System.out even when a step fails.
 */
package hsrt.mec.controldeveloper.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class LogTest {

	@Test
	public void logPrintsAStampedLineOnlyWhenSwitchedOn() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Log.log("on");
			Globals.ISLOG = false;
			Log.log("off");
		} finally {
			Globals.ISLOG = true;
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().matches("LOG \\d\\d:\\d\\d:\\d\\d\\.\\d{3}; " + Thread.currentThread().getName() + ": on\\R"));
	}
}
