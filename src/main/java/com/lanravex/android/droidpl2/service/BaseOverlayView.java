package com.lanravex.android.droidpl2.service;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lanravex.android.droidpl2.util.AlphaAnimations;

/**
 * Base of the check screens that the watch service lays over a locked app as a system window.
 * title holds the locked package and summary its activity class.
 */
public abstract class BaseOverlayView extends FrameLayout {

	protected final String TAG = getClass().getSimpleName();

	protected Context context;
	protected View contentView;
	protected WindowManager windowManager;
	protected String title;
	protected String summary;
	/** True once the layout is inflated and bound. */
	protected boolean initialized;
	/** True while the overlay is closing. */
	protected boolean shown;

	/** Dims the keys while a lockout runs; exitAnimation brings them back. */
	protected Animation enterAnimation = AlphaAnimations.createDimAnimation();
	protected Animation exitAnimation = AlphaAnimations.createOpaqueAnimation();
	protected Animation fadeOutAnimation = new AlphaAnimation(1f, 0f);

	private final int layoutResId;

	public BaseOverlayView(Context context, int layoutResId) {
		super(context);
		this.context = context;
		this.layoutResId = layoutResId;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		fadeOutAnimation.setDuration(300);
	}

	protected abstract void bindViews();

	protected abstract void refreshContent();

	protected void inflateLayout() {
		contentView = LayoutInflater.from(context).inflate(layoutResId, this, false);
		addView(contentView);
	}

	/** Shows the check for packageName over the screen; the views are built on the first call. */
	public void show(String packageName, String className) {
		title = packageName;
		summary = className;
		shown = false;
		if (!initialized) {
			inflateLayout();
			bindViews();
			initialized = true;
		}
		refreshContent();
		if (getParent() == null) {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, 0, PixelFormat.TRANSLUCENT);
			windowManager.addView(this, params);
		}
	}

	/** Takes the overlay off the screen at once. */
	protected void hide() {
		if (getParent() != null) {
			windowManager.removeView(this);
		}
	}
}
