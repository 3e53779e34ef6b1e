/*
 * Response handler that stores the entity on its UploadTask and passes the body stream to
 * onResponseStream before returning the entity.
 */
package com.lanravex.android.droidpl2.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

class UploadResponseHandler implements ResponseHandler {

	final UploadTask owner;

	UploadResponseHandler(UploadTask parent) {
		this.owner = parent;
	}

	@Override
	public Object handleResponse(HttpResponse response)
			throws ClientProtocolException, IOException {

		owner.responseEntity = response.getEntity();

		// Runs before execute releases the connection, so the subclass reads the stream here.
		owner.onResponseStream(response.getEntity().getContent());

		return owner.responseEntity;
	}

}
