/*
 * Builds one of four preset view animations from an integer style code. No duration is set here,
 * so callers such as WebAdView set their own.
 */
package com.lanravex.android.droidpl2.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {


	public static final int FLY_IN = 100;
	public static final int ROTATE = 102;
	public static final int SCALE = 103;
	public static final int ALPHA = 104;

	/**
	 * An unknown style code falls back to the alpha fade by recursing once with ALPHA, so the
	 * result is never null.
	 */
	public static Animation createAnimation(int style) {
		Animation animation;

		switch (style) {
		case FLY_IN:
			// Moves the view horizontally from its own position to one parent width to the right,
			// with Y unchanged.
			animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT,
					0.0f,
					Animation.RELATIVE_TO_PARENT,
					1.0f,
					Animation.RELATIVE_TO_PARENT,
					0.0f,
					Animation.RELATIVE_TO_PARENT,
					0.0f);
			break;
		case ROTATE:
			// With no pivot given, the view turns half a turn counter-clockwise about its top-left
			// corner.
			animation = new RotateAnimation(0, -180);
			break;
		case SCALE:
			// Grows from zero size to full size about the top-left corner.
			animation = new ScaleAnimation(0, 1, 0, 1);
			break;
		case ALPHA:
			animation = new AlphaAnimation(0, 1);
			break;
		default:
			animation = createAnimation(ALPHA);
		}

		return animation;
	}
}
