/*
 * Wraps an ICommand and derives from its concrete type the topic suffix, the payload text and the
 * expected run time that BackgroundControl uses.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.core.com.command.IDirection;
import hsrt.mec.controldeveloper.core.com.command.IGear;
import hsrt.mec.controldeveloper.core.com.command.IPause;

class MotorCommand {
	

		private ICommand reference;

		
		MotorCommand(ICommand ref) {
			reference = ref;
		}
		
		/**
		 * Run time in milliseconds: the duration in seconds times 1000 for gear and pause, a fixed
		 * 10 for direction, and 0 for any other type.
		 */
		public long getTime() {
			if(reference instanceof IGear)
				return ((IGear) reference).getDuration() * 1000;
			if(reference instanceof IDirection)
				return 10;

			if(reference instanceof IPause)
				return ((IPause) reference).getDuration() * 1000;
			return 0;
		}
		
		public String getCommandType() {
			if(reference instanceof IGear)
				return "Gear";
			if(reference instanceof IDirection)
				return "Direction";
			if(reference instanceof IPause)
				return "Pause";
			return "";
		}
		
		/**
		 * A gear command with speed 50 and duration 3 gives "50%;3s"; a direction gives its
		 * degree, a pause gives "3s", and any other type gives an empty string.
		 */
		public String getCommandValue() {
			if(reference instanceof IGear)
				return ((IGear) reference).getSpeed() + "%;" + ((IGear) reference).getDuration() + "s";
			if(reference instanceof IDirection)
				return ((IDirection) reference).getDegree() + "";
			if(reference instanceof IPause)
				return ((IPause) reference).getDuration() + "s";
			return ""; 
		}
		
		
		ICommand getICommand() {
			return reference;
		}
	}
