/*
 * Saves and loads a list of serialized commands in one file using Java object streams. write
 * replaces the file's content with each command followed by a null marker, and read appends
 * objects to the given list until it meets that marker. Failures set the Status message, are
 * logged, and make the method return false.
 */
package hsrt.mec.controldeveloper.io;

import hsrt.mec.controldeveloper.core.com.command.ICommand;
import hsrt.mec.controldeveloper.util.Log;
import hsrt.mec.controldeveloper.util.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

/**
 * to read and write objects to a file or from a file
 *
 */
public class ObjectFileHandler {

	/**
	 * Always false, so each write truncates the file rather than adding to it.
	 */
	private final boolean APPEND = false;
	private File f = null;
	
	/**
	 * Constructor of the class ObjectFileHandler
	 * 
	 * @param inF File
	 */
	public ObjectFileHandler(File inF) {
		f = inF;
	}
	
	/**
	 * @return File
	 */
	public File getFile() {
		return f;
	}
	
	/**
	 * to read a fileobject from the file into the commandList.
	 * 
	 * @param commandList Vector<ICommand>
	 * @return boolean
	 */
	public boolean read(Vector<ICommand> commandList) {
		
		if (f == null) {
			Status.getInstance().setStatus(1,"No file available.");
			return false;
		}
		if (commandList == null) {
			Status.getInstance().setStatus(1,"No data available.");
			return false;
		}
				
		boolean retval = true;

		try {
			ObjectInputStream ois=new ObjectInputStream(new FileInputStream(f));
			Object o = null;
			// Stops at the null that write puts last; a file without it ends in an exception,
			// returning false but keeping the commands already added.
			while ((o = ois.readObject()) != null) {
				// An object that is not an ICommand throws here and ends the read as a failure.
				commandList.addElement((ICommand)o);
			}
			ois.close();
		} catch (Exception e) {
			retval = false;
			Status.getInstance().setStatus(1, e.getMessage());
			Log.log(Status.getInstance().getMessage());
		}
		
		return retval;
		
	}

	/**
	 * to write a commandobject to a file
	 * 
	 * @param commandList Vector<ICommand>
	 * @return boolean
	 */
	public boolean write(Vector<ICommand> commandList) {
		
		if (f == null) {
			Status.getInstance().setStatus(1,"No file available.");
			return false;
		}
		if (commandList == null) {
			Status.getInstance().setStatus(1,"No data available.");
			return false;
		}

		boolean retval = true;

		try {
			ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(f,APPEND));
			for (int i=0; i<commandList.size(); i++) {
				oos.writeObject(commandList.elementAt(i));
			}
			// Terminator that read relies on to stop; an empty list yields a file holding only
			// this null.
			oos.writeObject(null);
			oos.flush();
			oos.close();
		} catch (Exception e) {
			retval = false;
			Status.getInstance().setStatus(1, e.getMessage());
			Log.log(Status.getInstance().getMessage());
		}

		return retval;
	}
	
	
	/**
	 * @param args String[]
	 */
	public static void main(String[] args) {
		Vector<ICommand> v = new Vector<ICommand>();
		// Round trip demo: writes an empty list, clears it, and reads it back from test.txt in the
		// working directory, with the path joined by a backslash.
		File f = new File(System.getProperty("user.dir")+"\\test.txt");
		ObjectFileHandler oFH = new ObjectFileHandler(f);
		oFH.write(v);
		v.removeAllElements();
		System.out.println("All elements removed; size: " + v.size());
		f = new File(System.getProperty("user.dir")+"\\test.txt");
		oFH = new ObjectFileHandler(f);
		oFH.read(v);
		for (ICommand c:v)
			System.out.println("Element: " + c);
	}
	
}
