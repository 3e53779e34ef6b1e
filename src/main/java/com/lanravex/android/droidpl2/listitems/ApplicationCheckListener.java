/*
 * Toggles one application row's selection when its check box is clicked. It flips the adapter's
 * checkedStates entry for this position, copies the new value onto the AppInfo, and repaints the
 * row's name and reference rows in the matching color: dark yellow when checked, black when not.
 */
package com.lanravex.android.droidpl2.listitems;

import android.view.View;

import com.lanravex.android.droidpl2.ColorIds;

/**
 * 응용 프로그램 잠금 처리화면에서의 애플리케이션 선택 클릭 리스너 클래스 
 */
class ApplicationCheckListener implements View.OnClickListener {
	final ApplicationLockListAdapter adapter;
	private final int position;
	private final AppInfo item;
    private final AppLockItemView itemView;
    
    /**
     * 생성자 
     * @param adapter   ApplicationLockListAdapter
     * @param position  항목의 위치 값
     * @param item      항목 정보 표현 객체
     * @param itemView  항목 표현 View
     */
    ApplicationCheckListener(ApplicationLockListAdapter adapter, int position, AppInfo item, AppLockItemView itemView) {
        this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.itemView = itemView;
    }
    
	@Override
	public void onClick(View view) {
		// A position with no entry counts as unchecked, so the first click on it checks it.
		if (!adapter.checkedStates.containsKey(position)) {
			adapter.checkedStates.put(position, false);
		}
		
		// The map, not item.isChecked(), decides which way the toggle goes.
		boolean checkedState = ((boolean)adapter.checkedStates.get(position));
		if (checkedState) {
			adapter.checkedStates.put(position, false);
			item.setChecked(false);
			int color = adapter.context3.getResources().getColor(android.R.color.black);
			itemView.setTextColor(color);
			// The reference rows are cleared and rebuilt in the new color, the same steps getView
			// takes, so a click and a later redraw show the same colors.
			itemView.clearItems();
			itemView.addAppRows(color, item.getReferences(), adapter.iconWidth, adapter.iconHeight);
		} else {
			adapter.checkedStates.put(position, true);
			item.setChecked(true);
			int color = adapter.context3.getResources().getColor(ColorIds.darkyellow);
			itemView.setTextColor(color);
			itemView.clearItems();
			itemView.addAppRows(color, item.getReferences(), adapter.iconWidth, adapter.iconHeight);
		}
	}
}
