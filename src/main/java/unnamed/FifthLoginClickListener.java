package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class FifthLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public FifthLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeHandleModeFive(activity);
    }
}
