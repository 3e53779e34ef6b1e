package com.lanravex.android.droidpl2.listitems;

import android.view.View;

/**
 * Delete 버튼 OnClickListener 클래스
 */
class DeleteClickListener implements View.OnClickListener {
	private final int position;
	final LockListAdapter adapter;
	
	/**
	 * 생성자
	 * @param adapter  LockListAdapter
	 * @param position 항목의 위치 값
	 */
	DeleteClickListener(LockListAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Uses the position fixed at the last bind, so the activity deletes the item that row
		// showed.
		adapter.activity.deleteItem(position);
	}
}
