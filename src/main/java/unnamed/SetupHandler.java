package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.evrovan.inputmethod.settings.guide.SettingGuideActivity;

/**
 * The setup guide's messages: SET_IME polls whether the input method was turned on in the
 * system settings, IME_GUIDE opens the input method picker.
 */
public class SetupHandler extends Handler {
    final SettingGuideActivity activity;

    public SetupHandler(SettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SettingGuideActivity.SET_IME:
                activity.actionWithSettingFlag(activity.getInputMethodSettingFlag());
                break;
            case SettingGuideActivity.IME_GUIDE:
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showInputMethodPicker();
                break;
        }
    }
}
