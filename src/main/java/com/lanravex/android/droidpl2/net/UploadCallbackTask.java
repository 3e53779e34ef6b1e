/*
 * Request thread that posts the inherited params as a URL-encoded form to the resolved url. It
 * reports through an optional RequestListener rather than reading the response body. Connection
 * and socket timeouts are set only when timeout is positive, and the client's connection manager
 * is shut down after every attempt.
 */
package com.lanravex.android.droidpl2.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.net.json.RequestListener;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.net.json.RequestThread;
import com.lanravex.android.droidpl2.util.DebugLog;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class UploadCallbackTask extends RequestThread {

	protected final String TAG = getClass().getSimpleName();

	/**
	 * Left null by the first constructor; each use checks for null.
	 */
	RequestListener callback;
	
	public UploadCallbackTask(Context context, Handler handler, String url, List params,
			int timeout) {
		super(context, handler, url, params, timeout);
	}

	public UploadCallbackTask(Context context, Handler handler, String url, List params, int timeout, RequestListener callback
			) {
		super(context, handler, url, params, timeout);

		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		// Thrown on this thread before any client is created.
		if (url == null) {
			throw new NullPointerException(TAG + " : uri is not null");
		}
	
		HttpClient client = new DefaultHttpClient();
		
		try
		{
			HttpParams httpParams = client.getParams();

			// Zero or less keeps the client defaults; a positive value bounds both connecting and
			// waiting for data.
			if(timeout > 0) {
				HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
				HttpConnectionParams.setSoTimeout(httpParams, timeout);
			}
	
			HttpPost httpPost = new HttpPost(ServerAddress.resolve(url));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, encoding);
			
			httpPost.setEntity(entity);
			
			HttpResponse response = client.execute(httpPost);
			
			DebugLog.debug(TAG, "###### response.getStatusLine().getStatusCode():" + response.getStatusLine().getStatusCode() );
			
			if(response.getStatusLine().getStatusCode() == 200) {	
				if(callback != null) {
					callback.onStart();
				}
			} else {
				if(callback != null) {
					callback.onSuccess();
				}
			}
		} catch (Exception e) {
			if(callback != null) {
				callback.onSuccess();
			}
			Log.e(TAG, null, e);
			// Failures are also posted through RequestThread with code 661 and a result wrapping
			// this task; a non-200 status is not posted this way.
			postResult(661, new RequestResult(this));
		} finally {
			if(callback != null) {
				callback.onFailure();
			}
			// Shutdown errors are swallowed so they cannot replace an exception from the try
			// block.
			try {
				client.getConnectionManager().shutdown();
			} catch (Exception ignore) {}
		}
	}
	
}
