/*
 * Simulates command execution without a rover, reusing BackgroundControl's command list, handler
 * and cancel flag. Each command is reported as sent, then as running after a fixed preparation
 * pause, then as finished after its execution time. Its cancel also clears the ComHandler's
 * in-progress flag, so a new start is accepted once the run ends or is stopped.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.core.com.command.IDirection;
import hsrt.mec.controldeveloper.core.com.command.IGear;
import hsrt.mec.controldeveloper.core.com.command.IPause;
import hsrt.mec.controldeveloper.util.Log;

import java.util.Vector;

class BackgroundControlSim extends BackgroundControl{
	
	/**
	 * Milliseconds that a direction command or an unknown command is shown as running.
	 */
	private final int STANDARDEXECUTIONTIME = 2000;
	
	
	private final int STANDARDPREPERATIONTIME = 500;
	
	private final int INSECONDS = 1000;
	
	
	BackgroundControlSim(ComHandler comHandler, Vector<MotorCommand> motorCommands) {
		super(comHandler, motorCommands);
	}
	
	public void run() {
		if(isCancelled()) return;
			
		for(int i = 0; i < motorCommands.size() && !isCancelled(); i++) {
			ICommand iC = motorCommands.elementAt(i).getICommand();
			
			comHandler.update(iC, ComHandler.SEND_ICOMMAND);
			Log.log("Execute Command ...");
			
			int executionTime = STANDARDEXECUTIONTIME;
			
			if(iC instanceof IDirection) {
				executionTime = STANDARDEXECUTIONTIME;
			} else if(iC instanceof IGear) {
				// Durations are in seconds, so a gear command of duration 3 runs for 3 * 1000 =
				// 3000 ms.
				executionTime = ((IGear)iC).getDuration() * INSECONDS;
			} else if(iC instanceof IPause) {
				executionTime = ((IPause)iC).getDuration() * INSECONDS;
			} else {
				executionTime = STANDARDEXECUTIONTIME; 
			}
			
			try {
				Log.log("Thread sleep for " + STANDARDPREPERATIONTIME + "ms ...");
				Thread.sleep(STANDARDPREPERATIONTIME);
				
				comHandler.update(iC, ComHandler.ROVER_RUNNING_ICOMMAND);
				
				Thread.sleep(executionTime);			
				comHandler.update(iC, ComHandler.ROVER_FINISH_ICOMMAND);				
			} catch (InterruptedException e) {
				Log.log("InterruptedException ...");
			}						
		}
		cancel();
	}
	
	@Override
	protected synchronized void cancel() { 
		comHandler.isInProgress = false;
		Log.log("cancel BackgroundControl");
		cancelled = true; 
	}
	
	@Override
	protected synchronized boolean isCancelled() {		
		return cancelled;
	}
}
