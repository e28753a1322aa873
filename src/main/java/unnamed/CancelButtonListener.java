package unnamed;

import android.view.View;

/**
 * The cancel button: while recording, encoding or uploading it asks for confirmation first;
 * otherwise it leaves the screen.
 */
class CancelButtonListener implements View.OnClickListener {
    final VoiceUploadPanel panel;

    CancelButtonListener(VoiceUploadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (panel.uploadState) {
        case 2:
        case 3:
        case 6:
            panel.handler.sendEmptyMessage(11);
            break;
        default:
            panel.handler.sendEmptyMessage(8);
            break;
        }
    }
}
