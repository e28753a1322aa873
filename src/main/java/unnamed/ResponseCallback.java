package unnamed;

/** Gets the result code of a request once the server has answered it. */
public class ResponseCallback {
	public void onResponse(int result) {
	}
}
