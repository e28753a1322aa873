package unnamed;

import android.content.DialogInterface;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Cancel of the clear dialog: the words stay.
 */
public class ClearDictCancelListener implements DialogInterface.OnClickListener {
    final SogouDictSettings settings;

    public ClearDictCancelListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
