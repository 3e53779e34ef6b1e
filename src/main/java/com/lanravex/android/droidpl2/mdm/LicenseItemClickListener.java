/*
 * Decides what tapping a license row does. An expired license reports its expiry and a used
 * license reports the device holding it. Only a free license leads to a confirmation dialog whose
 * yes answer returns it to the registration screen.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.DialogFactory;

//라이센스 선택시 이벤트 핸들러 
class LicenseItemClickListener implements AdapterView.OnItemClickListener {
	final LicenseAppointActivity activity;

	LicenseItemClickListener(LicenseAppointActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// Looks up the tapped license by position in the activity's licenseList.
		LicenseItem licenseItem = (LicenseItem)this.activity.licenseList.get(position);

		//라이센스 만료여부
		if (licenseItem.getExpired()) {
			//라이센스 만료 됨
			Toast.makeText(this.activity, String.format(this.activity.getString(StringResourceIds.licenseappointactivity_expire_license), licenseItem.getExpireInfo()), Toast.LENGTH_LONG).show();
		} else if (licenseItem.getUsed()) {
			//사용 중인 라이센스
			Toast.makeText(this.activity, String.format(this.activity.getString(StringResourceIds.licenseappointactivity_used_license), licenseItem.getDeviceName()), Toast.LENGTH_LONG).show();
		} else {
			// Only a license that is neither expired nor used reaches this point. "Yes" hands it
			// to DeviceSelectConfirmListener; "no" closes the dialog without action.
			AlertDialog.Builder builder = DialogFactory.createBuilder(this.activity, String.format(
					this.activity.getString(StringResourceIds.licenseappointactivity_select_device_license),
					licenseItem.getDeviceName()));
			builder.setPositiveButton(StringResourceIds.yes,
					new DeviceSelectConfirmListener(this, licenseItem));
			builder.setNegativeButton(StringResourceIds.no, null);
			// The dialog is skipped while the activity is finishing.
			if (!this.activity.isFinishing()) builder.show();
		}
	}
}
