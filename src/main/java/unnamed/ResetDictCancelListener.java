package unnamed;

import android.content.DialogInterface;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Cancel of the reset dialog: the dictionary stays.
 */
public class ResetDictCancelListener implements DialogInterface.OnClickListener {
    final SogouDictSettings settings;

    public ResetDictCancelListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
