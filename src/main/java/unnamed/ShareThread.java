package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.evrovan.inputmethod.account.PersonCenterShowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Renders the person centre's page to a JPEG picture and a small thumbnail, then hands the
 * picture to the screen's handler (null when it could not be made).
 */
public class ShareThread extends Thread {
    static final int THUMB_SIZE = 120;

    private final PersonCenterShowActivity activity;
    private final String imagePath;

    public ShareThread(PersonCenterShowActivity activity, String imagePath) {
        super("person-center-share");
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        Handler handler = PersonCenterShowActivity.getHandler(activity);
        final Bitmap[] page = new Bitmap[1];
        final CountDownLatch drawn = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override public void run() {
                try {
                    View content = PersonCenterShowActivity.getContentScroll(activity).getChildAt(0);
                    if (content != null && content.getWidth() > 0 && content.getHeight() > 0) {
                        page[0] = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(page[0]);
                        canvas.drawColor(Color.WHITE);
                        content.draw(canvas);
                    }
                } finally {
                    drawn.countDown();
                }
            }
        });
        String result = null;
        try {
            drawn.await();
            if (page[0] != null) {
                File file = new File(imagePath);
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                page[0].compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                float scale = (float) THUMB_SIZE / Math.max(page[0].getWidth(), page[0].getHeight());
                Bitmap thumb = Bitmap.createScaledBitmap(page[0], Math.max(1, (int) (page[0].getWidth() * scale)),
                        Math.max(1, (int) (page[0].getHeight() * scale)), true);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                PersonCenterShowActivity.setShareBytes(activity, bytes.toByteArray());
                result = imagePath;
            }
        } catch (Exception e) {
            result = null;
        }
        handler.obtainMessage(PersonCenterHandler.MSG_SHARE_READY, result).sendToTarget();
    }
}
