package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import com.lanravex.android.droidpl2.net.UploadCallbackTask;

/**
 * Same as CallbackRequest, but it can also be built without a listener.
 */
public class PlainCallbackRequest extends UploadCallbackTask {

	public PlainCallbackRequest(Context context, Handler handler, String url,
			List params, int timeout, RequestListener callback) {
		super(context, handler, url, params, timeout, callback);
	}

	/**
	 * Form without a listener; it goes to the five-argument superclass constructor.
	 */
	public PlainCallbackRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}
}
