package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.List;

/**
 * 응용 프로그램의 정보 표현 클래스 
 */
public class AppInfo implements ListItem {
	/**
	 * ListItem for an installed application. hidden backs isLocked and setLocked.
	 */
	private int uid;
	private String name;
	private String summary;
	private Drawable icon;
	private String versionName;
	private String packageName;
	private String iconPath;
	/**
	 * Not set by either constructor, so it starts false until setChecked.
	 */
	private boolean checked;
	private boolean lockEnabled;
	private boolean fakeEnabled;
	private String notes;
	private String description;
	private boolean checkVisible;
	private boolean basicApp;
	/**
	 * Raw list of ActivityInfo; may be null. Adapters check for null and empty before use.
	 */
	@SuppressWarnings("rawtypes") private List references;
	private boolean hidden;
	
	/**
	 * 생성자
	 * @param uid         Application UID
	 * @param name        Application 이름
	 * @param summary     Application 요약 문자열
	 * @param icon        Application icon
	 * @param packageName Application package name
	 * @param versionName Application version name
	 * @param basicApp    Application 이 기본 응용 프로그램인지의 여부
	 * @param refs        Activity Info List
	 */
	@SuppressWarnings("rawtypes")
	public AppInfo(int uid, String name, String summary, Drawable icon, String packageName, String versionName, boolean basicApp, List refs) {
		// The short constructor leaves iconPath, notes and description null, and lockEnabled,
		// fakeEnabled, checkVisible and hidden false.
		this.uid = uid;
		this.name = name;
		this.summary = summary;
		this.icon = icon;
		this.packageName = packageName;
		this.versionName = versionName;
		this.basicApp = basicApp;
		this.references = refs;
	}
	
	/**
	 * 생성자
	 * @param uid         Application UID
	 * @param name        Application 이름
	 * @param summary     Application 요약 문자열
	 * @param icon        Application icon
	 * @param packageName Application package name
	 * @param versionName Application version name
	 * @param iconPath    Application icon resource
	 * @param lockEnabled Application 의 app lock 가능 여부
	 * @param fakeEnabled Application 의 fake app lock 가능 여부
	 * @param notes       Note 문자열
	 * @param description Description
     * @param checkVisible Check Box 가시 여부
     * @param basicApp    Application 이 기본 응용 프로그램인지의 여부
     * @param refs        Activity Info List
     * @param hidden      잠금 여부
	 */
	@SuppressWarnings("rawtypes")
	public AppInfo(int uid, String name, String summary, Drawable icon, String packageName, String versionName, String iconPath, 
			boolean lockEnabled, boolean fakeEnabled, String notes, String description, boolean checkVisible, boolean basicApp, List refs, boolean hidden) {
		this.uid = uid;
		this.name = name;
		this.summary = summary;
		this.icon = icon;
		this.packageName = packageName;
		this.versionName = versionName;
		this.iconPath = iconPath;
		this.lockEnabled = lockEnabled;
		this.fakeEnabled = fakeEnabled;
		this.notes = notes;
		this.description = description;
		this.checkVisible = checkVisible;
		this.basicApp = basicApp;
		this.references = refs;
		// hidden is the state returned by isLocked.
		this.hidden = hidden;
	}
	
	/**
	 * 노트를 반환함 
	 * @return 노트 문자열
	 */
	public String getNotes() {
		return this.notes;
	}
	
	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}	

	/**
	 * 노트를 설정함 
	 * @param notes 노트 문자열
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * Fake 잠금 활성화 설정함
	 * @param enable 활성화 여부 
	 */
	public void setFakeEnabled(boolean enable) {
		this.fakeEnabled = enable;
	}
	
	/**
	 * 체크 가시 여부를 설정함 
	 * @param visible 체크가시 여부 
	 */
	public void setCheckVisible(boolean visible) {
		this.checkVisible = visible;
	}
	
	/**
	 * Fake 잠금이 설정되어 있는지의 여부를 반환함 
	 * @return true이면 Fake 잠금이 설정된 상태
	 */
	public boolean isFakeEnabled() {
		return this.fakeEnabled;
	}
	
	/**
	 * 참조 정보를 반환함
	 * @return List<ActivityInfo> ActivityInfo 의 배열 
	 */
	@SuppressWarnings("rawtypes")
	public List getReferences() {
		return this.references;
	}
	
	/**
	 * 응용프로그램의 기본 여부를 반환함 
	 * @return true 이면 기본 응용 프로그램임
	 */
	public boolean isBasicApp() {
		return this.basicApp;
	}
	
	@Override
	public void setLocked(boolean locked) {
		// Writes hidden, the same field isLocked reads.
		this.hidden = locked;
	}	
	
	/**
	 * 체크 가시 여부를 반환함 
	 * @return true 이면 체크가 가시 상태임
	 */
	public boolean isCheckVisible() {
		return this.checkVisible;
	}
	
	/**
	 * 잠금 설정 가능 여부를 설정함 
	 * @param enable true이면 잠금 설정 가능한 애플리케이션임 
	 */
	public void setLockEnabled(boolean enable) {
		this.lockEnabled = enable;
	}
	
	/**
	 * 이름 반환 
	 * @return 이름 문자열 
	 */
	@Override
	public String getName() {
		return this.name;
	}


	/**
	 * 아이콘 반환 
	 * @return 아이콘 
	 */
	@Override
	public Drawable getIcon() {
		return this.icon;
	}
	
	/**
	 * 체크 여부 설정
	 * @param checked 체크 여부 
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	/**
	 * 체크 여부 반환 
	 * @return true 이면 체크된 상태 
	 */
	public boolean isChecked() {
		return this.checked;
	}

	/**
	 * Package name 반환
	 * @return Package name 문자열 
	 */
	public String getPackageName2() {
		// Returns the stored package name. The ListItem getPackageName below always returns null.
		// ApplicationLockListAdapter uses this value as the icon loader key.
		return this.packageName;
	}

	/**
	 * Version name 반환 
	 * @return Version name 문자열 
	 */
	public String getVersionName() {
		return this.versionName;
	}
	
	/**
	 * Application icon resource 반환
	 * @return Application icon resource 문자열 
	 */
	public String getIconPath() {
		return this.iconPath;
	}
	
	/**
	 * Applicatio 의 잠금 설정 가능 여부 반환
	 * @return true 이면 잠금 가능한 Applicatio 임 
	 */
	public boolean isLockEnabled() {
		return this.lockEnabled;
	}

	@Override
	public boolean isLocked() {
		return hidden;
	}

	@Override
	public String getPackageName() {
		// Always null, whatever package name was stored.
		return null;
	}

	@Override
	public File getFile() {
		return null;
	}

	@Override
	public String getHint() {
		return null;
	}
}
