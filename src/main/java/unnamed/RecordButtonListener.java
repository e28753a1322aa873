package unnamed;

import android.view.View;

/**
 * The record button: starts a recording, stops the one running, or starts again after a result.
 */
class RecordButtonListener implements View.OnClickListener {
    final VoiceUploadPanel panel;

    RecordButtonListener(VoiceUploadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (panel.uploadState) {
        case -1:
        case 0:
        case 1:
            panel.startRecording();
            break;
        case 2:
            // RecordThread sees the state change and ends the recording
            panel.uploadState = 1;
            break;
        case 5:
            panel.setUploadState(-1);
            break;
        default:
            break;
        }
    }
}
