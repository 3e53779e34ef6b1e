/*
 * A media scanner client that keeps a reference to its CopyMoveWorker and ignores both the
 * connection and scan-completed callbacks.
 */
package com.lanravex.android.droidpl2.worker;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final CopyMoveWorker owner;

    MediaScanListener(CopyMoveWorker owner)
    {
        this.owner = owner;
    }

    @Override
    public void onMediaScannerConnected() {

    }

    @Override
    public void onScanCompleted(String s, Uri uri) {

    }
}
