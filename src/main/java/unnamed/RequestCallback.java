package unnamed;

/** Told by BackgroundService when a request it ran has finished. */
public interface RequestCallback {
	void notifyRequestFinished(InternetRequest request);
}
