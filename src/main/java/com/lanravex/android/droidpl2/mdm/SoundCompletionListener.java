/*
 * Runs when a single sound finishes playing. It releases the player's MediaPlayer and puts the
 * music stream volume back to the level saved before playback raised it.
 */
package com.lanravex.android.droidpl2.mdm;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lanravex.android.droidpl2.util.DebugLog;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
	final SoundPlayer player;
	
	/**
	 * The volume captured before playback started, which is restored once the sound completes.
	 */
	private final int savedVolume;
	
	SoundCompletionListener(SoundPlayer player, int savedVolume) {
		this.player = player;
		this.savedVolume = savedVolume;
	}

	@Override
	public void onCompletion (MediaPlayer mp) {
		DebugLog.debug(SoundPlayer.TAG, "onCompletion");
		// 미디어 플레이어가 걸려 있으면 취소한다.
		if (this.player.mediaPlayer != null) {
			this.player.mediaPlayer.release();
			this.player.mediaPlayer = null;
		}

		// 음량을 원래대로 되돌린다.
		this.player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
	}
}
