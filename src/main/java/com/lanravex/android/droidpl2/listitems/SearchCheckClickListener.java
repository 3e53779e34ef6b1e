/*
 * Toggles a search result's selection when its check box is clicked. It flips the adapter's
 * checkedStates entry for the position, copies the value onto the FindItem, and recolors the name
 * dark yellow when checked or black when not.
 */
package com.lanravex.android.droidpl2.listitems;

import android.view.View;

import com.lanravex.android.droidpl2.ColorIds;

/**
 * 검색 목록에서의 선택 체크 클릭 리스너 클래스 
 */
class SearchCheckClickListener implements View.OnClickListener {
	final SearchListAdapter adapter;
	private final int position;
	private final FindItem item;
    private final SearchItemView itemView;
    
    /**
     * 생성자 
     * @param adapter  SearchListAdapter
     * @param position 항목의 위치 값
     * @param item     항목
     * @param itemView 항목 표현 View
     */
    SearchCheckClickListener(SearchListAdapter adapter, int position, FindItem item, SearchItemView itemView) {
        this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.itemView = itemView;
    }
    
	@Override
	public void onClick(View view) {
		// A position with no entry is taken as unchecked, so the first click checks it.
		if (!adapter.checkedStates.containsKey(position)) {
			adapter.checkedStates.put(position, false);
		}
		
		// The map, not item.isChecked(), decides which way the toggle goes.
		boolean checkedState = ((boolean)adapter.checkedStates.get(position));
		if (checkedState) {
			adapter.checkedStates.put(position, false);
			item.setChecked(false);
			int color = adapter.context2.getResources().getColor(android.R.color.black);
			itemView.setTextColor(color);
		} else {
			adapter.checkedStates.put(position, true);
			item.setChecked(true);
			int color = adapter.context2.getResources().getColor(ColorIds.darkyellow);
			itemView.setTextColor(color);
		}
	}
}
