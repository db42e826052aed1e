/*
 * Converts commands between console text and data: read turns typed lines into a flat token list,
 * each command name followed by its number strings, and write prints command objects as numbered
 * lines. Failures are reported through the Status singleton.
 */
package hsrt.mec.controldeveloper.io;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.core.com.command.IDirection;
import hsrt.mec.controldeveloper.core.com.command.IGear;
import hsrt.mec.controldeveloper.core.com.command.IPause;
import hsrt.mec.controldeveloper.util.Log;
import hsrt.mec.controldeveloper.util.Status;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * to write a Commandobject on the screen or read a Commandobject from the screen
 *
 */
public class ConsoleHandler {

	private static final String SEPARATOR = ",";
	private BufferedReader reader;
	private BufferedWriter writer;
	
	/**
	 * to read commands from the console until an empty line is entered
	 */
	public boolean read(Vector<String> commandList) {
		
		if (writer != null) {
			Status.getInstance().setStatus(1,"Could not read data.");
			return false;
		}

		if (commandList == null) {
			Status.getInstance().setStatus(1,"No data available.");
			return false;
		}
				
		boolean retval = true;

		try {
			if (reader == null)
				reader=new BufferedReader(new InputStreamReader(System.in));
			String line = null;
			String[] temp;
			// Repeats until a line of length zero is read; that empty line adds nothing, because
			// indexing its missing second field throws.
			do {
				line = reader.readLine();
				// The limit of 3 gives at most three fields, so "G,5,10,7" has "10,7" as its third
				// field, which then fails to parse.
				temp = line.split(SEPARATOR,3);
				if (temp.length != 0) {
					// Any bad line, such as one with a missing field or a non-number, throws
					// inside this block and is ignored, and reading goes on.
					try {
						// Direction
						if (IDirection.DIRECTION.startsWith(temp[0])) {
							temp[1] = temp[1].trim();
							Integer.parseInt(temp[1]);
							commandList.addElement(IDirection.DIRECTION);
							commandList.addElement(temp[1]);
						}
						// Gear
						if (IGear.GEAR.startsWith(temp[0])) {
							temp[1] = temp[1].trim();
							temp[2] = temp[2].trim();
							Integer.parseInt(temp[1]);
							Integer.parseInt(temp[2]);
							// Both numbers are parsed only to check them before anything is added,
							// so a line adds all its tokens or none; "Gear, 5, 10" adds Gear, 5,
							// 10.
							commandList.addElement(IGear.GEAR);
							commandList.addElement(temp[1]);
							commandList.addElement(temp[2]);
						}
						// Pause
						if (IPause.PAUSE.startsWith(temp[0])) {
							temp[1] = temp[1].trim();
							Integer.parseInt(temp[1]);
							commandList.addElement(IPause.PAUSE);
							commandList.addElement(temp[1]);
						}
					} catch (Exception e) { }
				} else
					break;
			} while (line.length() > 0);
		} catch (Exception e) {
			retval = false;
			Status.getInstance().setStatus(1, e.getMessage());
			Log.log(Status.getInstance().getMessage());
		}
		
		return retval;
	}

	/**
	 * to write a Commandobject on the screen
	 */
	public boolean write(Vector<ICommand> commandList) {
		
		if (commandList == null) {
			Status.getInstance().setStatus(1,"No data available.");
			return false;
		}

		for (int i=0; i<commandList.size(); i++) {
			ICommand command = commandList.elementAt(i);
			String temp = "";
			// Pads the item number to three characters: index 0 gives "  1. ", index 9 " 10. ",
			// index 99 "100. ".
			if (i < 9) 
				temp = "  "+(i+1) +". ";
			else if (i < 99) 
				temp = " "+(i+1) +". ";
			else
				temp = (i+1) +". ";
			if (command instanceof IDirection){
				temp += IDirection.DIRECTION + ": " + "Degree: " + ((IDirection)command).getDegree();
			}
			else if (command instanceof IGear){
				temp += IGear.GEAR + "; " + "Speed: " + ((IGear)command).getSpeed() + "; Duration: " + ((IGear)command).getDuration();
			}
			else if (command instanceof IPause){
				temp += IPause.PAUSE + ": " + "Duration: " + ((IPause)command).getDuration();
			}
			System.out.println(temp);
		}
		return true;
	}
	
	/**
	 * Reads tokens typed after the prompt, echoes one per line, then writes an empty list, which
	 * prints nothing.
	 */
	public static void main(String[] args) {
		System.out.println("Zeicheneingabe: ");
		ConsoleHandler cr = new ConsoleHandler();
		Vector<String> v = new Vector<String>();
		cr.read(v);
		System.out.println("");
		for (String s:v)
			System.out.println(s);
		System.out.println("");
		System.out.println("Zeichenausgabe: ");
		Vector<ICommand> v2 = new Vector<ICommand>();
		cr.write(v2);
	}
}
