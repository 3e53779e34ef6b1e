package com.lanravex.android.droidpl2.mdm.client;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.lanravex.android.droidpl2.util.PhoneNumberHelper;

class ServiceStateListener extends PhoneStateListener {
	final DeviceStatus device;
	ServiceStateListener(DeviceStatus device, Context context) {
		this.device = device;
		this.context = context;
	}
	
	@Override
	public void onServiceStateChanged(ServiceState serviceState) {
		// Phone number is changed.
		String phoneNumber = PhoneNumberHelper.getPhoneNumber(context);
		if(phoneNumber != null) {
			device.phoneNumber = PhoneNumberHelper.formatInternational(context,
					PhoneNumberUtils.formatNumber(phoneNumber));
		}
	}

	private final Context context;
};
