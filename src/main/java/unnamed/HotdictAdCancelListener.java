package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Keeps a hot-dictionary advertisement's download going. */
public class HotdictAdCancelListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;

	public HotdictAdCancelListener(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
