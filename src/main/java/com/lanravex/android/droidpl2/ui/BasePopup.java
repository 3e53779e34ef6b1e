/*
 * Base wrapper around a PopupWindow. The constructor creates the window and installs an
 * OutsideTouchListener, which dismisses the window on a touch outside it. A subclass sets the
 * content view and then calls show, which applies the background, wrap-content size and touch
 * flags. The subclass then displays the window itself, as ActionPopup.showAt does.
 */
package com.lanravex.android.droidpl2.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
	protected Drawable background = null;
	protected PopupWindow popupWindow;
	protected View contentView;
	protected Context context;
	protected WindowManager windowManager;
	
	/**
	 * Hook that show runs before the background is applied; it is empty here.
	 */
	protected void prepare() {
    }
	
	public BasePopup(Context context) {
		this.context = context;
		popupWindow = new PopupWindow(context);
		
		popupWindow.setTouchInterceptor(new OutsideTouchListener(this));
		windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
		popupWindow.setContentView(contentView);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }
	
	protected void show() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        prepare();
        // Without a custom background an empty BitmapDrawable is set, so the window always has
        // one.
        if (background == null) {
        	popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
        	popupWindow.setBackgroundDrawable(background);
        }
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(contentView);
    }
	
	/**
     * Dismisses the popup.
     */
    public void dismiss() {
        // Fires the window's dismiss listener, for example ActionPopup once setDismissListener has
        // registered it.
        popupWindow.dismiss();
    }
    
    /**
     * Hook for cleanup when the popup is dismissed; empty by default.
     */
    protected void onDismiss() {
    }
    
}
