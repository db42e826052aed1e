/*
 * Runs a list of motor commands against a real rover on its own thread, one command at a time. For
 * each command it reports the send to the ComHandler and publishes the command through the
 * MqttHandler singleton. It then polls that handler's message queue for the rover's receive, start
 * and finish replies, reporting each one that arrives in time. The three flags are reset for each
 * command and are set only by messageReceiver, which the wait loops call over and over.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.util.Log;

import java.util.Vector;

class BackgroundControl extends Thread {

	/**
	 * Milliseconds each wait phase may last; the finish wait adds the command's own run time to
	 * it.
	 */
	protected static final long TIMEOUT = 10000;

	protected Vector<MotorCommand> motorCommands = null;
	
	protected boolean cancelled = false;
	
	protected ComHandler comHandler = null;
	
	private boolean roverReceiveMotorCommand = false;
	
	private boolean roverRunningMotorCommand = false;
	
	private boolean roverFinishMotorCommand = false;
	
	/**
	 * A null handler or list marks the thread cancelled up front, so run() returns at once instead
	 * of dereferencing them.
	 */
	BackgroundControl(ComHandler comHandler, Vector<MotorCommand> motorCommands) {
		if(comHandler == null)
			cancelled = true;
		if(motorCommands == null)
			cancelled = true;
		this.motorCommands = motorCommands;
		this.comHandler = comHandler;
	}
	
	public void run() {
		if(isCancelled()) return;
		
		MqttHandler mH = MqttHandler.instance();
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {}
		
		long startTime = System.currentTimeMillis();
		
		for (int i = 0; i < motorCommands.size() && !isCancelled(); i++) {
			MotorCommand mC = motorCommands.get(i);
			
			
			comHandler.update(mC.getICommand(), ComHandler.SEND_ICOMMAND);
			
			roverReceiveMotorCommand = false;
			roverRunningMotorCommand = false;
			roverFinishMotorCommand = false;
			
			// A failed publish reports ROVER_IS_USED when no rover topic is assigned, otherwise
			// CONNECTION_ERROR, then cancels; this command's waits still run before the loop
			// stops.
			if(!mH.sendCommandToRover(mC.getCommandType(), mC.getCommandValue())){
				if(!mH.isRoverActive()) 
					comHandler.update(null, ComHandler.ROVER_IS_USED);
				else 
					comHandler.update(null, ComHandler.CONNECTION_ERROR);
				cancel();						
			}
			
			startTime = System.currentTimeMillis();
			// Polls the queue until the rover acknowledges or TIMEOUT passes; a missing reply is
			// not reported, and the next phase is still awaited.
			while(!roverReceiveMotorCommand && System.currentTimeMillis() < startTime + TIMEOUT) {
				messageReceiver();
			}
			
			if(roverReceiveMotorCommand) 
				comHandler.update(mC.getICommand(), ComHandler.ROVER_RECEIVE_ICOMMAND);
			
			startTime = System.currentTimeMillis();
			while(!roverRunningMotorCommand && System.currentTimeMillis() < startTime + TIMEOUT) {
				messageReceiver();
			}
			
			if(roverRunningMotorCommand)
				comHandler.update(mC.getICommand(), ComHandler.ROVER_RUNNING_ICOMMAND);
				
			startTime = System.currentTimeMillis();
			// For example, a gear command lasting 3 s allows 10000 + 3000 = 13000 ms.
			while(!roverFinishMotorCommand && System.currentTimeMillis() < (startTime + TIMEOUT + motorCommands.get(i).getTime())) {
				messageReceiver();
			}
			
			if(roverFinishMotorCommand) 		
				comHandler.update(motorCommands.get(i).getICommand(), ComHandler.ROVER_FINISH_ICOMMAND);

		}
		MqttHandler.instance().unuseRover();
		cancel();
	}


	/**
	 * Takes at most one queued message and sets the matching flag; any other message is removed
	 * from the queue and dropped.
	 */
	private void messageReceiver() {
		
		String message = MqttHandler.instance().getreciveMessage();
		if(message == null) return;
		
		if(message.equals("ReciveCommand")) {
			roverReceiveMotorCommand = true;
		}
		
		else if(message.equals("StartCommand")) {
			roverRunningMotorCommand = true;
		}
		
		else if(message.equals("FinishCommand")) {
			roverFinishMotorCommand = true;
		}
		
	}
	
	/**
	 * Synchronized with isCancelled so that a cancel from another thread, such as ComHandler.stop,
	 * is seen by the running loop.
	 */
	protected synchronized void cancel() { 
		Log.log("cancel BackgroundControl");
		cancelled = true; 
	}
	
	protected synchronized boolean isCancelled() {		
		return cancelled;
	}
}
