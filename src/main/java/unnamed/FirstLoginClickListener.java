package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class FirstLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public FirstLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeHandleModeTwo(activity);
    }
}
