// Stand-in for the KakaoLink SDK app-action builder (com.b.a_2): the action is the execute
// parameters of the app-action info it is given.
package com.b;

public class a_2 {
	private String info;

	public a_2 a(String info) {
		this.info = info;
		return this;
	}

	public String a() {
		return info;
	}
}
