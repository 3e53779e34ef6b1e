package com.lanravex.android.droidpl2.service;

/**
 * The watch service's binder stub under its flat name; asInterface turns a bound IBinder into
 * an ILockAndClientWatch.
 */
public abstract class LockAndClientWatchStub extends ILockAndClientWatch.Stub {
}
