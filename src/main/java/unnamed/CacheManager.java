package unnamed;

/** The media cache screen while it is shown (instance), which follows a media upload. */
public class CacheManager {
	public static CacheManager instance;
	InternetRequest uploadRequest;

	public void setUploadListener(InternetRequest request) {
		uploadRequest = request;
	}
}
