/*
 * Supplies icons to ImageLoader by passing each key with the context to PackageLookup.getAppIcon
 * and returning that drawable, null included.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanravex.android.droidpl2.util.PackageLookup;

public class PackageIconLoader extends ImageLoader {
	
	public PackageIconLoader(Context context) {

		super(context);
		
	}

	@Override
	public Drawable loadDrawable(String key) {
		
		Drawable drawable = null;
		
		drawable = PackageLookup.getAppIcon(context, key);
		
		return drawable;
		
	}
	

}
