/*
 * Dialog button handler that asks to uninstall one of two package names, then finishes the
 * activity. The ".free" name is chosen for the two listed app keys and the ".pro" name for any
 * other key.
 */
package com.lanravex.android.droidpl2;

import android.content.DialogInterface;

class InitProUpgradeListener implements DialogInterface.OnClickListener {
	
	
	final InitActivity activity;
	
	
	InitProUpgradeListener(InitActivity activity) {
		
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(activity.app.getAppKey().equals("marketProvider:ollehAppFree")
				|| activity.app.getAppKey().equals("marketProvider:ollehMarket")) {
			
			activity.uninstallPackage("com.lanravex.android.droidpl2.free");
		} else {
			
			activity.uninstallPackage("com.lanravex.android.droidpl2.pro");
		}
		
		activity.finish();
	}
}
