package com.lanravex.android.droidpl2.service;

import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;

/** The watch service: app lock, file tasks and the MDM client. */
interface ILockAndClientWatch {
    void registerCallback(ILockAndClientWatchCallback cb);
    void unregisterCallback(ILockAndClientWatchCallback cb);

    void onLockPasswordSuccess(String packageName, String className);
    void onLockPasswordFailed(String packageName);
    void onLockApplicationChanged();
    void onResetNowLockPackageInfo();
    void onLockForceSuccess(String packageName, String className, boolean finish);
    void onApplicationServiceEnable(boolean enabled);
    void onSetReturnAppLockEnable(boolean enabled);
    void onSetOnceAuthMode(boolean onceMode);
    void onSetNotificationIconEnable(boolean enabled);

    void onInnerInsert(int mode, in List paths, String destination, String albumName, String extra, boolean move, String flag, int x, boolean notify);
    void onInnerRestore(int mode, in List paths, String destination, String albumName, boolean move, String flag, int x);
    void onMove(String source, String destination, int mode, int sourceDirType, String albumName, int x);
    void onDelete(String target, String config, int mode, int x, String vid, int y);
    void onGenerate(in List paths, String name, String password, boolean deleteSource, String ticker, int mode, boolean notify);
    void onFileManager(in List paths, String directory, boolean copy, boolean move, String newName);
    boolean isFileServiceRunning();
    void onCancelFileTask(int type);

    void onStartMDMClient();
    boolean isMDMClientConnected();
    void onMDMDeviceUnRegist();
    void reConntedPushServer();
}
