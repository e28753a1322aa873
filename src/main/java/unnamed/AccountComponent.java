package unnamed;

import com.evrovan.zhuyininput.account.AccountActivity;

/**
 * The account screens' object graph: the app-wide component plus the account module.
 */
public interface AccountComponent {
    void inject(AccountActivity activity);
}
