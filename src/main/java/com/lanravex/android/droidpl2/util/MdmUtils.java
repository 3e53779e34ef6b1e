/*
 * Asks DevicePolicyManager whether the receiver nested in MDMDeviceRegistActivity is an active
 * device admin.
 */
package com.lanravex.android.droidpl2.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

import com.lanravex.android.droidpl2.mdm.MDMDeviceRegistActivity;

public class MdmUtils {

	/**
	 * The app's device admin component while it is active, else null.
	 */
	public static ComponentName getAdminInfo(Context context) {
		DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName admin = new ComponentName(context, MDMDeviceRegistActivity.DeviceStatusResultReceiver.class);
		// Returning null instead of a flag lets callers test activation and get the component in
		// one call.
		return dpm.isAdminActive(admin) ? admin : null;
	}
}
