package unnamed;

/**
 * The outcome of a request: completed with its result, or failed.
 */
public interface Callback<T> {
    void onComplete(Request request, T result, Object errorInfo);

    void onFailure(Object errorInfo);
}
