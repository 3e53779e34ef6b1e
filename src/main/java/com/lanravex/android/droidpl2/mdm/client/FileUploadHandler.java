package com.lanravex.android.droidpl2.mdm.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.FileNameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.DefaultFileRegion;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.http.DefaultHttpRequest;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpHeaders;
import org.jboss.netty.handler.codec.http.HttpMethod;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.handler.ssl.SslHandler;
import org.jboss.netty.handler.stream.ChunkedFile;
import org.jboss.netty.util.CharsetUtil;

/**
 * 파일을 업로드 하는 Handler
 */
public class FileUploadHandler extends SimpleChannelUpstreamHandler {
	static final String TAG = FileUploadHandler.class.getSimpleName();

	File file;
	private Map headerMap;
	private Context context;
	private Handler handler;
	private String command;
	private String deviceId;
	private long logId;
	TransferListener listener;

	public FileUploadHandler(Context context, Handler handler, String command, String deviceId, long logId, File file, Map headerMap, TransferListener listener) {
		super();
		this.context = context;
		this.handler = handler;
		this.command = command;
		this.deviceId = deviceId;
		this.logId = logId;
		this.file = file;
		this.headerMap = headerMap;
		this.listener = listener;
	}
	
	/**
	 * Sends a plain text failure response with the given status and closes the connection.
	 * 
	 * @param ctx
	 * @param error
	 */
	private void sendFailure(ChannelHandlerContext ctx, HttpResponseStatus error) {
		DebugLog.debug(TAG, "#Error status:" + error.getCode());
		
		HttpResponse httpResponse = new DefaultHttpResponse(HttpVersion.HTTP_1_1, error);
		httpResponse.headers().set("Content-Type", "text/plain; charset=UTF-8");
        httpResponse.setContent(ChannelBuffers.copiedBuffer("Failure: " + error.toString() + "\r\n", CharsetUtil.UTF_8));
        ctx.getChannel().write(httpResponse).addListener(ChannelFutureListener.CLOSE); // close connection.
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		Log.e(TAG, "transferCmd:" + command, e.getCause());
		
		e.getChannel().close();
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
		DebugLog.debug(TAG, "###" + e.getMessage());
		
		if (e.getMessage() instanceof HttpResponse) {
			Map headerMap = new HashMap();
			DefaultHttpResponse response = (DefaultHttpResponse) e.getMessage();
			
			Iterator iterator = response.headers().names().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				headerMap.put(key, response.headers().get(key));
				
				DebugLog.debug(TAG, "### set Map Header n:" + key + " v:" + response.headers().get(key));
			}
			
			Message message = handler.obtainMessage(549);
			message.obj = headerMap;
			handler.sendMessage(message);
		}
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws IOException {
		if ("ssl".equals("ssl")) {
			SslHandler ssl = ctx.getPipeline().get(SslHandler.class);
			ssl.handshake();
		}
		
		DebugLog.debug(TAG, "# transferCmd:" + command + " fileName:" + (file != null ? file.getName() : null) + " deviceId:" + deviceId);

		if (file == null) {
			sendFailure(ctx, HttpResponseStatus.NOT_FOUND);
			return;
		}
		else if (file.isHidden()) {
			sendFailure(ctx, HttpResponseStatus.NOT_FOUND);
			return;
		}
		else if (!file.exists()) {
			sendFailure(ctx, HttpResponseStatus.NOT_FOUND);
			return;
		}
		else if (!file.isFile()) {
			sendFailure(ctx, HttpResponseStatus.FORBIDDEN);
			return;
		}

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException e1) {
			sendFailure(ctx, HttpResponseStatus.NOT_FOUND);
			return;
		}

		long fileLength = raf.length();

		HttpRequest request = new DefaultHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, command);
		request.headers().set("transferCmd", command);
		request.headers().add("fileName", System.currentTimeMillis() + "." + FileNameUtil.splitExtension(file.getName())[1]);
		request.headers().add("deviceId", deviceId);
		request.headers().add("logId", Long.valueOf(logId));
		DebugLog.debug(TAG, "##### headerMap :" + headerMap);
		if (headerMap != null) {
			Set keySet = headerMap.keySet();
			Iterator iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Object value = headerMap.get(key);
				
				DebugLog.debug(TAG, "##### key:" + key + " v:" + value);
				request.headers().add(key, value);
			}
		}

		HttpHeaders.setContentLength(request, fileLength);

		DebugLog.debug(TAG, "############### SEND " + this + " transferCmd:" + command + " deviceId:" + deviceId);

		Channel outbound = e.getChannel();
		// write request and initial chunk.
		outbound.write(request);

		// write the content.
		if (outbound.getPipeline().get(SslHandler.class) != null) {
			outbound.write(new ChunkedFile(raf, 0, fileLength, 8 * 1024)).addListener(new FileSendListener(this));
		}
		else {
			outbound.write(new DefaultFileRegion(raf.getChannel(), 0, fileLength, true)).addListener(new FileSendStreamListener(this));
		}
	}
}
