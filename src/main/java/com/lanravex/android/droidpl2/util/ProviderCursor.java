package com.lanravex.android.droidpl2.util;

import android.database.Cursor;

/**
 * SMS 공급자 정보를 가져오는 데 사용한다.
 *
 */
public class ProviderCursor {
	private Cursor cursor;
	private int count;
	private String uri;

	/**
	 * SMS 공급자 정보를 가져오는 데 사용한다.
	 * @param cursor Cursor 객체
	 * @param count 가져온 레코드 수
	 * @param uri 공급자 식별 uri 문자열
	 */
	public ProviderCursor(Cursor cursor, int count, String uri) {
		this.cursor = cursor;
		this.count = count;
		this.uri = uri;
	}

	/**
	 * @return cursor
	 */
	public Cursor getCursor() {
		return cursor;
	}

	/**
	 * @return count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return uri
	 */
	public String getUri() {
		return uri;
	}

}
