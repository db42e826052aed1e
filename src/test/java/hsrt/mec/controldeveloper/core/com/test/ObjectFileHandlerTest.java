/*
 * Tests ObjectFileHandler on files in a JUnit TemporaryFolder, which is deleted after each test. A
 * written list must read back with the same classes, order and values, and a null or nonexistent
 * file must make the calls fail.
 */
package hsrt.mec.controldeveloper.core.com.test;

import static org.junit.Assert.*;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.io.ObjectFileHandler;
import hsrt.mec.controldeveloper.util.Status;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObjectFileHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenCommandsAreReadBack() throws Exception {
		ObjectFileHandler file = new ObjectFileHandler(folder.newFile("commands"));
		assertTrue(file.write(new Vector<ICommand>(Arrays.asList(new Direction("D", 45), new Gear("G", 80, 2), new Pause("P", 1)))));
		Vector<ICommand> commandList = new Vector<ICommand>();
		assertTrue(file.read(commandList));
		assertEquals(3, commandList.size());
		// The casts check that each element keeps its concrete class through the write and the
		// read.
		Direction direction = (Direction) commandList.get(0);
		Gear gear = (Gear) commandList.get(1);
		Pause pause = (Pause) commandList.get(2);
		assertEquals("D", direction.getName());
		assertEquals(45, direction.getDegree());
		assertEquals(80, gear.getSpeed());
		assertEquals(2, gear.getDuration());
		assertEquals(1, pause.getDuration());
	}

	@Test
	public void missingFileFails() {
		Vector<ICommand> commandList = new Vector<ICommand>();
		// A null file fails with this status message. A file that does not exist fails on read,
		// and no failing call may add anything to the list.
		assertFalse(new ObjectFileHandler(null).write(commandList));
		assertEquals("No file available.", Status.getInstance().getMessage());
		assertFalse(new ObjectFileHandler(null).read(commandList));
		assertFalse(new ObjectFileHandler(new File(folder.getRoot(), "none")).read(commandList));
		assertTrue(commandList.isEmpty());
	}
}
