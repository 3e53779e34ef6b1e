package com.lanravex.android.droidpl2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.crypto.RsaCipher;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.mdm.client.KeyStoreConfig;
import com.lanravex.android.droidpl2.service.LockAndClientWatchCallbackStub;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * What the file tests share: the secret key and PIN stored the way the start-up screens store
 * them, the watch service answering bindService, the main screen, its tab screens (chosen on the
 * main screen's tab host), the message codes the service relays, and waiting for the background
 * threads.
 */
class FileLockHost {

	static final String SECRET = "0123456789abcdef";
	static final String PIN = "1234";

	/** Message codes relayed by the service, in order, with the map when one came. */
	final List<Integer> codes = new ArrayList<Integer>();
	final List<Map> maps = new ArrayList<Map>();
	MainActivity main;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static File ext(String path) {
		return new File(AppLockHelper.EXTERNAL_DIR, path);
	}

	/** Seeds shared:pref/key (RSA with the keystore's public key) and the encrypted PIN. */
	static void seedKeys() throws Exception {
		Context context = app();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(AppLockHelper.DATA_DIR).mkdirs();
		new File(AppLockHelper.CACHE_DIR).mkdirs();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		ks.load(KeyStoreConfig.getKeystoreStream(context), KeyStoreConfig.getKeystorePassword());
		KeyPair kp = RsaCipher.getKeyPairFromStore(ks, KeyStoreConfig.getKeyAlias(), KeyStoreConfig.getKeystorePassword());
		PreferenceHelper.putAppPreference(context, "shared:pref/key", new RsaCipher(context).encrypt(SECRET, kp.getPublic()));
		AesKeyCrypto.setCachedKey(null);
		PreferenceHelper.putAppPreference(context, "shared:pref/authCode", AesKeyCrypto.encryptToHex(PIN, AesKeyCrypto.getSecretKey(context)));
	}

	/**
	 * Keys, the service behind bindService and the main screen. The main screen's own callback is
	 * swapped for one that records the codes, so each test chooses its tabs itself (MainScreenTest
	 * runs the main screen's own handling).
	 */
	FileLockHost start() throws Exception {
		// EXTERNAL_DIR is fixed when AppLockHelper loads, so later tests of a class share it
		delete(new File(AppLockHelper.EXTERNAL_DIR));
		seedKeys();
		return boot();
	}

	FileLockHost boot() throws Exception {
		LockAndClientWatchService service = Robolectric.buildService(LockAndClientWatchService.class).create().get();
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), LockAndClientWatchService.class), service.onBind(null));
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.watchService.unregisterCallback(main.watchCallback);
		main.watchService.registerCallback(new LockAndClientWatchCallbackStub() {
			@Override
			public void MessageCallback(int what) {
				codes.add(what);
			}

			@Override
			public void MessageCallbackMap(int what, Map map) {
				codes.add(what);
				maps.add(map);
			}
		});
		return this;
	}

	/** The main screen's tab with this tag, chosen on its tab host. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T tab(String tag) {
		main.getTabHost().setCurrentTabByTag(tag);
		idle();
		return (T) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The screen's managed dialog with this id (the project's ShadowManagedDialogs keeps them). */
	static Dialog dialog(Activity activity, int id) {
		Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(Shadow.extract(activity), "dialogs");
		return dialogs.get(id);
	}

	/** Locks the files into a new group through the service (as the find screen does); its vault. */
	File lockGroup(String name, File... files) throws Exception {
		String[] before = new File(AppLockHelper.APP_DIR).list();
		List<String> old = before == null ? new ArrayList<String>() : java.util.Arrays.asList(before);
		List items = new ArrayList();
		for (File f : files) {
			FindItem item = new FindItem();
			item.setFile(f);
			item.setChecked(true);
			items.add(item);
		}
		codes.clear();
		String authCode = PreferenceHelper.getAppPreferences(app()).getString("shared:pref/authCode", null);
		main.generateRemote(items, name, authCode, true, "lock", 80);
		waitForCode(203);
		for (File f : new File(AppLockHelper.APP_DIR).listFiles()) {
			if (f.getName().endsWith(authCode) && !old.contains(f.getName())) return f;
		}
		throw new AssertionError("no vault");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	void waitForCode(final int code) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return codes.contains(code);
			}
		});
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	static File write(File file, byte[] data) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}

	static byte[] bytes(int size, int seed) {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			data[i] = (byte) (i * 31 + seed);
		}
		return data;
	}
}
