package com.lanravex.android.droidpl2.mdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The emergency shortcut sends the emergency message by SMS; the emergency message screen shows its text. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

	@Before
	public void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static void confirmShortcut() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmEmergencyAlreamEnable", true);
		EmergencyAlarmActivity activity = Robolectric.setupActivity(EmergencyAlarmActivity.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theShortcutSendsTheEmergencyMessageToTheCallbackNumber() {
		Context app = RuntimeEnvironment.getApplication();
		PreferenceHelper.putAppPreference(app, "shared:pref/mdmEmergencySMSCallbackNumber", "01012345678");
		confirmShortcut();

		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("01012345678", sent.getDestinationAddress());
		assertEquals(app.getString(StringResourceIds.emergencyalramreceiver_msg) + "\n"
				+ app.getString(StringResourceIds.emergencyalramreceiver_msg2), sent.getText());
		assertEquals(app.getString(StringResourceIds.emergencyalramreceiver_execute), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutACallbackNumberNothingIsSent() {
		confirmShortcut();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertEquals(RuntimeEnvironment.getApplication().getString(StringResourceIds.emergencyalramreceiver_emtpy_number),
				ShadowToast.getTextOfLatestToast());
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
