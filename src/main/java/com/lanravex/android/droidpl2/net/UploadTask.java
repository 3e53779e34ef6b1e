/*
 * Request thread that posts the inherited params as a URL-encoded form and lets a subclass consume
 * the response body through onResponseStream, via UploadResponseHandler. Any exception is logged
 * and posted through RequestThread with code 661. The connection manager is shut down in every
 * case.
 */
package com.lanravex.android.droidpl2.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;
import java.util.List;

import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.net.json.RequestThread;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class UploadTask extends RequestThread {

	protected final String TAG = getClass().getSimpleName();
	
	protected abstract void onResponseStream(InputStream is);

	/**
	 * Set by UploadResponseHandler on the request thread; null until a response arrives.
	 */
	public HttpEntity responseEntity;
	
	public UploadTask(Context context, Handler handler, String url, List params,
			int timeout) {
		super(context, handler, url, params, timeout);
	}
	
	@Override
	public void run() {
		
		if (url == null) {
			throw new NullPointerException(TAG + " : uri is not null");
		}
	
		HttpClient client = new DefaultHttpClient();
		
		try
		{
			HttpParams httpParams = client.getParams();

			// Zero or less keeps the client's default timeouts.
			if(timeout > 0) {
				HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
				HttpConnectionParams.setSoTimeout(httpParams, timeout);
			}
	
			HttpPost httpPost = new HttpPost(ServerAddress.resolve(url));
			
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, encoding);
			
			httpPost.setEntity(entity);
			
			client.execute(httpPost, new UploadResponseHandler(this));
		} catch (Exception e) {
			Log.e(TAG, null, e);
			e.printStackTrace();
			postResult(661, new RequestResult(this));
		} finally {
			try {
				client.getConnectionManager().shutdown();
			} catch (Exception ignore) {}
		}
	}
	
}
