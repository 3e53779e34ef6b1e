package com.lanravex.android.droidpl2.mdm.client;

import com.lanravex.android.droidpl2.util.DebugLog;

class FileSendListener implements b.d.a.c.p {
	final FileUploadHandler owner;
	
	FileSendListener(FileUploadHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(b.d.a.c.l future) {
		DebugLog.debug(FileUploadHandler.TAG, "## File Send operationComplete " + future.e());
		
		owner.file.delete();
		
		if(owner.listener != null)
			owner.listener.onComplete();
	}

	@Override
	public void a(b.d.a.c.l future, long progress, long current, long count) {
    	if(owner.listener != null)
    		owner.listener.onProgress(current, count);
		DebugLog.debug(FileUploadHandler.TAG, String.format("operationProgressed %d", current));
	}
}
