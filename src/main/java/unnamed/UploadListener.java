package unnamed;

/** Told how much of an upload's body has been sent. */
public interface UploadListener {
	void onUploadProgress(long sent, long total);
}
