package com.lanravex.android.droidpl2.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Device-admin state of this app for the MDM screens.
 */
public class MdmUtils {

	/**
	 * The active device-admin component of this package, or null when none is active.
	 */
	public static ComponentName getAdminInfo(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		List<ComponentName> admins = dpm.getActiveAdmins();
		if (admins != null) {
			for (ComponentName admin : admins) {
				if (admin.getPackageName().equals(context.getPackageName())) {
					return admin;
				}
			}
		}
		return null;
	}
}
