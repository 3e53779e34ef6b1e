package com.lanravex.android.droidpl2.util;

/**
 * Connection Identifier
 *
 */
public class ConnectionIdentifier {
	private String type;
	private String value;

	/**
	 * Connection Identifier
	 * 
	 * @param type 장치 타입
	 * @param value 장치 값
	 */
	public ConnectionIdentifier(String type, String value) {
		super();
		this.type = type;
		this.value = value;
	}

	/**
	 * @return 장치 값
	 */
	public String getValue() {
		return value;
	}
}
