/*
 * Filters the country picker as the user types. The first letter of the trimmed query,
 * upper-cased, picks a group from the activity's countryGroups, and matching entries are rebuilt
 * into searchResults as CountryItem objects. Whenever a group is found, the adapter is notified
 * and the search list replaces the full country list. An empty query switches back to the full
 * list. The watcher holds no state of its own and works directly on the activity's fields.
 */
package com.lanravex.android.droidpl2.mdm;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanravex.android.droidpl2.util.DebugLog;

import java.util.List;
import java.util.Map;

class CountrySearchTextWatcher implements TextWatcher {
	
	final CountrySelectActivity activity;
	
	CountrySearchTextWatcher (final CountrySelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged (Editable editable) {
		// ignore
	}

	@Override
	public void beforeTextChanged (CharSequence sequence, int start, int count,
			int after) {
		// ignore
	}

	@Override
	public void onTextChanged (CharSequence sequence, int start, int before, int count) {
		DebugLog.debug (CountrySelectActivity.logTag, "INPUT :" + sequence);
		
		// Trimming means input made only of whitespace falls into the empty branch, and leading
		// spaces don't change which group is picked.
		String text = sequence.toString ().trim ();
		
		if (text.length () == 1) {
			String initial = text.substring (0, 1).toUpperCase ();
			DebugLog.debug (CountrySelectActivity.logTag, "sub1:" + initial);
			
			// If no group exists for the initial, nothing is cleared or redrawn, so both lists
			// keep their previous contents and visibility.
			if (activity.countryGroups.containsKey (initial)) {
				List<Map<String, String>> countryList = (List<Map<String, String>>)activity.countryGroups.get (initial);
				
				activity.searchResults.clear ();
				
				for (int i = 0; i < countryList.size (); i++) {
					Map<String, String> country = countryList.get (i);
					
					CountryItem item = new CountryItem (activity);
					item.setCountryName (country.get ("name"));
					item.setCountryPhone (country.get ("value"));
					
					activity.searchResults.add (item);
				}
				
				activity.searchAdapter.notifyDataSetChanged ();
				
				activity.countryList.setVisibility (View.GONE);
				activity.searchList.setVisibility (View.VISIBLE);	
			}
		} else if (text.length () > 1) {
			String initial = text.substring (0, 1).toUpperCase ();
			DebugLog.debug (CountrySelectActivity.logTag, "sub1:" + initial);
			
			if (activity.countryGroups.containsKey (initial)) {
				List<Map<String, String>> countryList = (List<Map<String, String>>)activity.countryGroups.get (initial);
				
				activity.searchResults.clear ();
				
				for (int i = 0; i < countryList.size (); i++) {
					Map<String, String> country = countryList.get (i);
					
					String name = country.get ("name");
					String value = country.get ("value");
					
					// This is a case-insensitive substring match on the whole query, searched only
					// within the first letter's group. For example, "ger" looks in group "G" and
					// keeps any name there containing "GER"; names filed under other letters are
					// never checked.
					if (name.toUpperCase ().contains (text.toUpperCase ())) {
						CountryItem item = new CountryItem (activity);
						item.setCountryName (name);
						item.setCountryPhone (value);
						
						activity.searchResults.add (item);
					}
				}
				
				activity.searchAdapter.notifyDataSetChanged ();
				
				activity.countryList.setVisibility (View.GONE);
				activity.searchList.setVisibility (View.VISIBLE);	
			}
		} else if (text.length () == 0) {
			activity.searchResults.clear ();

			activity.countryList.setVisibility (View.VISIBLE);
			activity.searchList.setVisibility (View.GONE);			
		}
	}
}
