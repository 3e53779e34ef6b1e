package com.lanravex.android.droidpl2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lanravex.android.droidpl2.service.ILockAndClientWatch;

class LinkServiceConnection implements ServiceConnection {
    private final LinkActivity activity;

    LinkServiceConnection(LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Set before registering, so lockService stays usable even if registerCallback throws.
        activity.lockService = ILockAndClientWatch.Stub.asInterface(service);

        try {
            activity.lockService.registerCallback(activity.lockCallback);
        } catch (RemoteException e) {
            // A failed registration is only logged; lockService is not cleared.
            Log.e(LinkActivity.TAG, null , e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect; every use of lockService must check for null.
        activity.lockService = null;
    }
}
