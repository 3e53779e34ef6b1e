package com.lanravex.android.droidpl2.mdm;

class LicenseItem {
	final LicenseAppointActivity activity;
	
	LicenseItem(LicenseAppointActivity activity) {
		this.activity = activity;
	}
	
	// Warehouse ID
	private long warehouseId;
	// 사용중인 기기이름
	private String deviceName;
	// 사용 여부
	private boolean used;
	// 만료 정보
	private String expireInfo;
	// 만료 여부
	private boolean expired;

	/**
	 * 라이센스 창고 ID를 설정한다.
	 * @param warehouseId 라이센스 창고 ID를 설정한다.
	 */
	public void setWarehouseId(long warehouseId) {
		this.warehouseId = warehouseId;
	}

	/**
	 * 기기 이름을 설정한다. 
	 * @param deviceName 기기 이름을 설정한다. 
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	/**
	 * 사용 여부를 설정한다. 
	 * @param used 사용 여부를 설정한다. 
	 */
	public void setUsed(boolean used) {
		this.used = used;
	}
	
	/**
	 * 사용 여부를 반환한다. 
	 * @return 사용 여부
	 */
	public boolean getUsed() {
		return this.used;
	}

	/**
	 * 기기 이름을 반환한다. 
	 * @return 기기 이름
	 */
	public String getDeviceName() {
		return this.deviceName;
	}

	/**
	 * 만료정보를 설정한다. 
	 * @param expireInfo 만료정보
	 */
	public void setExpireInfo(String expireInfo) {
		this.expireInfo = expireInfo;
	}
	
	/**
	 * 만료 여부를 설정한다. 
	 * @param expired 만료 여부 
	 */
	public void setExpired(boolean expired) {
		this.expired = expired;
	}
	
	/**
	 * 창고 ID를 반환한다. 
	 * @return 창고 ID
	 */
	public long getWarehouseId() {
		return this.warehouseId;
	}
	
	/**
	 * 만료 여부를 반환한다. 
	 * @return 만료 여부 
	 */
	public boolean getExpired() {
		return this.expired;
	}
	
	/**
	 * 만료 정보를 반환한다. 
	 * @return 만료정보
	 */
	public String getExpireInfo() {
		return this.expireInfo;
	}
}
