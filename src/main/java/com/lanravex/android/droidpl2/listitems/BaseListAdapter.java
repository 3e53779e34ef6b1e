/*
 * Common base for the list adapters in this package. It keeps the context, the backing list and
 * the row layout resource in protected fields so that subclasses can inflate and fill rows in
 * getView.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter extends ArrayAdapter {

	public BaseListAdapter(Context context, int textViewResourceId,
			ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		this.layoutRes = textViewResourceId;
	}
	/**
	 * Initialised after the super constructor returns, so it holds the runtime subclass name, such
	 * as FindAdapter.
	 */
	protected String className = getClass().getSimpleName();
	protected ArrayList items;
	protected Context context;
	protected int layoutRes;

}
