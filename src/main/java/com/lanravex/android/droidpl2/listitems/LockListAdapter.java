package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lanravex.android.droidpl2.LockActivity;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * LockItem 을 보여 주는 어댑터 클래스
 */
public class LockListAdapter extends BaseListAdapter {
	
	/**
	 * Stays unchanged, so every row built by this adapter uses the same layout.
	 */
	int layoutResId;
	LockActivity activity;
	Drawable defaultIcon;
	private List viewRefs = new ArrayList();
	
	/**
	 * 생성자
	 * @param context     컨택스트
	 * @param layoutId    LockItem Layout XML 리소스 ID
	 * @param items       목록 항목 배열 리스트
	 * @param defaultIcon 기본 아이콘
	 */
	@SuppressWarnings("unchecked")
	public LockListAdapter(Context context, int layoutId, ArrayList items, Drawable defaultIcon) {
		super(context, layoutId, items);
		this.layoutResId = layoutId;
		// The context must be a LockActivity, or a ClassCastException is thrown here. The click
		// listeners call modifyItem and deleteItem on it.
		activity = (LockActivity)context;
		this.defaultIcon = defaultIcon;
	}
	
	@Override
	public void clear() {
		super.clear();
		// Releases the icon views still reachable; a collected reference yields null.
		for (Object obj : viewRefs) {
			WeakReference<?> weakObj = (WeakReference<?>) obj;
			View iView = (View) weakObj.get();
			RecycleUtils.releaseView(iView);
		}
		viewRefs.clear();
	}
	
	/**
	 * @param position    항목의 위치 값
	 * @param convertView 변경할 View
	 * @param parent      Parent View
	 * @return LockItemView 반영된 View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LockItemView itemView = null;

		if (convertView == null) {
			itemView = new LockItemView(activity, layoutResId, (ListItem) items.get(position));
			@SuppressWarnings("unchecked")
			WeakReference<View> ref = new WeakReference(itemView.iconView);
			viewRefs.add(ref);
		} else {
			// A convertView must be a LockItemView created by this adapter.
			itemView = (LockItemView) convertView;
		}

		LockItem item = (LockItem)items.get(position);

		// Every row shows defaultIcon; the item's own icon is not used.
		itemView.setImage(defaultIcon);
		itemView.setNameText(item.getName());
		itemView.setInfoText(item.getInfo());		
		itemView.setInfoText2(item.getInfo2());		
		itemView.setSourceText(item.getSource());
		
		itemView.setDelEditLayoutVisible(item.isDelEditVisible());
		// New listeners are made on each bind and capture the current position, so a recycled
		// row's buttons act on the item it now shows.
		itemView.setOnModifyClickListener(new ModifyClickListener(LockListAdapter.this, position));
		itemView.setOnDeleteClickListener(new DeleteClickListener(LockListAdapter.this, position));
		return itemView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Only delegates; nothing is added before or after the refresh.
		super.notifyDataSetChanged();
	}
}
