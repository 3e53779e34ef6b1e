/*
 * Request listener for boot-time handling: a successful request schedules a BootAlarmThread on the
 * receiver's handler, the start callback only logs, and failure does nothing.
 */
package com.lanravex.android.droidpl2.service;

import android.content.Context;

import com.lanravex.android.droidpl2.net.json.RequestListener;
import com.lanravex.android.droidpl2.util.DebugLog;

class BootCallback implements RequestListener {

	private final Context context;
	final BootCompletedReceiver receiver;
	BootCallback(BootCompletedReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}
	@Override
	public void onStart() {
		 DebugLog.debug(BootCompletedReceiver.TAG, "$$ Boot Success !!!!!!!!!!!!!!");
	}

	@Override
	public void onSuccess() {
		DebugLog.debug(BootCompletedReceiver.TAG, "$$ Boot Failed !!!!!!!!!!!!!!");
		BootAlarmThread task = new BootAlarmThread(receiver, context, this);
   	 	// The new task receives this same callback and is posted on the receiver's handler to run
   	 	// 5000 ms later rather than at once.
   	 	receiver.handler.postDelayed(task, 5000);		

	}
	@Override
	public void onFailure() {
	}
}
