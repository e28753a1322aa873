/* Stand-in for the browser SDK's bitmap file cache (not served): PNG files in a folder. */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evrovan.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapCacheUtils {
    public static Bitmap loadBitmap(String dir, String name) {
        File file = new File(dir, name);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        FileOutputStream out = null;
        try {
            new File(dir).mkdirs();
            out = new FileOutputStream(new File(dir, name));
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtil.closeStream(out);
        }
    }
}
