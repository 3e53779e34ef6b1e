package com.lanravex.android.droidpl2;

import static com.lanravex.android.droidpl2.StartupTest.await;
import static com.lanravex.android.droidpl2.StartupTest.seedKey;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The main screen: tabs, the "more" menu, the one-time offers, the update check and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private DataServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		context = RuntimeEnvironment.getApplication();
		seedKey(context);
		AppLockFixture.startService();
	}

	@After
	public void tearDown() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	private void skipOneTimeOffers() {
		PreferenceHelper.putAppPreference(context, "shared:pref/addBasicAppProtect", false);
		PreferenceHelper.putAppPreference(context, "shared:pref/useGuideShow", true);
		PreferenceHelper.putAppPreference(context, "shared:pref/secondaryMsg", true);
	}

	private static List<AlertDialog> alerts() {
		List<AlertDialog> alerts = new ArrayList<AlertDialog>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog) alerts.add((AlertDialog) d);
		}
		return alerts;
	}

	private static AlertDialog alertTitled(Context context, int titleId) {
		String text = context.getString(titleId);
		for (AlertDialog d : alerts()) {
			if (String.valueOf(shadowOf(d).getTitle()).equals(text)) return d;
		}
		throw new AssertionError("no dialog titled " + text);
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsHeaderAndTheMoreMenu() throws Exception {
		skipOneTimeOffers();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = main.getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals("application", tabs.getCurrentTabTag());

		main.findViewById(R.id.more_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup items = popup.getContentView().findViewById(R.id.tracks);
		assertEquals(3, items.getChildCount());
		// one arrow points at the button, the other is hidden
		assertTrue((popup.getContentView().findViewById(R.id.arrow_up).getVisibility() == View.VISIBLE)
				!= (popup.getContentView().findViewById(R.id.arrow_down).getVisibility() == View.VISIBLE));
		items.getChildAt(1).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.more_btn).performClick();
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tracks)).getChildAt(2).performClick();
		assertTrue(main.isFinishing());
	}

	/** The application tab's header shows the lock count that the tab loads. */
	@Test
	public void theApplicationTabHeaderShowsTheLockCount() throws Exception {
		skipOneTimeOffers();
		AppLockFixture.install("com.example.mail", "Mail", false);
		AppLockFixture.lockRow("com.example.mail", true, false, null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ApplicationLockActivity tab = (ApplicationLockActivity) main.getLocalActivityManager().getCurrentActivity();
		AppLockFixture.idleUntil(() -> tab.listLoaded);
		assertEquals("Applications (1)", ((TextView) main.findViewById(R.id.current_location_text)).getText().toString());
	}

	/** Styled tab buttons choose the tabs; the find tab's menu and a lock's message 203 reach their tabs. */
	@Test
	public void tabButtonsChooseTheTabsAndTheMenusAndALockReachThem() throws Exception {
		skipOneTimeOffers();
		FileLockHost host = new FileLockHost().start();
		MainActivity main = host.main;
		TabWidget buttons = main.getTabWidget();
		TextView find = buttons.getChildTabViewAt(1).findViewById(android.R.id.title);
		assertEquals(main.getString(R.string.mainactivity_tab_find), find.getText().toString());
		assertEquals(main.getColor(R.color.tab_unselected_text), find.getCurrentTextColor());

		buttons.getChildTabViewAt(1).performClick();
		assertEquals(main.getColor(R.color.tab_selected_text), find.getCurrentTextColor());
		FindActivity findTab = (FindActivity) main.getLocalActivityManager().getCurrentActivity();
		main.findViewById(R.id.more_btn).performClick();
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tracks)).getChildAt(1).performClick();
		assertTrue(FileLockHost.dialog(findTab, 204).isShowing());

		buttons.getChildTabViewAt(2).performClick();
		LockActivity lock = (LockActivity) main.getLocalActivityManager().getCurrentActivity();
		FileLockHost.waitFor(() -> !lock.groupLoader.isAlive());
		// the main screen's own handling, which FileLockHost swaps out
		main.watchService.registerCallback(main.watchCallback);
		host.lockGroup("A", FileLockHost.write(FileLockHost.ext("a.txt"), FileLockHost.bytes(10, 1)));
		FileLockHost.waitFor(() -> lock.items.size() == 1);
	}

	@Test
	public void theUseGuideIsOfferedUntilDeclined() throws Exception {
		PreferenceHelper.putAppPreference(context, "shared:pref/addBasicAppProtect", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		UseGuideDialog guide = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof UseGuideDialog) guide = (UseGuideDialog) d;
		}
		WebView page = guide.findViewById(R.id.use_guide_webview);
		assertEquals("file:///android_asset/use_guide_en.htm", shadowOf(page).getLastLoadedUrl());
		((CheckBox) guide.findViewById(R.id.use_guide_dontshowagain)).setChecked(true);
		guide.findViewById(R.id.use_guide_confirm_btn).performClick();
		assertTrue(PreferenceHelper.getAppPreferences(context).getBoolean("shared:pref/useGuideShow", false));

		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d instanceof UseGuideDialog);
		}
	}

	@Test
	public void firstRunOffersUsageAccessTheCompanionAppAndThePatternNotice() throws Exception {
		PreferenceHelper.putAppPreference(context, "shared:pref/addBasicAppProtect", false);
		PreferenceHelper.putAppPreference(context, "shared:pref/useGuideShow", true);
		PreferenceHelper.putAppPreference(context, "shared:pref/patternAuthCode", "MDEyNQ==");
		shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
				context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_IGNORED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		alertTitled(context, R.string.mainactivity_pattern_auth_changed_title);
		assertTrue(PreferenceHelper.getAppPreferences(context).getBoolean("shared:pref/showPatternAuthChanged", false));

		click(alertTitled(context, R.string.package_usage_title), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		click(alertTitled(context, R.string.mainactivity_helper_install_title), DialogInterface.BUTTON_POSITIVE);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void aNewerVersionFromTheServerIsOfferedAndShown() throws Exception {
		skipOneTimeOffers();
		server.versionCode = 7;
		server.versionName = "7.0";
		server.versionMessage = "Faster locking";
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> PreferenceHelper.getAppPreferences(context).getInt("shared:pref/marketUpdateVersionCode", -1) == 7);

		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(String.valueOf(shadowOf(alerts().get(alerts().size() - 1)).getMessage()).contains("7.0"));

		NewVersionActivity info = Robolectric.buildActivity(NewVersionActivity.class).setup().get();
		assertTrue(((TextView) info.findViewById(R.id.n_version)).getText().toString().contains("7.0"));
		assertEquals("Faster locking", ((TextView) info.findViewById(R.id.u_message)).getText().toString());
	}

	@Test
	public void aCrashIsReportedToTheBugReportServer() throws Exception {
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("crash for the report");
		});
		crashing.start();
		crashing.join();
		await(() -> !server.reports.isEmpty());
		assertTrue(server.reports.get(0).toString().contains("crash for the report"));
	}
}
