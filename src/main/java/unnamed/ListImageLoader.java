package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.evrovan.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL in a small thread pool, with a memory cache and, when a folder is set, a
 * disk cache under the given key; the listener hears of each load on the main thread.
 */
public class ListImageLoader {
    private static final int MEMORY_ITEMS = 40;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(MEMORY_ITEMS);
    private final Set<String> loading = new HashSet<String>();
    private ExecutorService pool;
    private boolean cacheEnabled;
    private int imageSize;
    private int threadCount = 2;
    private String diskCacheDir;

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    /** The longest side a loaded image is scaled down to, in pixels (0 = as it is). */
    public void setImageSize(int size) {
        imageSize = size;
    }

    public void setThreadCount(int count) {
        threadCount = Math.max(1, count);
    }

    public void setDiskCacheDir(String dir) {
        diskCacheDir = dir;
    }

    /** The bitmap under key in the memory or the disk cache, or null. */
    public Bitmap getCachedBitmap(String key) {
        if (key == null || !cacheEnabled) {
            return null;
        }
        Bitmap bitmap = memory.get(key);
        if (bitmap == null && diskCacheDir != null) {
            File file = new File(diskCacheDir, key);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    memory.put(key, bitmap);
                }
            }
        }
        return bitmap;
    }

    /** Loads url in the background and tells listener with the given index; one load per key. */
    public synchronized void loadImage(final Integer index, final String url, final String key,
                                       final BitmapLoadListener listener) {
        if (url == null || key == null || loading.contains(key)) {
            return;
        }
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threadCount);
        }
        loading.add(key);
        if (listener != null) {
            listener.onLoadStart(index);
        }
        pool.execute(new Runnable() {
            @Override public void run() {
                final Bitmap bitmap = fetch(url, key);
                synchronized (ListImageLoader.this) {
                    loading.remove(key);
                }
                mainHandler.post(new Runnable() {
                    @Override public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (bitmap != null) {
                            listener.onImageLoaded(key, index, bitmap);
                        } else {
                            listener.onImageFailed(index);
                        }
                    }
                });
            }
        });
    }

    private Bitmap fetch(String url, String key) {
        byte[] data = download(url);
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (imageSize > 0 && longest > imageSize) {
            float scale = imageSize / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        if (cacheEnabled) {
            memory.put(key, bitmap);
            if (diskCacheDir != null) {
                new File(diskCacheDir).mkdirs();
                FileOutputStream file = null;
                try {
                    file = new FileOutputStream(new File(diskCacheDir, key));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
                } catch (Exception e) {
                    return null;
                } finally {
                    StreamUtil.closeStream(file);
                }
            }
        }
        return bitmap;
    }

    /** The body of a GET of url, or null on any failure or a status other than 200. */
    public static byte[] download(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeStream(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Stops the loads under way and waiting; later loads start a new pool. */
    public synchronized void shutdown() {
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
        loading.clear();
    }

    /** Empties the memory cache (the disk cache stays). */
    public void clearCache() {
        memory.evictAll();
    }
}
