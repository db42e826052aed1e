package hsrt.mec.controldeveloper.core.com;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import lab.RoverLab;

/** rover discovery and rover commands against the stand-in for the lab (stubs/lab/RoverLab) */
public class MqttRoverTest {

	private static RoverLab lab;
	private final MqttHandler mqtt = MqttHandler.instance();

	@BeforeClass
	public static void startLab() throws Exception {
		lab = new RoverLab("01", "03");
		lab.start();
	}

	@AfterClass
	public static void stopLab() {
		MqttHandler.instance().unuseRover();
		lab.stop();
	}

	/**
	 * Polls for up to 5 s and returns the state at the end, so false means the rover did not
	 * become active before the deadline.
	 */
	private boolean awaitActive() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (!mqtt.isRoverActive() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		return mqtt.isRoverActive();
	}

	/**
	 * Collects messages until count have arrived or the deadline passes, sleeping 20 ms whenever
	 * getreciveMessage returns null; a shorter list means a timeout.
	 */
	private List<String> receive(int count, long millis) throws InterruptedException {
		List<String> received = new Vector<String>();
		long end = System.currentTimeMillis() + millis;
		while (received.size() < count && System.currentTimeMillis() < end) {
			String message = mqtt.getreciveMessage();
			if (message != null)
				received.add(message);
			else
				Thread.sleep(20);
		}
		return received;
	}

	@Test
	public void freeRoversAreTheManagersRovers() {
		// The lab was started with "01" and "03", and the test expects them back as IDs 1 and 3 in
		// that order.
		Rover[] free = new RoverHandler().getFreeRover();
		assertEquals(2, free.length);
		assertEquals(1, free[0].getID());
		assertEquals(3, free[1].getID());
	}

	@Test
	public void usedRoverAnswersEachCommand() throws Exception {
		assertTrue(mqtt.isConnected());
		assertTrue(mqtt.useRover(new Rover(1)));
		assertTrue(awaitActive());
		assertTrue(mqtt.sendCommandToRover("Gear", "50%;3s"));
		// The lab answers each command on the rover's status topic with these three statuses, in
		// this order.
		assertEquals(Arrays.asList("ReciveCommand", "StartCommand", "FinishCommand"), receive(3, 5000));
	}

	@Test
	public void roverTheManagerDoesNotHaveStaysInactive() throws Exception {
		// Rover 7 is not one of the lab's rovers, so the manager answers NoRover; the test expects
		// useRover to succeed anyway, the rover to stay inactive and the command to be refused.
		assertTrue(mqtt.useRover(new Rover(7)));
		assertFalse(awaitActive());
		assertFalse(mqtt.sendCommandToRover("Pause", "1s"));
	}

	@Test
	public void unusedRoverTakesNoCommandsAndItsStatusNoLongerArrives() throws Exception {
		MqttClient watcher = new MqttClient("tcp://localhost:1883", "watcher", new MemoryPersistence());
		watcher.connect();
		Vector<String> communicationIDs = new Vector<String>();
		// Records every communication id the manager sends on a topic matching this filter, so the
		// test can later pose as rover 3.
		watcher.subscribe("Client/+/useRover/communicationID", (topic, msg) -> communicationIDs.add(msg.toString()));
		assertTrue(mqtt.useRover(new Rover(3)));
		assertTrue(awaitActive());
		mqtt.unuseRover();
		assertFalse(mqtt.isRoverActive());
		assertFalse(mqtt.sendCommandToRover("Pause", "1s"));

		// Publishes a status as rover 3 would after unuseRover; an empty list after 1 s shows the
		// handler no longer passes that rover's status on.
		watcher.publish("rover/" + communicationIDs.get(0) + "/rover/status", new MqttMessage("FinishCommand".getBytes()));
		assertEquals(Arrays.asList(), receive(1, 1000));
		watcher.disconnect();
		watcher.close();
	}
}
