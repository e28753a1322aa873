package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class SecondLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public SecondLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeStartFacebookLogin(activity);
    }
}
