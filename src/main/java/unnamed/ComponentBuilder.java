package unnamed;

import com.evrovan.inputmethod.settings.AutoUpgradeReceiver;

/**
 * Builds the graphs of the app's parts on the app-wide AppComponent: given the receiver's
 * module, the background receiver's UpgradeComponent.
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
}
