package com.lanravex.android.droidpl2.mdm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 사운드 플레이어
 *
 */
public class SoundPlayer {
	public static final String TAG = SoundPlayer.class.getSimpleName();
	
	// 사용 여부
	boolean busy;
	// 문맥
	Context context;
	// 미디어 플레이어
	MediaPlayer mediaPlayer;
	// 오디오 매니저
	AudioManager audioManager;

	/**
	 * 생성자
	 * 
	 * @param context
	 *            문맥
	 */
	public SoundPlayer(Context context) {
		// 문맥을 보관한다.
		this.context = context;
		// 오디오 매니저를 획득한다.
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * 사운드를 재생한다.
	 * 
	 * @param resourceId
	 *            사운드 리소스 ID
	 */
	public void playSound(int resourceId) {
		try {
			// 현재 음량을 보관한다.
			int savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			// 미디어 플레이어가 걸려 있으면 취소한다.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}

			// 음량을 최대로 한다.
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
					0);

			// 미디어 플레이어를 생성한다.
			this.mediaPlayer = MediaPlayer.create(this.context, resourceId);
			if (this.mediaPlayer == null) {
				this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
				return;
			}

			// 재생을 시작한다.
			this.mediaPlayer.seekTo(0);
			this.mediaPlayer.start();

			// 완료 이벤트 핸들러를 설정한다.
			this.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this, savedVolume));
		} catch (Exception e) {
			Log.e(TAG, null, e);
		}
	}

	/**
	 * 사운드를 반복 재생한다.
	 * 
	 * @param resourceId
	 *            사운드 리소스 ID
	 */
	public void playLooping(int resourceId, int volumeSeconds) {
		try {
			// 사용 여부를 설정한다.
			this.busy = true;

			// 현재 음량을 보관한다.
			int savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			MuteTimerThread muteTimer = new MuteTimerThread(this, volumeSeconds, savedVolume);

			// 미디어 플레이어가 걸려 있으면 취소한다.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}

			// 음량을 최대로 한다.
			this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
					0);

			// 미디어 플레이어를 생성한다.
			this.mediaPlayer = MediaPlayer.create(this.context, resourceId);
			if (this.mediaPlayer == null) {
				this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
				this.busy = false;
				return;
			}
			// 무한 반복 모드를 설정한다.
			this.mediaPlayer.setLooping(true);

			// 재생 위치를 처음으로 하고 준비 이벤트 핸들러를 설정한다.
			this.mediaPlayer.seekTo(0);
			MediaPrepareListener prepareListener = new MediaPrepareListener(this, muteTimer);
			this.mediaPlayer.setOnPreparedListener(prepareListener);
			// 이미 준비된 상태이므로 준비 처리를 바로 호출한다.
			prepareListener.onPrepared(this.mediaPlayer);
		} catch (Exception e) {
			Log.e(TAG, null, e);
		}
	}
}
