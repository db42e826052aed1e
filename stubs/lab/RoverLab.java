/*
 * Stand-in for the lab's MQTT broker, rover manager and rovers; not part of the ControlDeveloper.
 * It starts a real MQTT broker (Moquette) on 127.0.0.1:1883 and plays the rover manager and the
 * rovers named on its command line (for example "01 03"), answering just what MqttHandler sends:
 *   /Manager/Rovers, payload <reply topic>                 -> <reply topic>: Rover:01;Rover:03
 *   /Manager/useRover, payload Rover:<id>:<reply topic>    -> <reply topic>/communicationID: <communication id> or NoRover
 *   rover/<communication id>/Befehl/<Gear|Direction|Pause> -> rover/<communication id>/rover/status:
 *                                                             ReciveCommand, StartCommand, FinishCommand
 */
package lab;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

public class RoverLab extends AbstractInterceptHandler {

	private static final String BEFEHL = "/Befehl/";

	private final Server broker = new Server();
	private final List<String> rovers;
	private final Set<String> communicationIDs = ConcurrentHashMap.newKeySet();
	private int lastCommunicationID = 0;

	public RoverLab(String... rovers) {
		this.rovers = Arrays.asList(rovers);
	}

	public static void main(String[] args) throws IOException {
		new RoverLab(args).start();
		System.out.println("RoverLab stand-in: broker on 127.0.0.1:1883, rovers " + Arrays.toString(args));
	}

	public void start() throws IOException {
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", "1883");
		config.setProperty("persistence_enabled", "false");
		broker.startServer(new MemoryConfig(config), List.of(this));
	}

	public void stop() {
		broker.stopServer();
	}

	@Override
	public String getID() {
		return "RoverLab";
	}

	@Override
	public void onSessionLoopError(Throwable error) {
		error.printStackTrace();
	}

	@Override
	public void onPublish(InterceptPublishMessage msg) {
		String topic = msg.getTopicName();
		String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
		super.onPublish(msg);
		if (topic.equals("/Manager/Rovers")) {
			StringJoiner free = new StringJoiner(";");
			for (String rover : rovers)
				free.add("Rover:" + rover);
			publish(payload, free.toString());
		} else if (topic.equals("/Manager/useRover")) {
			String[] request = payload.split(":", 3);
			String answer = "NoRover";
			if (rovers.contains(request[1])) {
				answer = request[1] + "-" + nextCommunicationID();
				communicationIDs.add(answer);
			}
			publish(request[2] + "/communicationID", answer);
		} else if (topic.startsWith("rover/") && topic.contains(BEFEHL)) {
			String id = topic.substring("rover/".length(), topic.indexOf(BEFEHL));
			if (communicationIDs.contains(id))
				for (String status : new String[] { "ReciveCommand", "StartCommand", "FinishCommand" })
					publish("rover/" + id + "/rover/status", status);
		}
	}

	private synchronized int nextCommunicationID() {
		return ++lastCommunicationID;
	}

	private void publish(String topic, String payload) {
		broker.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_LEAST_ONCE).retained(false)
				.payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), getID());
	}
}
