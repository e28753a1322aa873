package unnamed;

import android.app.Application;

import com.evrovan.zhuyininput.SogouAppApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app-wide object graph, wired by hand (there are no DI annotations in the code).
 */
public interface AppComponent {
    void inject(SogouAppApplication application);

    Application application();

    OkHttpClient okHttpClient();

    Retrofit retrofit();

    String endpoint();

    boolean useMock();
}
