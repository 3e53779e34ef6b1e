// Stand-in for the KakaoLink SDK message builder (com.b.h): collects the text and the labelled links
// as plain lines; an empty value is refused with the SDK's parameter exception.
package com.b;

public class h {
	private final StringBuilder message = new StringBuilder();

	public void a(String text) throws f {
		a(null, text);
	}

	public void a(String label, String target) throws f {
		if (target == null || target.length() == 0)
			throw new f("empty value for " + label);
		if (message.length() > 0)
			message.append('\n');
		message.append(label == null ? target : label + ": " + target);
	}

	public String a() {
		return message.toString();
	}
}
