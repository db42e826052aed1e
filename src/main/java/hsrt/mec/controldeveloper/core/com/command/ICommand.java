package hsrt.mec.controldeveloper.core.com.command;

import java.io.Serializable;

/**
 * Generell command format for command
 *
 */
public interface ICommand extends Serializable {

	/**
	 * Gets the name of the command
	 */
	public String getName();

}
