package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.lanravex.android.droidpl2.net.UploadCallbackTask;

/**
 * Adds no behaviour; everything comes from UploadCallbackTask with the given listener.
 */
public class CallbackRequest extends UploadCallbackTask {

	public CallbackRequest(Context context, Handler handler, String url,
			List params, int timeout, RequestListener callback) {
		super(context, handler, url, params, timeout, callback);
	}
}
