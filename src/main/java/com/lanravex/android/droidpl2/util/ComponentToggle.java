/*
 * Enables, disables and checks one of this app's components through PackageManager, naming it by
 * this package and the given class's name. setComponentEnabled reads the current state first and
 * writes only when a change is needed. It returns the new state constant, or -1 when nothing was
 * written.
 */
package com.lanravex.android.droidpl2.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ComponentToggle {

	public static int setComponentEnabled(Context context, Class component, boolean enabled) {

		int result;
		
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(context.getPackageName(), component.getName());

		int state = pm.getComponentEnabledSetting(cn);
		
		// Enabling happens only from the explicit DISABLED state. Any other state, including
		// DEFAULT, leaves the setting unchanged and yields -1.
		if (enabled) {
			if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				// DONT_KILL_APP keeps the app's process running after the setting changes.
				pm.setComponentEnabledSetting(cn, 
						PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	                    PackageManager.DONT_KILL_APP);
				result = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
			}
			else {
				result = -1;
			}
		}
		else {
			// ENABLED and DEFAULT are treated as on and get disabled. Every other state returns -1
			// without writing.
			switch (state) {
			case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
			case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
				
				pm.setComponentEnabledSetting(cn, 
						PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
	                    PackageManager.DONT_KILL_APP);
				
				result = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				break;
				
			default:
				result = -1;
				break;
			}
		}
		
		return result;
	}
	
	public static boolean isComponentEnabled(Context context, Class component) {
		
		boolean result;
		
		PackageManager pm = context.getPackageManager();
		ComponentName cn = new ComponentName(context.getPackageName(), component.getName());

		int state = pm.getComponentEnabledSetting(cn);
		
		// DEFAULT counts as enabled here, matching how setComponentEnabled treats it.
		switch (state) {
		case PackageManager.COMPONENT_ENABLED_STATE_ENABLED:
		case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT:
			
			result = true;
			break;
			
		default:
			result = false;
		}
		return result;
	}
}
