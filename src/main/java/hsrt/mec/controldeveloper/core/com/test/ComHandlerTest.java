/*
 * Polls for free rovers in an endless loop with no pause, printing each one and passing it to the
 * ComHandler singleton's start method.
 */
package hsrt.mec.controldeveloper.core.com.test;

import hsrt.mec.controldeveloper.core.com.ComHandler;
import hsrt.mec.controldeveloper.core.com.Rover;
import hsrt.mec.controldeveloper.core.com.RoverHandler;

public class ComHandlerTest {

	public static void main (String args[]) throws InterruptedException {
		
		while (true) {
			
			// A new RoverHandler is built on every pass, so no handler state carries over between
			// polls.
			RoverHandler rover_handler = new RoverHandler();
			Rover[] freeRover = rover_handler.getFreeRover();
			if (freeRover != null) {
				for (int i=0; i<freeRover.length; i++) { 
					System.out.print(freeRover[i]+" ");
					ComHandler.getInstance().start(null, freeRover[i]);
				}
				System.out.println();
			}
			
		}
	}
	
}
