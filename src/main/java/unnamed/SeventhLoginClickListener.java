package unnamed;

import android.view.View;

import com.evrovan.inputmethod.account.AccountLoginActivity;

public class SeventhLoginClickListener implements View.OnClickListener {
    private final AccountLoginActivity activity;

    public SeventhLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountLoginActivity.invokeHandleModeFive(activity);
    }
}
