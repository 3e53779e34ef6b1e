package com.lanravex.android.droidpl2.mdm;

import android.media.MediaPlayer;

/** Starts the looping sound and its mute timer once the player is prepared. */
class MediaPrepareListener implements MediaPlayer.OnPreparedListener {
	final SoundPlayer player;
	private final MuteTimerThread muteTimer;

	MediaPrepareListener(SoundPlayer player, MuteTimerThread muteTimer) {
		this.player = player;
		this.muteTimer = muteTimer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		muteTimer.start();
	}
}
