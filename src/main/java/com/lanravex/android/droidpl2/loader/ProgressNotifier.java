/*
 * Runnable posted by FileScanLoader that sends message 441 holding the owner's current name, count
 * and counting flag. The same three-element array is reused for every message.
 */
package com.lanravex.android.droidpl2.loader;

import android.os.Message;

class ProgressNotifier implements Runnable {
	
	final FileScanLoader owner;
	Object[] values;
	
	ProgressNotifier(FileScanLoader owner) {
		this.owner = owner;
		values = new Object[3];
	}

	@Override
	public void run() {
		Message message = owner.handler.obtainMessage(441);
		values[0] = owner.currentName; 
		values[1] = owner.currentCount;
		values[2] = owner.counting;
		message.obj = values;
		message.sendToTarget();
	}

}
