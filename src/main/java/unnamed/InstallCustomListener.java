package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evrovan.inputmethod.sogou.Environment;

import java.io.File;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/** Installs the downloaded software package (Environment.APK_FILE_PATH). */
public class InstallCustomListener implements DialogInterface.OnClickListener {
	final AutoUpgradeReceiver receiver;

	public InstallCustomListener(AutoUpgradeReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		android.content.Context context = ((android.app.Dialog) dialog).getContext();
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(Environment.APK_FILE_PATH)), "application/vnd.android.package-archive");
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
		dialog.dismiss();
	}
}
