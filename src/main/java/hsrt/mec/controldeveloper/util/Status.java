package hsrt.mec.controldeveloper.util;

/**
 * to keep the status (code and message) of the last operation.
 *
 */
public final class Status {

	/** Singleton instance */
	private static Status status;

	private int code;

	private String message;

	private Status() {}

	/*
	 * Retrieve the Status instance, creating it on first use
	 */
	public static Status getInstance() {
		if (status == null) {
			status = new Status();
		}
		return status;
	}

	/**
	 * Each call overwrites both values, so only the last operation's status is kept.
	 */
	public void setStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
