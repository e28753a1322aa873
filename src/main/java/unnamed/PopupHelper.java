/*
 * Keeps one candidate popup on screen at a time through a static field. show builds a content view
 * from the IME's static instance, dismisses any window already held, then sizes a new
 * CandidatePopupWindow and shows it at the container's bottom-left.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.evrovan.inputmethod.sogou.NewCandidateViewContainer;
import com.evrovan.inputmethod.sogou.SogouIME;

/**
 * Popup window helper.
 */
public class PopupHelper {

    private static PopupWindow popupWindow;

    /**
     * Show popup window.
     */
    public static void show(NewCandidateViewContainer container, int popupWidth, int popupHeight) {
    	SogouIME context = com.evrovan.inputmethod.sogou.SogouIME.instance; 
    	PopupContentView contentView = new PopupContentView(context);
    	
    	// Dismissing first keeps an earlier window from staying visible once its reference is
    	// replaced.
    	dismiss();
    	popupWindow = new CandidatePopupWindow(context);
    	// Clipping is off so the window may extend past the screen edges, and the zero
    	// ColorDrawable gives it a transparent background.
    	popupWindow.setClippingEnabled(false);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(popupWidth);
		popupWindow.setHeight(popupHeight);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		
		popupWindow.showAtLocation(container, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismiss popup window.
     */
    public static void dismiss() {
    	if (popupWindow != null) {
    		popupWindow.dismiss();
    		popupWindow = null;
    	}
    }
}
