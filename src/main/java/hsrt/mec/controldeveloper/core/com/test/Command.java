/*
 * Holds the name shared by the package's test commands; subclass constructors set it directly, and
 * the bare constructor leaves it null.
 */
package hsrt.mec.controldeveloper.core.com.test;

import hsrt.mec.controldeveloper.core.com.command.ICommand;

class Command implements ICommand {
    
    protected String name;
    
    Command() {
    	
    }

    
	/**
	 * @see hsrt.mec.controldeveloper.core.com.command.ICommand#getName()
	 */
	public String getName() {
		return name;
	}
}
