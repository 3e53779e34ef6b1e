package com.lanravex.android.droidpl2.app;

/**
 * Shows or hides the watch service's notification icon, the way back into the app while its
 * launcher entry is hidden.
 */
public class IconHelper {

    private final BaseApplication app;

    IconHelper(BaseApplication app) {
        this.app = app;
    }

    public void setIconVisible(boolean visible) {
        app.getMainActivity().setNotificationIconEnable(visible);
    }
}
