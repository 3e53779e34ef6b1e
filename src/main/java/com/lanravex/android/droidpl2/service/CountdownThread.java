/*
 * Background thread that ticks once a second until retryTime, sending message 999 with the
 * remaining whole seconds, then resetting the failure count and sending 998 to end the lockout.
 */
package com.lanravex.android.droidpl2.service;

import android.os.Message;

class CountdownThread extends Thread {

	final PatternAuthView owner;
	
	private final long retryTime;
	
	CountdownThread(PatternAuthView owner, long retryTime) {
		this.owner = owner;
		this.retryTime = retryTime;
	}
	
	public void run() {
		owner.countingDown = true;
		
		while(owner.countingDown) {
			long currentTime = System.currentTimeMillis();
			
			if(currentTime <= retryTime) {
				Message uiMsg = owner.messageHandler.obtainMessage(999);
				// Integer division, so 59,700 ms left shows as 59.
				uiMsg.obj = String.valueOf((retryTime - currentTime) / 1000);
				uiMsg.sendToTarget();

				try {
			 		 sleep(1000);
			 	 } catch (Exception e) {}
			} 
			else {
				owner.resetFailedCount();
				owner.messageHandler.sendEmptyMessage(998);
				break;
			}
		}
	}
}
