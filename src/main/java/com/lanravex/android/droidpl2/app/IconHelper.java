package com.lanravex.android.droidpl2.app;

/**
 * Shows or hides the watch service's notification icon: hiding the app's launcher entry hides it
 * too, and showing the entry again brings it back.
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
