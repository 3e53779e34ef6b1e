/*
 * Runs a background loop that roughly every ten seconds asks a WebAdView which ad to show and
 * posts that ad to the view's handler as message 1. State 0 runs, 1 pauses and 2 stops. pause,
 * resume and stop change the state under the object's lock, and the loop checks it through
 * waitIfPaused before each round. start launches the thread built in the constructor.
 */
package com.lanravex.android.droidpl2.ui;

import android.os.Message;

import com.lanravex.android.droidpl2.model.ListItem;

class AdRotationThread implements Runnable {
	
	final WebAdView adView;
	
	private final String tag;
	
	private int state;
	Thread thread;
	
	/**
	 * Resuming wakes a thread blocked in waitIfPaused; pausing or stopping interrupts its sleep so
	 * the change takes effect at once rather than after up to ten seconds.
	 */
	private synchronized void setState(int state) {
		this.state = state;
		if (state == 0) {
			notify();
		} else {
			thread.interrupt();
		}
	}
	
	/**
	 * wait while state is PAUSE
	 * @return stopped (true: stopped, false: state != stop)
	 */
	private synchronized boolean waitIfPaused() {
		// Interrupts are swallowed and the state is checked again, so only resume or stop ends the
		// wait.
		while (state == 1) {
			try {
				wait();
			} catch (InterruptedException ie) {
			}
		}
		return state == 2;
	}
	
	AdRotationThread(WebAdView adView, String name) {
		this.adView = adView;
		
		tag = AdRotationThread.class.getSimpleName();
		state = 0;
		
		thread = new Thread(this, name);
	}

	public void pause() { 
		setState(1);
	}
	
	public void resume() {
		setState(0);
	}
	
	public void stop() {
		setState(2);
	}
	
	public void start() {
		thread.start();
	}
	
    @Override
	public void run() {
		Message msg = null;
		
		while(!waitIfPaused()) {
			try {
				final int adIndex = adView.getShowAdIndex();
				// -1 means no ad to show; other values are one-based, hence the minus one.
				if (adIndex != -1) {
					ListItem ad = adView.ads.get(adIndex - 1);
					msg = adView.handler.obtainMessage(1);
					msg.obj = ad;
					msg.sendToTarget();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {}
		}
	}
}
