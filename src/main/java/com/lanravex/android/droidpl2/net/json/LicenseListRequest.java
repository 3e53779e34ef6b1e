package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanravex.android.droidpl2.net.UploadTask;
import com.lanravex.android.droidpl2.util.DebugLog;

public class LicenseListRequest extends UploadTask {

	@SuppressWarnings("unchecked")
	public LicenseListRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}

	/**
	 * The body becomes Object[]{resultString, licenses}. The second slot is null when "licenses"
	 * is absent or JSON null.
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

			String resultString = (String) json.get("resultString");
			JSONArray jlicenses = null;
			// isNull is true for both a missing key and an explicit null.
			if (!json.isNull("licenses")) {
				jlicenses = json.getJSONArray("licenses");

				// This loop only logs. An entry without "deviceName", or one that is not an
				// object, still fails the whole response with 661.
				for (int i = 0; i < jlicenses.length(); i++) {
					JSONObject jobj = jlicenses.getJSONObject(i);
					DebugLog.debug(TAG, "############# jobj deviceName :"
							+ jobj.getString("deviceName"));
				}
			}

			result.body = new Object[] { resultString, jlicenses };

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
