/*
 * Lists pre-installed launchable apps that are not yet in the applock table and lets the user
 * check some to lock. reload starts a background thread that builds the list with findBasicApps
 * and posts it as message 215. The handler then fills items and the adapter on the thread that
 * created the dialog. loadApps starts AppLockInsertTask with a copy of the chosen apps, and that
 * task's message 103 closes the dialog. The searching flag decides whether reload scans again or
 * keeps the list it already has.
 */
package com.lanravex.android.droidpl2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.listitems.FileAdapter;
import com.lanravex.android.droidpl2.listitems.NameComparator;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Offers the basic (pre-installed, launchable) apps that are not locked yet; the checked ones are
 * added to applock by AppLockInsertTask, which answers with message 103 and the count.
 */
public class DefaultProtectDialog extends Dialog {
	static final String TAG = DefaultProtectDialog.class.getSimpleName();

	Context context;
	Bundle args;
	/**
	 * items backs the adapter, so after items changes, notifyDataSetChanged must be called for the
	 * rows to update.
	 */
	ArrayList items = new ArrayList();
	FileAdapter adapter;
	CheckBox allCheck;
	CheckBox dontAgainCheck;
	View progressView;
	TextView emptyView;
	ListView listView;
	/** True until the basic apps are listed; the dismiss listener sets it back. */
	boolean searching = true;

	/**
	 * Created while the dialog is constructed, so messages are handled on that thread: 215 carries
	 * the ArrayList from findBasicApps, and 103 carries an Integer count.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 215) {
				showApps((ArrayList) msg.obj);
			} else if (msg.what == 103) {
				// A positive count tells the main activity that the lock list changed; with a
				// count of zero the dialog just closes.
				if ((Integer) msg.obj > 0) {
					((BaseApplication) context.getApplicationContext()).getMainActivity().notifyApplicationLockChanged();
				}
				dismiss();
			}
		}
	};

	public DefaultProtectDialog(Context context, Bundle args) {
		super(context);
		this.context = context;
		this.args = args;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.default_protect);

		allCheck = (CheckBox) findViewById(IdResources.default_protect_all_check);
		listView = (ListView) findViewById(IdResources.default_protect_list);
		progressView = findViewById(IdResources.default_protect_progress);
		emptyView = (TextView) findViewById(IdResources.default_protect_empty);
		dontAgainCheck = (CheckBox) findViewById(IdResources.default_protect_dontagain_check);

		adapter = new FileAdapter(context, LayoutIds.default_protect_list_row, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickToggleListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		allCheck.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		((Button) findViewById(IdResources.default_protect_cancle_btn)).setOnClickListener(new CancelClickListener(this));
		((Button) findViewById(IdResources.default_protect_confirm_btn)).setOnClickListener(new ConfirmClickListener(this));
		setOnDismissListener(new DismissClearListener(this));
	}

	/**
	 * Runs before every showing: the "don't show again" box is offered unless args say dontShow,
	 * and the basic apps are listed again after a dismiss.
	 */
	public void reload() {
		dontAgainCheck.setChecked(false);
		// When args hold no dontShow key, getBoolean gives false, so the box is shown.
		dontAgainCheck.setVisibility(args.getBoolean("dontShow") ? View.GONE : View.VISIBLE);
		// Once a scan has filled the list, searching is false, and later showings reuse the listed
		// apps without scanning.
		if (searching) {
			allCheck.setChecked(false);
			progressView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The package and database queries run off the UI thread, and the result comes back
			// through handler as message 215.
			new Thread() {
				@Override
				public void run() {
					handler.obtainMessage(215, findBasicApps()).sendToTarget();
				}
			}.start();
		}
	}

	/** Pre-installed apps with a launcher activity, minus this app and the ones already locked. */
	ArrayList findBasicApps() {
		ArrayList apps = new ArrayList();
		// launchers maps each package name to its launcher activity name; removing a key drops
		// that app, so what is left is the candidate set.
		Map launchers = AppUtils.collectLauncherActivities(context, null);
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			// If opening or reading the database fails, the error is logged and the scan goes on
			// with only the packages removed so far.
			db = new DatabaseHelper(context).getWritableDatabase();
			cursor = db.rawQuery("select packagename from applock", null);
			while (cursor.moveToNext()) {
				launchers.remove(cursor.getString(0));
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// This app itself is never offered.
		launchers.remove(context.getPackageName());
		// uid counts only the kept apps, so ids run 0, 1, 2 in map iteration order.
		int uid = 0;
		for (Iterator i = launchers.keySet().iterator(); i.hasNext();) {
			String packageName = (String) i.next();
			ApplicationInfo info = AppUtils.getAppInfo(context, packageName);
			// Only packages flagged FLAG_SYSTEM are kept, and a package whose info comes back null
			// is skipped.
			if (info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				String name = AppUtils.getAppName(context, packageName);
				apps.add(new AppInfo(uid++, name, name, AppUtils.getDefaultAppIcon(context, packageName),
						packageName, (String) launchers.get(packageName), true, null));
			}
		}
		// The sort happens after ids are given out, so the ids don't follow the order shown on
		// screen.
		Collections.sort(apps, new NameComparator());
		return apps;
	}

	private void showApps(ArrayList apps) {
		// Clearing searching here makes the next reload skip the scan until the flag is set to
		// true again.
		searching = false;
		items.clear();
		items.addAll(apps);
		adapter.notifyDataSetChanged();
		progressView.setVisibility(View.GONE);
		// The empty text is shown only when the scan found no apps.
		emptyView.setVisibility(apps.size() == 0 ? View.VISIBLE : View.GONE);
	}

	/** Adds the checked apps in the background; message 103 then closes the dialog. */
	void loadApps(ArrayList apps) {
		// The progress dialog can't be cancelled, so the user waits for the insert task, which
		// receives the dialog.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(StringResourceIds.applicationlockactivity_basic_app_creating));
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A copy of the list is handed over, so later changes to the caller's list don't reach the
		// task.
		new AppLockInsertTask(this, progressDialog, new ArrayList(apps)).start();
	}
}
