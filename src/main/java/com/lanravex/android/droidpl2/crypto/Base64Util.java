/*
 * Converts between byte arrays and Base64 text in the standard alphabet with '=' padding and no
 * line breaks. encode packs each group of 3 bytes into 4 characters. decode first checks the
 * length and the alphabet, then unpacks each group of 4 characters into up to 3 bytes. decode
 * reports bad input by throwing a checked Exception without declaring it.
 */
package com.lanravex.android.droidpl2.crypto;

import java.util.Arrays;

/**
 * <code>Base64Util</code> helps you encode a byte array or decode a Base64
 * string.
 */
public class Base64Util {

	/**
	 * Encodes a byte array and returns a Base64 string.
	 */
	public static String encode(byte[] input) {
		if (input == null || input.length == 0) {
			return "";
		}
		// Rounds up to whole 4-character groups, so 4 bytes give 4 + 4 = 8 characters.
		int len = input.length / 3 * 4;
		if (input.length % 3 > 0) {
			len += 4;
		}
		char[] output = new char[len];
		String base64Constants = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		int i = 0, k = 0;
		int[] buf = new int[3];
		for (int j = 0; j < input.length; j++) {
			buf[i++] = input[j] & 0xff;
			// The last group is flushed even when it holds fewer than 3 bytes; i counts the bytes
			// held.
			if (i == 3 || j == input.length - 1) {
				output[k++] = base64Constants.charAt(buf[0] >>> 2);
				output[k++] = base64Constants.charAt(((buf[0] & 3) << 4) | buf[1] >>> 4);
				// One leftover byte yields two characters plus "==", and two leftover bytes yield
				// three characters plus "=".
				output[k++] = i > 1 ? base64Constants.charAt(((buf[1] & 0xf) << 2) | buf[2] >>> 6)
						: '=';
				output[k++] = i > 2 ? base64Constants.charAt(buf[2] & 0x3f) : '=';
				// Zeroing keeps a short final group from mixing in bytes from the previous group.
				Arrays.fill(buf, 0);
				i = 0;
			}
		}
		return new String(output);
	}
	
	/**
	 * Decodes a Base64 string and returns a byte array.
	 */
	public static byte[] decode(String input) {
		if (input == null || input.length() == 0) {
			return new byte[0];
		}

		if (input.length() % 4 != 0) {
			throw sneakyThrow(new Exception("The length of a Base64 string must be a multiple of 4."));
		}

		for (int i = 0; i < input.length(); i++) {
			char ch = input.charAt(i);
			// Checking stops at trailing "=" or "=="; any other '=' fails the alphabet check.
			if (i == input.length() - 1 && ch == '=' || i == input.length() - 2 && ch == '='
					&& input.charAt(i + 1) == '=') {
				break;
			}
			if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(ch) == -1) {
				throw sneakyThrow(new Exception("An invalid character is found in the Base64 string."));
			}
		}
		// Each padding character removes one byte, so "QQ==" gives 3 - 2 = 1 byte.
		int output_len = input.length() / 4 * 3;
		if (input.charAt(input.length() - 1) == '=') {
			--output_len;
		}
		if (input.charAt(input.length() - 2) == '=') {
			--output_len;
		}
		byte[] output = new byte[output_len];
		int i = 0, k = 0;
		char[] buf = new char[4];
		for (int j = 0; j < input.length(); j++) {
			buf[i++] = input.charAt(j);
			if (i == 4) {
				output[k] = (byte) ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.indexOf(buf[0]) << 2);
				output[k] |= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.indexOf(buf[1]) >>> 4;
				k++;
				if (buf[2] == '=') {
					break;
				}
				// The byte cast keeps only the low 8 bits, dropping bits already used for the
				// previous byte.
				output[k] = (byte) ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.indexOf(buf[1]) << 4);
				output[k] |= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.indexOf(buf[2]) >>> 2;
				k++;
				if (buf[3] == '=') {
					break;
				}
				output[k] = (byte) ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.indexOf(buf[2]) << 6);
				output[k] |= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
						.indexOf(buf[3]);
				k++;
				i = 0;
			}
		}
		return output;
	}

	/**
	 * Throws a checked exception without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// This never returns; the return type only lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}

}
