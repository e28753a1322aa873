package unnamed;

/**
 * The places where the user typed, gathered for the next statistics upload (its loc parameter)
 * and cleared once they are sent.
 */
public class LocationDataCollector {
	private static LocationDataCollector instance;
	private final StringBuilder data = new StringBuilder();

	public static synchronized LocationDataCollector getInstance() {
		if (instance == null) {
			instance = new LocationDataCollector();
		}
		return instance;
	}

	/** The collector if places were gathered, else null. */
	public static synchronized LocationDataCollector peekInstance() {
		return instance;
	}

	/** Adds one place ("longitude,latitude") with its time. */
	public synchronized void record(String location, String time) {
		if (data.length() > 0) {
			data.append(';');
		}
		data.append(location).append('@').append(time);
	}

	public synchronized String getEncodedData() {
		try {
			return CryptoUtil.base64Encode(data.toString().getBytes("UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	public synchronized void clearEncodedData() {
		data.setLength(0);
	}
}
