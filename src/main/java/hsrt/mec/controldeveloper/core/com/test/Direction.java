/*
 * Test implementation of IDirection that stores a name and an angle given at construction and
 * returns them unchanged; it has no setters.
 */
package hsrt.mec.controldeveloper.core.com.test;

import hsrt.mec.controldeveloper.core.com.command.IDirection;

class Direction extends Command implements IDirection {

	private int degree;

	Direction(String inName, int inDegree) {
    	this.name = inName;
    	this.degree = inDegree;
    }
    
	/**
	 * 
	 * @see hsrt.mec.controldeveloper.core.com.command.IDirection#getDegree()
	 */
	public int getDegree() {
		return this.degree;
	}

	/**
	 * @see hsrt.mec.controldeveloper.core.com.test.Command#getName()
	 */
	public String getName() {
		return name;
	}
    
}
