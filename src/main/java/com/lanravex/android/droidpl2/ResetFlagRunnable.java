/*
 * Clears FindActivity's backPressedOnce flag when run.
 */
package com.lanravex.android.droidpl2;

class ResetFlagRunnable implements Runnable {
	final FindActivity owner;

	ResetFlagRunnable(FindActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.backPressedOnce = false;
	}

}
