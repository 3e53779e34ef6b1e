package com.lanravex.android.droidpl2.loader;

import android.os.Message;

import com.lanravex.android.droidpl2.util.ProgressListener;

/**
 * Relays task events to FileOpenThread's handler: message 106 carries progress, 107 means
 * cancelled.
 */
class CacheTaskCallback extends ProgressListener {
    final FileOpenThread owner;

    CacheTaskCallback(FileOpenThread owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCancelled() {
        // The partly decrypted copy is deleted before the handler hears of the cancel.
        this.owner.entry.getCryptedFile().delete();
        // 캔슬시 파일 삭제
        
        // notify the handler that the task was cancelled
        this.owner.handler.sendEmptyMessage(107);
    }
    
    @Override
    public void onProgress(int button) {
        // Send the notification
        Message m = this.owner.handler.obtainMessage(106);
        // The int is boxed into an Integer in obj.
        m.obj = button;
        m.sendToTarget();
    }

    @Override
    public void onFinished() {
        if ( this.owner.entry != null ) {
            owner.openFile(this.owner.entry.getCryptedFile(), this.owner.entry.getMimeType());
        }
    }
}
