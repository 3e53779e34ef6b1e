/*
 * Abstract Application base that subclasses complete with feature switches, limits and setup
 * hooks. onCreate publishes the instance for getInstance and stores the application context. It
 * then installs a CrashReporter as the default uncaught exception handler, built from the package
 * version, device model, OS release, getAppKey and the default locale's country. The class also
 * holds the current MainActivity reference and a single IconHelper.
 */
package com.lanravex.android.droidpl2.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lanravex.android.droidpl2.InitActivity;
import com.lanravex.android.droidpl2.MainActivity;
import com.lanravex.android.droidpl2.util.DebugLog;

import java.util.Locale;

public abstract class BaseApplication extends Application {

    protected String logTag = getClass().getSimpleName();

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public abstract void onSetupContext(Context context);

    public abstract void onInitContext(Context context);

    public abstract String getAppKey();

    public abstract boolean isFeatureB();

    public abstract boolean isFeatureC();

    public abstract boolean isFeatureD();

    public abstract boolean isFeatureE();

    public abstract boolean isFeatureF();

    public abstract int getLevelG();

    public abstract int getLevelH();

    public abstract int getLevelI();

    public abstract boolean isDebugMode();

    public abstract boolean isFreeVersion();

    public abstract boolean isRegistered();

    public abstract boolean isMdmEnabled();

    public abstract int getLockLimit();

    public abstract int getTransferLimit();

    /**
     * initCrashReporter reads this for its package lookup, so onCreate assigns it first.
     */
    private static Context appContext;

    public Class getStartActivityClass() {
        return InitActivity.class;
    }

    private MainActivity mainActivity;

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    /**
     * Created during construction, before onCreate has run.
     */
    private final IconHelper iconHelper = new IconHelper(this);

    public IconHelper getIconHelper() {
        return iconHelper;
    }

    private void initCrashReporter() {

        int versionCode = 0;
        String versionName = null;

        PackageInfo pkgInfo = null;

        try {
            pkgInfo = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // If the package lookup failed, the report carries version code 0 and a null version name.
        if (pkgInfo != null) {
            versionCode = pkgInfo.versionCode;
            versionName = pkgInfo.versionName;
        }

        String model = Build.MODEL;
        String osVer = Build.VERSION.RELEASE;

        // The reporter captures whatever default handler exists at this moment and chains to it;
        // getAppKey fills its marketProvider field.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(
                versionCode, versionName, model, osVer, this.getAppKey(),
                Locale.getDefault().getCountry(),
                "http://bugreport.example/mobile/bugReport.jsp"));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        appContext = getApplicationContext();

        DebugLog.debug(logTag, "@ Application Create @");

        // ############################
        // Register Crash Reporter
        // ############################
        initCrashReporter();
    }

}
