/*
 * Builds an HTTP entity from a stream by XOR-ing every byte with one key byte chosen at random
 * from a 256-entry table, and writes raw log bytes to a fixed file on external storage. The two
 * static methods share no state apart from the table.
 */
package unnamed;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

import org.apache.http.entity.ByteArrayEntity;

public final class OcrCryptoUtil {

	/**
	 * Output is len+1 bytes: byte 0 holds a random index from 0 to 255, and every data byte is
	 * XOR-ed with XOR_TABLE at that index. For example, index 7 stores 7 first and uses
	 * XOR_TABLE[7] throughout. The result is null if the stream's length differs from len or the
	 * read fails.
	 */
	public static ByteArrayEntity encryptToEntity(InputStream is, int len) {
		ByteArrayEntity result = null;
		byte[] tempBytes = new byte[len + 1];
		Random rnd = new Random(System.currentTimeMillis());
		int cryptoOffset = rnd.nextInt(256);
		tempBytes[0] = (byte) cryptoOffset;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			int temp = 0;
			while ((temp = is.read()) != -1) {
				os.write(temp);
			}
			byte[] data = os.toByteArray();
			os.close();
			if (len == data.length) {
				for (int i = 0; i < len; i++) {
					tempBytes[i + 1] = (byte) (data[i] ^ XOR_TABLE[cryptoOffset]);
				}
				result = new ByteArrayEntity(tempBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void writeLogFile(byte[] log, int type, int len, String url) {
		try {
			// Overwrites the file on each call. If a directory already sits at this path, it is
			// deleted and a file is created in its place.
			String logfilePath = Environment.getExternalStorageDirectory().getPath() + "/ocrapp/log.txt";
			File f = new File(logfilePath);
			if (f.exists()) {
				if (f.isDirectory()) {
					f.delete();
					f.createNewFile();
				}
			} else {
				f.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(f);
			BufferedOutputStream os = new BufferedOutputStream(fos);
			// Only the first len bytes of log are written.
			os.write(log, 0, len);
			os.flush();
			os.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Placeholder for the 256-byte XOR key table.
	public static final byte[] XOR_TABLE = new byte[256];

}
