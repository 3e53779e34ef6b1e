// Stand-in for the KakaoLink SDK entry point (com.b.d), an outside app + SDK that no registry serves:
// builds plain-text messages and hands them to the system share sheet as an ACTION_SEND intent.
package com.b;

import android.content.Context;
import android.content.Intent;

public class d {
	public static d a(Context context) {
		return new d();
	}

	public h a() {
		return new h();
	}

	public void a(String message, Context context) {
		context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message));
	}
}
