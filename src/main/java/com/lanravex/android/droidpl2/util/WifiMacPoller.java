/*
 * Polls WifiManager for the MAC address every 500 ms for up to maxAttempts tries (10, about five
 * seconds). On success it turns WiFi off and sends message 4545 carrying a ConnectionIdentifier;
 * after the last failed try it sends the empty message 4546.
 */
package com.lanravex.android.droidpl2.util;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WifiMacPoller extends Thread {

	private final WifiManager wifiManager;
	private final Handler handler;
	int maxAttempts = 10;

	WifiMacPoller(WifiManager wifiMgr, Handler handler) {
		super();
		this.wifiManager = wifiMgr;
		this.handler = handler;
	}

	@Override
	public void run() {
		for (int i = 0; i < maxAttempts; i++) {
			String macAddressString = null;

			try {
				Thread.sleep(500);
			} catch (Exception e) {
				Log.e(DeviceIdUtils.TAG, null, e);
			}
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddressString = wifiInfo.getMacAddress();
			if (macAddressString == null)
				continue;
			else {
				// WiFi is switched off again once the address has been read.
				wifiManager.setWifiEnabled(false);
				Message msg = handler.obtainMessage(4545);
				ConnectionIdentifier identifier = new ConnectionIdentifier("type:/wifi", macAddressString);
				msg.obj = identifier;
				handler.sendMessage(msg);
				return;
			}
		}
		// 4546: MAC 주소를 얻지 못함
		handler.sendEmptyMessage(4546);
	}

}
