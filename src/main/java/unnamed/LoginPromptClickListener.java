package unnamed;

import android.view.View;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The login prompt of the dictionary tab: opens the login screen.
 */
public class LoginPromptClickListener implements View.OnClickListener {
    final SogouDictSettings settings;

    public LoginPromptClickListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.showLoginDialog();
    }
}
