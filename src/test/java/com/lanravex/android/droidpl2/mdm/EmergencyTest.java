package com.lanravex.android.droidpl2.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.ValueIds;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The emergency shortcut sounds the siren; the emergency message screen shows its text. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

	@Before
	public void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	@After
	public void reset() {
		EmergencyAlarmReceiver.player = null;
	}

	@Test
	public void theShortcutSoundsTheSirenInALoop() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmEmergencyAlreamEnable", true);
		EmergencyAlarmActivity activity = Robolectric.setupActivity(EmergencyAlarmActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		MediaPlayer siren = EmergencyAlarmReceiver.player.mediaPlayer;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(siren).getState());
		assertTrue(siren.isLooping());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theSirenStopsAndTheVolumeComesBack() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		SoundPlayer player = new SoundPlayer(app);
		player.playLooping(ValueIds.syren, 0);
		for (int i = 0; i < 100 && player.busy; i++) {
			Thread.sleep(20);
		}
		assertFalse(player.busy);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theMessageScreenShowsItsMessageAndClosesOnClick() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyMessageActivity.class).putExtra("message", "Call home");
		EmergencyMessageActivity activity = Robolectric.buildActivity(EmergencyMessageActivity.class, intent).setup().get();
		TextView message = (TextView) activity.findViewById(IdResources.emergency_message);
		assertEquals("Call home", message.getText().toString());
		message.performClick();
		assertTrue(activity.isFinishing());
	}
}
