package unnamed;

import android.app.Application;

import com.evrovan.zhuyininput.SogouAppApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the AppComponent from its two modules. The client and Retrofit are made once, on
 * first use, and shared by everything that asks the component for them.
 */
public final class AppComponentFactory {
    private AppModule appModule;
    private NetworkModule networkModule;

    private AppComponentFactory() {
    }

    public static AppComponentFactory builder() {
        return new AppComponentFactory();
    }

    public AppComponentFactory appModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }

    public AppComponentFactory networkModule(NetworkModule networkModule) {
        this.networkModule = networkModule;
        return this;
    }

    public AppComponent build() {
        if (appModule == null || networkModule == null) {
            throw new IllegalStateException("appModule and networkModule must be set");
        }
        return new Graph(appModule, networkModule);
    }

    private static final class Graph implements AppComponent {
        private final AppModule appModule;
        private final NetworkModule networkModule;
        private OkHttpClient okHttpClient;
        private Retrofit retrofit;

        Graph(AppModule appModule, NetworkModule networkModule) {
            this.appModule = appModule;
            this.networkModule = networkModule;
        }

        @Override public void inject(SogouAppApplication application) {
            // The application has no injected members.
        }

        @Override public Application application() {
            return appModule.provideApplication();
        }

        @Override public synchronized OkHttpClient okHttpClient() {
            if (okHttpClient == null) {
                okHttpClient = networkModule.provideOkHttpClient();
            }
            return okHttpClient;
        }

        @Override public synchronized Retrofit retrofit() {
            if (retrofit == null) {
                retrofit = networkModule.provideRetrofit();
            }
            return retrofit;
        }

        @Override public String endpoint() {
            return networkModule.provideEndpoint();
        }

        @Override public boolean useMock() {
            return networkModule.provideUseMock();
        }
    }
}
