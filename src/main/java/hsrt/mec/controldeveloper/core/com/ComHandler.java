/*
 * Singleton that starts and stops a background run of a command list and forwards its progress to
 * a single registered listener. start wraps each ICommand in a MotorCommand, builds a worker
 * thread and starts it. The worker reports back through update using the state constants, and the
 * simulated worker clears isInProgress when it ends. Only one run is accepted at a time.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.util.Log;

import java.util.Vector;


public class ComHandler {

	/**
	 * State codes passed to IComListener.commandPerformed.
	 */
	public static final int CONNECTION_ERROR = 0;
	public static final int ROVER_IS_USED = 1;
	public static final int SEND_ICOMMAND = 2;
	public static final int ROVER_RUNNING_ICOMMAND = 3;
	public static final int ROVER_FINISH_ICOMMAND = 4;
	public static final int ROVER_RECEIVE_ICOMMAND = 5;
	public static final int ROVER_NOT_SELECTED = 6;

	static final String DIRECTION = "D";
	static final String GEAR = "G";
	static final String PAUSE = "P";
	static final String ERROR = "E";
	
	private static ComHandler instance = null;
	private IComListener commandListener = null;
	private BackgroundControl backgroundControl = null;
	protected boolean isInProgress = false;
	private ComHandler() {
	}

	public static ComHandler getInstance() {
		if(instance == null) 
			instance = new ComHandler();
		return instance;
	}
	
	public void register(IComListener cL) {
		commandListener = cL;
	}
	
	/**
	 * Clears the listener only if it is the one registered, so a stale listener cannot remove a
	 * newer one.
	 */
	public void unregister(IComListener cL) {
		if(commandListener == cL) {
			commandListener = null;
		}
	}

	/**
	 * Returns false when no listener is registered; the report is then lost.
	 */
	boolean update(ICommand command, int comHandlerState) {
		if(commandListener == null) return false;
		commandListener.commandPerformed(command, comHandlerState);
		return true;
	}
	
	public boolean start(Vector<ICommand> commandList, Rover rover) {
		Log.log("Start execution ...");
		if(commandList == null) return false;
		// A missing rover is only reported, and execution continues.
		if(rover == null) update(null, ROVER_NOT_SELECTED);
		// the rover is discarded, so commands always run in the simulation
		rover = null;
		// Rejects a second run while one is active and reports ROVER_IS_USED.
		if(isInProgress) {
			update(null, ROVER_IS_USED);
			return false;
		}

		isInProgress = true;
		Vector<MotorCommand> motorCommands = new Vector<MotorCommand>();
		Log.log("ComHandler::start() - Create Motor commands ...");
		for (ICommand command : commandList) {
			motorCommands.addElement(new MotorCommand(command));
		}
		Log.log("ComHandler::start() - Create BackgroundControl process ...");
		if(rover != null) {
			backgroundControl = new BackgroundControl(this, motorCommands);	
		} else {
			backgroundControl = new BackgroundControlSim(this, motorCommands);
		}		
		backgroundControl.setDaemon(false);
		backgroundControl.setPriority(Thread.MAX_PRIORITY);
		backgroundControl.start();		
	
		return true;
	}
	
	/**
	 * Requests cancellation of the latest worker, which still finishes its current command first;
	 * returns false only if start never created a worker.
	 */
	public boolean stop() {
		if(backgroundControl == null) return false;		
		backgroundControl.cancel();		
		return true;
	}
}
