/*
 * Holds one country row as a display name and a phone code string, both set through setters after
 * construction.
 */
package com.lanravex.android.droidpl2.mdm;

class CountryItem {
	final CountrySelectActivity activity;
	
	CountryItem (final CountrySelectActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Stays null until set; the search code fills it from a country map's name entry and the phone
	 * from its value entry.
	 */
	private String countryName;
	
	public String getCountryName() {
		return countryName;
	}
	
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	private String countryPhone;
	
	public String getCountryPhone() {
		return countryPhone;
	}

	public void setCountryPhone(String countryPhone) {
		this.countryPhone = countryPhone;
	}
}
