/*
 * Tests runs of the ComHandler singleton by recording each listener callback as "state:name" in a
 * shared Vector, with an empty name when the command is null. The listener is registered before
 * each test and unregistered after it, so the tests never pile up listeners on the singleton.
 * await polls every 20 ms for up to 10 s, then sleeps 300 ms more so that trailing events of the
 * run are recorded too.
 */
package hsrt.mec.controldeveloper.core.com.test;

import static hsrt.mec.controldeveloper.core.com.ComHandler.*;
import static org.junit.Assert.*;

import hsrt.mec.controldeveloper.core.com.ComHandler;
import hsrt.mec.controldeveloper.core.com.IComListener;
import hsrt.mec.controldeveloper.core.com.command.ICommand;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ComHandlerRunTest {

	private final Vector<String> events = new Vector<String>();
	private final IComListener listener = (cmd, state) -> events.add(state + ":" + (cmd == null ? "" : cmd.getName()));
	private final ComHandler comHandler = ComHandler.getInstance();

	@Before
	public void register() {
		comHandler.register(listener);
	}

	@After
	public void unregister() {
		comHandler.unregister(listener);
	}

	private static Vector<ICommand> commands(ICommand... commands) {
		return new Vector<ICommand>(Arrays.asList(commands));
	}

	/** waits for the event, then a little longer for the run to end */
	private void await(String event) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!events.contains(event) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		Thread.sleep(300);
	}

	@Test
	public void runReportsEachStepOfEachCommandInOrder() throws Exception {
		// With null as the second argument, the test expects one ROVER_NOT_SELECTED event first,
		// then send, running and finish for each command in list order.
		assertTrue(comHandler.start(commands(new Direction("D1", 90), new Gear("G1", 50, 0), new Pause("P1", 1)), null));
		await(ROVER_FINISH_ICOMMAND + ":P1");
		assertEquals(Arrays.asList(ROVER_NOT_SELECTED + ":",
				SEND_ICOMMAND + ":D1", ROVER_RUNNING_ICOMMAND + ":D1", ROVER_FINISH_ICOMMAND + ":D1",
				SEND_ICOMMAND + ":G1", ROVER_RUNNING_ICOMMAND + ":G1", ROVER_FINISH_ICOMMAND + ":G1",
				SEND_ICOMMAND + ":P1", ROVER_RUNNING_ICOMMAND + ":P1", ROVER_FINISH_ICOMMAND + ":P1"), events);
	}

	@Test
	public void busyStoppedAndEmptyRuns() throws Exception {
		// A null list is refused without firing any event.
		assertFalse(comHandler.start(null, null));
		assertTrue(events.isEmpty());

		assertTrue(comHandler.start(commands(new Pause("P1", 1), new Pause("P2", 1)), null));
		await(SEND_ICOMMAND + ":P1");
		// A second start while P1 is still running is refused and reported as ROVER_IS_USED.
		assertFalse(comHandler.start(commands(new Pause("P3", 0)), null));
		assertTrue(events.contains(ROVER_IS_USED + ":"));
		// After stop, P1 still finishes, but P2 is never sent and neither is the refused P3.
		assertTrue(comHandler.stop());
		await(ROVER_FINISH_ICOMMAND + ":P1");
		assertTrue(events.contains(ROVER_FINISH_ICOMMAND + ":P1"));
		assertFalse(events.contains(SEND_ICOMMAND + ":P2"));
		assertFalse(events.contains(SEND_ICOMMAND + ":P3"));

		// With the listener removed, an empty list must still be accepted and no event may reach
		// the list.
		comHandler.unregister(listener);
		events.clear();
		assertTrue(comHandler.start(commands(), null));
		Thread.sleep(300);
		assertTrue(events.isEmpty());
	}
}
