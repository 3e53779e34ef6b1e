package com.lanravex.android.droidpl2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the "KakaoTalk is not installed" prompt: opens the store page of
 * com.kakao.talk.
 */
class KakaoInstallConfirmListener implements DialogInterface.OnClickListener {

	private final Context context;

	KakaoInstallConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk")));
	}
}
