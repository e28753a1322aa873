package unnamed;

/**
 * The foreground window of a request: told of the request's progress (the medal screen), of a
 * share's steps (the person centre), and of a results request's events and the window's life
 * (the search results panel). Each implementer takes the calls it needs.
 */
public interface ShareListener {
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

    default void onEvent(int messageType) {
    }

    default void onDestroy() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onShow() {
    }

    default void onHide() {
    }
}
