package com.lanravex.android.droidpl2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen's tab host as a device runs it: Robolectric's TabHost and TabSpec shadows are
 * switched off (Host, Spec), so the platform's code builds the tab buttons and shows the content.
 * Device stand-in for the one part Robolectric can't run (Activities): LocalActivityManager starts
 * a tab's activity with the main screen as parent, pauses the tab it leaves, hands the window
 * whose decor view the tab host shows, and keeps the started tabs.
 */
public class PlatformTabs {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Activities {

		@RealObject
		LocalActivityManager manager;

		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();
		private ActivityController<? extends Activity> current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			ActivityController<? extends Activity> tab = started.get(id);
			if (tab == null) {
				Class<?> type = ReflectionHelpers.loadClass(getClass().getClassLoader(), intent.getComponent().getClassName());
				tab = Robolectric.buildActivity(type.asSubclass(Activity.class), intent);
				shadowOf(tab.get()).setParent((Activity) ReflectionHelpers.getField(manager, "mParent"));
				started.put(id, tab.create().start().postCreate(null));
			}
			if (tab != current) {
				if (current != null) {
					current.pause();
				}
				current = tab.resume();
			}
			return tab.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}
	}
}
