package com.lanravex.android.droidpl2.app;

import android.content.Context;
import android.os.StrictMode;

/**
 * The edition this package is: the free version with its lock and transfer limits in force,
 * not registered, with ads and the MDM tab.
 */
public class LockApplication extends BaseApplication {

    /** The app hands file:// URIs to other apps (open a file, install the companion app): no death on their exposure. */
    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    @Override
    public void onSetupContext(Context context) {
    }

    @Override
    public void onInitContext(Context context) {
    }

    @Override
    public String getAppKey() {
        return "marketProvider:googlePlay";
    }

    @Override
    public boolean isFeatureB() {
        return false;
    }

    @Override
    public boolean isFeatureC() {
        return false;
    }

    @Override
    public boolean isFeatureD() {
        return false;
    }

    /** Ads shown. */
    @Override
    public boolean isFeatureE() {
        return true;
    }

    @Override
    public boolean isFeatureF() {
        return false;
    }

    @Override
    public int getLevelG() {
        return 0;
    }

    /** Transfer expiry: 112 counts a transfer for 24 hours, 113 until the end of its day. */
    @Override
    public int getLevelH() {
        return 112;
    }

    @Override
    public int getLevelI() {
        return 0;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isFreeVersion() {
        return true;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public boolean isMdmEnabled() {
        return true;
    }

    @Override
    public int getLockLimit() {
        return 5;
    }

    @Override
    public int getTransferLimit() {
        return 3;
    }
}
