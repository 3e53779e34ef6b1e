package com.lanravex.android.droidpl2.util;

/**
 * 변화된 값을 검출하기 위한 변화 추적기(Tracker)
 * 
 */
public class ChangeTracker {
	private String tag;
	private Object originalValue;
	private Object changedValue;

	/**
	 * @return 최종 변화된 값
	 */
	public Object getChangedValue() {
		return changedValue;
	}

	/**
	 * 원본 값을 설정한다.
	 * 
	 * @param originalValue
	 *            원본 값
	 */
	public void setOriginalValue(Object originalValue) {
		this.originalValue = originalValue;
	}

	/**
	 * 최종 변화된 값을 설정한다.
	 * 
	 * @param changedValue
	 *            변화된 값
	 */
	public void setChangedValue(Object changedValue) {
		this.changedValue = changedValue;
	}

	/**
	 * 값의 변화가 있는지의 여부를 반환한다.
	 * 
	 * @return boolean 값 변화 여부. true:변화됨
	 */
	public boolean isChanged() {
		if (originalValue == null && changedValue == null)
			return false;
		if (originalValue == null && changedValue != null)
			return true;
		if (originalValue != null && changedValue == null)
			return true;
		return !originalValue.equals(changedValue);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The tag prefix is omitted when tag is null.
		builder.append(tag != null ? "[tag:" + tag + "] " : "").append("orgV:").append(originalValue).append(" changedV:")
				.append(changedValue).append(" isChanged:").append(isChanged());
		return builder.toString();
	}
}
