package unnamed;

import android.content.Context;
import android.net.Uri;

import com.evrovan.inputmethod.sogou.Environment;
import com.evrovan.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the theme package that a page address names into the phone's theme download folder,
 * under the address's last path segment, where the theme scan finds it.
 */
public class ThemeSaver {

    /**
     * The saved file, or null when the address names no file in the folder or the download
     * fails.
     */
    public static File save(Context context, String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name == null || name.length() == 0) {
            return null;
        }
        Environment.initInstance(context);
        File folder = new File(Environment.SYSTEM_THEME_SCAN_PATH_PHONE);
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            // the decoded name may hold separators or ".."; the file must stay in the folder
            if (!folder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            file.delete();
            return null;
        } finally {
            StreamUtil.closeStream(in);
            StreamUtil.closeStream(out);
        }
    }
}
