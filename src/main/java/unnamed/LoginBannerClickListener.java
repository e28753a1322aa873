package unnamed;

import android.view.View;

import com.evrovan.zhuyininput.home.SogouDictSettings;

/**
 * The account banner of the dictionary tab: asks whether to sign out.
 */
public class LoginBannerClickListener implements View.OnClickListener {
    final SogouDictSettings settings;

    public LoginBannerClickListener(SogouDictSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.showLoginDialog();
    }
}
