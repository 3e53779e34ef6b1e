package com.lanravex.android.droidpl2;

import android.view.View;

import com.lanravex.android.droidpl2.listitems.FindAdapter;
import com.lanravex.android.droidpl2.listitems.FindItem;

class ToggleSelectClickListener implements View.OnClickListener {
	final FindActivity owner;

	ToggleSelectClickListener(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// selectAllReset flips on each click and drives both the adapter and every item.
		owner.selectAllReset = !owner.selectAllReset;
		((FindAdapter) owner.adapter).setAllChecked(owner.selectAllReset);
		int selectedCount = 0;
		for (int i = 0; i < owner.fileItems.size(); i++) {
			FindItem findFileItem = (FindItem) owner.fileItems.get(i);

			// 현재 폴더가 /mnt 인 경우 sdcard, extSdCard 는 체크변경하지 않음.
			if (owner.currentPath.equals("/mnt")
					&& findFileItem.getFile().isDirectory()) {
				if (findFileItem.getFile().getName().equals("sdcard"))
					continue;
				if (findFileItem.getFile().getName().equals("extSdCard"))
					continue;
			}

			// 자신의 부모가 현재 패스와 다르면 체크변경하지 않음.
			if (!findFileItem.getFile().getParent().equals(owner.currentPath))
				continue;

			// Only items directly under currentPath reach here; e.g. five children of /mnt with
			// sdcard among them give a count of 4.
			findFileItem.setChecked(owner.selectAllReset);
			// 항목 체크 갯수 증가
			if (findFileItem.isChecked()) {
				selectedCount++;
			}
		}
		// The count is rebuilt from zero, replacing the old value.
		owner.setSelectedCount(selectedCount);
		owner.adapter.notifyDataSetChanged();
	}

}
