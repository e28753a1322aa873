package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Confirms cancelling a hot-dictionary advertisement's download: the advertisement is dropped. */
public class HotdictAdConfirmListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;
	final HotdictAdInfo info;

	public HotdictAdConfirmListener(AutoUpgradeReceiver receiver, HotdictAdInfo info) {
		this.receiver = receiver;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HotdictAdRegistry.ads.values().remove(info);
		dialog.dismiss();
	}
}
