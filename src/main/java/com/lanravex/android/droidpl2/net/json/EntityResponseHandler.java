package com.lanravex.android.droidpl2.net.json;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

/**
 * Passes a KeyRequest's response body to its stream parser and returns the entity it stored.
 */
class EntityResponseHandler implements ResponseHandler {

	final KeyRequest owner;
	
	EntityResponseHandler(KeyRequest req) {
		owner = req;
	}
	
	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		// The entity is recorded on the owner before its content is parsed.
		owner.responseEntity = response.getEntity();
		owner.onResponseStream(response.getEntity().getContent());
		return owner.responseEntity;
	}
}
