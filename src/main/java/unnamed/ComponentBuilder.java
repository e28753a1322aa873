package unnamed;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;
import com.evrovan.inputmethod.sogou.SogouIMESettings;
import com.evrovan.zhuyininput.account.AccountActivity;

/**
 * Builds the graphs of the app's parts on the app-wide AppComponent: given the receiver's module,
 * the background receiver's UpgradeComponent; given the account module,
 * the account graph as the settings screen takes it (InjectorComponent, the AccountComponent of
 * AccountComponentFactory).
 */
public final class ComponentBuilder {
	private AppComponent appComponent;

	private ComponentBuilder() {
	}

	public static ComponentBuilder builder() {
		return new ComponentBuilder();
	}

	public ComponentBuilder appComponent(AppComponent appComponent) {
		this.appComponent = appComponent;
		return this;
	}

	/** The settings screen's name for appComponent. */
	public ComponentBuilder componentProvider(AppComponent appComponent) {
		return appComponent(appComponent);
	}

	public ReceiverGraphBuilder receiverModule(ReceiverModule module) {
		return new ReceiverGraphBuilder(appComponent, module);
	}

	/** The last step of the receiver's graph. */
	public static final class ReceiverGraphBuilder {
		private final AppComponent appComponent;
		private final ReceiverModule module;

		ReceiverGraphBuilder(AppComponent appComponent, ReceiverModule module) {
			this.appComponent = appComponent;
			this.module = module;
		}

		public UpgradeComponent build() {
			if (appComponent == null || module == null) {
				throw new IllegalStateException("appComponent and receiverModule must be set");
			}
			return new UpgradeComponent() {
				@Override
				public void inject(AutoUpgradeReceiver receiver) {
					receiver.downloadHelper = module.provideUpdateChecker(appComponent.retrofit());
				}
			};
		}
	}

	public AccountGraphBuilder accountModule(AccountModule module) {
		return new AccountGraphBuilder(appComponent, module);
	}

	/** The last step of the account graph. */
	public static final class AccountGraphBuilder {
		private final AppComponent appComponent;
		private final AccountModule module;

		AccountGraphBuilder(AppComponent appComponent, AccountModule module) {
			this.appComponent = appComponent;
			this.module = module;
		}

		public InjectorComponent build() {
			if (appComponent == null || module == null) {
				throw new IllegalStateException("componentProvider and accountModule must be set");
			}
			return new InjectorComponent() {
				@Override
				public void inject(SogouIMESettings settings) {
					// The settings screen has no injected members.
				}

				@Override
				public void inject(AccountActivity activity) {
					// The account screen has no injected members.
				}
			};
		}
	}
}
