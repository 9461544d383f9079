/*
 * Turns a string into its MD5 digest, written as lowercase hex, after encoding the string as
 * UTF-8.
 */
package com.zennotec.tianjigame;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * 计算字符串的MD5值
	 * 
	 * @param str 明文
	 * @return 32位小写十六进制的MD5值
	 */
	public static String getMd5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask keeps negative bytes to two hex digits: byte -1 gives ff, not ffffffff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires every platform to provide MD5 and UTF-8, so both checked exceptions
			// are rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
