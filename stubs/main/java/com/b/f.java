// Stand-in for the KakaoLink SDK parameter exception (com.b.f), thrown by the stand-in builder com.b.h.
package com.b;

public class f extends Exception {
	public f(String message) {
		super(message);
	}
}
