/*
 * Decides how the app lock challenges a package. getAppLockInfo reads the package's row from the
 * applock table. getAuthType combines that row with two stored preferences to pick numeric,
 * pattern or empty-screen checking. getLockIntent turns that choice into an Intent for the
 * matching activity, and getCheckIntent and getAuthTypeForPackage chain lookup and decision for
 * callers holding only a package name. The class also holds storage paths under external storage,
 * media extension lists and a package-name set.
 */
package com.lanravex.android.droidpl2.app;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lanravex.android.droidpl2.ApplicationLockNumbericCheckActivity;
import com.lanravex.android.droidpl2.ApplicationLockPatternCheckActivity;
import com.lanravex.android.droidpl2.EmptyActivity;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.model.AppSetting;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppLockHelper {

    private static final String logTag = AppLockHelper.class.getSimpleName();

    public static final String[] SD_CARD_PATHS = new String[]{
            "/mnt/external_sd",
            "/mnt/extSdCard",
            "/storage/extSdCard",
            "/storage/external_SD"
    };

    /**
     * Evaluated once at class load, and every derived directory below inherits that value.
     */
    public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getPath();

    public static final String APP_DIR = EXTERNAL_DIR + File.separator + ".droidpl2";

    public static final String TMP_DIR = APP_DIR + File.separator + "tmp";

    public static final String OP_DIR = TMP_DIR + File.separator + "op";

    public static final String DATA_DIR = APP_DIR + File.separator + "data";

    public static final String ICON_DIR = TMP_DIR + File.separator + "icons";

    public static final String CACHE_DIR = TMP_DIR + File.separator + "cache";

    public static final String[] IMAGE_EXTENSIONS = new String[]{"gif", "png", "jpg", "bmp"};

    public static final String[] AUDIO_EXTENSIONS = new String[]{"mp3", "m4a", "wav"};

    public static final String[] VIDEO_EXTENSIONS = new String[]{"mp4", "mpeg", "mpg", "avi", "mkv"};

    /**
     * Used as a set: only the keys matter, since every value is null.
     */
    public static final Map WHITELIST_PACKAGES = new HashMap();

    static {
        WHITELIST_PACKAGES.put("com.android.settings", null);

        WHITELIST_PACKAGES.put("com.android.vending", null);
        WHITELIST_PACKAGES.put("com.android.packageinstaller", null);

        // Added only when the manufacturer string contains lge in any letter case, decided once at
        // class load.
        if (Build.MANUFACTURER.toLowerCase().contains("lge".toLowerCase())) {
            WHITELIST_PACKAGES.put("com.lge.settings.easy", null);
        }
    }

    /**
     * Returns null when no row matches or when anything throws, because the catch only logs;
     * getAuthType then treats the package as having no stored setting. Each call opens its own
     * helper and connection and closes both in finally.
     */
    public static AppSetting getAppLockInfo(Context context, String pkgName) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        AppSetting appSetting = null;

        try {
            DatabaseHelper helper = new DatabaseHelper(context);
            db = helper.getWritableDatabase();

            cursor = db.rawQuery(
                    "select packagename, classname, enabled, fakeenabled, passwordmethod from applock where packagename = ?",
                    new String[]{pkgName});
            if (cursor.moveToNext()) {
                appSetting = new AppSetting();
                appSetting.setPackageName(cursor.getString(0));
                // Column mapping: classname feeds the display name, fakeenabled the checked flag,
                // and passwordmethod the notes.
                appSetting.setDisplayName(cursor.getString(1));
                // replaceFirst treats the package name as a regular expression, so each dot
                // matches any character. Example: classname com.x.app.Main with package com.x.app
                // gives .Main.
                appSetting.setSimpleClassName(appSetting.getDisplayName() == null ? appSetting.getDisplayName() : appSetting.getDisplayName().replaceFirst(appSetting.getPackageName(), ""));
                appSetting.setEnabled(cursor.getInt(2) == 1);
                appSetting.setChecked(cursor.getInt(3) == 1);
                appSetting.setNotes(cursor.getString(4));
            }

        } catch (Exception ex) {
            Log.e(logTag, null, ex);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return appSetting;
    }

    /**
     * NEW_TASK allows starting from a non-activity context and REORDER_TO_FRONT brings an existing
     * instance forward; both check intents below use the same flags.
     */
    public static Intent createEmptyIntent(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * Always returns 1, 2 or 3. Example: a row whose method is pattern but with no stored pattern
     * code yields 1; an enabled row with isPrevious true yields 3 whatever the preferences say.
     */
    public static int getAuthType(Context context, AppSetting appSetting, boolean isPrevious) {

        // 1: numeric check, 2: pattern check, 3: empty screen
        int authType = 1;

        // A non-null value here is taken as proof that a pattern has been set up.
        String appAuthCode = PreferenceHelper.getAppPreferences(context).getString(
                "shared:pref/patternAuthCode", null);
        String defAuthType = PreferenceHelper.getDefaultPreferences(context).getString(
                "setting_password_represent", "numberic");

        // No stored row: pattern is chosen only when a pattern code exists and the default method
        // is pattern.
        if (appSetting == null) {
            if (appAuthCode != null) {
                if (defAuthType.equals("pattern")) {
                    authType = 2;
                } else if (defAuthType.equals("numberic")) {
                    // numeric keeps the default
                }
            }
        } else {
            // This case is checked before any method preference is consulted.
            if (appSetting.isEnabled() && isPrevious) {
                authType = 3;
            } else {
                // No per-app method: the default preference decides, and pattern is chosen here
                // even without a stored pattern code.
                if (appSetting.getNotes() == null) {
                    if (defAuthType.equals("numberic")) {
                        // numeric keeps the default
                    } else if (defAuthType.equals("pattern")) {
                        authType = 2;
                    }
                } else {
                    // A per-app pattern choice still needs a stored pattern code, otherwise
                    // numeric is used; any other notes value also keeps numeric.
                    if (appSetting.getNotes().equals("pattern")) {
                        if (appAuthCode != null) {
                            authType = 2;
                        }
                    } else if (appSetting.getNotes().equals("numberic")) {
                        // numeric keeps the default
                    }
                }
            }
        }

        return authType;
    }

    private static Intent createNumericCheckIntent(Context context) {
        Intent intent = new Intent(context, ApplicationLockNumbericCheckActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    /**
     * Passes false for the previous-lock flag, so the empty-screen result is never chosen on this
     * path.
     */
    public static Intent getCheckIntent(Context context, String pkgName) {
        AppSetting appSetting = AppLockHelper.getAppLockInfo(context, pkgName);
        return getLockIntent(context, appSetting, false);
    }

    public static int getAuthTypeForPackage(Context context, String packageName) {
        AppSetting appSetting = getAppLockInfo(context, packageName);
        return getAuthType(context, appSetting, false);
    }

    private static Intent createPatternCheckIntent(Context context) {
        Intent intent = new Intent(context, ApplicationLockPatternCheckActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static Intent getLockIntent(Context context, AppSetting appSetting, boolean prevLock) {
        Intent checkIntent = null;
        int authType = getAuthType(context, appSetting, prevLock);

        if (authType == 1) {
            checkIntent = AppLockHelper.createNumericCheckIntent(context);
        } else if (authType == 2) {
            checkIntent = AppLockHelper.createPatternCheckIntent(context);
        } else if (authType == 3) {
            checkIntent = AppLockHelper.createEmptyIntent(context);
        }
        return checkIntent;
    }

}
