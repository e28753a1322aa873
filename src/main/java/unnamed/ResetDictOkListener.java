package unnamed;

import android.content.DialogInterface;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * OK of the reset dialog: the dictionary goes back to its installed state.
 */
public class ResetDictOkListener implements DialogInterface.OnClickListener {
    final SogouDictSettings settings;

    public ResetDictOkListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DictDatabase.getInstance(settings).reset();
        dialog.dismiss();
    }
}
