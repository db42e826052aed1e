/*
 * Reuses one RoverHandler and polls it for free rovers every ten seconds forever, printing a
 * running pass number and then any rovers found.
 */
package hsrt.mec.controldeveloper.core.com.test;

import hsrt.mec.controldeveloper.core.com.Rover;
import hsrt.mec.controldeveloper.core.com.RoverHandler;

public class RoverHandlerTest {

	public static void main (String args[]) throws InterruptedException {
		
		RoverHandler rover_handler = new RoverHandler();
		int counter=0;
		
		while (true) {
			counter++;
			System.out.print(counter+": ");
			Rover[] freeRover = rover_handler.getFreeRover();

			if (freeRover != null) {
				for (int i=0; i<freeRover.length; i++)
					System.out.print(freeRover[i]+" ");
				System.out.println();
			}
			
			// 10000 milliseconds, that is ten seconds between polls.
			Thread.sleep(10000);
		}
	}
	
}
