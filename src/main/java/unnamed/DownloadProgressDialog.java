package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a title, a hint, a button and a progress bar that shows once the work starts.
 */
public class DownloadProgressDialog extends Dialog {
    private final TextView titleView;
    private final TextView hintView;
    private final ProgressBar progressBar;
    private final Button button;

    public DownloadProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog2);
        titleView = (TextView) findViewById(R.id.progress_dialog_title);
        hintView = (TextView) findViewById(R.id.progress_dialog_hint);
        progressBar = (ProgressBar) findViewById(R.id.progress_dialog_bar);
        button = (Button) findViewById(R.id.progress_dialog_button);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setHintText(int textId) {
        hintView.setText(textId);
    }

    public void setButtonText(int textId) {
        button.setText(textId);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /** The work has started: the progress shows from 0 and the button is off. */
    public void resetProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        button.setEnabled(false);
    }

    public void updateProgress(int percent) {
        progressBar.setProgress(percent);
    }
}
