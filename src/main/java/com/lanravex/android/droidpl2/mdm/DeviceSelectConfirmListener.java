/*
 * Confirms the chosen license by returning its warehouse ID to the screen that opened the license
 * list, then closes that list.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DeviceSelectConfirmListener implements DialogInterface.OnClickListener {
	final LicenseItemClickListener parent;
	private final LicenseItem licenseItem;
	
	DeviceSelectConfirmListener(LicenseItemClickListener parent, LicenseItem licenseItem) {
		this.parent = parent;
		this.licenseItem = licenseItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//기기 등록창으로 이동
		Intent result = new Intent(
				this.parent.activity,
				MDMDeviceRegistActivity.class);
		// The receiving screen must read the extra under this exact key, "wareHouseId", or the
		// selection is lost.
		result.putExtra("wareHouseId", this.licenseItem.getWarehouseId());
		// The result is set before finish so the caller receives RESULT_OK together with the data.
		this.parent.activity.setResult(Activity.RESULT_OK, result);
		this.parent.activity.finish();
	}
}
