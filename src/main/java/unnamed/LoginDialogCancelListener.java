package unnamed;

import android.content.DialogInterface;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Cancel of the sign-out dialog: the account stays signed in.
 */
public class LoginDialogCancelListener implements DialogInterface.OnClickListener {
    final SogouDictSettings settings;

    public LoginDialogCancelListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
