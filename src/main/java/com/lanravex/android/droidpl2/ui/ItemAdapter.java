/*
 * Feeds DialogItem rows to an AlertDialog list as plain text views, one per added item, in the
 * order they were added. ItemDialog owns the adapter and adds items through addItem, and
 * ItemClickListener reads them back by position. Sizes use the owning dialog's activity resources,
 * while new views and the theme come from the context passed in.
 */
package com.lanravex.android.droidpl2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList items = new ArrayList();
	final ItemDialog dialog;

	public ItemAdapter(ItemDialog dialog, Context context) {
		this.dialog = dialog;
		this.context = context;
	}

	/**
	 * Converts density-independent pixels to pixels for this screen. For example, 10 dp at density
	 * 2.0 gives 20.0, which callers truncate to int.
	 */
	private float dpToPx(Resources r, int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				r.getDisplayMetrics());
	}

	public void addItem(DialogItem item) {
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int item) {
		return items.get(item);
	}

	/**
	 * Returns the id the caller gave the item, not its position, so selection handlers receive
	 * their own codes.
	 */
	public long getItemId(int id) {
		return ((DialogItem) getItem(id)).id;
	}

	public View getView(int position, View view, ViewGroup parent) {
		DialogItem item = (DialogItem) getItem(position);
		TextView text = (TextView) view;
		Resources res = dialog.activity.getResources();

		// Only a newly created view gets layout, padding, theme text appearance and sizes. A
		// recycled view already carries these, so only the per-item fields below are reset.
		if (view == null) {
			text = new TextView(context);
			text.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			text.setPadding((int) dpToPx(res, 10), (int) dpToPx(res, 5),
					(int) dpToPx(res, 15), (int) dpToPx(res, 5));
			text.setGravity(Gravity.CENTER_VERTICAL);
			Resources.Theme theme = context.getTheme();
			TypedValue value = new TypedValue();
			if (theme.resolveAttribute(
					android.R.attr.textAppearanceLargeInverse, value, true)) {
				text.setTextAppearance(context, value.resourceId);
			}
			// This minimum height is in raw pixels, unlike the dp-converted paddings.
			text.setMinHeight(65);
			text.setCompoundDrawablePadding((int) dpToPx(res, 14));
		}
		// Tag, title, color and icon are set on every call because a recycled view still shows the
		// previous row's content.
		text.setTag(item);
		text.setText(item.title);
		// Black is applied after the theme text appearance, so it overrides any color that
		// appearance set.
		text.setTextColor(Color.BLACK);
		text.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);

		return text;
	}
}
