package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * Back in the reset dialog closes it, as its Cancel does.
 */
public class ResetDictKeyListener implements DialogInterface.OnKeyListener {
    final SogouDictSettings settings;

    public ResetDictKeyListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
