/*
 * Service connection that wraps the bound binder as an ILockAndClientWatch, stores it in the
 * activity and registers the activity's callback with it. A failed registration is only logged. On
 * disconnect it clears the stored reference.
 */
package com.lanravex.android.droidpl2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lanravex.android.droidpl2.service.ILockAndClientWatch;

class SendAppLinkServiceConnection implements ServiceConnection {
    final SendAppLinkLockActivity activity;

    SendAppLinkServiceConnection(SendAppLinkLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        activity.service = ILockAndClientWatch.Stub.asInterface(binder);
        try {
            activity.service.registerCallback(activity.serviceCallback);
        } catch (RemoteException ex) {
            Log.e(SendAppLinkLockActivity.TAG, null, ex);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // After this, activity.service is null, so callers must check it before use.
        activity.service = null;
    }
}
