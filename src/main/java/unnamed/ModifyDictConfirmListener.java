package unnamed;

import android.content.DialogInterface;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Accepts the dictionary that was changed elsewhere: it is synced now (sogou.action.autosyncdict). */
public class ModifyDictConfirmListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;

	public ModifyDictConfirmListener(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.content.Context context = ((android.app.Dialog) dialog).getContext();
		context.sendBroadcast(new android.content.Intent(context, AutoUpgradeReceiver.class).setAction("sogou.action.autosyncdict"));
		dialog.dismiss();
	}
}
