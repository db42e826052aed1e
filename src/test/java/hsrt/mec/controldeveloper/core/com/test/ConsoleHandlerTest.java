/*
 * Tests ConsoleHandler by reading commands from a replaced System.in and printing them to a
 * replaced System.out. The fields keep the original streams, and the @After method puts them back
 * so that later tests use the real console.
 */
package hsrt.mec.controldeveloper.core.com.test;

import static org.junit.Assert.*;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.io.ConsoleHandler;
import hsrt.mec.controldeveloper.util.Status;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class ConsoleHandlerTest {

	private final InputStream in = System.in;
	private final PrintStream out = System.out;

	@After
	public void restore() {
		System.setIn(in);
		System.setOut(out);
	}

	@Test
	public void readKeepsValidCommandsUntilAnEmptyLine() {
		// Full and one-letter names are both kept under the full name, "D, x" and "Gear, 7" are
		// dropped, and the first empty line ends the first read; the second read goes on after it
		// and returns only "P, 5".
		System.setIn(new ByteArrayInputStream("Direction, 90\nG, 50, 3\nP, 2\nD, x\nGear, 7\n\nP, 5\n\n".getBytes()));
		ConsoleHandler handler = new ConsoleHandler();
		Vector<String> commandList = new Vector<String>();
		assertTrue(handler.read(commandList));
		assertEquals(Arrays.asList("Direction", "90", "Gear", "50", "3", "Pause", "2"), commandList);
		commandList.clear();
		assertTrue(handler.read(commandList));
		assertEquals(Arrays.asList("Pause", "5"), commandList);

		// A null list fails and leaves this message in the Status singleton.
		assertFalse(new ConsoleHandler().read(null));
		assertEquals("No data available.", Status.getInstance().getMessage());
	}

	@Test
	public void writeNumbersEachCommandInAlignedColumns() {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Vector<ICommand> commandList = new Vector<ICommand>(Arrays.asList(new Direction("D", 90), new Gear("G", 50, 3), new Pause("P", 2)));
		// Seven more directions make ten entries, so the numbering can be checked at both 9 and
		// 10.
		for (int degree = 4; degree <= 10; degree++)
			commandList.add(new Direction("D", degree));
		assertTrue(new ConsoleHandler().write(commandList));
		String[] lines = printed.toString().split(System.lineSeparator());
		// Numbers are right-aligned in three characters, so "  9." and " 10." line up, and Gear
		// puts a semicolon after its name where the others put a colon.
		assertEquals("  1. Direction: Degree: 90", lines[0]);
		assertEquals("  2. Gear; Speed: 50; Duration: 3", lines[1]);
		assertEquals("  3. Pause: Duration: 2", lines[2]);
		assertEquals("  9. Direction: Degree: 9", lines[8]);
		assertEquals(" 10. Direction: Degree: 10", lines[9]);
	}
}
