package unnamed;

import com.evrovan.util.StreamUtil;

/**
 * Reads the microphone into the panel's PCM file while the panel is recording (state 2). A
 * recording shorter than MIN_DURATION_MS is dropped with message 9; a longer one goes on to the
 * encoding (message 5).
 */
class RecordThread extends Thread {
    static final long MIN_DURATION_MS = 1000L;
    final VoiceUploadPanel panel;

    RecordThread(VoiceUploadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.audioRecord.startRecording();
        panel.startTime = System.currentTimeMillis();
        try {
            while (panel.uploadState == 2 && !panel.destroyed) {
                int read = panel.audioRecord.read(panel.audioBuffer, 0, panel.bufferSize);
                if (read > 0) {
                    panel.pcmOutput.write(panel.audioBuffer, 0, read);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            panel.endTime = System.currentTimeMillis();
            panel.audioRecord.stop();
            panel.audioRecord.release();
            StreamUtil.closeStream(panel.pcmOutput);
            panel.pcmOutput = null;
        }
        if (panel.destroyed) {
            return;
        }
        if (panel.endTime - panel.startTime < MIN_DURATION_MS) {
            panel.handler.sendEmptyMessage(9);
            panel.handler.post(new Runnable() {
                @Override public void run() {
                    panel.setUploadState(-1);
                }
            });
        } else {
            panel.handler.sendEmptyMessage(5);
        }
    }
}
