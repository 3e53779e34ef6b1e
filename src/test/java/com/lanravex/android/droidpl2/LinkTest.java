package com.lanravex.android.droidpl2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.LockApplication;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.service.LockAndClientWatchStub;
import com.lanravex.android.droidpl2.stubs.DataServer;

import java.io.File;
import java.io.RandomAccessFile;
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

/** Download by link, the downloaded files and files shared in from other apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LockApplication.class)
public class LinkTest {

	/** The paid edition, where locking into a group and copying are open. */
	public static class PaidEdition extends LockApplication {
		@Override
		public boolean isFreeVersion() {
			return false;
		}
	}

	/** The bound watch service; it keeps what onGenerate is given. */
	static class RecordingWatch extends LockAndClientWatchStub {
		final List<Object[]> generated = new ArrayList<Object[]>();

		public void onGenerate(List paths, String name, String password, boolean deleteSource, String ticker, int mode, boolean notify) {
			generated.add(new Object[] {paths, name});
		}

		public void registerCallback(ILockAndClientWatchCallback cb) {}
		public void unregisterCallback(ILockAndClientWatchCallback cb) {}
		public void onLockPasswordSuccess(String packageName, String className) {}
		public void onLockPasswordFailed(String packageName) {}
		public void onLockApplicationChanged() {}
		public void onResetNowLockPackageInfo() {}
		public void onLockForceSuccess(String packageName, String className, boolean finish) {}
		public void onApplicationServiceEnable(boolean enabled) {}
		public void onSetReturnAppLockEnable(boolean enabled) {}
		public void onSetOnceAuthMode(boolean onceMode) {}
		public void onCancelFileTask(int type) {}
		public void onSetNotificationIconEnable(boolean enabled) {}
		public void onInnerInsert(int mode, List paths, String destination, String albumName, String extra, boolean move, String flag, int x, boolean notify) {}
		public void onInnerRestore(int mode, List paths, String destination, String albumName, boolean move, String flag, int x) {}
		public void onMove(String source, String destination, int mode, int sourceDirType, String albumName, int x) {}
		public void onDelete(String target, String config, int mode, int x, String vid, int y) {}
		public void onFileManager(List paths, String directory, boolean copy, boolean move, String newName) {}
		public boolean isFileServiceRunning() { return false; }
		public void onStartMDMClient() {}
		public boolean isMDMClientConnected() { return false; }
		public void onMDMDeviceUnRegist() {}
		public void reConntedPushServer() {}
	}

	private DataServer server;
	private Application app;

	@Before
	public void startServer() throws Exception {
		server = new DataServer(0);
		System.setProperty("droidpl2.server", server.url());
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private RecordingWatch bindWatch() {
		RecordingWatch watch = new RecordingWatch();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ILockAndClientWatch.class.getName()),
				new ComponentName(app, LockAndClientWatchService.class), watch);
		return watch;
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
		assertEquals(app.getString(StringResourceIds.lockfileuploadactivity_upload_filesize_limit_msg), alertMessage());
		assertTrue(server.shares.isEmpty());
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
	@Config(application = PaidEdition.class)
	public void generateLocksTheFilesIntoANewGroup() throws Exception {
		RecordingWatch watch = bindWatch();
		LinkActivity link = downloaded();
		shadowOf(Looper.getMainLooper()).idle();
		link.jobRadioGroup.check(IdResources.link_generate);
		link.groupSelectText.setText("Trip");
		link.confirmButton.performClick();
		assertEquals("Trip", watch.generated.get(0)[1]);
		FindItem item = (FindItem) ((List) watch.generated.get(0)[0]).get(0);
		assertEquals(link.linkItems.get(0).getFile().getPath(), item.getFile().getPath());
	}

	@Test
	public void theFreeEditionMayNotLockIntoAGroup() throws Exception {
		RecordingWatch watch = bindWatch();
		LinkActivity link = downloaded();
		link.jobRadioGroup.check(IdResources.link_generate);
		link.groupSelectText.setText("Trip");
		link.confirmButton.performClick();
		assertEquals(app.getString(StringResourceIds.free_version_message), alertMessage());
		assertTrue(watch.generated.isEmpty());
	}

	@Test
	@Config(application = PaidEdition.class)
	public void copyPutsTheFilesIntoTheChosenFolder() throws Exception {
		LinkActivity link = downloaded();
		link.jobRadioGroup.check(IdResources.link_copy);
		link.confirmButton.performClick();
		Intent pick = shadowOf(link).getNextStartedActivityForResult().intent;
		File folder = Files.createTempDirectory("copy").toFile();
		shadowOf(link).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selDirectory", folder.getPath()));
		File copy = new File(folder, "note.txt");
		await(copy::exists);
		assertEquals("shared text", new String(Files.readAllBytes(copy.toPath()), UTF_8));
	}

	@Test
	@Config(application = PaidEdition.class)
	public void filesSharedInAreLockedIntoAGroup() throws Exception {
		RecordingWatch watch = bindWatch();
		File file = File.createTempFile("photo", ".jpg");
		Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		Robolectric.buildActivity(SendAppLinkLockActivity.class, send).setup();
		shadowOf(Looper.getMainLooper()).idle();
		LockGroupSelectDialog dialog = (LockGroupSelectDialog) ShadowDialog.getLatestDialog();
		dialog.groupNameEdit.setText("Shared");
		dialog.deleteDataCheckBox.setChecked(false);
		dialog.selectButton.performClick();
		assertEquals("Shared", watch.generated.get(0)[1]);
		assertEquals(file, ((FindItem) ((List) watch.generated.get(0)[0]).get(0)).getFile());
	}
}
