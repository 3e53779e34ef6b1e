package com.lanravex.android.droidpl2.listitems;

import android.view.View;

/**
 * Modify 버튼 OnClickListener 클래스
 */
class ModifyClickListener implements View.OnClickListener {
	private final int position;
	final LockListAdapter adapter;
	
	/**
	 * 생성자
	 * @param adapter  LockListAdpater
	 * @param position 현재 위치 값
	 */
	ModifyClickListener(LockListAdapter adapter, int position) {
        this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Uses the position fixed when the row was last bound.
		adapter.activity.onNameChangeClick(position);
	}
}
