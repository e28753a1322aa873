package unnamed;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

import retrofit2.Retrofit;

/** Provides the background receiver and its update checker to the receiver's graph. */
public class ReceiverModule {
	private final AutoUpgradeReceiver receiver;

	public ReceiverModule(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	AutoUpgradeReceiver provideReceiver() {
		return receiver;
	}

	UpdateChecker provideUpdateChecker(Retrofit retrofit) {
		return new UpdateChecker(retrofit);
	}
}
