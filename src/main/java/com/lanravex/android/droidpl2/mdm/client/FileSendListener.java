package com.lanravex.android.droidpl2.mdm.client;

import com.lanravex.android.droidpl2.util.DebugLog;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureProgressListener;

class FileSendListener implements ChannelFutureProgressListener {
	final FileUploadHandler owner;
	
	FileSendListener(FileUploadHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void operationComplete(ChannelFuture future) {
		DebugLog.debug(FileUploadHandler.TAG, "## File Send operationComplete " + future.isSuccess());
		
		if(!future.isSuccess())
			return;
		
		owner.file.delete();
		
		if(owner.listener != null)
			owner.listener.onComplete();
	}

	@Override
	public void operationProgressed(ChannelFuture future, long progress, long current, long count) {
    	if(owner.listener != null)
    		owner.listener.onProgress(current, count);
		DebugLog.debug(FileUploadHandler.TAG, String.format("operationProgressed %d", current));
	}
}
