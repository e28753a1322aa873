package unnamed;

import android.os.Message;

import com.evrovan.util.StreamUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encodes the recorded 16-bit little-endian PCM file with the panel's voice encoder into the
 * encoded file, then sends the done message; on failure the panel goes back to its start.
 */
class EncodeTask implements Runnable {
    private static final int FRAME_SAMPLES = 320;
    final VoiceUploadPanel panel;
    final String rawPath;
    final String encodedPath;
    final Message done;
    final boolean narrowBand;

    EncodeTask(VoiceUploadPanel panel, String rawPath, String encodedPath, Message done, boolean narrowBand) {
        this.panel = panel;
        this.rawPath = rawPath;
        this.encodedPath = encodedPath;
        this.done = done;
        this.narrowBand = narrowBand;
    }

    @Override
    public void run() {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new FileInputStream(rawPath));
            out = new BufferedOutputStream(new FileOutputStream(encodedPath));
            byte[] bytes = new byte[FRAME_SAMPLES * 2];
            short[] samples = new short[FRAME_SAMPLES];
            int read;
            while ((read = readFully(in, bytes)) > 1) {
                int count = read / 2;
                for (int i = 0; i < count; i++) {
                    samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
                }
                out.write(panel.speexInterface.encode(samples, count, narrowBand));
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            panel.handler.post(new Runnable() {
                @Override public void run() {
                    panel.setUploadState(-1);
                }
            });
            return;
        } finally {
            StreamUtil.closeStream(in);
            StreamUtil.closeStream(out);
        }
        done.sendToTarget();
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int n;
        while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
            total += n;
        }
        return total;
    }
}
