package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks a country dialling code from the country table: a list sectioned by initial, and a search
 * list while text is typed. Returns countryName and countryPhone ("+" and the code).
 */
public class CountrySelectActivity extends Activity {

	static final String logTag = CountrySelectActivity.class.getSimpleName();

	/** Countries by upper-case initial, each a map of "name" and "value". */
	final Map countryGroups = new LinkedHashMap();
	final List searchResults = new ArrayList();
	CountryListAdapter searchAdapter;
	ListView countryList;
	ListView searchList;
	EditText searchEdit;
	InputMethodManager inputMethodManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_country_view);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		searchEdit = (EditText) findViewById(IdResources.searchCountryEt);
		countryList = (ListView) findViewById(IdResources.country_list);
		searchList = (ListView) findViewById(android.R.id.list);

		SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("select countryName, countryPhone from country order by countryName", null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String initial = name.substring(0, 1).toUpperCase();
			List group = (List) countryGroups.get(initial);
			if (group == null) {
				countryGroups.put(initial, group = new ArrayList());
			}
			Map country = new HashMap();
			country.put("name", name);
			country.put("value", "+" + cursor.getString(1));
			group.add(country);
		}
		cursor.close();
		db.close();

		CountrySectionAdapter sectionAdapter = new CountrySectionAdapter(this, this);
		for (Object initial : countryGroups.keySet()) {
			sectionAdapter.addSection((String) initial, new SimpleAdapter(this, (List) countryGroups.get(initial),
					LayoutIds.mdm_country_list_row, new String[] { "name", "value" },
					new int[] { IdResources.list_complex_title, IdResources.list_complex_caption }));
		}
		countryList.setAdapter(sectionAdapter);
		countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				Map country = (Map) parent.getItemAtPosition(position);
				setResult(RESULT_OK, new Intent().putExtra("countryName", (String) country.get("name"))
						.putExtra("countryPhone", (String) country.get("value")));
				finish();
			}
		});

		searchAdapter = new CountryListAdapter(this, this, LayoutIds.mdm_country_search_list_row, searchResults);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(new CountrySelectItemClickListener(this));
		searchEdit.addTextChangedListener(new CountrySearchTextWatcher(this));
	}
}
