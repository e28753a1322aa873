package unnamed;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** The background receiver's object graph: fills its injected fields. */
public interface UpgradeComponent {
	void inject(AutoUpgradeReceiver receiver);
}
