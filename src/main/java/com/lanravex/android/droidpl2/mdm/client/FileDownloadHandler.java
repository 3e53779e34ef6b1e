package com.lanravex.android.droidpl2.mdm.client;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.util.DebugLog;

import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownloadHandler extends b.d.a.c.be {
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
	public void a(b.d.a.c.r ctx, b.d.a.c.ax e) {
		Log.e(TAG, "transferCmd:" + command, e.c());
		e.a().g();
	}

	@Override
	public void a(b.d.a.c.r ctx, b.d.a.c.bb e) throws IOException {
		if (e.c() instanceof b.d.a.d.a.b.v) {
			b.d.a.d.a.b.f response = (b.d.a.d.a.b.f) e.c();
			
			uri = response.b("uri");
			fileName = response.b("fileName");
			finished = response.a();
			
			if (!finished) {
				b.d.a.b.d data = response.g();
				
				if (outputStream == null) {
					outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				}
				
				while (data.c()) {
					byte[] buffer = new byte[data.d()];
					data.a(buffer);
					
					outputStream.write(buffer);
				}
				outputStream.flush();
			}
		}
		else {
			b.d.a.d.a.b.g chunk = (b.d.a.d.a.b.g) e.c();
			if (!chunk.b()) {
				b.d.a.b.d data = chunk.a();

				if (outputStream == null) {
					outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				}
				
				while (data.c()) {
					byte[] buffer = new byte[data.d()];
					data.a(buffer);
					
					outputStream.write(buffer);
				}
			}
			else {
				finished = false;
			}
			outputStream.flush();
		}

		if (!finished) {
			outputStream.close();
			e.a().g();
			
			if (uri.equals("download/contactsRestoreData")) {
				DebugLog.debug(TAG, "############################# responseUri :" + uri);
				
				new ContactsRestoreThread(context, handler, fileName, commandId).start();
			}
		}
	}
	
	@Override
	public void a(b.d.a.c.r ctx, b.d.a.c.y e) {
		if ("ssl".equals("ssl")) {
			b.d.a.d.b.c ssl = ((b.d.a.d.b.c) ctx.b().a(b.d.a.d.b.c.class));
			ssl.e();
		}
		
		b.d.a.d.a.b.t httpRequest = null;
		if (command.equals("download/contactsRestoreData")) {
			httpRequest = new b.d.a.d.a.b.e(b.d.a.d.a.b.y.b, b.d.a.d.a.b.s.d, "download/contactsRestoreData");
			httpRequest.b("deviceId", deviceId);
			httpRequest.a("getFileName", requestedFileName);
		}

		if (httpRequest != null)
			e.a().a(httpRequest);
	}
}
