/*
 * Static helpers for an app-lock style app, grouped around four kinds of work: PackageManager
 * queries for apps, activities, icons, labels and permissions; MediaStore lookups that turn a file
 * path into a content URI; a small SQLite table, name_temp, in the file at nameTempDbPath that
 * maps stored directory names to original names; and a Java-serialized list of transfer timestamps
 * kept in fileTransfer.dat under the app's files directory. Every name_temp method opens its own
 * connection to the same file, creates the table if opening fails, and closes the connection
 * before returning. recordTransferTime and cleanExpiredTransfers both read the timestamp list with
 * loadTransferList and write the whole list back with saveTransferList. updateMediaPath and
 * deleteMediaEntry both go through getMediaUriForFile and then getMediaUri, so they only act on
 * files that MediaStore already indexes under their absolute path.
 */
package com.lanravex.android.droidpl2.util;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public final class AppUtils {

    /**
     * Resolves to "AppUtils" and is used as the tag for every Log.e and DebugLog call in this
     * class.
     */
    static final String              logTag            = AppUtils.class.getSimpleName();

    /**
     * Matched by containsAny, which tests String.contains rather than startsWith, so a MIME string
     * matches if "image/" appears anywhere in it.
     */
    public static final String[]     imageMimePrefixes = {
            "image/"
                                                       };

    public static final String[]     videoMimePrefixes = {
            "video/"
                                                       };

    public static final String[]     audioMimePrefixes = {
            "audio/"
                                                       };

    /**
     * These are full MIME types, not prefixes, but they work with the same containsAny check; for
     * example, "application/pdf" matches its own entry.
     */
    public static final String[]     documentMimeTypes = {
            "application/msword",
            "application/pdf",
            "application/rtf",
            "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint",
            "application/x-msexcel",
            "application/x-mspowerpoint"
                                                       };

    /**
     * Fixed once, when the class loads, from AppLockHelper.DATA_DIR. insertNameTemp,
     * updateNameTemp, getTempName and deleteNameTemp all open this single database file.
     */
    public static final String       nameTempDbPath    = AppLockHelper.DATA_DIR + File.separator + "nametemp.db";

    /**
     * launcher activity 개수.
     * @param ctx context
     * @return app 개수
     */
    public static int countLauncherApps(Context ctx) {
        // Counts resolved launcher activities, not packages. A package that declares two launcher
        // activities adds 2 to the total.
        final PackageManager pkgMgr = ctx.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> list = pkgMgr.queryIntentActivities(intent, 0);
        // A null result from the query is treated as zero apps.
        return list != null ? list.size() : 0;
    }

    /**
     * 패키지 정보 얻기.
     * @param ctx context
     * @param packageName package name
     * @return package info
     */
    public static PackageInfo findPackageInfo(Context ctx, String packageName) {
        // Stays null when the package is not installed. Callers must check for null, because the
        // NameNotFoundException is logged and never rethrown.
        PackageInfo pkgInfo = null;

        try {
            pkgInfo = ctx.getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (NameNotFoundException e) {
            Log.e(logTag, null, e);
        }

        return pkgInfo;
    }

    /**
     * Parse apk for app icon.
     * 
     * @param ctx context
     * @param apkFile apk file
     * @return app icon
     */
    public static Drawable loadApkIcon(Context ctx, File apkFile) {
        Drawable icon;

        final PackageManager mgr = ctx.getPackageManager();

        // Parses an APK file that need not be installed. The result is null when the manifest
        // cannot be read.
        PackageInfo packageInfo = mgr.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);

        if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;

            // A PackageInfo parsed from an archive has no install paths. Pointing sourceDir and
            // publicSourceDir at the APK lets loadIcon read the icon from the archive's own
            // resources.
            if (Build.VERSION.SDK_INT >= 8) {
                appInfo.sourceDir = apkFile.getAbsolutePath();
                appInfo.publicSourceDir = apkFile.getAbsolutePath();
            }

            icon = appInfo.loadIcon(mgr);
        }
        else {
            // manifest 읽기에 실패. 기본 안드로이드 로봇 아이콘 사용.
            icon = mgr.getDefaultActivityIcon();
        }

        return icon;
    }

    /**
     * 파일 mime type 에 따른 아이콘 얻기.
     * 
     * @param ctx 컨텍스트
     * @param file 파일
     * @param mimeType mime type
     * @return 아이콘
     */
    public static Drawable loadFileTypeIcon(Context ctx, File file, String mimeType) {
        // Returns null when mimeType is null or when no installed activity can view this type.
        // Callers must be ready for a null icon.
        Drawable icon = null;

        if (mimeType != null) {
            final PackageManager mgr = ctx.getPackageManager();

            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The type is lowercased so that an input such as "IMAGE/JPEG" still matches handlers
            // that declare "image/jpeg".
            intent.setDataAndType(uri, mimeType.toLowerCase());

            // 인텐트부터 처리 가능한 핸들러 정보를 얻어와서 리스트의 마지막 핸들러의 아이콘을 사용한다.
            List<ResolveInfo> infos = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (infos != null && infos.size() > 0) {
                // When several handlers match, only the icon of the last one in the returned order
                // is used.
                ResolveInfo selected = infos.get(infos.size() - 1);

                icon = selected.loadIcon(mgr);
            }
        }

        return icon;
    }

    /**
     * MediaStore 에서 파일의 content uri 얻기.
     * 
     * @param context context
     * @param mediaType 1: image, 2: video, 3: audio
     * @param file file
     * @return content uri
     */
    public static Uri getMediaUri(Context context, int mediaType, File file) {
        Cursor c = null;
        Uri uri = null;

        try {
            Uri contentUri = null;
            Uri uriDir = null;

            // The codes map as 1 to images, 2 to videos and 3 to audio. Any other code returns
            // null before a query runs, and the finally block still runs with a null cursor.
            if (mediaType == 1) {
                uriDir = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                contentUri = MediaStore.Images.Media.getContentUri("external");
            }
            else if (mediaType == 2) {
                uriDir = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                contentUri = MediaStore.Video.Media.getContentUri("external");
            }
            else if (mediaType == 3) {
                uriDir = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                contentUri = MediaStore.Audio.Media.getContentUri("external");
            }
            else {
                return null;
            }

            // Looks up the row by the _data column equal to the file's absolute path. The image
            // column constants are used for all three tables because video and audio rows use the
            // same "_id" and "_data" column names.
            c = context.getContentResolver().query(uriDir, new String[] { MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA
                    + "=?", new String[] { file.getAbsolutePath() }, null);

            if (c != null && c.moveToFirst()) {
                int id = c.getInt(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                // Appends the row id to the collection URI, so id 42 in the image table yields the
                // external images content URI followed by "/42".
                uri = Uri.parse(contentUri.toString() + "/" + id);
            }

            return uri;
        }
        catch (Exception e) {
            // Any failure, such as a provider or permission error, is printed here and the method
            // falls through to return null.
            e.printStackTrace();
        }
        finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Returns the label of one specific activity. If the component cannot be found, it falls back
     * to the whole app's label from getAppName.
     */
    public static String getActivityLabel(Context ctx, String packageName, String activity) {
        String label = null;

        final PackageManager pkgMgr = ctx.getPackageManager();

        try {
            ComponentName cn = new ComponentName(packageName, activity);
            ActivityInfo ai = pkgMgr.getActivityInfo(cn, 0);

            label = ai.loadLabel(pkgMgr).toString();
        }
        catch (NameNotFoundException e) {
            Log.e(logTag, null, e);
            // lookup 에 실패하면 대신 app label 보여줌.
            label = getAppName(ctx, packageName);
        }

        return label;
    }

    /**
     * 암호화된 연결파일 이름에서 ("_SePaRaToR" 이 붙어있다면) 파일명을 잘라낸다.
     * 
     * @param ctx context
     * @param decorated 연결 파일 이름
     * @param needToDecrypt 이름 복호화 여부
     * @return 파일 이름
     */
    public static String resolveLinkFileName(Context ctx, String decorated, boolean needToDecrypt) {
        // Used whenever decryption fails, returns null, or the input splits into no tokens.
        String fileName = "TempLinkFile.tmp"; // 디폴트로 사용

        // Takes the text before the first "_SePaRaToR". Input without the marker is used whole;
        // for example, "abc_SePaRaToRxyz" gives "abc" and "abc" gives "abc". Input made only of
        // markers splits into zero tokens, so the default name is kept.
        String[] tokens = decorated.split("_SePaRaToR");

        if (tokens != null && tokens.length > 0) {
            // 첫번째 토큰이 파일 이름

            String encryptedName = tokens[0];
            String name = null;

            if (needToDecrypt) {
                try {
                    // The token is treated as hex ciphertext and decrypted with the app's secret
                    // key. Any exception is logged and leaves name null, so the default file name
                    // is returned.
                    name = AesKeyCrypto.fromHex(encryptedName, AesKeyCrypto.getSecretKey(ctx));
                }
                catch (Exception e) {
                    Log.e(logTag, null, e);
                }
            }
            else {
                name = encryptedName;
            }

            if (name != null) {
                fileName = name;
            }
        }

        return fileName;
    }

    /**
     * 확장자로 부터 mime type 얻기.
     * 
     * @param ext with no leading period (.)
     * @return mime type
     */
    public static String getMimeType(String ext) {
        // Returns null for a null or empty extension, and also when MimeTypeMap does not know the
        // extension.
        String type = null;

        if (ext != null && ext.length() > 0) {
            MimeTypeMap map = MimeTypeMap.getSingleton();
            // MimeTypeMap is keyed by lowercase extensions, so "JPG" is lowercased to "jpg" before
            // the lookup.
            type = map.getMimeTypeFromExtension(ext.toLowerCase());

            if (type != null) {
                return type;
            }
        }

        return type;
    }

    /**
     * Package & activities 얻기.
     * 
     * @param ctx context
     * @param pkgActivities package activities
     * @return map of package & activities
     */
    public static Map collectLauncherActivities(Context ctx, Map pkgActivities) {
        // The results map goes from package name to the class name of the first activity seen for
        // that package. Because results starts empty, each package's first activity is stored only
        // here. Later activities from the same package, when pkgActivities is not null, are
        // appended to pkgActivities as ActivityInfo lists. With a null pkgActivities, every
        // activity overwrites the entry in results, so the last one seen is kept.
        Map results = new HashMap();

        final PackageManager pkgMgr = ctx.getPackageManager();

        // LAUNCHER 설정된 activity list
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pkgMgr.queryIntentActivities(mainIntent, 0);
        if (infos != null) {
            final int size = infos.size();

            ActivityInfo info;
            for (int i = 0; i < size; i++) {
                info = infos.get(i).activityInfo;

                // The first launcher activity of each package takes this branch. A package only
                // reaches the else branches after it is already in results.
                if (pkgActivities == null || !results.containsKey(info.packageName)) {
                    results.put(info.packageName, info.name);
                }
                else if (pkgActivities.containsKey(info.packageName)) {
                    if (((List) pkgActivities.get(info.packageName)).isEmpty()) {
                        ((List) pkgActivities.get(info.packageName)).add(info);
                    }
                    else {
                        // Skips an activity whose class name is already in the package's list, so
                        // a second match for the same class does not create a duplicate entry.
                        List tmps = (List) pkgActivities.get(info.packageName);
                        Iterator iterator = tmps.iterator();

                        boolean add = true;
                        while (iterator.hasNext()) {
                            ActivityInfo tmp = (ActivityInfo) iterator.next();
                            if (tmp.name.equals(info.name)) {
                                add = false;
                                break;
                            }
                        }

                        if (add) {
                            tmps.add(info);
                        }
                    }
                }
                else {
                    // This is the first list for this package in pkgActivities. It holds the
                    // package's second activity, because the first one went into results.
                    List tmps = new ArrayList();
                    tmps.add(info);
                    pkgActivities.put(info.packageName, tmps);
                }
            }
        }
        // 전화 관련 activity list
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, null);
        // Dial handlers go through the same merge as launcher activities, sharing the same results
        // map. If a package was already seen as a launcher, its dial activity is appended to
        // pkgActivities instead of replacing the entry in results.
        infos = pkgMgr.queryIntentActivities(dialIntent, PackageManager.GET_META_DATA);
        ActivityInfo info;
        for (ResolveInfo one : infos) {
            info = one.activityInfo;

            if (pkgActivities == null || !results.containsKey(info.packageName)) {
                results.put(info.packageName, info.name);
            }
            else if (pkgActivities.containsKey(info.packageName)) {
                if (((List) pkgActivities.get(info.packageName)).isEmpty()) {
                    ((List) pkgActivities.get(info.packageName)).add(info);
                }
                else {
                    List tmps = (List) pkgActivities.get(info.packageName);
                    Iterator iterator = tmps.iterator();

                    boolean add = true;
                    while (iterator.hasNext()) {
                        ActivityInfo tmp = (ActivityInfo) iterator.next();
                        if (tmp.name.equals(info.name)) {
                            add = false;
                            break;
                        }
                    }

                    if (add) {
                        tmps.add(info);
                    }
                }
            }
            else {
                List tmps = new ArrayList();
                tmps.add(info);
                pkgActivities.put(info.packageName, tmps);
            }
        }

        // Raw map from String package name to String activity class name. pkgActivities is filled
        // in place as a side output.
        return results;
    }

    public static void startBackgroundThread() {
        // Each call starts a new thread, and no reference to it is kept here.
        new BackgroundThread().start();
    }

    /**
     * 파일을 열 수 있는 App 을 선택 가능한 chooser 를 보여준다.
     * 
     * @param ctx context
     * @param file 파일
     * @param chooserType chooser 타입
     */
    public static void openFileWithChooser(Context ctx, File file, int chooserType) {

        try {
            Uri uri = Uri.fromFile(file);
            Intent target;
            String title;

            // Each chooser code picks a MIME filter and a title: 817 for image, 819 for video, 818
            // for audio and 816 for plain text. Any other code returns without launching anything.
            switch (chooserType) {
                case 817:
                    target = new Intent(Intent.ACTION_VIEW);
                    DebugLog.debug(logTag, "image");
                    target.setDataAndType(uri, "image/*");
                    title = ctx.getString(StringResourceIds.default_mime_content_image);
                    break;
                case 819:
                    target = new Intent(Intent.ACTION_VIEW);
                    DebugLog.debug(logTag, "video");
                    target.setDataAndType(uri, "video/*");
                    title = ctx.getString(StringResourceIds.default_mime_content_video);
                    break;
                case 818:
                    target = new Intent(Intent.ACTION_VIEW);
                    DebugLog.debug(logTag, "audio");
                    target.setDataAndType(uri, "audio/*");
                    title = ctx.getString(StringResourceIds.default_mime_content_audio);
                    break;
                case 816:
                    target = new Intent(Intent.ACTION_VIEW);
                    DebugLog.debug(logTag, "text");
                    target.setDataAndType(uri, "text/plain");
                    title = ctx.getString(StringResourceIds.default_mime_content_text);
                    break;

                default:
                    // nothing to do
                    return;
            }

            // Wrapping the target in a chooser makes the user pick a handler each time, instead of
            // using a saved default.
            Intent intent = Intent.createChooser(target, title);

            // Any exception from starting the activity, such as having no matching handler, is
            // logged and swallowed. The caller gets no signal of failure.
            ctx.startActivity(intent);
        }
        catch (Exception e) {
            Log.e(logTag, null, e);
        }
    }

    /**
     * MediaStore db for 새로운 경로를 반영한다.
     * 
     * @param ctx context
     * @param oldFile old file
     * @param newFile new file
     */
    public static void updateMediaPath(Context ctx, File oldFile, File newFile) {

        // The row is found by the old file's path. This call must therefore run while MediaStore
        // still records oldFile; if no row is found, nothing is updated.
        Uri mediaUri = getMediaUriForFile(ctx, oldFile);

        if (mediaUri != null) {
            ContentValues cv = new ContentValues();
            // Only the _data path changes. The row keeps its id, so existing content URIs for the
            // media stay valid.
            cv.put("_data", newFile.getAbsolutePath());

            int updateCnt = ctx.getContentResolver().update(mediaUri, cv, null, null);

            DebugLog.debug(logTag, "### update media content uri >> " + mediaUri + " update?:" + updateCnt);
        }
    }

    /**
     * Shortcut 삭제.
     * 
     * @param ctx context
     * @param clazz class
     * @param rid resource id of label
     */
    public static void removeShortcut(Context ctx, Class clazz, int rid) {
        // The launcher matches the shortcut by its name and intent, so clazz and rid must be the
        // same ones that were passed to addShortcut.
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(ctx, clazz));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(rid));
        shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        ctx.sendBroadcast(shortcut);
    }

    /**
     * Shortcut 생성.
     * 
     * @param ctx context
     * @param clazz class
     * @param rid resource id of label
     * @param iconResId resource id of icon
     */
    public static void addShortcut(Context ctx, Class clazz, int rid, int iconResId) {
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(ctx, clazz));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(rid));

        Parcelable icon = Intent.ShortcutIconResource.fromContext(ctx, iconResId);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        // Asks the launcher not to add a second shortcut when one with the same name and intent
        // already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        ctx.sendBroadcast(shortcut);
    }

    /**
     * 전송 기록 목록을 파일에 저장한다.
     * 
     * @param ctx context
     * @param lst list of long
     */
    private static void saveTransferList(Context ctx, List lst) {
        // Overwrites the whole file with the serialized list on every call. Elements are Long
        // timestamps boxed from currentTimeMillis.
        String path = ctx.getFilesDir().getPath() + File.separator + "fileTransfer.dat";

        File fileToSave = new File(path);

        ObjectOutputStream objOutput = null;

        try {
            // Write failures are only logged, so the caller cannot tell whether the list was
            // saved.
            objOutput = new ObjectOutputStream(new FileOutputStream(fileToSave));
            objOutput.writeObject(lst);
            objOutput.flush();
        }
        catch (Exception e) {
            Log.e(logTag, null, e);
        }
        finally {
            try {
                if (objOutput != null) {
                    objOutput.close();
                }
            }
            catch (Exception e) {}
        }
    }

    /**
     * FastScroll thumb 보여주기 설정.
     * 
     * @param listView list view
     * @param itemCount item count
     * @param threshold threshold
     */
    public static void updateFastScroll(AbsListView listView, int itemCount, int threshold) {
        // The comparison is strict. With a threshold of 50, a list of 50 items has fast scroll off
        // and a list of 51 has it on.
        if (itemCount > threshold) {
            listView.setFastScrollEnabled(true);
        }
        else {
            listView.setFastScrollEnabled(false);
        }
    }

    /**
     * list 와 grid 처럼 base adapter 을 바꿔 사용할 경우의 처리를 위해.
     * 
     * @param aview list/grid
     * @param adapter adapter
     */
    public static void setAdapterCompat(AbsListView aview, ArrayAdapter adapter) {
        // Only ListView and GridView receive the adapter. Any other AbsListView subclass is
        // silently left unchanged.
        if (aview instanceof ListView) {
            ((ListView) aview).setAdapter(adapter);
        }
        else if (aview instanceof GridView) {
            ((GridView) aview).setAdapter(adapter);
        }
    }

    /**
     * 원본 이름 임시 저장.
     * 
     * @param storedDirName 저장된 이름
     * @param origDirName 원본 이름
     */
    public static void insertNameTemp(String storedDirName, String origDirName) {
        SQLiteDatabase db = null;
        Cursor c = null;

        try {
            // If opening fails, for example because the file does not exist yet, the fallback
            // creates the file and the table. That fallback sits outside the try below, so an
            // exception thrown there reaches the caller.
            db = SQLiteDatabase.openDatabase(nameTempDbPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        catch (Exception e1) {
            db = SQLiteDatabase.openOrCreateDatabase(nameTempDbPath, null);
            db.execSQL(" CREATE TABLE name_temp(dirname TEXT PRIMARY KEY, name TEXT)");
        }

        try {
            // The count check makes the first write for a key win. A second insert with the same
            // storedDirName leaves the original name in place instead of violating the primary
            // key.
            c = db.rawQuery("select count(*) from name_temp where dirname = ?", new String[] {
                    String.valueOf(storedDirName)
            });

            int existing = 0;

            // count(*) always returns one row; the moveToNext check only guards against an empty
            // cursor.
            if (c.moveToNext()) {
                existing = c.getInt(0);
            }

            if (existing == 0) {
                db.execSQL("insert into name_temp(dirname, name) values(?, ?)", new Object[] {
                        storedDirName, origDirName
                                                                                             });
            }
        }
        catch (Exception e2) {
            Log.e(logTag, null, e2);
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (SQLException e) {}

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (SQLException e) {}
        }
    }

    /**
     * 저장되고 있는 이름 및 원본 이름으로 업데이트 한다.
     */
    public static void updateNameTemp(String storedDirName, String origDirName, String name) {
        // Renames a key while keeping its stored name. For example, with row ("a", "Photos"),
        // calling updateNameTemp("b", "a", x) leaves row ("b", "Photos"), and x is not used on
        // that branch.
        SQLiteDatabase db = null;

        try {
            try {
                db = SQLiteDatabase.openDatabase(nameTempDbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }
            catch (Exception e1) {
                db = SQLiteDatabase.openOrCreateDatabase(nameTempDbPath, null);
                db.execSQL(" CREATE TABLE name_temp(dirname TEXT PRIMARY KEY, name TEXT)");
            }

            // getTempName and insertNameTemp each open their own connection to the same file while
            // this one is still open. A null result, whether from a missing row, a null stored
            // name or a failed query, leads to the insert path.
            if (getTempName(origDirName) == null) {
                // 기존 항목이 없으면 새로 추가.
                insertNameTemp(storedDirName, name);
            }
            else {
                db.execSQL("update name_temp set dirname = ? where dirname = ?", new Object[] {
                        storedDirName, origDirName
                                                                                               });
            }
        }
        catch (Exception e2) {
            Log.e(logTag, null, e2);
        }
        finally {
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (SQLException e) {}
        }
    }

    /**
     * 하나라도 포함 되어 있으면 return true.
     * 
     * @param prefixes string values
     * @param srcStr source string
     * @return result
     */
    public static boolean containsAny(String[] prefixes, String srcStr) {

        // Returns false for a null srcStr. For example, containsAny(videoMimePrefixes,
        // "video/mp4") is true. The prefixes array must not be null.
        if (srcStr != null) {
            for (int i = 0; i < prefixes.length; i++) {
                if (srcStr.contains(prefixes[i])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 최근 foreground 에서 사용한 App 정보를 얻는다. 안드로이드 버전 별로 획득 방안이 다름.
     * 
     * 0 <= SDK < 21 (Android 5.0): ActivityManager.getRunningTasks() 사용
     * 21 (Android 5.0) <= SDK < 22 (Android 5.1): ActivityManager.getRunningAppProcesses() 사용
     * 22 (Android 5.1) < = SDK: Getting Usage Statistics 사용
     * 
     * @param ctx context
     * @return app 정보
     */
    public static ActivityManager.RunningTaskInfo getForegroundTask(Context ctx) {
        ActivityManager.RunningTaskInfo foregroundTaskInfo = null;

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // On API level 22 and above, the method picks the package with the latest lastTimeUsed
        // among daily usage stats from the last 10 seconds. Without usage access, the query
        // returns no stats, and the method returns null.
        if (Build.VERSION.SDK_INT >= 22) {
            UsageStatsManager usm = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000 * 10, time);
            if (appList != null) {
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();

                for (UsageStats usageStats : appList) {
                    // Keyed by timestamp, so when two packages share the same lastTimeUsed, the
                    // one put later replaces the other.
                    mySortedMap.put(usageStats.getLastTimeUsed(),
                            usageStats);
                }

                if (mySortedMap.isEmpty() == false) {

                    String external = mySortedMap.get(mySortedMap.lastKey()).getPackageName();
                    if (external != null) {
                        foregroundTaskInfo = new ActivityManager.RunningTaskInfo();
                        // The RunningTaskInfo is built by hand with an empty class name, so
                        // callers can rely only on topActivity's package name.
                        foregroundTaskInfo.topActivity = new ComponentName(external, "");
                    }
                }
            }
        }
        else if (Build.VERSION.SDK_INT == 21) {
            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

            final int maxCnt = 10;

            // Scans at most the first 11 processes: indexes 0 to 10 pass the check, and index 11
            // breaks.
            for (int i = 0; i < procList.size(); i++) {
                if (i > maxCnt) {
                    break;
                }

                ActivityManager.RunningAppProcessInfo appProc = procList.get(i);

                // importance 가 100 (foreground) 인 것을 top 으로 본다.
                if (appProc.importance == 100) {

                    foregroundTaskInfo = new ActivityManager.RunningTaskInfo();
                    // The process name stands in for the package name. The two match only for
                    // processes that run under their package's default process name.
                    foregroundTaskInfo.topActivity = new ComponentName(appProc.processName, "");

                    break;
                }
            }
        }
        else {
            // On older levels, the first task returned is taken as the task currently on top.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

            foregroundTaskInfo = tasks.get(0); // 현재 실행 중인 task 의 info 얻음.
        }

        // Null when no stats, no foreground process or no result was found on the API path taken.
        return foregroundTaskInfo;
    }

    /**
     * 패키지 정보 얻기.
     * 
     * @param context 컨텍스트
     * @param packageName 패키지 이름
     * @return 애플리케이션 정보
     */
    public static ApplicationInfo getAppInfo(Context context, String packageName) {
        // Returns null for an unknown package after logging the exception.
        PackageManager pkgMgr = context.getPackageManager();

        try {
            ApplicationInfo ai = pkgMgr.getApplicationInfo(packageName, 0);
            if (ai != null) {
                return ai;
            }
        }
        catch (NameNotFoundException e) {
            Log.e(logTag, null, e);
        }

        return null;
    }

    /**
     * app activity 아이콘 얻기.
     * 
     * @param context context
     * @param packageName package name
     * @param activity activity name
     * @return 아이콘
     */
    public static Drawable getActivityIcon(Context context, String packageName, String activity) {
        // Falls back in three steps: the activity's own icon, then the app icon from
        // getDefaultAppIcon on any exception, and finally the system default activity icon if the
        // icon is still null.
        Drawable icon = null;

        final PackageManager pkgMgr = context.getPackageManager();

        try {
            ComponentName cn = new ComponentName(packageName, activity);
            ActivityInfo ai = pkgMgr.getActivityInfo(cn, 0);

            icon = ai.loadIcon(pkgMgr);
        }
        catch (Exception e) {
            // 아이콘 가져오기에 실패하여 app 의 매니페스트 구성된 아이콘을 사용한다.
            icon = getDefaultAppIcon(context, packageName);
        }

        if (icon == null) {
            icon = pkgMgr.getDefaultActivityIcon();
        }

        return icon;
    }

    public static Uri getMediaUriForFile(Context ctx, File file) {
        MimeTypeMap map = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = map.getMimeTypeFromExtension(ext.toLowerCase());
        Uri mediaUri = null;

        // Only video, audio and image types are looked up, as codes 2, 3 and 1 for getMediaUri.
        // Other types, such as application/pdf, return null.
        if (type != null) {
            if (type.startsWith("video/")) {
                mediaUri = AppUtils.getMediaUri(ctx, 2, file);
            }
            else if (type.startsWith("audio/")) {
                mediaUri = AppUtils.getMediaUri(ctx, 3, file);
            }
            else if (type.startsWith("image/")) {
                mediaUri = AppUtils.getMediaUri(ctx, 1, file);
            }
        }

        return mediaUri;
    }

    /**
     * 임시 저장된 원본 이름 얻기.
     * 
     * @param storedDirName 저장된 이름
     * @return db 에 임시 저장된 이름
     */
    public static String getTempName(String storedDirName) {
        // Stays null when the row is missing or the query fails. updateNameTemp depends on that
        // null to decide whether to insert.
        String key = null;

        SQLiteDatabase db = null;
        Cursor c = null;

        try {
            try {
                db = SQLiteDatabase.openDatabase(nameTempDbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }
            catch (Exception e1) {
                db = SQLiteDatabase.openOrCreateDatabase(nameTempDbPath, null);
                db.execSQL(" CREATE TABLE name_temp(dirname TEXT PRIMARY KEY, name TEXT)");
            }

            // String.valueOf turns a null argument into the literal text "null", so a null key
            // looks up a row named "null" instead of failing.
            c = db.rawQuery("select name from name_temp where dirname = ?", new String[] {
                    String.valueOf(storedDirName)
            });

            if (c.moveToNext()) {
                key = c.getString(0);
            }
        }
        catch (Exception e2) {
            Log.e(logTag, null, e2);
        }
        finally {
            try {
                if (c != null) {
                    c.close();
                }
            }
            catch (SQLException e) {}

            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (SQLException e) {}
        }

        return key;
    }

    /**
     * 앱 이름 얻기.
     * 
     * @param context 컨텍스트
     * @param packageName 패키지 이름
     * @return 앱 이름
     */
    public static String getAppName(Context context, String packageName) {
        // Delegates to PackageLookup. getActivityLabel uses this as its fallback label.
        return PackageLookup.getAppLabel(context, packageName);
    }

    /**
     * 설치된 패키지 정보.
     * 
     * @param context 컨텍스트
     * @return 설치된 패키지 맵
     */
    public static Map getInstalledPackageMap(Context context) {
        // The map is used as a set: keys are package names and every value is null. The flags also
        // include disabled packages and packages that were uninstalled but kept their data.
        Map pkgMap = new HashMap();

        PackageManager pkgMgr = context.getPackageManager();
        List<ApplicationInfo> apps = pkgMgr.getInstalledApplications(
                PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_UNINSTALLED_PACKAGES);

        for (ApplicationInfo one : apps) {
            pkgMap.put(one.packageName, null);
        }

        return pkgMap;
    }

    /**
     * 미디어 파일 삭제.
     * 
     * @param ctx context
     * @param file file
     */
    public static void deleteMediaEntry(Context ctx, File file) {

        // Removes only the MediaStore row found for the file's current path. If there is no
        // matching row, nothing is deleted.
        Uri mediaUri = getMediaUriForFile(ctx, file);
        if (mediaUri != null) {

            int deleteCnt = ctx.getContentResolver().delete(mediaUri, null, null);

            DebugLog.debug(logTag, "### delete media content uri >> " + mediaUri + " delete?:" + deleteCnt);
        }
    }

    /**
     * delete from db name_temp where dirname = name.
     * 
     * @param name name
     */
    public static void deleteNameTemp(String name) {
        // Deletes the row keyed by name, if there is one; a missing row is not an error. A null
        // name is turned into the text "null", as in getTempName.
        SQLiteDatabase db = null;

        try {
            try {
                db = SQLiteDatabase.openDatabase(nameTempDbPath, null, SQLiteDatabase.OPEN_READWRITE);
            }
            catch (Exception e1) {
                db = SQLiteDatabase.openOrCreateDatabase(nameTempDbPath, null);
                db.execSQL(" CREATE TABLE name_temp(dirname TEXT PRIMARY KEY, name TEXT)");
            }

            db.execSQL("delete from name_temp where dirname = ?", new Object[] {
                    String.valueOf(name)
            });
        }
        catch (Exception e2) {
            Log.e(logTag, null, e2);
        }
        finally {
            try {
                if (db != null) {
                    db.close();
                }
            }
            catch (SQLException e) {}
        }
    }

    /**
     * 설정 app 정보 얻기.
     * 
     * @param context context
     * @return settings 정보
     */
    public static ApplicationInfo getSettingsAppInfo(Context context) {
        final PackageManager pkgMgr = context.getPackageManager();

        // 액션만으로 질의한다.
        Intent intent = new Intent(Settings.ACTION_SETTINGS, null);

        List<ResolveInfo> results = pkgMgr.queryIntentActivities(intent, 0);

        if (results != null && 0 < results.size()) {
            return results.get(0).activityInfo.applicationInfo;
        }

        // Null when no activity handles the settings action.
        return null;
    }

    /**
     * 애플리케이션 설명 얻기.
     * 
     * @param ctx 컨텍스트
     * @param packageName 패키지 이름
     * @return 설명
     */
    public static String getAppDescription(Context ctx, String packageName) {
        // Returns null both for an unknown package and for an app that declares no description.
        PackageManager pkgMgr = ctx.getPackageManager();

        try {
            ApplicationInfo ai = pkgMgr.getApplicationInfo(packageName, 0);
            if (ai != null) {
                CharSequence description = ai.loadDescription(pkgMgr);
                if (description != null) {
                    return description.toString();
                }
            }
        }
        catch (NameNotFoundException e) {
            Log.e(logTag, null, e);
        }

        return null;
    }

    public static boolean canWriteToDir(Context ctx, File toSave) {
        // On KitKat and later, any path that starts with one of the SD card roots is rejected
        // before probing. The prefix comparison ignores case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (String sd : AppLockHelper.SD_CARD_PATHS) {
                if (toSave.getAbsolutePath().toLowerCase().startsWith(sd.toLowerCase())) {
                    // KITKAT 이상은 sdcard path 에 쓰기 불가. toast 보여주고 false 반환.
                    LockServiceUtils.showToast(ctx, ctx.getString(StringResourceIds.common_file_or_dir_write_not_accept_external_sdcard_nessage));

                    return false;
                }
            }
        }

        // The probe file is named "_temp_" followed by the current milliseconds. It goes inside
        // toSave when toSave is a directory, and otherwise next to it in the parent directory.
        String tmpName = "_temp_" + System.currentTimeMillis();
        File toSaveDir = null;

        if (toSave.isDirectory()) {
            toSaveDir = new File(toSave, tmpName);
        }
        else {
            toSaveDir = new File(toSave.getParent(), tmpName);
        }

        // A leftover file with the same name would make createNewFile return false, so it is
        // removed first.
        if (toSaveDir.exists()) {
            toSaveDir.delete();
        }

        boolean isSuccess = false;

        try {
            // Creating and then deleting a real file is the test of write access. Success leaves
            // nothing behind; failure shows a toast and returns false.
            if (toSaveDir.createNewFile()) {
                toSaveDir.delete();
                isSuccess = true;
            }
            else {
                isSuccess = false;
                LockServiceUtils.showToast(ctx, ctx.getString(StringResourceIds.common_file_or_dir_write_path_failed));
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
            LockServiceUtils.showToast(ctx, ctx.getString(StringResourceIds.common_file_or_dir_write_path_failed));
        }

        return isSuccess;
    }

    /**
     * Package 아이콘 얻기.
     * 
     * @param ctx 컨텍스트
     * @param packageName 패키지 명
     * @return 아이콘
     */
    public static Drawable getDefaultAppIcon(Context ctx, String packageName) {
        return PackageLookup.getAppIcon(ctx, packageName);
    }

    public static void startCleanupThread(Context ctx) {
        // Starts a new thread with the given context on each call, and keeps no reference to it.
        new NameTempMigrationThread(ctx).start();
    }

    /**
     * The total is the number of distinct keys in lockgroup, plus each directory under APP_DIR
     * that is not named "tmp" or "data" and has no matching key. For example, keys {a, b} and
     * directories a, c and tmp give 2 + 1 = 3.
     */
    public static int countLockedItems(Context ctx) {
        int itemCount = 0;

        SQLiteDatabase readableDb = null;
        Cursor c = null;

        try {
            // A new helper is created on each call, and the database it opens is closed in the
            // finally block.
            DatabaseHelper dbHelper = new DatabaseHelper(ctx);
            readableDb = dbHelper.getReadableDatabase();

            Map<String, Object> tmpMap = new HashMap<>();

            c = readableDb.rawQuery("select key from lockgroup order by idx asc ", null);

            while (c.moveToNext()) {
                // Putting keys into a map removes duplicates, so a key repeated in lockgroup
                // counts once.
                tmpMap.put(String.valueOf(c.getString(0)), null);
            }

            itemCount = tmpMap.size();

            // directory 순회하며 db 에 없는 녀석 있으면 한개 추가됨.
            File[] files = new File(AppLockHelper.APP_DIR).listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File one = files[i];

                    if (one.isDirectory()) {

                        if (!one.getName().equals("tmp")
                                && !one.getName().equals("data")
                                && !tmpMap.containsKey(one.getName())) {

                            itemCount++;
                        }
                    }
                }
            }

            tmpMap.clear();
        }
        catch (Exception e) {
            // If an exception occurs partway through, the count reached so far is returned.
            Log.e(logTag, null, e);
        }
        finally {
            if (c != null) {
                c.close();
            }

            if (readableDb != null) {
                readableDb.close();
            }
        }

        return itemCount;
    }

    /**
     * Determines whether the given packageName is the home application.
     * 
     * @param ctx context
     * @param packageName package name
     * @return whether the given packageName is the home application
     */
    public static boolean isHomeApp(Context ctx, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        List<ResolveInfo> infos = ctx.getPackageManager().queryIntentActivities(intent, 0);
        // Returns true if any activity that handles HOME with DEFAULT belongs to the package. On a
        // device with several home apps, each of them matches.
        for (ResolveInfo info : infos) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 만료된 전송 기록을 정리하고 남은 개수를 반환한다.
     * 
     * @param ctx context
     * @return 전송 파일 수
     */
    public static int cleanExpiredTransfers(Context ctx) {
        // This cast requires the application object to be a BaseApplication.
        BaseApplication appCtx = (BaseApplication) ctx.getApplicationContext();
        String path = ctx.getFilesDir().getPath() + File.separator + "fileTransfer.dat";

        File fileToSave = new File(path);

        // Without the file, the method returns 0 and creates nothing.
        if (!fileToSave.exists()) {
            return 0;
        }

        List lst = loadTransferList(ctx);

        if (lst != null) {
            Date now = new Date();
            // A yyyyMMdd integer sorts in the same order as the calendar, so comparing two such
            // numbers compares whole days.
            int nowInt = Integer.parseInt(DateUtil.formatNow("yyyyMMdd"));

            Iterator iterator = lst.iterator();

            List toRemoved = new ArrayList(lst.size());
            while (iterator.hasNext()) {
                // Unboxes each element, so the list must hold only Long values.
                long one = (long) iterator.next();
                Date itemDate = new Date(one);

                // The mode comes from getLevelH. Mode 112 removes an entry only after one full day
                // from its exact time: an entry from 15:00 expires after 15:00 the next day. Mode
                // 113 removes it as soon as the date changes. Any other value removes nothing.
                if (appCtx.getLevelH() == 112) {
                    // 기록 시각으로부터 하루가 지났으면 제거 대상.
                    Calendar tomorrow = Calendar.getInstance();
                    tomorrow.setTime(itemDate);
                    tomorrow.add(Calendar.DATE, 1);

                    Date tomorrowDate = tomorrow.getTime();

                    if (now.after(tomorrowDate)) {
                        toRemoved.add(one);
                    }
                }
                else if (appCtx.getLevelH() == 113) {
                    // 기록 날짜가 오늘 이전이면 제거 대상.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(itemDate);
                    int idate = Integer.parseInt(DateUtil.formatDate("yyyyMMdd", cal.getTime()));

                    if (nowInt > idate) {
                        toRemoved.add(one);
                    }
                }
            }

            // Entries are removed in a second pass so the list is not changed while the first
            // iterator is still walking it.
            iterator = toRemoved.iterator();
            while (iterator.hasNext()) {
                Long one = (Long) iterator.next();
                // The argument is a Long object, so List.remove(Object) removes one equal element,
                // not the element at that index. Duplicate timestamps are each queued, so each
                // copy is removed.
                lst.remove(one);
            }

            // The list is rewritten even when nothing expired.
            saveTransferList(ctx, lst);

            return lst.size();
        }

        return 0;
    }

    /**
     * Get list of app perission labels.
     * 
     * @param context context
     * @param packageName package name
     * @return list of permission labels
     */
    public static List getPermissionLabels(Context context, String packageName) {
        // An unknown package gives an empty list, not null. Permissions the system has no
        // PermissionInfo for are skipped.
        List perms = new ArrayList();
        final PackageManager pkgMgr = context.getPackageManager();

        PackageInfo sourcePackage;

        try {
            sourcePackage = pkgMgr.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        }
        catch (NameNotFoundException e) {
            Log.e(logTag, null, e);
            return perms;
        }

        if (sourcePackage != null) {
            String[] permissions = sourcePackage.requestedPermissions; // 앱이 요청한 권한들.
            if (permissions != null) {

                for (int i = 0; i < permissions.length; i++) {
                    PermissionInfo permInfo = null;

                    try {
                        permInfo = pkgMgr.getPermissionInfo(permissions[i], PackageManager.GET_PERMISSIONS);
                    }
                    catch (Exception e) {
                        // NameNotFoundException
                    }

                    if (permInfo != null) {
                        try {
                            // label 과 desc 둘다 있다. 라벨로만 사용한다.
                            perms.add((String) permInfo.loadLabel(pkgMgr));
                        }
                        catch (Exception e) {

                        }
                    }
                }
            }
        }

        return perms;
    }

    /**
     * 현재 시각을 전송 기록에 추가한다.
     * 
     * @param ctx context
     */
    public static void recordTransferTime(Context ctx) {
        // A missing or unreadable file starts a new list, so an unreadable file is replaced by a
        // list with one entry.
        List lst = loadTransferList(ctx);

        if (lst == null) {
            lst = new ArrayList();
        }

        // Stores epoch milliseconds as a boxed Long, which is the element type
        // cleanExpiredTransfers unboxes.
        lst.add(System.currentTimeMillis());

        saveTransferList(ctx, lst);
    }

    /**
     * 서비스 동작 여부.
     * 
     * @param ctx context
     * @param serviceName service class name
     * @return 동작 여부
     */
    public static boolean isServiceRunning(Context ctx, String serviceName) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares fully qualified class names and checks at most 100 running services. On newer
        // platform levels, this list contains only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)) {
            if (service.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 전송 파일 대상 load 하기
     * 
     * @param ctx context
     * @return file transfer
     */
    private static List loadTransferList(Context ctx) {
        String path = ctx.getFilesDir().getPath() + File.separator + "fileTransfer.dat";

        if (new File(path).exists()) {
            ObjectInputStream objIpt = null;
            FileInputStream fileIpt = null;

            try {
                fileIpt = new FileInputStream(path);
                objIpt = new ObjectInputStream(fileIpt);
                // Returns whatever list was serialized, unchecked. Any read or class error is
                // logged, and the method returns null.
                return (List) objIpt.readObject();
            }
            catch (Exception e) {
                Log.e(logTag, null, e);
            }
            finally {
                try {
                    // Closing the ObjectInputStream also closes the file stream. The file stream
                    // is closed directly only when the ObjectInputStream could not be built.
                    if (objIpt != null) {
                        objIpt.close();
                    }
                    else if (fileIpt != null) {
                        fileIpt.close();
                    }
                }
                catch (Exception e) {

                }
            }
        }

        return null;
    }

    /**
     * 사용자 App 설치 여부.
     * 
     * @param context context
     * @param packageName package name
     * @return is app installed
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // The same flags as getInstalledPackageMap, so disabled packages and packages uninstalled
        // with kept data also count as installed.
        List<ApplicationInfo> apps = pm.getInstalledApplications(
                PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_UNINSTALLED_PACKAGES);

        for (ApplicationInfo one : apps) {
            if (packageName.equals(one.packageName)) {
                return true;
            }
        }

        return false;
    }
}
