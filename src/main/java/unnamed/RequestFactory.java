package unnamed;

/**
 * Makes the requests of the BackgroundService queue. The three unnamed arguments are passed as
 * null by every caller.
 */
public class RequestFactory {
	public static InternetRequest createRequest(int type, Object unused1, Object unused2,
			Object unused3, BaseInternetTask handler, boolean background) {
		return createRequest(type, unused1, unused2, unused3, handler, null, null, background);
	}

	public static InternetRequest createRequest(int type, Object unused1, Object unused2,
			Object unused3, BaseInternetTask handler, Object extra, boolean background) {
		return createRequest(type, unused1, unused2, unused3, handler, extra, null, background);
	}

	public static InternetRequest createRequest(int type, Object unused1, Object unused2,
			Object unused3, BaseInternetTask handler, Object extra, RequestCallback callback,
			boolean background) {
		return new InternetRequest(type, handler, extra, callback, background);
	}
}
