/*
 * Scans installed applications on a background thread, builds one list item per accepted package
 * and posts the sorted list to the handler as message 215. Each package must pass several filters:
 * an optional name list, the ignored map, this app's own package, home-screen apps, and, outside
 * showAll mode, a label known to the owning ApplicationLockActivity. An entry whose cached
 * versionCode matches the installed one reuses the serialized AppEntry and the PNG icon on disk;
 * any other entry is rebuilt and counted, and the cache file is rewritten only when that count is
 * above zero. The context must be an ApplicationLockActivity, since run casts it and reads its
 * labels and labelKeys.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.ApplicationLockActivity;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.listitems.NameComparator;
import com.lanravex.android.droidpl2.model.AppEntry;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.PackageLookup;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppScanner extends Thread {
	private static final String LOG_TAG = AppScanner.class.getSimpleName();

	/**
	 * Entries accepted during this scan, keyed by package name; it also stops a package from being
	 * added twice, and it is what writeCache saves, so packages not accepted this time drop out of
	 * the cache file.
	 */
	private Map cachedEntries = new HashMap();

	private Context context;
	private Handler handler;
	/**
	 * When non-null, only packages named here pass the filter in run; null accepts every package.
	 */
	private String packageNames[];
	private boolean cancelled = false;
	private Map ignoredPackages;
	private Drawable defaultIcon;
	private PackageManager packageManager;
	/**
	 * True keeps every package that survives the other filters; false keeps only packages for
	 * which the activity's getLabel returns a value. The value is stored as a preference when run
	 * ends.
	 */
	private boolean showAll = false;

	public AppScanner(Context context, Handler handler, Map ignoredPackages,
			Drawable defaultIcon, boolean showAll) {
		this.context = context;
		this.handler = handler;
		this.ignoredPackages = ignoredPackages;
		this.defaultIcon = defaultIcon;
		this.showAll = showAll;
		packageManager = context.getPackageManager();
	}

	/**
	 * Returns the icon for app and may leave a PNG copy under ICON_DIR named after the package.
	 * With usecache and an existing file, the PNG is decoded at inSampleSize 2, so a 96x96 file
	 * comes back as 48x48; a failed decode falls back to defaultIcon. Otherwise the icon is
	 * fetched through PackageLookup and drawn onto an ARGB_8888 bitmap at its intrinsic size
	 * before being saved. Both the fallback and the fresh fetch set flag.iconChanged.
	 */
	private Drawable loadIcon(List list, ApplicationInfo app, boolean usecache,
			ScanFlag flag) {
		Drawable icon = null;
		File iconDir = new File(AppLockHelper.ICON_DIR);
		if (!iconDir.exists()) {
			iconDir.mkdirs();
		}

		File iconFile = new File(AppLockHelper.ICON_DIR + File.separator
				+ app.packageName + ".png");
		if (iconFile.exists() && usecache) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getPath(), opts);
			if (null != bitmap) {
				icon = new BitmapDrawable(bitmap);
			} else {
				icon = defaultIcon;
				flag.iconChanged = true;
			}
		} else {
			// A drawable with no intrinsic size makes createBitmap throw; the catch below logs it,
			// and the fetched icon is still returned, just with no file on disk.
			icon = PackageLookup.getAppIcon(context, app, list);
			flag.iconChanged = true;

			Bitmap iconImage = null;
			FileOutputStream out = null;
			try {
				iconImage = Bitmap.createBitmap(icon.getIntrinsicWidth(),
						icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(iconImage);
				icon.setBounds(0, 0, icon.getIntrinsicWidth(),
						icon.getIntrinsicHeight());
				icon.draw(canvas);

				out = new FileOutputStream(iconFile);
				iconImage.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} catch (Exception e) {
				Log.e(LOG_TAG, null, e);
			} finally {
				if (null != out) {
					try {
						out.close();
					} catch (Exception e) {
						Log.e(LOG_TAG, null, e);
					}
				}
				// Only the temporary bitmap is recycled; the returned drawable is the fetched icon
				// itself, not this bitmap.
				RecycleUtils.recycleBitmap(iconImage);
			}
		}

		return icon;
	}

	/**
	 * Loads the map of package name to AppEntry that writeCache serialized. Returns null when the
	 * file is absent or unreadable; an unreadable file is deleted so the next scan rebuilds it.
	 */
	private Map readCache() {
		File cacheFile = new File(AppLockHelper.DATA_DIR + File.separator
				+ "app_info_cache.dat");
		Map cache = null;
		if (cacheFile.exists()) {
			ObjectInputStream in = null;
			try {
				in = new ObjectInputStream(new FileInputStream(cacheFile));
				cache = (Map) in.readObject();
			} catch (Exception e) {
				Log.e(LOG_TAG, null, e);
				cacheFile.delete();
			} finally {
				if (null != in) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return cache;
	}

	/**
	 * Serializes cache to app_info_cache.dat under DATA_DIR, replacing the old file. Nothing is
	 * written when writeCount is zero, meaning every entry came from a cache hit; the directory is
	 * created either way.
	 */
	private void writeCache(Map cache, int writeCount) {
		File appDir = new File(AppLockHelper.DATA_DIR);
		if (!appDir.exists()) {
			appDir.mkdirs();
		}

		File cacheFile = new File(appDir.getPath() + File.separator
				+ "app_info_cache.dat");
		if (writeCount > 0) {
			ObjectOutputStream out = null;
			try {
				out = new ObjectOutputStream(new FileOutputStream(cacheFile));
				out.writeObject(cache);
				out.flush();
			} catch (Exception e) {
				Log.e(LOG_TAG, null, e);
			} finally {
				if (null != out) {
					try {
						out.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Polled at the top of each loop pass in run, so a scan stops before its next package; once
	 * the loop has finished, the result is still sent.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public void run() {
		List launchActivities = null;
		try {
			// Home-category activities; any package that owns one is skipped below, so launchers
			// never appear in the list.
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			launchActivities = context.getPackageManager().queryIntentActivities(intent, 0);

			boolean hasNew = false;
			// Null when no readable cache exists; every package then takes the rebuild path and is
			// counted in writeCount.
			Map cache = readCache();
			List entries = new ArrayList();

			List packages = packageManager.getInstalledApplications(0);

			// Any other kind of context throws ClassCastException here, which the outer catch
			// logs, so no list is sent.
			ApplicationLockActivity mainActivity = (ApplicationLockActivity) this.context;
			mainActivity.getLabelCount();

			AppUtils.countLauncherApps(context);
			DebugLog.debug(LOG_TAG, "## Starting....Application Scanner " + packages.size() + " allView:" + showAll);
			int i = 0;
			int writeCount = 0;
			for (int size = packages.size(), idx = 0; idx < size; idx++) {
				if (this.cancelled) {
					// cancelled scans deliver no result
					RecycleUtils.releaseList(entries);
					// Returning here still runs the finally block, so the showAll preference is
					// stored, but the cache file is not written.
					return;
				}

				ApplicationInfo app = (ApplicationInfo) packages.get(idx);
				if (null != app) {
					boolean accept = true;
					if (null != packageNames) {
						accept = false;
						for (int i2 = 0; i2 < packageNames.length; i2++) {
							if (packageNames[i2].equals(app.packageName)) {
								accept = true;
								break;
							}
						}
					}

					if (!accept) {
						continue;
					}

					// Skips ignored packages, packages already added in this scan, and any package
					// whose name is a substring of this app's own package name, which includes
					// that package itself.
					if ((null != ignoredPackages && ignoredPackages
							.containsKey(app.packageName))
							|| cachedEntries.containsKey(app.packageName)
							|| context.getPackageName().contains(
									app.packageName)) {
						continue;
					}

					boolean launching = false;
					if (launchActivities != null) {
						for (Iterator iterator = launchActivities.iterator(); iterator.hasNext();) {
							ResolveInfo info = (ResolveInfo) iterator.next();
							if (info.activityInfo.packageName
									.equals(app.packageName)) {
								launching = true;
								break;
							}
						}
					}

					if (launching) {
						continue;
					}

					if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1) {
						continue;
					}

					String name = null;
					String title = null;
					List keys = null;
					Drawable displayIcon = null;
					boolean enabled = false;

					ScanFlag flag = new ScanFlag(this);
					// If the package was removed after listing, this throws and the package is
					// skipped.
					PackageInfo packageInfo;
					try {
						packageInfo = packageManager.getPackageInfo(app.packageName, 0);
					} catch (PackageManager.NameNotFoundException e) {
						continue;
					}
					final List launchActs = PackageLookup.queryLaunchActivities(context, app.packageName);

					// A cache hit needs the stored count to equal the installed versionCode; a
					// stored 41 against an installed 42 means the app was updated, so the entry is
					// rebuilt. On a hit, the icon file is reused and the loaded AppEntry itself is
					// carried into cachedEntries.
					AppEntry cached = null;
					if (null != cache && cache.containsKey(app.packageName)
							&& (cached = (AppEntry) cache.get(app.packageName)).getCount() == 
								packageInfo.versionCode) {
						title = cached.getName();
						displayIcon = loadIcon(launchActs, app, true, flag);
						name = cached.getVersionName();
						enabled = cached.isEnabled();
					} else {
						// Counted for every miss, including packages later dropped for lacking a
						// label, so a single miss is enough to rewrite the cache.
						writeCount++;
						// In this branch name stays null, so both the new entry's version name and
						// the item's name are null.
						if (showAll) {
							title = PackageLookup.getAppLabel(context, app, launchActs);
							displayIcon = loadIcon(launchActs, app, false, flag);
							DebugLog.debug(LOG_TAG, "## name >> " + title + " (" + app.packageName + ")");
							cached = new AppEntry();
							cached.setName(title);
							cached.setPackageName(app.packageName);
							cached.setVersionName(name);
							cached.setEnabled(false);
							cached.setCount(packageInfo == null ? -1 : packageInfo
											.versionCode);
							if (!hasNew)
								hasNew = true;
						} else {
							// Without showAll, the activity's label for the package decides
							// inclusion and becomes the stored version name; null skips the
							// package.
							name = mainActivity.getLabel(app.packageName);
							if (null != name) {
								title = PackageLookup.getAppLabel(context, app, launchActs);
								displayIcon = loadIcon(launchActs, app, false, flag);
								enabled = false;
								DebugLog.debug(LOG_TAG, "## name >> " + title + " (" + app.packageName + ")");
								cached = new AppEntry();
								cached.setName(title);
								cached.setPackageName(app.packageName);
								cached.setVersionName(name);
								cached.setEnabled(false);
								cached.setCount(packageInfo == null ? -1 : packageInfo
										.versionCode);
								if (!hasNew)
									hasNew = true;
							} else {
								continue;
							}
						}
					}

					// Packages with stored label keys get their count appended, so a title with
					// three keys becomes "Title (3)". The suffix is added after the entry was
					// filled in, so the cached name carries no suffix.
					if (mainActivity.labelKeys.containsKey(app.packageName)) {
						keys = (List) mainActivity.labelKeys.get(app.packageName);
						title += " (" + keys.size() + ")";
					}
					
					// i advances only for accepted items, so positions run 0, 1, 2 in scan order,
					// before sorting.
					AppInfo item = new AppInfo(i++, title, title, displayIcon, app.packageName, name, enabled, keys);
					item.setLocked(flag.iconChanged);

					cachedEntries.put(app.packageName, cached);
					entries.add(item);
				}
			}

			// The list is sent before the cache is written, so the handler does not wait on the
			// file write.
			Collections.sort(entries, new NameComparator());
			Object cacheMsg = handler.obtainMessage(215);
			((Message) cacheMsg).obj = entries;
			((Message) cacheMsg).sendToTarget();
			writeCache(cachedEntries, writeCount);
			// The map is nulled after one pass, so this scanner object serves a single scan.
			cachedEntries.clear();
			cachedEntries = null;
			if (null != cache)
				cache.clear();
		} catch (Exception e) {
			Log.e(LOG_TAG, null, e);
		} finally {
			if (null != launchActivities)
				launchActivities.clear();
			// Runs for completed, cancelled and failed scans alike, recording the mode the last
			// scan used.
			PreferenceHelper.putAppPreference(context, "shared:pref/lastCacheAppScanAllView", this.showAll);
		}
	}
}
