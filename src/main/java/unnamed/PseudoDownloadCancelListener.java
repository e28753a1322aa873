package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Keeps a shown download going. */
public class PseudoDownloadCancelListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;

	public PseudoDownloadCancelListener(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
