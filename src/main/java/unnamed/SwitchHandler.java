package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evrovan.inputmethod.sogou.SogouIME;
import com.evrovan.inputmethod.ui.KeyboardSwitchView;

/**
 * The switch panel's handler: message 0 switches the input mode (arg1) and layout (arg2) and
 * closes the panel; message 1 ends the press effect of the item in arg1 and clicks it.
 */
public class SwitchHandler extends Handler {
    private final KeyboardSwitchView view;

    public SwitchHandler(KeyboardSwitchView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                SogouIME service = KeyboardSwitchView.getService(this.view);
                if (service != null) {
                    service.setIMEType(msg.arg1, msg.arg2);
                    service.closeKeyboardSwitchView();
                }
                break;
            case 1:
                KeyboardSwitchView.setSelectedFlag(this.view, false);
                KeyboardSwitchView.setSelectedItem(this.view, -1);
                KeyboardSwitchView.setPressedItem(this.view, -1);
                KeyboardSwitchView.setPressCount(this.view, 0);
                KeyboardSwitchView.performKeyClick(this.view, msg.arg1);
                this.view.invalidate();
                break;
            default:
                break;
        }
    }
}
