package unnamed;

/**
 * Implemented by the Application: hands out the app-wide component.
 */
public interface ComponentProvider {
    AppComponent getComponent();
}
