/*
 * Thread base that gives subclasses a tag from their class name and an enabled flag.
 */
package com.lanravex.android.droidpl2.loader;

public abstract class ControlledThread extends Thread {
    protected final String tag = getClass().getSimpleName();
    protected boolean enabled = false;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
