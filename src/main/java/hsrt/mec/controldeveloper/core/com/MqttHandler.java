/*
 * Singleton MQTT client that talks to a rover manager and to a rover through topic conventions.
 * The client gets a time-based ID and connects lazily, subscribing to its own Client topic tree.
 * getRover and useRover publish requests to the manager topic, naming a reply topic under that
 * tree. messageArrived routes incoming messages: the communication ID reply sets roverTopic, which
 * sendCommandToRover needs, and every message not handled there is queued for getRover and
 * getreciveMessage to consume.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.util.Log;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttHandler implements MqttCallback{

	/**
	 * The broker host can be overridden with the broker.host system property; port 1883 is fixed
	 * here and in serverReachable.
	 */
	private static final String brokerHost	 = System.getProperty("broker.host", "192.168.22.2");
	private static final String broker 		 = "tcp://" + brokerHost + ":1883";

	
	/**
	 * The timestamp suffix keeps the client ID, and with it myTopic, distinct between program
	 * runs.
	 */
	private static final String clientID 	 = "Student" +  new Date().getTime(); 
	private static final String managerTopic = "/Manager/";
	private static final String myTopic 	 = "Client/" + clientID + "/";
	
	private static MqttHandler instance = null;
	private MqttClient sampleClient     = null;
	/**
	 * The MQTT callback thread appends here while callers remove; Vector synchronizes each single
	 * call.
	 */
	private Vector<Message> messages 	= new Vector<Message>();
	private Rover rover 			 	= null;
	private String roverTopic 		 	= null;
	
	private class Message	{
		private String topic;
		private String message;
		Message(String topic, String message) {
			this.topic = topic;
			this.message = message; 
		}

		public String getTopic() {
			return topic;
		}

		public String getMessage() {
			return message;
		}
	}
	
	public static MqttHandler instance() {
		if(instance == null) instance = new MqttHandler();
		return instance;
	}
	
	/**
	 * Construction errors are swallowed and leave sampleClient null, a case that tryConnect checks
	 * for.
	 */
	private MqttHandler() {
		try {
			MemoryPersistence persistence = new MemoryPersistence();
			sampleClient = new MqttClient(broker, clientID, persistence);
			sampleClient.setCallback(this);
		} catch (Exception e) {}
	}
	
	/**
	 * A quick TCP probe with a 20 ms connect timeout, so an absent broker is found before the
	 * slower MQTT connect is tried.
	 */
	private boolean serverReachable() {
		try {
			InetAddress host = InetAddress.getByName(brokerHost);
			int port = 1883;
			Socket so = new Socket();
			so.setSoTimeout(100);
			so.connect(new InetSocketAddress(host,port),20);
			so.close();
			Log.log("Rover Server exists");
			return true;
		} catch (Exception ex) {
			Log.log("Rover Server not in network");
			return false;
		}
	}
	
	private void connect() {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(true);
		try {
		    sampleClient.connect(options);
		    sampleClient.subscribe(myTopic + "#");				
		} catch (MqttSecurityException e) {
		    e.printStackTrace();
		} catch (MqttException e) {
		    e.printStackTrace();
		}
	}
	
	/**
	 * Returns true when already connected. With no client it replaces the singleton and returns
	 * false, so a later instance() call gets a fresh client. Otherwise it probes, connects and
	 * reports the result.
	 */
	private boolean tryConnect() {
		if(sampleClient != null  && sampleClient.isConnected()) {
			return true;
		} else if(sampleClient == null) {
			instance = new MqttHandler();
			return false;
		} else {
			if(!serverReachable()) return false;
			connect();
		}
		return sampleClient.isConnected();
	}
	
	private void publish(String topic, String msg) {
		try {
			MqttMessage message = new MqttMessage(msg.getBytes());
			// QoS 2 asks for exactly-once delivery.
			message.setQos(2);
			sampleClient.publish(topic, message);
		} catch(MqttException me) {
			me.printStackTrace();
		}
	}

	public boolean isConnected() {
		return tryConnect();
	}
	
	public String getRover() {
		if(!tryConnect()) return null;
		
		// The payload is the reply topic. The loop below scans the queue for up to 20 s and
		// removes only a message on that topic, leaving other messages queued.
		publish(managerTopic + "Rovers", myTopic + "Rovers");
		long time = System.currentTimeMillis();
		while(System.currentTimeMillis() < time + 20000) {
			for(int i = 0; i < messages.size(); i++) {
				if(messages.get(i).getTopic().equals(myTopic + "Rovers")) {
					Message message = messages.remove(i);
					return message.getMessage();
				}
			}
		}
		
		Log.log("Timeout");
		return null;
	}
	
	public boolean useRover(Rover rover) {
		if(rover == null || !isConnected()) return false;
		unuseRover();
		this.rover = rover;
		// Returns true once the request is published, before any reply; a reply on
		// useRover/communicationID is handled in messageArrived, which sets roverTopic.
		publish(managerTopic + "useRover", "Rover:" + this.rover.getRoverID() + ":" + myTopic + "useRover");
		return true;
	}
	
	/**
	 * Unsubscribe errors are ignored, so roverTopic is reset either way.
	 */
	public void unuseRover() {
		rover = null;
		try {
			if(roverTopic != null)
				sampleClient.unsubscribe(roverTopic + "/rover/status");
		} catch (MqttException e) {}
		roverTopic = null;
	}
	
	public boolean isRoverActive() {
		if(roverTopic == null) return false;
		return true;
	}
	
	/**
	 * Publishes to roverTopic/Befehl/<type>, for example Gear; it fails without a selected rover
	 * and a communication ID.
	 */
	public boolean sendCommandToRover(String topic, String msg) {
		if(rover == null) {
			Log.log("Rover not select");
			return false;
		}
		if(roverTopic == null) {
			Log.log("Topic is null");
			return false;
		}
		publish(roverTopic + "/Befehl/" + topic, msg);
		return true;
	}
	
	/**
	 * Removes and returns the oldest queued message whatever its topic, or null if the queue is
	 * empty.
	 */
	public String getreciveMessage() {
		if(!messages.isEmpty())
			return messages.remove(0).getMessage();
		return null;
	}

	public void connectionLost(Throwable cause) {
		
	}

	public void deliveryComplete(IMqttDeliveryToken token) {
		
	}

	public void messageArrived(String topic, MqttMessage msg) throws Exception {
		
		// Subscribes to that rover's status topic and records its base topic; the reply NoRover
		// leaves the session without a topic.
		if(topic.equals(myTopic + "useRover/communicationID")){
			Log.log("Set Rover communication ID");
			if(msg.toString().equals("NoRover"))
				return;
			sampleClient.subscribe("rover/" + msg.toString() + "/rover/status");
			roverTopic = "rover/" + msg.toString();
		} else if(topic.equals(myTopic + "useRover/RoverInUse")) {
			if(rover != null)
				publish(managerTopic + "RoverInUse", "Rover:" + rover.getRoverID());
		} else if(msg.toString().equals("UnsubscribeThisTopic")) {
			unuseRover();
		} else {
			messages.add(new Message(topic, msg.toString()));
		}
	}

}
