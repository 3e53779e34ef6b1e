package com.lanravex.android.droidpl2.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part of starting the app (a stand-in for an Android device, not part of the app):
 * brings up the stubs/ servers on loopback (DataServer, which also hands the MDM web API's paths
 * on to MdmServer, and MdmServer's directory and push server), launches the manifest's launcher
 * activity under Robolectric, follows the screens it opens and prints the one it reaches with its
 * visible texts. Run with: mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		DataServer server = new DataServer(0);
		MdmServer mdm = new MdmServer(server.secret);
		server.handOn("/deviceRequest/", mdm::handle);
		System.setProperty("droidpl2.server", server.url());
		System.setProperty("droidpl2.directory", mdm.directory());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
			Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			bindServices();
			Activity activity = start(intent);
			for (int i = 0; i < 500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Intent next = shadowOf(activity).getNextStartedActivity();
				if (next != null) {
					activity = start(next);
					i = 0;
				} else if (activity.isFinishing()) {
					break;
				}
				Thread.sleep(10);
			}
			System.out.println("Screen: " + activity.getClass().getName());
			print(activity.getWindow().getDecorView());
		} finally {
			System.clearProperty("droidpl2.server");
			System.clearProperty("droidpl2.directory");
			server.stop();
			mdm.stop();
		}
	}

	/** Creates the app's services so that binding to one hands its binder, as the device does. */
	@SuppressWarnings("unchecked")
	private static void bindServices() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
		for (ServiceInfo service : info.services) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.name);
			shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type),
					Robolectric.buildService(type).create().get().onBind(new Intent()));
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
