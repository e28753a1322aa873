package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evrovan.inputmethod.account.MyCenterMedalActivity;

/**
 * Shows the medal screen's title pressed while it is touched; the click itself goes on.
 */
public class HeaderTouchListener implements View.OnTouchListener {
    private final MyCenterMedalActivity activity;

    public HeaderTouchListener(MyCenterMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        v.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        return false;
    }
}
