package unnamed;

/**
 * The foreground window of a request: told of the request's progress (the medal screen) and
 * of a share's steps (the person centre). Each implementer takes the calls it needs.
 */
public interface ShareListener extends ForegroundListener {
    default void onRequestStart() {
    }

    default void onRequestStop() {
    }

    default void onPostData() {
    }

    default void onPreData() {
    }

    default void onRequestError(int status) {
    }

    default void onWebError() {
    }

    default void sendProgressMessage(int percent) {
    }

    default void onShareStart() {
    }

    default void onShareDone() {
    }

    default void onShareFailed() {
    }

    default void onShareSuccess() {
    }

    default void onShareCancel() {
    }
}
