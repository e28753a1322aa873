package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class SixthLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public SixthLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeShowProgress(activity);
    }
}
