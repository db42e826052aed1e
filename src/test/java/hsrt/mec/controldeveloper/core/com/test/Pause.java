package hsrt.mec.controldeveloper.core.com.test;

import hsrt.mec.controldeveloper.core.com.command.IPause;

/**
 * test helper: the pause command beside Direction and Gear
 */
class Pause extends Command implements IPause {

	private int duration;

	/**
	 * Sets the name inherited from Command; the duration is stored as given.
	 */
	Pause(String inName, int inDuration) {
		this.name = inName;
		this.duration = inDuration;
	}

	public int getDuration() {
		return this.duration;
	}
}
