package com.lanravex.android.droidpl2.mdm;

import static com.lanravex.android.droidpl2.mdm.MdmTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.stubs.MdmServer;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating an MDM account: the two agreements, then the id check and the sign-up form. */
@RunWith(RobolectricTestRunner.class)
public class RegistStepTest {

	private MdmServer server;

	@Before
	public void start() throws Exception {
		AesKeyCrypto.setCachedKey("0123456789abcdef0123456789abcdef");
		server = new MdmServer("0123456789abcdef0123456789abcdef");
		System.setProperty("droidpl2.server", server.url());
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("owner@example.com", "com.example"));
	}

	@After
	public void stop() throws Exception {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	/** Opens the agreement, ticks it and hands its result back to step 1. */
	private static void agree(RegistStep1Activity step1, int textId) {
		step1.findViewById(textId).performClick();
		Intent open = shadowOf(step1).getNextStartedActivity();
		AgreeViewActivity view = Robolectric.buildActivity(AgreeViewActivity.class, open).setup().get();
		view.agreeCheck.setChecked(true);
		view.findViewById(IdResources.closeBtn).performClick();
		shadowOf(step1).receiveResult(open, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void anAccountIsCreatedAfterBothAgreementsAndTheIdCheck() throws Exception {
		RegistStep1Activity step1 = Robolectric.setupActivity(RegistStep1Activity.class);
		agree(step1, IdResources.mdm_agree1_tv);
		agree(step1, IdResources.mdm_agree2_tv);
		step1.findViewById(IdResources.nextBtn).performClick();
		Intent next = shadowOf(step1).getNextStartedActivity();
		assertEquals(RegistStep2Activity.class.getName(), next.getComponent().getClassName());

		RegistStep2Activity step2 = Robolectric.buildActivity(RegistStep2Activity.class, next).setup().get();
		type(step2, IdResources.idEt, "newowner");
		step2.findViewById(IdResources.userIdChkBtn).performClick();
		await(() -> "newowner".equals(step2.checkedUserId));

		type(step2, IdResources.nameEt, "New Owner");
		type(step2, IdResources.passEt, "passw0rd");
		type(step2, IdResources.passConfirmEt, "passw0rd");
		type(step2, IdResources.country_code, "+82");
		type(step2, IdResources.phoneEt, "010-1234-5678");
		step2.findViewById(IdResources.nextBtn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> server.users.containsKey("newowner"));

		assertEquals("owner@example.com", server.users.get("newowner").get("email"));
		assertEquals("+82+01012345678", server.users.get("newowner").get("phone"));
	}

	@Test
	public void aTakenIdIsNotAccepted() throws Exception {
		server.users.put("taken", new HashMap<String, String>());
		RegistStep2Activity step2 = Robolectric.setupActivity(RegistStep2Activity.class);
		type(step2, IdResources.idEt, "taken");
		step2.findViewById(IdResources.userIdChkBtn).performClick();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);

		step2.findViewById(IdResources.nextBtn).performClick();
		assertEquals(step2.getString(StringResourceIds.registstep2activity_input_check_duplicate_userid), ShadowToast.getTextOfLatestToast());
		assertTrue(server.users.size() == 1);
	}
}
