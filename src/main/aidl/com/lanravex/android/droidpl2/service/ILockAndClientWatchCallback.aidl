package com.lanravex.android.droidpl2.service;

/** Messages that the watch service relays to a bound screen. */
interface ILockAndClientWatchCallback {
    void MessageCallback(int what);
    void MessageCallbackMap(int what, in Map map);
    void restartRequested(in Map changes);
}
