package unnamed;

/** Progress of one transfer of an InternetConnection: started, advanced, finished (bytes). */
public interface TransferListener {
	void onStartTransfer(int total);

	void onTransfer(int done, int total);

	void onFinishTransfer(int done, int total);
}
