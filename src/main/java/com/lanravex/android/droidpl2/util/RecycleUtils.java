/*
 * Releases memory held by views, drawables and list item icons by detaching callbacks, dropping
 * drawables and recycling bitmaps. releaseView walks a view tree depth first, and releaseList
 * passes each unlocked item's icon to releaseDrawable. A recycled bitmap can no longer be drawn,
 * so callers must release only what is leaving the screen.
 */
package com.lanravex.android.droidpl2.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lanravex.android.droidpl2.listitems.ListItem;

import java.util.List;

public class RecycleUtils {

	/** 로깅을 위한 Tag */
	private static final String TAG = RecycleUtils.class.getSimpleName();

	/**
	 * 생성자.
	 */
	private RecycleUtils() {
		// Nothing to do.
	}

	/**
	 * 비트맵을 해제한다.
	 * 
	 * @param bitmap
	 *            비트맵
	 */
	public static void recycleBitmap(final Bitmap bitmap) {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	/**
	 * Drawable 해제.
	 * 
	 * @param drawable
	 *            drawable
	 */
	public static void releaseDrawable(final Drawable drawable) {
		if (drawable != null) {
			// Clearing the callback first detaches the drawable from its view, so the drawable no
			// longer invalidates that view.
			drawable.setCallback(null);
			if (drawable instanceof BitmapDrawable) {
				final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				final Bitmap bitmap = bitmapDrawable.getBitmap();
				bitmap.recycle();
			}
		}
	}

	/**
	 * View 해제.
	 * 
	 * @param view
	 *            View
	 */
	public static void releaseView(final View view) {
		if (view != null) {
			view.setBackgroundDrawable(null);
			if (view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup) view;
				int childCount = viewGroup.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View child = viewGroup.getChildAt(i);
					// Children are released before the group removes them, so the whole subtree is
					// cleared.
					RecycleUtils.releaseView(child);
				}
				// AdapterView does not support removeAllViews and throws, so its children stay
				// attached.
				if (!(view instanceof AdapterView<?>)) {
					try {
						viewGroup.removeAllViews();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (view instanceof ImageView) {
				final ImageView imageView = (ImageView) view;
				if (imageView != null) {
					imageView.setImageDrawable(null);
				}
			}
		}
	}

	/**
	 * 리스트 해제
	 * 
	 * @param list
	 *            해제할 리스트
	 */
	public static void releaseList(final List<?> list) {
		if (list != null) {
			// Holding the list's monitor stops other code synchronized on the same list from
			// changing it mid-loop.
			synchronized (list) {
				int availableCnt = 0;
				int unavailableCnt = 0;
				for (int i = 0; i < list.size(); i++) {
					// Each element must be a ListItem; locked items keep their icon.
					ListItem item = (ListItem) list.get(i);
					if (!item.isLocked()) {
						availableCnt++;
						releaseDrawable(item.getIcon());
					} else {
						unavailableCnt++;
					}
				}
			}
		}
	}

	/**
	 * Drawable 콜백을 초기화한다.
	 * 
	 * @param drawable
	 *            콜백을 초기화할 drawable
	 */
	public static void clearDrawableCallback(final Drawable drawable) {
		if (drawable != null) {
			drawable.setCallback(null);
		}
	}

}
