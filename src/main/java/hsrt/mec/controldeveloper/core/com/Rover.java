/*
 * Rover identifier kept both as a number and as a string, with numbers below 10 padded to two
 * digits, so 7 becomes "07".
 */
package hsrt.mec.controldeveloper.core.com;


public class Rover {
	
	private String ID = null;
	
	private int intID;
	
	public Rover(String ID) {
		this.ID = ID;
		// Throws NumberFormatException if the string is not an integer.
		intID = Integer.parseInt(this.ID);
    }
	
	public Rover(int ID) {
		intID = ID;
		this.ID = (intID < 10 ? "0" : "") + intID;
	}

	public int getID() {
		return intID;
	}
	
	public String getRoverID() {
		return ID;
	}
	
	public String toString() {
		return "Rover " + ID; 
	}
}
