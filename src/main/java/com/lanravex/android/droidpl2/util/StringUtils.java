package com.lanravex.android.droidpl2.util;

import java.util.UUID;
import java.util.regex.Matcher;

/**
 * 문자열 유틸 클래스.
 * 
 */
public final class StringUtils {
	/**
	 * Random UUID string(no specific chars)를 반환한다.
	 * 
	 * @return Random String. ex) 8CB8FBC0D31D4E6F91A3B824B2C47377
	 */
	public static String randomUuid() {
		// Yields 32 uppercase hexadecimal characters with the dashes removed.
		return UUID.randomUUID().toString().toUpperCase().replace("-", "");
	}

	/**
	 * 문자열이 empty이거나 trim 시 empty인 경우 null로 반환한다. trim()이 적용되어 반환된다.
	 */
	public static String trimToNull(String str) {
		if (str == null)
			return null;
		String retString = str.trim();
		// The literal "null", in any case, is treated the same as an empty string.
		if (retString.length() == 0 || retString.equals("") || retString.equalsIgnoreCase("null"))
			retString = null;
		return retString;
	}

	/**
	 * 문자열이 empty이거나 trim 시 empty인 경우 "null" 문자열로 반환한다. trim()이 적용되어 반환된다.
	 */
	public static String trimToNullLiteral(String str) {
		if (str == null)
			return "null";
		String retString = str.trim();
		if (retString.length() == 0 || retString.equals("") || retString.equalsIgnoreCase("null"))
			retString = "null";
		return retString;
	}

	/**
	 * 문자열이 empty이거나 trim 시 empty인 경우 Empty String("")을 반환한다. trim()이 적용되어 반환된다.
	 */
	public static String trimToEmpty(String str) {
		if (str == null)
			return "";
		String retString = str.trim();
		if (retString.length() == 0 || retString.equals("") || retString.equalsIgnoreCase("null"))
			retString = "";
		return retString;
	}

	/**
	 * 입력 문자열의 {0} 데이터를 옵션으로 받는 string으로 치환시키는 수행한다. 만약 없으면 그대로 반환된다.
	 */
	public static String replacePlaceholder(String retStr, String option1) {
		if (retStr == null || retStr.length() <= 0)
			return retStr;
		if (option1 == null || option1.length() <= 0)
			return retStr;
		if (retStr.indexOf("{0}") != -1)
			return retStr.replaceAll("\\{0\\}", Matcher.quoteReplacement(option1));
		else
			return retStr;
	}

	/**
	 * 입력 문자열의 {n} 데이터를 옵션 문자열 배열로 치환시키는 수행한다. 만약 없으면 그대로 반환된다. 문자열 치환은 배열에 명시된 index
	 * 로만 치환된다.
	 */
	public static String replacePlaceholders(String retStr, String[] options) {
		if (retStr == null || retStr.length() <= 0)
			return retStr;
		if (options == null || options.length <= 0)
			return retStr;
		for (int i = 0; i < options.length; i++) {
			if (retStr.indexOf("{" + i + "}") != -1)
				retStr = retStr.replaceAll("\\{" + i + "\\}", Matcher.quoteReplacement(options[i]));
		}
		return retStr;
	}

	/**
	 * 문자열의 Byte크기를 고정시켜 반환한다. 문자열 길이가 부족하면 0x00 데이터로 채워지고(앞에서 부터) 길이가 길면 잘린다.
	 */
	public static byte[] toFixedLengthBytes(final String str, final int fixedSize) {
		return toFixedLengthBytesAligned(str, fixedSize, true);
	}

	/**
	 * 문자열의 Byte크기를 고정시켜 반환한다. 문자열 길이가 부족하면 0x00 데이터로 채워지고(방향 지정 가능) 길이가 길면 잘린다.
	 * 
	 * @param isLeftAlign
	 *          0x00 데이터가 채워지는 방향 설정. left:문자열+0x00...+0x00, right:0x00.
	 *          ..0x00+문자열
	 */
	public static byte[] toFixedLengthBytesAligned(final String str, final int fixedSize, boolean isLeftAlign) {
		// Uses the platform default charset. With str "abc" and size 5, left align gives a,b,c,0,0
		// and right align gives 0,0,a,b,c. A null str gives all zeros.
		byte[] result;

		if (str == null) {
			result = new byte[fixedSize];
		} else {
			byte[] strBytes = str.getBytes();
			int strLength = strBytes.length;

			if (strLength == fixedSize) {
				// With an exact fit, the encoded array is returned as is, not a copy.
				result = strBytes;
			} else {
				result = new byte[fixedSize];
				if (strLength > fixedSize) {
					// Truncation keeps the leading bytes and can split a multi-byte character.
					System.arraycopy(strBytes, 0, result, 0, fixedSize);
				} else {
					if (isLeftAlign) {
						System.arraycopy(strBytes, 0, result, 0, strLength);
					} else {
						System.arraycopy(strBytes, 0, result, fixedSize - strLength, strLength);
					}
				}
			}
		}

		return result;
	}
}
