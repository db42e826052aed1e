package hsrt.mec.controldeveloper.core.com.command;

/**
 * 
 * Gear Command 
 *
 */
public interface IGear extends ICommand {

    /**
     * Also the keyword ConsoleHandler matches input against; any prefix of it selects Gear.
     */
    public static final String GEAR = "Gear";
	/**
	 * Gets a speed for the Rover
	 */
	public int getSpeed();

	/**
	 * Gets a duration for the Rover
	 */
	public int getDuration();
    
}
