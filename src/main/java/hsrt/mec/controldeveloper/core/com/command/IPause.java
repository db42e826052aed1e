package hsrt.mec.controldeveloper.core.com.command;

 /**
 * Pause Command 
 *
 */
public interface IPause extends ICommand {

    /**
     * Also the keyword ConsoleHandler matches input against; any prefix of it selects Pause.
     */
    public static final String PAUSE = "Pause";
    
	/**
	* Gets a duration for the Rover
	*/
	public int getDuration();

}
