package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

import com.lanravex.android.droidpl2.net.UploadTask;
import com.lanravex.android.droidpl2.util.DebugLog;

public class JsonResultRequest extends UploadTask {

	public JsonResultRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}

	/**
	 * Reads the whole body as one JSON object and posts its "resultString" text with 660. Any
	 * exception posts 661 with a null body.
	 */
	@Override
	protected void onResponseStream(InputStream iStream) {
		RequestResult result = new RequestResult(this);
		StringBuilder response = new StringBuilder();
		try {
			int len;
			byte[] buf = new byte[4096];
			while ((len = iStream.read(buf)) != -1) {
				response.append(new String(buf, 0, len));
			}
			DebugLog.debug(TAG, "############# READ :" + response.toString());
			JSONObject json = new JSONObject(response.toString());
			// A missing key throws JSONException, and a non-string value throws
			// ClassCastException; both end in the catch.
			String resultString = (String) json.get("resultString");
			result.body = resultString;

			postResult(660, result);
		} catch (Exception e) {
			Log.e(TAG, null, e);
			postResult(661, result);
		} finally {
			// The stream is closed on every path, and close failures are ignored.
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
