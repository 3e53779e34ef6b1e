/*
 * Checks that the progress listener of ProgressEntity, fed while a one-part multipart body is
 * written, ends at both the number of bytes written and the entity's content length.
 */
package com.lanravex.android.droidpl2.net;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;

public class ProgressEntityTest {

	/** Writing the multipart body reports the running total, ending at the full body length. */
	@Test
	public void writeToReportsEveryByteOfTheBody() throws Exception {
		// A one-element array lets the anonymous listener store values; each report overwrites the
		// last, so only the final total is checked.
		final long[] reported = new long[1];
		ProgressEntity entity = new ProgressEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), new ProgressListener() {
			public void onProgress(long progress) {
				reported[0] = progress;
			}
		});
		entity.addPart("uniqueid", new StringBody("abc"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);

		assertEquals(out.size(), reported[0]);
		assertEquals(entity.getContentLength(), reported[0]);
	}
}
