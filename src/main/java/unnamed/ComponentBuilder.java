package unnamed;

import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.account.AccountActivity;

/**
 * Builds the account graph from the app-wide component (componentProvider) and the account
 * module, as AccountComponentFactory does for the account screens.
 */
public final class ComponentBuilder {
    private AppComponent appComponent;
    private AccountModule accountModule;

    private ComponentBuilder() {
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    public ComponentBuilder componentProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
        return this;
    }

    public ComponentBuilder accountModule(AccountModule accountModule) {
        this.accountModule = accountModule;
        return this;
    }

    public InjectorComponent build() {
        if (appComponent == null || accountModule == null) {
            throw new IllegalStateException("componentProvider and accountModule must be set");
        }
        return new Graph();
    }

    private static final class Graph implements InjectorComponent {
        @Override
        public void inject(SogouIMESettings settings) {
            // The settings screen has no injected members.
        }

        @Override
        public void inject(AccountActivity activity) {
            // The account screen has no injected members.
        }
    }
}
