package com.lanravex.android.droidpl2.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;

import com.lanravex.android.droidpl2.IdResources;

/**
 * 레이아웃의 폭과 높이를 설정하는 클래스.
 * 
 */
public final class LayoutSizer {

	/**
	 * Activity의 최상위 Layout의 폭과 높이를 설정한다.
	 * 
	 * @param activity
	 *            Activity
	 * @param widthDP
	 *            폭 (-1: 화면 폭, -2: 변경 안 함)
	 * @param heightDP
	 *            높이 (-1: 화면 높이, -2: 변경 안 함)
	 */
	public static void setTopLayoutSize(final Activity activity, final int widthDP, final int heightDP) {
		View topLayout = activity.findViewById(IdResources.topLayout);
		// Nothing happens if the layout has no view with IdResources.topLayout.
		if (topLayout != null) {
			// getWidth and getHeight reflect the current orientation, so -1 must be reapplied
			// after rotation.
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (widthDP == -1) {
				topLayout.setMinimumWidth(display.getWidth());
			} else if (widthDP != -2) {
				topLayout.setMinimumWidth(widthDP);
			}
			if (heightDP == -1) {
				topLayout.setMinimumHeight(display.getHeight());
			} else if (heightDP != -2) {
				topLayout.setMinimumHeight(heightDP);
			}
		}
	}

	/**
	 * View의 폭과 크기를 설정한다.
	 * 
	 * @param activity
	 *            Activity
	 * @param view
	 *            View
	 * @param widthDP
	 *            폭 (-1: 화면 폭, -2: 변경 안 함)
	 * @param heightDP
	 *            높이 (-1: 화면 높이, -2: 변경 안 함)
	 */
	public static void setViewSize(Activity activity, View view, int widthDP, int heightDP) {
		if (view != null) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			if (widthDP == -1) {
				view.setMinimumWidth(display.getWidth());
			} else if (widthDP != -2) {
				view.setMinimumWidth(widthDP);
			}
			if (heightDP == -1) {
				view.setMinimumHeight(display.getHeight());
			} else if (heightDP != -2) {
				view.setMinimumHeight(heightDP);
			}
		}
	}

	/**
	 * Dialog의 최상위 Layout의 폭과 높이를 설정한다.
	 * 
	 * @param dialog
	 *            Dialog
	 * @param widthDP
	 *            폭 (-1: 화면 폭, -2: 변경 안 함)
	 * @param heightDP
	 *            높이 (-1: 화면 높이, -2: 변경 안 함)
	 */
	public static void setDialogTopLayoutSize(final Dialog dialog, final int widthDP, final int heightDP) {
		View topLayout = dialog.findViewById(IdResources.topLayout);
		if (topLayout != null) {
			// Uses the dialog window's display, with the same -1/-2 rules.
			Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
			if (widthDP == -1) {
				topLayout.setMinimumWidth(display.getWidth());
			} else if (widthDP != -2) {
				topLayout.setMinimumWidth(widthDP);
			}
			if (heightDP == -1) {
				topLayout.setMinimumHeight(display.getHeight());
			} else if (heightDP != -2) {
				topLayout.setMinimumHeight(heightDP);
			}
		}
	}

}
