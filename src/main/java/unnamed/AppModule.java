package unnamed;

import android.app.Application;

/**
 * Provides the application object to the graph.
 */
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }
}
