package com.lanravex.android.droidpl2.mdm;

import android.media.AudioManager;
import android.util.Log;

/**
 * Ends a looping sound after the given seconds: releases the player, puts the saved volume back
 * and frees the player for the next sound.
 */
class MuteTimerThread extends Thread {
	final SoundPlayer player;
	private final int seconds;
	private final int savedVolume;

	MuteTimerThread(SoundPlayer player, int seconds, int savedVolume) {
		this.player = player;
		this.seconds = seconds;
		this.savedVolume = savedVolume;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(seconds * 1000L);
		} catch (InterruptedException e) {
			Log.e(SoundPlayer.TAG, null, e);
		}
		if (player.mediaPlayer != null) {
			player.mediaPlayer.release();
			player.mediaPlayer = null;
		}
		player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
		player.busy = false;
	}
}
