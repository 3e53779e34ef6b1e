package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an app's display label and icon, preferring its launchable activity's values over the
 * application-wide ones.
 */
public class PackageLookup {

    /**
     * Queries an activity for the ApplicationInfo and returns the label for
     * it.
     * 
     * @param context used to get the PackageManager.
     * @param app for which to get the label.
     * @return The label for the application.
     */
	public static String getAppLabel(Context context, ApplicationInfo app) {
		return getAppLabel(context, app, queryLaunchActivities(context, app.packageName));
	}

	/**
	 * Uses the first entry of apps when there is one; an empty list falls back to the
	 * application's own label.
	 */
	public static String getAppLabel(Context context, ApplicationInfo app, List apps) {
		CharSequence label;
		
        if (apps.isEmpty()) {
			label = app.loadLabel(context.getPackageManager());
		}
		else {
			label = ((ResolveInfo) apps.get(0)).loadLabel(context.getPackageManager());
		}
        
        return label.toString();
	}
	
    /**
     * Returns an empty list, not null, when the package has no launch intent, so callers can check
     * isEmpty() without a null check.
     */
    public static List queryLaunchActivities(Context context, String pkgName) {
		
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        
		if (intent == null) return new ArrayList();
		
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}

	/**
	 * Queries an activity for the ApplicationInfo and returns the icon for it.
	 * 
	 * @param context used to get the PackageManager.
	 * @param app for which to get the icon.
	 * @return The drawable for the application.
	 */
	public static Drawable getAppIcon(Context context, ApplicationInfo app) {
		return getAppIcon(context, app, queryLaunchActivities(context, app.packageName));
	}
	
	/**
	 * Like the label overload, uses the first launchable activity's icon and falls back to the
	 * application icon for an empty list.
	 */
	public static Drawable getAppIcon(Context context, ApplicationInfo app, List apps) {
		Drawable icon;
		
		if (apps.isEmpty()) {
			icon = app.loadIcon(context.getPackageManager());
		}
		else {
			icon = ((ResolveInfo) apps.get(0)).loadIcon(context.getPackageManager());
		}
		
		return icon;
	}
	
	/**
	 * Returns null on any failure, including a package that is not installed, because every
	 * exception is swallowed.
	 */
	public static String getAppLabel(Context context, String pkgName) {
		
		String label = null;

		try {
			label = getAppLabel(context, context.getPackageManager().getApplicationInfo(pkgName, 0));
		}
		catch (Exception e) {
		}

		return label;
	}

	/**
	 * Returns null on any failure, in the same way as the String label overload.
	 */
	public static Drawable getAppIcon(Context context, String pkgName) {
		
		Drawable icon = null;

		try {
			icon = getAppIcon(context, context.getPackageManager().getApplicationInfo(pkgName, 0));
		}
		catch (Exception e) {
		}

		return icon;
	}
}
