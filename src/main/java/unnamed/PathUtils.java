/*
 * Turns a path string into bytes, but only when the normalized path starts with the platform
 * separator. The static block reads the separator and a usable file encoding once. normalizePath
 * rewrites and collapses separators, and toBytes encodes the result.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class PathUtils {
    private static final char separatorChar;
    private static final String fileEncoding;

    static {
        // Defaults to '/' when file.separator is unset; only the first character of the property
        // is used.
        separatorChar = System.getProperty("file.separator", "/").charAt(0);
        String encoding = System.getProperty("file.encoding");
        if (encoding != null) {
            // Encoding an empty string tests whether the named encoding is supported. If it is
            // not, fileEncoding is null and encodeBytes uses the platform default.
            try {
                "".getBytes(encoding);
            } catch (Throwable e) {
                encoding = null;
            }
        }
        fileEncoding = encoding;
    }

    // Folds repeated separators into one and drops a trailing separator.
    private static String normalizePath(String path) {
        int length = path.length();
        // rootLength marks where a doubled separator may stay. It is 0 on '/' systems; on '\\'
        // systems it is 2 for a drive form such as "C:x" and 1 otherwise.
        int rootLength = separatorChar == '/' ? 0 : length > 2 && path.charAt(1) == ':' ? 2 : 1;
        char[] chars = path.toCharArray();
        int i = 0;
        boolean slash = false;
        int index = 0;
        while (i < length) {
            char c = chars[i];
            int next;
            // '/' is always a separator, and '\\' is one only where the separator is '\\'; both
            // are written as separatorChar. A separator that follows another is dropped unless it
            // sits at index rootLength, which keeps a doubled leading separator on '\\' systems.
            if (separatorChar == '\\' && c == '\\' || c == '/') {
                if (slash && i == rootLength || !slash) {
                    next = index + 1;
                    chars[index] = separatorChar;
                    slash = true;
                } else {
                    next = index;
                }
            } else {
                // On '\\' systems a root such as "\\C:" becomes "C:": the drive letter moves to
                // the front and rootLength becomes 2.
                if (c == ':' && rootLength > 0 && (index == 2 || index == 3 && chars[1] == separatorChar) && chars[0] == separatorChar) {
                    index--;
                    chars[0] = chars[index];
                    index = 1;
                    rootLength = 2;
                }
                next = index + 1;
                chars[index] = c;
                slash = false;
            }
            i++;
            index = next;
        }
        // A trailing separator is cut unless it is the root itself: on '/' systems "/a//b/"
        // becomes "/a/b", while "/" stays "/".
        int end = slash && (index > rootLength + 1 || index == 2 && chars[0] != separatorChar) ? index - 1 : index;
        return new String(chars, 0, end);
    }

    public static byte[] toBytes(String path) {
        String normalizedPath = normalizePath(path);
        // Gives null for an empty result and for a path not starting with the separator, such as
        // "a/b" on '/' systems.
        if (normalizedPath.length() <= 0 || normalizedPath.charAt(0) != separatorChar) {
            return null;
        }
        return encodeBytes(normalizedPath);
    }

    private static byte[] encodeBytes(String s) {
        if (fileEncoding != null) {
            try {
                return s.getBytes(fileEncoding);
            } catch (UnsupportedEncodingException e) {
                SymbolPanel.logError("error in get Bytes for CH path, MSG = " + e.getMessage());
            }
        }
        return s.getBytes();
    }
}
