package hsrt.mec.controldeveloper.core.com.command;

/**
 * Direction Command 
 *
 */
public interface IDirection extends ICommand {

    /**
     * Also the keyword ConsoleHandler matches input against; any prefix of it selects Direction.
     */
    public static final String DIRECTION = "Direction";
    
	/**
	 * Gets a angle for the Rover
	 */
	public int getDegree();

}
