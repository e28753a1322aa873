/*
 * Forwards recognition results from the drawing view to the popup's listener. The field is read on
 * every call, so a later setListener takes effect at once. Results are dropped while no listener
 * is set.
 */
package unnamed;

import java.util.List;

class HandWriteCallbackAdapter implements RecognizeCallback {
    final HandWritePopup owner;

    HandWriteCallbackAdapter(HandWritePopup popup) {
        this.owner = popup;
    }

    @Override
    public void onRecognized(boolean wantsDraw, List<CharSequence> results) {
        if (this.owner.listener != null) {
            this.owner.listener.onRecognized(wantsDraw, results);
        }
    }

    @Override
    public void onRecognizedWithBuffer(boolean wantsDraw, List<CharSequence> results, StringBuilder trace) {
        if (this.owner.listener != null) {
            this.owner.listener.onRecognizedWithBuffer(wantsDraw, results, trace);
        }
    }
}
