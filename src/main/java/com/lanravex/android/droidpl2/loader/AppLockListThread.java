/*
 * Loads the locked-app list from the applock table, sorted by name, on a background thread and
 * hands it to the handler. Each row is checked against the map of installed packages: rows for
 * packages no longer installed are deleted while the cursor is read, and the rest become AppInfo
 * entries carrying the activity's label keys for that package. The context must be the
 * ApplicationLockActivity, because its labelKeys map is read directly.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.ApplicationLockActivity;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppLockListThread extends Thread {
	
	private static final String TAG = AppLockListThread.class.getSimpleName();
	
	private Context context = null;
	PackageManager packageManager = null;
	private Handler handler = null;
	
	int iconWidth = 0;
	int iconHeight = 0;
	
	public AppLockListThread(Context context, Handler handler) {
		
		this.context = context;
		this.handler = handler;
		
		// The package manager and icon sizes (30dp converted to pixels) are computed once, on the
		// thread that constructs this object.
		packageManager = context.getPackageManager();

		iconWidth = DensityUtils.dpToPx(context, 30);
		iconHeight = DensityUtils.dpToPx(context, 30);
		
	}

	@Override
	public void run() {
		
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		String query = null;
		Cursor cursor = null;
				
		Map<String, ApplicationInfo> appInfos = null;
		
		Object[] objects = new Object[1];
		
		try {
			
			helper = new DatabaseHelper(context);
			
			// Writable because stale rows may be deleted during the scan.
			db = helper.getWritableDatabase();
			
			
			// Any other context throws ClassCastException, which is caught and logged below; no
			// message is sent then.
			ApplicationLockActivity activity = (ApplicationLockActivity) context;
			
			
			appInfos = AppUtils.getInstalledPackageMap(context);
			
			List<AppInfo> infos = new ArrayList<AppInfo>();
			
			int idx = -1;
			String name = null;
			String packageName = null;
			String className = null;
			boolean enabled = false;
			boolean fakeEnabled = false;
			String passwordMethod = null;
			String regDate = null;
			String description = null;
			boolean locked = false;
			boolean checked = false;
			List<String> labelKeys = null;
			boolean existPackage = true;
			
			query = "select idx, name, packagename, classname, enabled, fakeenabled, passwordmethod, regdate from applock order by name asc ";
			
			cursor = db.rawQuery(query, null);
			while(cursor.moveToNext()) {
				
				idx = cursor.getInt(0);
				
				name = cursor.getString(1);
				packageName = cursor.getString(2);
				className = cursor.getString(3);
				enabled = cursor.getInt(4) == 1 ? true : false;
				fakeEnabled = cursor.getInt(5) == 1 ? true : false;
				passwordMethod = cursor.getString(6);
				regDate = cursor.getString(7);
				
				if(!appInfos.containsKey(packageName)) {
					
					//패키지가 더이상 존재하지 않으면 db에서 해당 패키지를 삭제한다.
					objects[0] = packageName;
					// Deletes while the select cursor is still open; continue keeps the removed
					// row out of the list.
					db.execSQL("delete from applock where packagename = ?", objects);
					continue;
					
				}else {
					
					// Packages with no labelKeys entry get null rather than an empty list.
					labelKeys = activity.labelKeys.containsKey(packageName) ? (List<String>) activity.labelKeys.get(packageName) : null;
					// name fills two parameters; description, locked, checked and existPackage
					// keep their initial values for every entry.
					infos.add(
							new AppInfo(
									idx, 
									name, 
									name,
									null,
									packageName,
									className,
									regDate,
									enabled,
									fakeEnabled,
									passwordMethod,
									description,
									locked,
									checked,
									labelKeys,
									existPackage
							)
					);
				}
				
			}//while
			
			// Posted only when the whole scan succeeds; this thread keeps no use of the list
			// afterwards.
			Message message = handler.obtainMessage(214);
			message.obj = infos;
			message.sendToTarget();

		}catch(Exception e) {
			
			Log.e(TAG, null, e);
			
		}finally {
			
			if(cursor != null) {
				cursor.close();
			}
			
			if(db != null) {
				db.close();
			}
			
			if(appInfos != null) {
				appInfos.clear();
			}
		}
	}

}
