package com.lanravex.android.droidpl2.net.json;

/**
 * Message payload. requester is the sending request; body is null unless parsing reached the point
 * of setting it.
 */
public class RequestResult {

	public RequestResult(Object requester) {
		this.requester = requester;
	}

	public Object requester;
	public Object body;
}
