package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 잠금 항목 표현 클래스
 */
public class LockItem implements ListItem {

	/**
	 * Item shown by LockListAdapter. Several ListItem methods return fixed values regardless of
	 * the constructor arguments.
	 */
	private int itemId;
	private String name;
	private String packageName;
	private String info;
	private String info2;
	private String source;
	private String extra;
	private Drawable icon;
	private boolean delEditVisible;
	
	/**
	 * 생성자
	 * @param itemId      항목 ID
	 * @param name        이름
	 * @param packageName 패키지명
	 * @param info        정보 문자열 1
	 * @param info2       정보 문자열 2
	 * @param source      소스 문자열
	 * @param extra       기타 문자열
	 * @param icon        아이콘
	 */
	public LockItem(int itemId, String name, String packageName,
			String info, String info2,
			String source,
			String extra,
			Drawable icon) {
		this.itemId = itemId;
		this.name = name;
		this.packageName = packageName;
		this.info = info;
		this.info2 = info2;
		this.source = source;
		this.extra = extra;
		this.icon = icon;
	}
	
	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Delete/Edit Layout 의 Visible 여부 설정
	 * @param visible 보임 가림 상태 값
	 */
	public void setDelEditVisible(boolean visible) {
		// delEditVisible starts false. LockListAdapter reads it to show or collapse the
		// edit/delete buttons.
		this.delEditVisible = visible;
	}
	
	/**
	 * Delete/Edit Layout 의 Visible 여부 반환  
	 * @return Delete/Edit Layout 의 Visible 여부 반환
	 */
	public boolean isDelEditVisible() {
		return delEditVisible;
	}

	/**
	 * 소스 반환
	 * @return 소스 문자열
	 */
	public String getSource() {
		return source;
	}
	
	/**
	 * Extra 반환
	 * @return Extra 문자열
	 */
	public String getExtra() {
		return extra;
	}
	
	/**
	 * 항목 ID 반환
	 * @return 항목 ID 
	 */
	public int getItemId() {
		return itemId;
	}
	
	/**
	 * info2 반환
	 * @return info2 문자열
	 */
	public String getInfo2() {
		return info2;
	}
	
	/**
	 * Has no effect, and isLocked always returns false.
	 */
	@Override
	public void setLocked(boolean locked) {}
	
	/**
	 * info 반환
	 * @return info 문자열
	 */
	public String getInfo() {
		return info;
	}

	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public Drawable getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		// Null fields print as "null".
		return "" + name + ", " + packageName + ", " + icon;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	/**
	 * Always null. The packageName given to the constructor is read only by toString.
	 */
	@Override
	public String getPackageName() {
		return null;
	}

	/**
	 * Always null, as is getHint.
	 */
	@Override
	public File getFile() {
		return null;
	}

	@Override
	public String getHint() {
		return null;
	}
}
