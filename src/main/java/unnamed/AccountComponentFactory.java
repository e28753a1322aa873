package unnamed;

import com.evrovan.zhuyininput.account.AccountActivity;

/**
 * Builds the AccountComponent from the app-wide component and the account module.
 */
public final class AccountComponentFactory {
    private AppComponent appComponent;
    private AccountModule accountModule;

    private AccountComponentFactory() {
    }

    public static AccountComponentFactory builder() {
        return new AccountComponentFactory();
    }

    public AccountComponentFactory appComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public AccountComponentFactory accountModule(AccountModule accountModule) {
        this.accountModule = accountModule;
        return this;
    }

    public AccountComponent build() {
        if (appComponent == null || accountModule == null) {
            throw new IllegalStateException("appComponent and accountModule must be set");
        }
        return new Graph(appComponent, accountModule);
    }

    private static final class Graph implements AccountComponent {
        private final AppComponent appComponent;
        private final AccountModule accountModule;

        Graph(AppComponent appComponent, AccountModule accountModule) {
            this.appComponent = appComponent;
            this.accountModule = accountModule;
        }

        @Override public void inject(AccountActivity activity) {
            // The account screen has no injected members.
        }
    }
}
