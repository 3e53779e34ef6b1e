/*
 * Declares a single callback, onDone, with no arguments or result.
 */
package com.lanravex.android.droidpl2;

public interface LinkActionCallback {
    void onDone();
}
