package unnamed;

import com.evrovan.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.FileInputStream;

public class FileUtil {
    private static final int BUFFER_SIZE = 8192;

    /**
     * Writes the stream to dir + fileName, making the directory when missing.
     */
    public static void copyToFile(InputStream in, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        OutputStream out = new FileOutputStream(new File(folder, fileName));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            StreamUtil.closeStream(out);
        }
    }

    /**
     * Extracts every entry of the zip into dir; an entry naming a path outside dir is refused.
     * Returns false when the zip can't be read or written out.
     */
    public static boolean unzip(String zipPath, String dir) {
        try {
            unzipEntries(zipPath, dir);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void unzipEntries(String zipPath, String dir) throws IOException {
        File target = new File(dir);
        target.mkdirs();
        String root = target.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int len;
                    while ((len = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    StreamUtil.closeStream(os);
                }
            }
        } finally {
            StreamUtil.closeStream(zip);
        }
    }
}
