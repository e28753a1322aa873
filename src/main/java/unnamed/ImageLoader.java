package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the image whose URL is a view's tag: from memory, from its file in the store folder, or
 * else in the background from the network, saving it to the folder and handing it to the
 * callback if the view still asks for it.
 */
public class ImageLoader {
    /** Told when a background load for a view finishes. */
    public interface Callback {
        void onImageLoaded(View view, Bitmap bitmap);
    }

    private final String dir;
    private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageLoader(String dir) {
        this.dir = dir;
    }

    /** The bitmap at once when it is at hand, else null and the callback is told later. */
    public synchronized Bitmap loadImage(final View view, final Callback callback) {
        if (view == null || !(view.getTag() instanceof String) || executor == null) {
            return null;
        }
        final String url = (String) view.getTag();
        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        final File file = fileOf(url);
        if (file != null && file.isFile()) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                cache.put(url, bitmap);
                return bitmap;
            }
        }
        executor.execute(new Runnable() {
            @Override public void run() {
                final Bitmap loaded = download(url, file);
                if (loaded == null) {
                    return;
                }
                synchronized (ImageLoader.this) {
                    cache.put(url, loaded);
                }
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (callback != null && url.equals(view.getTag())) {
                            callback.onImageLoaded(view, loaded);
                        }
                    }
                });
            }
        });
        return null;
    }

    public Bitmap load(View view, Callback callback) {
        return loadImage(view, callback);
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        cache.clear();
    }

    private File fileOf(String url) {
        return dir == null ? null : new File(dir, "img_" + Integer.toHexString(url.hashCode()));
    }

    private static Bitmap download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            byte[] bytes = buffer.toByteArray();
            connection.disconnect();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null && file != null) {
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
