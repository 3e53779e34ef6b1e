/*
 * Gathers drawable ids as named constants so other classes can refer to them through one class.
 */
package com.lanravex.android.droidpl2;

/**
 * Drawable resource ids, read from the R class that aapt writes.
 */
public final class DrawableRes
{
	/**
	 * Each constant just copies the matching R.drawable id, so renaming a drawable resource means
	 * changing its line here as well.
	 */
	public static final int img_file				= R.drawable.img_file;
	public static final int img_file_audio			= R.drawable.img_file_audio;
	public static final int img_file_temp_img		= R.drawable.img_file_temp_img;
	public static final int img_file_video			= R.drawable.img_file_video;
	public static final int img_folder				= R.drawable.img_folder;
	public static final int img_lockfolder			= R.drawable.img_lockfolder;
	public static final int main_gradient_selector	= R.drawable.main_gradient_selector;
	public static final int selector_auth_key		= R.drawable.selector_auth_key;
}
