package com.lanravex.android.droidpl2.util;

/**
 * 이름 레코드 정보
 * 
 */
class NameEntry {

	/** 그룹 디렉토리 명 */
	public String dirName;

	/** 그룹 이름 */
	public String name;

	public NameEntry(String dirName, String name) {
		this.dirName = dirName;
		this.name = name;
	}
}
