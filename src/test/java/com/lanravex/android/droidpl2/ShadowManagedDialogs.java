package com.lanravex.android.droidpl2;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Device stand-in: Android's managed dialogs (onCreateDialog and the dialog's onCreate once, then
 * onPrepareDialog before every show), an order that Robolectric's own showDialog does not keep.
 */
@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {

	@RealObject
	Activity activity;

	private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		return show(activity, dialogs, id, args);
	}

	static boolean show(Activity activity, Map<Integer, Dialog> dialogs, int id, Bundle args) {
		Dialog dialog = dialogs.get(id);
		if (dialog == null) {
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onCreateDialog",
					from(int.class, id), from(Bundle.class, args));
			if (dialog == null) {
				return false;
			}
			dialog.create();
			dialogs.put(id, dialog);
		}
		ReflectionHelpers.callInstanceMethod(Activity.class, activity, "onPrepareDialog",
				from(int.class, id), from(Dialog.class, dialog), from(Bundle.class, args));
		dialog.show();
		return true;
	}

	/**
	 * The same for tab hosts, which Robolectric shadows apart; and the tab host is the layout's, as
	 * the platform's TabActivity hands it (Robolectric's hands a bare one).
	 */
	@Implements(TabActivity.class)
	public static class Tabs extends ShadowTabActivity {

		@RealObject
		Activity activity;

		private final Map<Integer, Dialog> dialogs = new HashMap<Integer, Dialog>();

		@Implementation
		@Override
		protected boolean showDialog(int id, Bundle args) {
			return show(activity, dialogs, id, args);
		}

		@Implementation
		@Override
		protected TabHost getTabHost() {
			return reflector(Real.class, activity).getTabHost();
		}
	}

	@ForType(TabActivity.class)
	interface Real {
		@Direct
		TabHost getTabHost();
	}
}
