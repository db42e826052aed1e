/*
 * Callback through which ComHandler reports each command's progress and errors, using its state
 * constants.
 */
package hsrt.mec.controldeveloper.core.com;

import hsrt.mec.controldeveloper.core.com.command.ICommand;


public interface IComListener {
	public void commandPerformed(ICommand cmd, int comHandlerState);
}
