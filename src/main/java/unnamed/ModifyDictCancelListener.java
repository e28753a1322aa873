package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Leaves the dictionary as it is. */
public class ModifyDictCancelListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;

	public ModifyDictCancelListener(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
