package unnamed;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.settings.SettingManager;

/** Has the engine learn the user dictionary: the number of learnt words is kept. */
public class LearnUserDictTask implements Runnable {
	final AutoUpgradeReceiver receiver;

	public LearnUserDictTask(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		android.content.Context context = receiver.getContext();
		SettingManager.getInstance(context).putLong("learnt_user_words",
				IMEInterface.getInstance(context).getTotalWordLearnNum());
	}
}
