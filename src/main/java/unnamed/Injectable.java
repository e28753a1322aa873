package unnamed;

/**
 * Implemented by the screens that take the account graph as an InjectorComponent (the settings
 * screen): the same provider as the account screens'.
 */
public interface Injectable extends AccountComponentProvider {
    @Override
    InjectorComponent getComponent();
}
