package unnamed;

/**
 * A request whose outcome a Callback receives.
 */
public interface Request {
}
