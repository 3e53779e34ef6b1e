package com.lanravex.android.droidpl2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.lanravex.android.droidpl2.R;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.stubs.DataServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad view against the ad stand-in of stubs/, handed one ad. */
@RunWith(RobolectricTestRunner.class)
public class WebAdViewTest {

	private DataServer server;

	@Before
	public void startServer() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
	}

	@After
	public void stopServer() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	@Test
	public void theDailyAdIsFetchedStoredShownAndOpensItsLink() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.ads.add("{\"fileName\":\"banner.png\",\"linkUrl\":\"http://ads.example/go\",\"md5\":\"m1\"}");
		server.adImages.put(Locale.getDefault().getLanguage() + "/banner.png", png.toByteArray());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.View";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ads.example/go")), browser);

		WebAdView adView = new WebAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.adEnable, "true").build());
		for (int i = 0; i < 200 && adView.currentAd == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		adView.pauseAdLoop();
		Cursor stored = new DatabaseHelper(activity).getReadableDatabase().rawQuery("select imagefilename from web_ad where name = ?", new String[] {"banner.png"});
		stored.moveToFirst();
		assertEquals("ad/banner.png", stored.getString(0));

		adView.performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://ads.example/go", open.getDataString());
		assertEquals("org.example.browser.View", open.getComponent().getClassName());
	}

	@Test
	public void anAdWhoseLinkAloneChangedKeepsItsImage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File image = new File(activity.getFilesDir(), "ad/banner.png");
		image.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		new DatabaseHelper(activity).getWritableDatabase().execSQL("insert into web_ad (name, linkurl, md5, imagefilename)"
				+ " values ('banner.png', 'http://ads.example/old', 'm1', 'ad/banner.png')");
		WebAdView adView = new WebAdView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.adEnable, "true")
				.addAttribute(R.attr.adNewRequest, "false").build());
		adView.pauseAdLoop();
		adView.parseAdList(new JSONObject("{\"lang\":\"en\",\"list\":[{\"fileName\":\"banner.png\",\"linkUrl\":\"http://ads.example/go\",\"md5\":\"m1\"}]}"));
		assertEquals("http://ads.example/go", adView.ads.get(0).getLink());
		assertNotNull(adView.ads.get(0).getImage());
	}
}
