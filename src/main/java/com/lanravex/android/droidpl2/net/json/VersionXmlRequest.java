package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.lanravex.android.droidpl2.net.UploadTask;

public class VersionXmlRequest extends UploadTask {

	@SuppressWarnings("unchecked")
	public VersionXmlRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}

	/**
	 * Always posts with 660 at end of document. Fields that never appear stay null in the array.
	 */
	@Override
	protected void onResponseStream(InputStream iStream) {
		RequestResult result = new RequestResult(this);

		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();

			parser.setInput(new InputStreamReader(iStream));
			String remoteVname = null;
			String remoteCode = null;
			String message = null;

			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					// The order is code, vname, message, not the order of the locals.
					result.body = new String[] { remoteCode, remoteVname,
							message };

					postResult(660, result);
					break;
				}

				String element = parser.getName();

				// The result element is matched but not read, so parsing continues into its
				// children.
				if (element != null && element.equals("result")) {
				} else if (element != null && element.equals("vname")) {
					remoteVname = parser.nextText();
				} else if (element != null && element.equals("code")) {
					remoteCode = parser.nextText();
				} else if (element != null && element.equals("message")) {
					message = parser.nextText();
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
}
