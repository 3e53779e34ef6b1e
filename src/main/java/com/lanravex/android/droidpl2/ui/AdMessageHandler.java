/*
 * Handles ad messages on this handler's thread. Code 660 carries a RequestResult: when it came
 * from a JsonResponseTask, the request time is saved as an app preference and the JSON body goes
 * to parseAdList. Code 1 carries a ListItem, posted by AdRotationThread, to show. Code 661 and all
 * other codes make no call on the ad view.
 */
package com.lanravex.android.droidpl2.ui;

import android.os.Handler;
import android.os.Message;

import com.lanravex.android.droidpl2.model.ListItem;
import com.lanravex.android.droidpl2.net.json.JsonResponseTask;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.json.JSONObject;

class AdMessageHandler extends Handler {
	
	final WebAdView adView;
	
	AdMessageHandler(WebAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public void handleMessage(Message msg) {
    	switch(msg.what) {
    	case 660:{
    		RequestResult result = (RequestResult) msg.obj;
			if (result.requester instanceof JsonResponseTask) {
				PreferenceHelper.putAppPreference(adView.getContext(), 
						"shared:pref/webAdRequestTime", System.currentTimeMillis());
				
				JSONObject body = (JSONObject)result.body;
				adView.parseAdList(body);
			}
    		break;
    	}
    	case 661:{
    		RequestResult result = (RequestResult) msg.obj;
    		boolean fromJsonTask = result.requester instanceof JsonResponseTask;
    		break;
    	}
    	default: {
    		if (msg.what == 1) {
	    		ListItem ad = (ListItem) msg.obj;
	    		adView.showAd(ad);
    		}
    		break;
    	}
    	}
	}

}
