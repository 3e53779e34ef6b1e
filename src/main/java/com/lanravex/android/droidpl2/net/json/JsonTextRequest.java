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

public class JsonTextRequest extends UploadTask {

	public JsonTextRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}

	/**
	 * Reads the full body and posts the string under "resultString" with 660. Any exception during
	 * read or parse posts 661.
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
			// A missing key or a non-string value throws and is reported as 661.
			String resultString = (String) json.get("resultString");
			result.body = resultString;

			postResult(660, result);
		} catch (Exception e) {
			Log.e(TAG, null, e);
			postResult(661, result);
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
