/*
 * Handles a tap in the country search results: it hides the keyboard, returns the chosen country's
 * name and phone to the caller as an OK result, and closes the activity.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CountrySelectItemClickListener implements AdapterView.OnItemClickListener {

	final CountrySelectActivity activity;
	
	CountrySelectItemClickListener (final CountrySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick (AdapterView parent, View view, int position, long id) {
		activity.inputMethodManager.hideSoftInputFromWindow (activity.searchEdit.getApplicationWindowToken (), 0);
		
		// The position indexes searchResults, so this listener must be attached to the list backed
		// by that collection.
		CountryItem item = (CountryItem)activity.searchResults.get (position);
		
		Intent returnIntent = new Intent (activity, MDMDeviceRegistActivity.class);
		returnIntent.putExtra ("countryName", item.getCountryName ());
		returnIntent.putExtra ("countryPhone", item.getCountryPhone ());
		
		activity.setResult (Activity.RESULT_OK, returnIntent);
		activity.finish();
	}
}
