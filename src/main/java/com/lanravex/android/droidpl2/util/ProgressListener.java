/*
 * Callbacks for a long operation covering progress offsets, finishing and cancelling, plus a
 * cancelled flag the worker polls.
 */
package com.lanravex.android.droidpl2.util;

public abstract class ProgressListener {

    public boolean cancelled;

    public abstract void onProgress(int offset);

    public abstract void onFinished();
    public abstract void onCancelled();
}
