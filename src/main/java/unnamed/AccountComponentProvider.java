package unnamed;

/**
 * Implemented by the account screens: hands out their account component.
 */
public interface AccountComponentProvider {
    AccountComponent getComponent();
}
