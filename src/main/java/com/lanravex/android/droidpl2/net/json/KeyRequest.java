package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.crypto.RsaCipher;
import com.lanravex.android.droidpl2.net.UploadTask;
import com.lanravex.android.droidpl2.net.ServerAddress;

/**
 * Sends this device's RSA public key and posts the server's "key" text as the body.
 */
public class KeyRequest extends UploadTask {

	private RsaCipher keyProvider;

	public KeyRequest(Context context, Handler handler, String url,
			int timeout, RsaCipher cipher) {
		// Form parameters are built in run, so none are passed here.
		super(context, handler, url, null, timeout);

		keyProvider = cipher;
	}

	/**
	 * The last "key" element wins. The body is null if none appears.
	 */
	@Override
	protected void onResponseStream(InputStream iStream) {
		RequestResult result = new RequestResult(this);

		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();

			parser.setInput(new InputStreamReader(iStream));

			String key = null;

			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					result.body = key;

					postResult(660, result);
					break;
				}

				String element = parser.getName();

				if (element != null && element.equals("key")) {
					key = parser.nextText();
				}

			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
			postResult(661, result);
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					Log.e(TAG, null, e);
				}
			}
		}
	}

	@Override
	public void run() {
		if (url == null)
			throw new NullPointerException(TAG + " : uri is not null");

		// The key pair is generated only on first use. A generation failure is printed, and the
		// request still goes ahead.
		if (!keyProvider.isInitialized()) {
			try {
				keyProvider.generateKeyPair();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// the public key is sent Base64-encoded as the "q" form field
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("q", Base64Util.encode(keyProvider
				.getPublicKey().getEncoded())));

		HttpClient client = new DefaultHttpClient();
		try {
			HttpParams parms = client.getParams();
			// A timeout of 0 or less keeps the client defaults. A positive value in milliseconds
			// sets both the connect and read timeouts.
			if (timeout > 0) {
				HttpConnectionParams.setConnectionTimeout(parms, timeout);
				HttpConnectionParams.setSoTimeout(parms, timeout);
			}

			HttpPost post = new HttpPost(ServerAddress.resolve(url));
			post.setEntity(new UrlEncodedFormEntity(nvps, encoding));

			// The response is parsed on this thread through onResponseStream, which posts its own
			// result. Only failures before that point reach the catch below.
			client.execute(post, new EntityResponseHandler(this));
		} catch (Exception e) {
			Log.e(TAG, null, e);
			postResult(661, new RequestResult(this));
		}
	}
}
