package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title bar, a message and one confirm button, built part by part: set the texts,
 * then initTitleBar, initContentView and initButtonBar.
 */
public class ConfirmDialog extends Dialog {
    private final LinearLayout root;
    private CharSequence title;
    private CharSequence message;
    private int confirmTextId;
    private View.OnClickListener confirmListener;
    TextView titleView;
    TextView messageView;
    Button confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
        this.root = new LinearLayout(context);
        this.root.setOrientation(LinearLayout.VERTICAL);
        setContentView(this.root);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setConfirmText(int textId) {
        this.confirmTextId = textId;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    public void initTitleBar() {
        this.titleView = new TextView(getContext());
        this.titleView.setText(this.title);
        this.root.addView(this.titleView);
    }

    public void initContentView() {
        this.messageView = new TextView(getContext());
        this.messageView.setText(this.message);
        this.root.addView(this.messageView);
    }

    public void initButtonBar() {
        this.confirmButton = new Button(getContext());
        this.confirmButton.setText(this.confirmTextId);
        this.confirmButton.setOnClickListener(this.confirmListener);
        this.root.addView(this.confirmButton);
    }
}
