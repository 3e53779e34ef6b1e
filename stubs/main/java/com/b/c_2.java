// Stand-in for the KakaoLink SDK app-action info builder (com.b.c_2): holds the execute parameters.
package com.b;

public class c_2 {
	private String executeParams;

	public static c_2 a() {
		return new c_2();
	}

	public c_2 a(String executeParams) {
		this.executeParams = executeParams;
		return this;
	}

	public String b() {
		return executeParams;
	}
}
