package com.lanravex.android.droidpl2.mdm.client;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.util.DebugLog;

import java.io.FileOutputStream;
import java.io.IOException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.http.DefaultHttpRequest;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpChunk;
import org.jboss.netty.handler.codec.http.HttpMethod;
import org.jboss.netty.handler.codec.http.HttpRequest;
import org.jboss.netty.handler.codec.http.HttpResponse;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.handler.ssl.SslHandler;

public class FileDownloadHandler extends SimpleChannelUpstreamHandler {
	private static final String TAG = FileDownloadHandler.class.getSimpleName();
	
	private volatile boolean finished;
	private String command;
	private String deviceId;
	private String requestedFileName;
	private String uri;
	private long commandId;
	private String fileName;
	private FileOutputStream outputStream;
	private Context context;
	private Handler handler;
	
	public FileDownloadHandler(Context context, Handler handler, String command, String deviceId, long commandId, String requestFileName) {
		this.context = context;
		this.handler = handler;
		this.command = command;
		this.deviceId = deviceId;
		this.commandId = commandId;
		this.requestedFileName = requestFileName;
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		Log.e(TAG, "transferCmd:" + command, e.getCause());
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ignored) {
			}
			outputStream = null;
			context.deleteFile(fileName);
		}
		e.getChannel().close();
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws IOException {
		if (e.getMessage() instanceof HttpResponse) {
			DefaultHttpResponse response = (DefaultHttpResponse) e.getMessage();
			
			uri = response.headers().get("uri");
			fileName = response.headers().get("fileName");
			finished = response.isChunked();
			
			if (!finished) {
				ChannelBuffer data = response.getContent();
				
				if (outputStream == null) {
					outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				}
				
				while (data.readable()) {
					byte[] buffer = new byte[data.readableBytes()];
					data.readBytes(buffer);
					
					outputStream.write(buffer);
				}
				outputStream.flush();
			}
		}
		else {
			HttpChunk chunk = (HttpChunk) e.getMessage();
			if (!chunk.isLast()) {
				ChannelBuffer data = chunk.getContent();

				if (outputStream == null) {
					outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				}
				
				while (data.readable()) {
					byte[] buffer = new byte[data.readableBytes()];
					data.readBytes(buffer);
					
					outputStream.write(buffer);
				}
			}
			else {
				if (outputStream == null) {
					outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				}
				finished = false;
			}
			outputStream.flush();
		}

		if (!finished) {
			outputStream.close();
			outputStream = null;
			e.getChannel().close();
			
			if (uri.equals("download/contactsRestoreData")) {
				DebugLog.debug(TAG, "############################# responseUri :" + uri);
				
				new ContactsRestoreThread(context, handler, fileName, commandId).start();
			}
		}
	}
	
	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
		if ("ssl".equals("ssl")) {
			SslHandler ssl = ctx.getPipeline().get(SslHandler.class);
			ssl.handshake();
		}
		
		HttpRequest httpRequest = null;
		if (command.equals("download/contactsRestoreData")) {
			httpRequest = new DefaultHttpRequest(HttpVersion.HTTP_1_1, HttpMethod.POST, "download/contactsRestoreData");
			httpRequest.headers().set("deviceId", deviceId);
			httpRequest.headers().add("getFileName", requestedFileName);
		}

		if (httpRequest != null)
			e.getChannel().write(httpRequest);
	}
}
