package com.lanravex.android.droidpl2.net.json;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.lanravex.android.droidpl2.net.UploadTask;
import com.lanravex.android.droidpl2.model.LockRecord;

public class FileLicenseXmlRequest extends UploadTask {

	@SuppressWarnings("unchecked")
	public FileLicenseXmlRequest(Context context, Handler handler, String url,
			List params, int timeout) {
		super(context, handler, url, params, timeout);
	}

	/**
	 * Builds LockRecords keyed by file name, in document order. The map is posted with 660 at end
	 * of document. Any exception posts 661 with a null body.
	 */
	@Override
	protected void onResponseStream(InputStream iStream) {

		RequestResult result = new RequestResult(this);

		Map<String, LockRecord> items = new LinkedHashMap<String, LockRecord>();

		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance()
					.newPullParser();

			parser.setInput(new InputStreamReader(iStream));
			int eventType = parser.getEventType();

			String itemName = null;
			String element = null;

			while (true) {
				eventType = parser.next();
				if (eventType == XmlPullParser.END_DOCUMENT) {
					result.body = items;

					postResult(660, result);
					break;
				}

				String value = null;
				switch (eventType) {
				case XmlPullParser.START_TAG:
					element = parser.getName();

					// status flags end the parse early with a status string as the body
					if (element.equals("notexits")) {
						value = parser.nextText();
						// new Boolean is true only for "true" in any case, so an empty or missing
						// value reads as false. A false accept therefore ends the parse as
						// notAccept.
						boolean notexits = new Boolean(value);
						if (notexits) {
							result.body = "notExits";
							postResult(660, result);
							return;
						}
						// continue skips the break. nextText has already moved the parser to this
						// element's end tag.
						continue;
					}

					if (element.equals("accept")) {
						value = parser.nextText();
						boolean accept = new Boolean(value);
						if (!accept) {
							result.body = "notAccept";
							postResult(660, result);
							return;
						}
						continue;
					}

					if (element.equals("expire")) {
						value = parser.nextText();
						boolean expire = new Boolean(value);
						if (expire) {
							result.body = "expire";
							postResult(660, result);
							return;
						}
						continue;
					}

					if (element.equals("file")) {
						// Attribute 0 is taken as the name. A repeated name reuses the first
						// record, so later fields overwrite its values.
						itemName = parser.getAttributeValue(0);
						if (!items.containsKey(itemName)) {
							LockRecord lockRec = new LockRecord();
							lockRec.setName(itemName);
							items.put(itemName, lockRec);
						}
					}
					break;

				case XmlPullParser.TEXT:
					value = parser.getText();
					// Text seen before any file element finds no record and is ignored.
					LockRecord lockRecord = items.get(itemName);
					if (lockRecord != null) {
						if (element.equals("uniqueid")) {
							lockRecord.setUniqueId(value);
						} else if (element.equals("filename")) {
							lockRecord.setFileName(value);
						} else if (element.equals("filedecryptname")) {
							lockRecord.setDecryptFileName(value);
						} else if (element.equals("filesize")) {
							// A non-numeric filesize throws and fails the whole response with 661.
							lockRecord.setFileSize(new Long(value).longValue());
						} else if (element.equals("encrypt")) {
							lockRecord.setEncrypted(new Boolean(value)
									.booleanValue());
						}
					}
					break;
				}
			} // while

		} catch (Exception e) {
			Log.e(getClass().getName(), null, e);
			postResult(661, result);
		} finally {
			// Also runs after the early status returns above.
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
