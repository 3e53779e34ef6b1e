package com.lanravex.android.droidpl2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IInterface;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.LockApplication;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.stubs.DataServer;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Download by link, the downloaded files and files shared in from other apps. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

	private DataServer server;
	private Application app;
	private List<Object[]> generated;

	@Before
	public void startServer() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		generated = bindWatch();
	}

	@After
	public void stopServer() {
		System.clearProperty("droidpl2.server");
		server.stop();
	}

	/** Lets threads and tasks run and the main looper deliver until done holds (5 s at most). */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Intent nextStarted() throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	private DataServer.Share share(String id, long expires) {
		DataServer.Share share = new DataServer.Share("4321", expires);
		share.names.add("note.txt");
		share.files.add("shared text".getBytes(UTF_8));
		server.shares.put(id, share);
		return share;
	}

	/** The accept number dialog of a download for uniqueId, answered with acceptNum. */
	private void answer(String uniqueId, String acceptNum) {
		Robolectric.buildActivity(LockFileDownloadActivity.class, new Intent().putExtra("uniqueId", uniqueId)).setup();
		AcceptDialog dialog = (AcceptDialog) ShadowDialog.getLatestDialog();
		dialog.opposeEdit.setText(acceptNum);
		dialog.confirmButton.performClick();
	}

	private String alertMessage() throws InterruptedException {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Binds the watch service as one that keeps the arguments of each onGenerate call. */
	private List<Object[]> bindWatch() {
		List<Object[]> generated = new ArrayList<Object[]>();
		Object watch = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ILockAndClientWatch.class}, (proxy, method, args) -> {
			if (method.getName().equals("onGenerate")) {
				generated.add(args);
			}
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		});
		Binder binder = new Binder();
		binder.attachInterface((IInterface) watch, ILockAndClientWatch.class.getName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, LockAndClientWatchService.class),
				new ComponentName(app, LockAndClientWatchService.class), binder);
		return generated;
	}

	/** LinkActivity in complete mode over one plain downloaded file. */
	private LinkActivity downloaded() throws Exception {
		File file = new File(AppLockHelper.TMP_DIR + File.separator + "link", "note.txt");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "shared text".getBytes(UTF_8));
		Intent complete = new Intent().putExtra("isDownloadComplete", true).putExtra("downloadArrays", new String[] {file.getPath()})
				.putExtra("downloadEncryptArrays", new boolean[] {false});
		return Robolectric.buildActivity(LinkActivity.class, complete).setup().get();
	}

	@Test
	public void uploadsOverTenMiBAreRefused() throws Exception {
		File big = File.createTempFile("big", ".bin");
		try (RandomAccessFile data = new RandomAccessFile(big, "rw")) {
			data.setLength(10485761L);
		}
		Intent upload = new Intent().putExtra("type", 814).putExtra("filePathList", new String[] {big.getPath()});
		Robolectric.buildActivity(LockFileUploadActivity.class, upload).setup();
		assertTrue(alertMessage().contains(Formatter.formatFileSize(app, 10485760L)));
		assertTrue(server.shares.isEmpty());
	}

	@Test
	public void aLinkIsSentBySms() throws Exception {
		File file = File.createTempFile("share", ".txt");
		Files.write(file.toPath(), "shared text".getBytes(UTF_8));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		Robolectric.buildActivity(LockFileUploadActivity.class, new Intent().putExtra("type", 814).putExtra("filePathList", new String[] {file.getPath()})).setup();
		Intent sms = nextStarted();
		assertEquals("smsto:", sms.getDataString());
		String id = server.shares.keySet().iterator().next();
		assertArrayEquals(Files.readAllBytes(file.toPath()), server.shares.get(id).files.get(0));
		assertTrue(sms.getStringExtra("sms_body").contains("http://share.example/q/" + id));
	}

	@Test
	public void aFailedUploadSendsNoLink() throws Exception {
		LockFileUploadActivity upload = Robolectric.buildActivity(LockFileUploadActivity.class, new Intent().putExtra("type", 814)).setup().get();
		upload.files = new File[] {File.createTempFile("share", ".txt")};
		upload.uniqueId = "abc123";
		upload.acceptNum = "4321";
		upload.createdTime = "20260101000000";
		upload.progressDialog = new ProgressDialog(upload);
		server.stop();
		new UploadTask(upload).execute();
		await(upload::isFinishing);
		assertTrue(upload.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aFileThatFailsLeavesTheDownloadIncomplete() throws Exception {
		DataServer.Share share = share("abc123", System.currentTimeMillis() + 60000);
		share.names.add(0, "first.txt");
		share.files.add(0, "first text".getBytes(UTF_8));
		// A folder of that name in the staging folder makes the first file fail; the second downloads.
		new File(AppLockHelper.TMP_DIR + File.separator + "link" + File.separator + "first.txt", "kept").mkdirs();
		answer("abc123", share.acceptNum);
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(StringResourceIds.lockfiledownloadactivity_download_not_complete), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void linkDownloadsTheSharedFilesAfterTheAcceptNumber() throws Exception {
		DataServer.Share share = share("abc123", System.currentTimeMillis() + 60000);
		Robolectric.buildActivity(LinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/q/?uniqueId=abc123"))).setup();
		Intent download = nextStarted();
		assertEquals("abc123", download.getStringExtra("uniqueId"));

		answer("abc123", share.acceptNum);
		Intent complete = nextStarted();
		assertTrue(complete.getBooleanExtra("isDownloadComplete", false));
		String path = complete.getStringArrayExtra("downloadArrays")[0];
		assertArrayEquals(share.files.get(0), Files.readAllBytes(new File(path).toPath()));
		LinkActivity link = Robolectric.buildActivity(LinkActivity.class, complete).setup().get();
		assertEquals("note.txt", link.linkItems.get(0).getName());
	}

	@Test
	public void aWrongAcceptNumberIsRefused() throws Exception {
		share("abc123", System.currentTimeMillis() + 60000);
		answer("abc123", "1111");
		assertEquals(app.getString(StringResourceIds.lockfiledownloadactivity_download_not_acceptnum_2), alertMessage());
	}

	@Test
	public void anExpiredShareIsRefused() throws Exception {
		DataServer.Share share = share("old", System.currentTimeMillis() - 1000);
		answer("old", share.acceptNum);
		assertEquals(app.getString(StringResourceIds.lockfiledownloadactivity_download_expire_date), alertMessage());
	}

	@Test
	public void aTapOpensTheDownloadedFile() throws Exception {
		LinkActivity link = downloaded();
		link.listView.performItemClick(null, 0, 0);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
	}

	@Test
	public void aDownloadedFileUntickedOnceIsLeftOut() throws Exception {
		LinkActivity link = downloaded();
		android.view.View row = link.adapter.getView(0, null, link.listView);
		row.findViewById(IdResources.link_item_checked).performClick();
		assertFalse(link.linkItems.get(0).isChecked());

		// Behind the licence check: the copy leaves the unticked file out.
		File folder = Files.createTempDirectory("copy").toFile();
		link.onActivityResult(202, Activity.RESULT_OK, new Intent().putExtra("selDirectory", folder.getPath()));
		await(() -> ShadowToast.getLatestToast() != null);
		assertFalse(new File(folder, "note.txt").exists());
	}

	@Test
	public void theFreeEditionMayNotLockIntoAGroup() throws Exception {
		LinkActivity link = downloaded();
		link.jobRadioGroup.check(IdResources.link_generate);
		link.groupSelectText.setText("Trip");
		link.confirmButton.performClick();
		assertEquals(app.getString(StringResourceIds.free_version_message), alertMessage());
		assertTrue(generated.isEmpty());

		// Behind the licence check: the copy into a folder the picker hands back.
		File folder = Files.createTempDirectory("copy").toFile();
		link.onActivityResult(202, Activity.RESULT_OK, new Intent().putExtra("selDirectory", folder.getPath()));
		await(() -> new File(folder, "note.txt").exists() && ShadowToast.getLatestToast() != null);
		assertEquals("shared text", new String(Files.readAllBytes(new File(folder, "note.txt").toPath()), UTF_8));
	}

	@Test
	public void theFreeEditionMayNotLockFilesSharedIn() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		Robolectric.buildActivity(SendAppLinkLockActivity.class, send).setup();
		shadowOf(Looper.getMainLooper()).idle();
		LockGroupSelectDialog dialog = (LockGroupSelectDialog) ShadowDialog.getLatestDialog();
		dialog.groupNameEdit.setText("Shared");
		dialog.deleteDataCheckBox.setChecked(false);
		dialog.selectButton.performClick();
		assertEquals(app.getString(StringResourceIds.free_version_message), alertMessage());
		assertTrue(generated.isEmpty());

		// Behind the licence check: what the dialog runs once the check lets the files through.
		dialog.submitGroup("Shared");
		assertEquals("Shared", generated.get(0)[1]);
		assertEquals(file, ((FindItem) ((List) generated.get(0)[0]).get(0)).getFile());
	}
}
