package com.belvator.platformSdk;

import android.util.Base64;

/**
 * 简单的维吉尼亚密码加密算法
 * * 算法基于密码的加密表，循环使用,最终返回base64的密文
 *
 */
public class Vigenere {
	/**
	 * 密文加密
	 * @param key 密钥
	 * @param codeStr 明文
	 * @return 加密后的字符串
	 */
	public static String EnCode(String key, String codeStr){
		byte[] encodeBytes = new byte[codeStr.length()];
		for (int i = 0; i < codeStr.length(); i++) {
			// Get matching key letter (repeating if necessary)
			char keyChar = key.charAt(i % key.length());
			// Get current plaintext char
			char itemChar = codeStr.charAt(i);			
			// Advance cipherChar distance equal to value of keyChar
			int charIndex = (itemChar + keyChar) % 256;
			encodeBytes[i] = (byte)charIndex;
		}       
		return Base64.encodeToString(encodeBytes, Base64.DEFAULT);
	}
	/**
	 * 密文解密
	 * @param key 密钥
	 * @param codeStr 密文
	 * @return 解密后的字符串
	 */
	public static String DeCode(String key, String codeStr){

		byte[] decodeBytes = Base64.decode(codeStr.getBytes(), Base64.DEFAULT);
		StringBuilder decodeSb = new StringBuilder();
		
		for (int i = 0; i < decodeBytes.length; i++) {
			// Get matching key letter (repeating if necessary)
			char keyChar = key.charAt(i % key.length());
			// Get current ciphertext char
			int encharIndex = decodeBytes[i] & 0xff;
			// Regress cipherChar distance equal to value of keyChar, wrapping around 256
			int deCharIndex = ((encharIndex - keyChar) % 256 + 256) % 256;
			char enChar = (char)deCharIndex;
			decodeSb.append(enChar);
		}       
        return decodeSb.toString();
	}
}
