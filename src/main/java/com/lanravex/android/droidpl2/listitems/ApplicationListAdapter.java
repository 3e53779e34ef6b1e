package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanravex.android.droidpl2.AppListDialog;
import com.lanravex.android.droidpl2.ColorIds;
import com.lanravex.android.droidpl2.util.DensityUtils;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 응용 프로그램 리스트 목록 처리 어댑터 클래스
 */
public class ApplicationListAdapter extends BaseListAdapter {

	AppListDialog listener;
	int layoutResId;
	int iconWidth = 42;
	int iconHeight = 42;

	/**
	 * Holds WeakReferences to the icon views of created rows, so this list never keeps a row
	 * alive.
	 */
	private List viewRefs = new ArrayList();

	/**
	 * 생성자
	 * @param context    컨택스트
	 * @param lnr        응용 프로그램 선택 리스너
	 * @param layoutId   항목 Layout XML 리소스 ID
	 * @param items      목록 전달 항목 배열 리스트
	 */
	public ApplicationListAdapter(Context context, AppListDialog lnr, int layoutId, ArrayList items) {
		super(context, layoutId, items);
		this.listener = lnr;
		this.layoutResId = layoutId;
		// Uses 30dp converted to pixels for this screen's density, replacing the 42 default.
		this.iconWidth = DensityUtils.dpToPx(context, 30);
		this.iconHeight = DensityUtils.dpToPx(context, 30);

	}

	@Override
	public void clear() {
		super.clear();
		// get() returns null for a view that was already collected, and that null is passed on as
		// is.
		for (Object obj : viewRefs) {
			WeakReference<?> weakObj = (WeakReference<?>) obj;
			View iView = (View) weakObj.get();
			RecycleUtils.releaseView(iView);
		}
		viewRefs.clear();
	}

	/**
	 * @param position    항목 표현 View 의 현재 위치
	 * @param convertView 기존 View ,
	 * @param parent      기본 View
	 * @return ApplicationItemView 프로그램 항목 표현 View
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		if (convertView == null) {
			view = new ApplicationItemView(context, layoutResId, (ListItem) items.get(position));
			ApplicationItemView vv = (ApplicationItemView)view;
			// Only newly created rows are tracked. A recycled convertView was already added when
			// it was created.
			WeakReference<View> ref = new WeakReference(vv.iconView); 
			viewRefs.add(ref);
		} else {
			view = convertView;
		}

		ApplicationItemView appView = (ApplicationItemView)view;
		AppInfo item = (AppInfo) (items.get(position));
		appView.setNameText(item.getName());
		appView.setImage(item.getIcon());

		int color;
		// Checked items use dark yellow for the name and the activity rows, others black.
		if (item.isChecked() == true) {
			color = context.getResources().getColor(ColorIds.darkyellow);
		} else {
			color = context.getResources().getColor(android.R.color.black);
		}

		// 참조 Activity 아이콘 목록을 다시 표시
		appView.clearIcons();
		// showActivityIcons returns early if the container has children, so clearIcons must run
		// first or a recycled row keeps the previous item's rows.
		appView.showActivityIcons(color, item.getReferences(), iconWidth, iconHeight);

		appView.setChecked(item.isChecked());
		appView.setTextColor(color);

		return view;
	}
}
