package unnamed;

/**
 * The screen that follows a BaseInternetTask while it runs in the foreground: its lifecycle and,
 * as a TransferListener, the progress of its transfer. Every method is optional.
 */
public interface ForegroundListener extends TransferListener {
	default void onPrepared() {
	}

	default void onWorkStarted() {
	}

	default void onWorkFinished(int result) {
	}

	default void onCanceled() {
	}

	default void onSwitchedToForeground() {
	}

	default void onStart() {
	}

	default void onFinish(int result) {
	}

	default void onDetached() {
	}

	default void onResult(int result) {
	}

	default void onStartTransfer(int total) {
	}

	default void onTransfer(int done, int total) {
	}

	default void onFinishTransfer(int done, int total) {
	}
}
