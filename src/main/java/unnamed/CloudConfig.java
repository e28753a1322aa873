package unnamed;

/**
 * Switches of the cloud requests.
 */
public class CloudConfig {
	/** Whether an upload hands its request's ResponseCallback the server's status. */
	public static boolean enableResponseCallback = true;
}
