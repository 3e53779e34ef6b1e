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

public class LicenseXmlRequest extends UploadTask {

	@SuppressWarnings("unchecked")
	public LicenseXmlRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}

	/**
	 * Posts String[]{uniqueId, expireDate, acceptNum} with 660 only if a result element was read
	 * and was not "failed". Otherwise it posts 661.
	 */
	@Override
	protected void onResponseStream(InputStream iStream) {
		RequestResult result = new RequestResult(this);

		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();

			parser.setInput(new InputStreamReader(iStream));
			String uniqueId = null;
			String expireDate = null;
			String acceptNum = null;
			String resultText = null;

			while (true) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					// A document with no result element counts as failure.
					if (resultText != null && !resultText.equals("failed")) {
						result.body = new String[] { uniqueId, expireDate,
								acceptNum };

						postResult(660, result);
						break;
					}
					postResult(661, result);
					break;
				}

				// getName is null for text events, so they fall through. nextText leaves the
				// parser on the end tag, which the next call to next() skips.
				String element = parser.getName();
				if (element != null && element.equals("result")) {
					resultText = parser.nextText();
				} else if (element != null && element.equals("uniqueid")) {
					uniqueId = parser.nextText();
				} else if (element != null && element.equals("expiredate")) {
					expireDate = parser.nextText();
				} else if (element != null && element.equals("acceptnum")) {
					acceptNum = parser.nextText();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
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
