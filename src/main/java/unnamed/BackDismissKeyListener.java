package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back in a dialog closes it, as its Cancel does.
 */
public class BackDismissKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
