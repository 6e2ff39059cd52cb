/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex text.
 */
package com.garvivik.sdk.pipawang;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String getMd5(String key) {
		StringBuilder  sb = new StringBuilder();
		try {
			MessageDigest md = MessageDigest
					.getInstance("MD5");
			md.update(key.getBytes("UTF-8"));
			byte[] b = md.digest();
			for (byte bb : b) {
				// Each byte is masked to 0..255 and padded to two digits: 0x0a gives "a", then
				// "0a", and -1 gives "ff". A 16-byte digest yields 32 characters.
				String f1 = Integer.toHexString(bb & 0xff);
				if (f1.length() == 1) {
					sb.append("0");
				}
				sb.append(f1);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
