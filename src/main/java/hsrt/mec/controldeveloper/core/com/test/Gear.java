/*
 * Test implementation of IGear that keeps a name, speed and duration fixed at construction and
 * returns each unchanged through its getters.
 */
package hsrt.mec.controldeveloper.core.com.test;

import hsrt.mec.controldeveloper.core.com.command.IGear;

class Gear extends Command implements IGear {

	private int speed;
	private int duration;
	
	/**
	 * Values are stored as given, with no range check on speed or duration.
	 */
	Gear(String inName, int inSpeed, int inDuration) {
		this.name = inName;
		this.speed = inSpeed;
		this.duration = inDuration;
    }
    
	/**
	 * 
	 * @see hsrt.mec.controldeveloper.core.com.command.IGear#getSpeed()
	 */
	public int getSpeed() {
		return this.speed;
	}

	/**
	 * 
	 * @see hsrt.mec.controldeveloper.core.com.command.IGear#getDuration()
	 */
	public int getDuration() {
		return this.duration;
	}

	/**
	 * @see hsrt.mec.controldeveloper.core.com.test.Command#getName()
	 */
	public String getName() {
		return this.name;
	}
	    
	
}
