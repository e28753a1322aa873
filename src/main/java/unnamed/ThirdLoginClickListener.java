package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class ThirdLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public ThirdLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeStartLineLogin(activity);
    }
}
