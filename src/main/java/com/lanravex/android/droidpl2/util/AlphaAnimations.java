/*
 * Builds alpha animations whose start and end values are equal, so they hold a view at one
 * opacity: dimmed to 0.45 or fully opaque.
 */
package com.lanravex.android.droidpl2.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AlphaAnimations {
	public static Animation createDimAnimation() {
		AlphaAnimation alphaAnim = new AlphaAnimation(0.45f, 0.45f);
		// fillAfter keeps the 0.45 alpha applied after the animation ends.
		alphaAnim.setFillAfter(true);
		return alphaAnim;
	}

	public static Animation createOpaqueAnimation() {
		AlphaAnimation alphaAnim = new AlphaAnimation(1f, 1f);
		alphaAnim.setFillBefore(true);
		return alphaAnim;
	}
}
