/*
 * Implements Callback with both methods empty, so completions and failures are ignored.
 */
package unnamed;

final class EmptyResultCallback implements Callback<Object> {

    @Override
    public void onComplete(Request request, Object result, Object errorInfo) {
    }

    @Override
    public void onFailure(Object errorInfo) {
    }

}
