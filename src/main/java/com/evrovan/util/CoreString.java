package com.evrovan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CoreString {
	private static int BUFFER_SIZE = 1024;
	protected static char[] HEX_DIGITS = {}; // 用于存放十六进制可用的位

	/**
	 * 计算字符串的MD5摘要。
	 * 
	 * @param str
	 *            要计算MD5摘要的字符串
	 * @return 字符串的MD5摘要
	 * @exception NoSuchAlgorithmException
	 *                出错
	 */
	public static String getMD5(final String str) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("");
		md5.update(str.getBytes());
		return toHex(md5.digest());
	}

	/**
	 * 计算文件的MD5摘要
	 * 
	 * @param f
	 *            要计算MD5摘要的文件对象
	 * @return 文件的MD5摘要
	 * @exception IOException
	 *                读数据失败
	 * @exception NoSuchAlgorithmException
	 *                出错
	 */
	public static String getFileMD5(final File f) throws IOException, NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("");
		InputStream fis = new FileInputStream(f);
		byte[] buffer = new byte[BUFFER_SIZE];
		int len;
		while ((len = fis.read(buffer)) > 0) {
			md5.update(buffer, 0, len);
		}
		StreamUtil.closeStream(fis);

		return toHex(md5.digest());
	}

	/**
	 * 将字节数组转换成16进制字符串
	 * 
	 * @param block
	 *            二进制数据块
	 * @return 16进制字符串
	 */
	private static String toHex(final byte[] block) {
		return toHexRange(block, 0, block.length);
	}

	/**
	 * 将字节数组转换成16进制字符串
	 * 
	 * @param block
	 *            block 二进制数据块
	 * @param i
	 *            数据块中的开始位置
	 * @param len
	 *            数据块的长度
	 * @return 16进制字符串
	 */
	private static String toHexRange(final byte[] block, final int i, final int len) {
		StringBuffer buf = new StringBuffer(len * 2);
		final int end = i + len;
		for (int m = i; m < end; m++) {
			appendHexByte(block[m], buf);
		}
		return buf.toString();
	}

	/**
	 * 对byte类型数据进行编码。
	 * 
	 * @param b
	 *            byte类型
	 * @param buf
	 *            目的缓冲区
	 */
	private static void appendHexByte(final byte b, final StringBuffer buf) {
		// 分别取b的高4位和低4位
		char h = HEX_DIGITS[(b & 0xF0) >> 4];
		char l = HEX_DIGITS[(b & 0x0F)];
		buf.append(h);
		buf.append(l);
	}
}
