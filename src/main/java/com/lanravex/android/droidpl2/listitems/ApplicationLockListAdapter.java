/*
 * Shows AppInfo items as AppLockItemView rows. getView reuses or builds a row, loads the icon by
 * package name through the ImageLoader, picks the description and text color from the item's
 * flags, and attaches a check listener. checkedStates maps row position to a checked flag:
 * setAllChecked overwrites every entry, and getView seeds only missing positions from the item.
 * viewRefs weakly holds the icon view of each row built here, so clear() can release those views
 * after the items and states are cleared.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.lanravex.android.droidpl2.ColorIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.loader.ImageLoader;
import com.lanravex.android.droidpl2.util.DensityUtils;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 응용 프로그램 잠금 처리를 위한 어댑터 클래스 
 */
public class ApplicationLockListAdapter extends BaseListAdapter {
	
	int layoutResId;
	Context context3;
	private ImageLoader iconLoader;
	Drawable defaultIcon;
	Map checkedStates;
	int iconWidth = 0;
	int iconHeight = 0;

	private List viewRefs = new ArrayList();
	
	/**
	 * 생성자 
	 * @param context    컨텍스트
	 * @param layoutId   XML 레이아웃 리소스 ID
	 * @param items      항목 리스트
	 * @param iconLoader 아이콘 이미지 로더
	 * @param defaultIcon 기본 아이콘 정보
	 */
	public ApplicationLockListAdapter(Context context, int layoutId, ArrayList items, ImageLoader iconLoader, Drawable defaultIcon) {
		super(context, layoutId, items);
		this.context3 = context;
		this.layoutResId = layoutId;
		this.context3 = context;
		this.iconLoader = iconLoader;
		this.defaultIcon = defaultIcon;
		checkedStates = new HashMap();
		// Both sides of the icon size for reference rows are 30dp converted to pixels for this
		// context, then passed to addAppRows.
		this.iconWidth = DensityUtils.dpToPx(context, 30);
		this.iconHeight = DensityUtils.dpToPx(context, 30);
		
		// The placeholder is given to the loader once, before any getView calls display.
		iconLoader.setPlaceholder(defaultIcon);
	}
	
	/**
	 * 전체 선택/해제
	 * @param allChecked 모두 선택/해제
	 */
	public void setAllChecked(boolean allChecked) {
		// Keys are positions 0 to size-1. Because existing entries are overwritten, getView will
		// not reseed them from the items' own flags.
		for(int i = 0; i < items.size(); i++)
			checkedStates.put(i, allChecked);
	}
	
	@Override
	public void clear() {
		super.clear();
		checkedStates.clear();
		for (Object obj : viewRefs) {
			WeakReference<?> weakObj = (WeakReference<?>) obj;
			// The reference may already be cleared, so iView can be null here.
			View iView = (View) weakObj.get();
			RecycleUtils.releaseView(iView);
		}
		viewRefs.clear();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			// Only newly built rows record their icon view; a reused convertView was recorded when
			// it was first built.
			view = new AppLockItemView(context3, layoutResId, (AppInfo)items.get(position));
			AppLockItemView vv = (AppLockItemView)view;
			WeakReference<View> ref = new WeakReference(vv.iconView); 
			viewRefs.add(ref);
		} else {
			view = convertView;
		}
		
		AppLockItemView itemView = (AppLockItemView)view;
		AppInfo item = (AppInfo)items.get(position);
		iconLoader.display(item.getPackageName2(), itemView.iconView);
		
		boolean hasReferences = false;
		if (item.getReferences() != null && item.getReferences().size() > 0) {
			hasReferences = true;
		}
		 
		itemView.setNameText(item.getName());
		// A basic app always shows the basic text. Otherwise, a non-empty reference list shows the
		// reference text, and any other case clears the description.
		if (item.isBasicApp()) {
			itemView.setDescription(context3.getString(StringResourceIds.applicationlocklistitemadapter_basic_app));
		} else {
			if (hasReferences) {
				itemView.setDescription(context3.getString(StringResourceIds.applicationlocklistitemadapter_reference_app));
			} else {
				itemView.setDescription(null);
			}
		}

		int color;
		if (item.isChecked() == true) {
			color = context3.getResources().getColor(ColorIds.darkyellow);
		} else {
			color = context3.getResources().getColor(android.R.color.black);
		} 

		// A new position starts in the map with the item's own checked flag.
		if (!checkedStates.containsKey(position)) {
			checkedStates.put(position, item.isChecked());
		}
		
		itemView.setTextColor(color);
		
		// Clearing first keeps a recycled row from showing the previous item's reference rows.
		itemView.clearItems();
		itemView.addAppRows(color, item.getReferences(), iconWidth, iconHeight);
				
		itemView.setLockEnableVisible(item.isLockEnabled());
		itemView.setFakeEnableVisible(item.isFakeEnabled());
		itemView.setCheckVisible(item.isCheckVisible());
		itemView.setChecked(item.isChecked());
		
		// A new listener is made on each bind so it carries this position and item, not those a
		// recycled row held before.
		itemView.setCheckOnClickkListener(new ApplicationCheckListener(ApplicationLockListAdapter.this, position, item, itemView));
			 
		return view;
	}
}
