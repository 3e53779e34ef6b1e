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

/**
 * 파일을 업로드 하는 Handler
 */
public class FileUploadHandler extends b.d.a.c.be {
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
	private void sendFailure(b.d.a.c.r ctx, b.d.a.d.a.b.x error) {
		DebugLog.debug(TAG, "#Error status:" + error.a());
		
		b.d.a.d.a.b.v httpResponse = new b.d.a.d.a.b.f(b.d.a.d.a.b.y.b, error);
		httpResponse.b("Content-Type", "text/plain; charset=UTF-8");
        httpResponse.a(b.d.a.b.f.a("Failure: " + error.toString() + "\r\n", b.d.a.f.a_2.d));
        ctx.a().a(httpResponse).a(b.d.a.c.m.b_3); // close connection.
	}
	
	@Override
	public void a(b.d.a.c.r ctx, b.d.a.c.ax e) {
		Log.e(TAG, "transferCmd:" + command, e.c());
		
		e.a().g();
	}

	@Override
	public void a(b.d.a.c.r ctx, b.d.a.c.bb e) {
		DebugLog.debug(TAG, "###" + e.c());
		
		if (e.c() instanceof b.d.a.d.a.b.v) {
			Map headerMap = new HashMap();
			b.d.a.d.a.b.f response = (b.d.a.d.a.b.f) e.c();
			
			Iterator iterator = response.e().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				headerMap.put(key, response.b(key));
				
				DebugLog.debug(TAG, "### set Map Header n:" + key + " v:" + response.b(key));
			}
			
			Message message = handler.obtainMessage(549);
			message.obj = headerMap;
			handler.sendMessage(message);
		}
	}

	@Override
	public void a(b.d.a.c.r ctx, b.d.a.c.y e) throws IOException {
		if ("ssl".equals("ssl")) {
			b.d.a.d.b.c ssl = ((b.d.a.d.b.c) ctx.b().a(b.d.a.d.b.c.class));
			ssl.e();
		}
		
		DebugLog.debug(TAG, "# transferCmd:" + command + " fileName:" + (file != null ? file.getName() : null) + " deviceId:" + deviceId);

		if (file == null) {
			sendFailure(ctx, b.d.a.d.a.b.x.w);
			return;
		}
		else if (file.isHidden()) {
			sendFailure(ctx, b.d.a.d.a.b.x.w);
			return;
		}
		else if (!file.exists()) {
			sendFailure(ctx, b.d.a.d.a.b.x.w);
			return;
		}
		else if (!file.isFile()) {
			sendFailure(ctx, b.d.a.d.a.b.x.v);
			return;
		}

		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException e1) {
			sendFailure(ctx, b.d.a.d.a.b.x.w);
			return;
		}

		long fileLength = raf.length();

		b.d.a.d.a.b.t request = new b.d.a.d.a.b.e(b.d.a.d.a.b.y.b, b.d.a.d.a.b.s.d, command);
		request.b("transferCmd", command);
		request.a("fileName", System.currentTimeMillis() + "." + FileNameUtil.splitExtension(file.getName())[1]);
		request.a("deviceId", deviceId);
		request.a("logId", Long.valueOf(logId));
		DebugLog.debug(TAG, "##### headerMap :" + headerMap);
		if (headerMap != null) {
			Set keySet = headerMap.keySet();
			Iterator iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Object value = headerMap.get(key);
				
				DebugLog.debug(TAG, "##### key:" + key + " v:" + value);
				request.a(key, value);
			}
		}

		b.d.a.d.a.b.l.b(request, fileLength);

		DebugLog.debug(TAG, "############### SEND " + this + " transferCmd:" + command + " deviceId:" + deviceId);

		b.d.a.c.f outbound = e.a();
		// write request and initial chunk.
		outbound.a(request);

		// write the content.
		if (outbound.c().a(b.d.a.d.b.c.class) != null) {
			outbound.a(new b.d.a.d.c.a_2(raf, 0, fileLength, 8 * 1024)).a(new FileSendListener(this));
		}
		else {
			outbound.a(new b.d.a.c.as(raf.getChannel(), 0, fileLength)).a(new FileSendStreamListener(this));
		}
	}
}
