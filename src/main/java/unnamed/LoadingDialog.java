package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a message, shown while something is prepared.
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar spinner;
    private final TextView message;

    public LoadingDialog(Context context, boolean showSpinner, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        spinner = new ProgressBar(context);
        spinner.setVisibility(showSpinner ? ProgressBar.VISIBLE : ProgressBar.GONE);
        message = new TextView(context);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(spinner);
        layout.addView(message);
        setContentView(layout);
        setCancelable(cancelable);
    }

    public void setMessage(int resId) {
        message.setText(resId);
    }

    /** Starts the spinner again, before the dialog is shown again. */
    public void reset() {
        spinner.setIndeterminate(true);
    }
}
