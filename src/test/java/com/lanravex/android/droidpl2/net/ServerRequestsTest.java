package com.lanravex.android.droidpl2.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.lanravex.android.droidpl2.LockFileUploadActivity;
import com.lanravex.android.droidpl2.app.CrashReporter;
import com.lanravex.android.droidpl2.app.LockApplication;
import com.lanravex.android.droidpl2.crypto.RsaCipher;
import com.lanravex.android.droidpl2.net.json.KeyRequest;
import com.lanravex.android.droidpl2.net.json.LicenseXmlRequest;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.net.json.VersionXmlRequest;
import com.lanravex.android.droidpl2.stubs.DataServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The request classes against the data servers of stubs/, reached through the droidpl2.server setting. */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

	private DataServer server;
	private Context context;
	private final List<Object[]> results = new ArrayList<Object[]>();
	private Handler handler;

	@Before
	public void startServer() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		context = RuntimeEnvironment.getApplication();
		handler = new Handler(Looper.getMainLooper(), msg -> results.add(new Object[] {msg.what, ((RequestResult) msg.obj).body}));
	}

	@After
	public void stopServer() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	/** Runs the request thread to its end, then lets the main looper deliver its result. */
	private Object bodyOf(Thread request) throws InterruptedException {
		request.start();
		request.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(660, results.get(0)[0]);
		return results.get(0)[1];
	}

	@Test
	public void keyRequestBringsTheCommonSecret() throws Exception {
		RsaCipher cipher = new RsaCipher(context);
		String key = (String) bodyOf(new KeyRequest(context, handler, "http://transfer.example/mobile/rsa.jsp", 10000, cipher));
		assertEquals(server.secret, cipher.decryptWithKey(key, cipher.getPrivateKey()));
	}

	@Test
	public void versionRequestReadsTheNewerRelease() throws Exception {
		server.versionCode = 31;
		server.versionName = "3.1";
		server.versionMessage = "Fixes & more";
		List params = Arrays.asList(new BasicNameValuePair("version", "30"), new BasicNameValuePair("provider", "market"),
				new BasicNameValuePair("isFreeVersion", "false"), new BasicNameValuePair("locale", "en"));
		Object body = bodyOf(new VersionXmlRequest(context, handler, "http://updates.example/mobile/device_update.jsp", params, 10000));
		assertArrayEquals(new String[] {"31", "3.1", "Fixes & more"}, (String[]) body);
	}

	@Test
	@Config(application = LockApplication.class)
	public void uploadGoesUnderTheIssuedIdAndAcceptNumber() throws Exception {
		File file = File.createTempFile("share", ".txt");
		Files.write(file.toPath(), "shared text".getBytes("UTF-8"));
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		Intent upload = new Intent().putExtra("type", 814).putExtra("msg", "see you").putExtra("filePathList", new String[] {file.getPath()});
		Robolectric.buildActivity(LockFileUploadActivity.class, upload).setup();
		Intent sms = null;
		for (int i = 0; i < 200 && (sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String id = server.shares.keySet().iterator().next();
		DataServer.Share share = server.shares.get(id);
		assertEquals(Arrays.asList(file.getName()), share.names);
		assertArrayEquals(Files.readAllBytes(file.toPath()), share.files.get(0));
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("http://share.example/q/" + id));
		assertTrue(sms.getStringExtra("sms_body").contains(share.acceptNum));
	}

	@Test
	public void crashReporterPostsTheStackTrace() throws Exception {
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
		try {
			new CrashReporter(7, "1.7", "Pixel", "15", "market", "KR", "http://bugreport.example/mobile/bugReport.jsp")
					.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		for (int i = 0; i < 100 && server.reports.isEmpty(); i++) {
			Thread.sleep(50);
		}
		Map<String, String> report = server.reports.get(0);
		assertEquals("1.7", report.get("appVersionName"));
		assertTrue(report.get("stackTrace").contains("IllegalStateException: boom"));
	}
}
