package unnamed;

import android.content.DialogInterface;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * OK of the clear dialog: removes the words the user added.
 */
public class ClearDictOkListener implements DialogInterface.OnClickListener {
    final SogouDictSettings settings;

    public ClearDictOkListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DictDatabase.getInstance(settings).clear();
        dialog.dismiss();
    }
}
