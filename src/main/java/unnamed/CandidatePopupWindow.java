package unnamed;

import android.content.Context;
import android.widget.PopupWindow;

/** The window of the candidate popup: a touch outside it closes it. */
public class CandidatePopupWindow extends PopupWindow {
    public CandidatePopupWindow(Context context) {
        super(context);
        setTouchable(true);
        setOutsideTouchable(true);
    }
}
