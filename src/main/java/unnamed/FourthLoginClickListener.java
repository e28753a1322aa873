package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class FourthLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public FourthLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeHandleModeThree(activity);
    }
}
