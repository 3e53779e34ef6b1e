package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * Base for request threads. It holds the request inputs and hands a RequestResult back to the
 * handler.
 */
public class RequestThread extends Thread {

	protected Context context;
	protected Handler handler;
	protected String url;
	protected List params;
	protected int timeout;
	protected String encoding = "UTF-8";

	public RequestThread(Context context, Handler handler, String url,
			List params, int timeout) {
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.params = params;
		this.timeout = timeout;
	}

	/**
	 * The result is delivered as msg.obj. With no handler the result is dropped without notice.
	 */
	protected void postResult(int msgId, RequestResult result) {
		if (handler != null) {
			Message msg = handler.obtainMessage(msgId);
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
}
