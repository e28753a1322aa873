package unnamed;

/** The media task screen while it is shown (instance), which follows a media upload. */
public class TaskManager {
	public static TaskManager instance;
	InternetRequest uploadRequest;

	public void setUploadListener(InternetRequest request) {
		uploadRequest = request;
	}
}
