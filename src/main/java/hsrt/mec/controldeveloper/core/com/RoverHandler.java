/*
 * Asks the MqttHandler for the manager's rover list and parses it into Rover objects.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.util.Log;

public class RoverHandler {
	public Rover[] getFreeRover() {
		Rover[] array = null;
		
		String[] rovers;
		try {
			Log.log("Get free rover ...");
			String rover = MqttHandler.instance().getRover();
			if(rover == null) return null;
			// Entries are separated by ';', and each takes its ID from the second ':'-separated
			// field. An entry without ':' leaves a null slot, and any exception returns what has
			// been built so far.
			rovers = rover.split(";");	
			if(rovers.length > 0) array = new Rover[rovers.length];
			String[] temp;
			for (int i = 0; i < rovers.length; i++) {
				temp = rovers[i].split(":");
				if(temp.length > 1) {
					array[i] = new Rover(temp[1]);
				}
			}
			return array;
		} catch(Throwable e) {
			Log.log("Free rover exception");
		}
		return array;
	}
}
