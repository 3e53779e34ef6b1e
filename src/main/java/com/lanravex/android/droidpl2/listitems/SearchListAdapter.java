package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanravex.android.droidpl2.ColorIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 파일 검색 결과 리스트 항목 표현 어댑터 클래스 
 */
public class SearchListAdapter extends BaseListAdapter {
	
	int layoutResId;
	Context context2;
	/**
	 * Maps row position to Boolean. Entries are added lazily and hold no link to the items' own
	 * checked flag.
	 */
	Map checkedStates;
	
	/**
	 * 생성자 
	 * @param context    컨텍스트
	 * @param layoutId   항목 표현을 위한 XML Layout 리소스 ID
	 * @param items      항목 리스트
	 */
	@SuppressWarnings("unchecked")
	public SearchListAdapter(Context context, int layoutId, ArrayList items) {
		super(context, layoutId, items);
		this.layoutResId = layoutId;
		context2 = context;
		checkedStates = new HashMap();
	}
	
	/**
	 * 전체 선택/해제
	 * @param allChecked 모두선택/해제
	 */
	@SuppressWarnings("unchecked")
	public void setAllChecked(boolean allChecked) {
		// Updates only the map, not the items' isChecked or the visible checkboxes.
		for(int i = 0; i < items.size(); i++)
			checkedStates.put(i, allChecked);
	}

    @SuppressWarnings("unchecked")
	@Override
	public void clear() {
		super.clear();
		// Drops every state, so positions reused by new items start unchecked.
		checkedStates.clear();
	}
	
	/**
	 * @param position    항목 표현 View 의 현재 위치
	 * @param convertView 기존 View ,
	 * @param parent      기본 View
	 * @return SearchItemView 항목 표현 View
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = new SearchItemView(context2, layoutResId, (ListItem) items.get(position));
		} else {
			view = convertView;
		}
			
		SearchItemView listView = (SearchItemView)view;
		FindItem item = (FindItem)items.get(position);

		listView.setNameText(item.getName());
		listView.setImage(item.getIcon());
		
		int color;
		if (item.isChecked() == true) {
			color = context2.getResources().getColor(ColorIds.darkyellow);
		} else {
			color = context2.getResources().getColor(android.R.color.black);
		} 

		// A position missing from the map starts unchecked. The click listener toggles from this
		// map, not from item.isChecked().
		if (!checkedStates.containsKey(position)) {
			checkedStates.put(position, false);
		}
		
		listView.setTextColor(color);
		listView.setInfoText(item.getDescription());
		// The checkbox shows only for hidden items; otherwise it is GONE.
		listView.setCheckVisible(item.isHidden());
		listView.setChecked(item.isChecked());
		
		// A fresh listener each bind captures this position, item and view, so recycled rows
		// update the right item.
		listView.setCheckOnClickkListener(new SearchCheckClickListener(SearchListAdapter.this, position, item, listView));
			 
		return view;
	}
}
