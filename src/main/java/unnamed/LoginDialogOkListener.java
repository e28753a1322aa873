package unnamed;

import android.content.DialogInterface;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * OK of the sign-out dialog: forgets the signed-in account and shows the login prompt.
 */
public class LoginDialogOkListener implements DialogInterface.OnClickListener {
    final SogouDictSettings settings;

    public LoginDialogOkListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountPreferences.getInstance(settings).clearLogin();
        settings.refreshLoginState();
        dialog.dismiss();
    }
}
