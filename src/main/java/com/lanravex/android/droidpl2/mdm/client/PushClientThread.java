package com.lanravex.android.droidpl2.mdm.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.NamedCount;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Date;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * The MDM push connection: asks the distribute directory for the push host, connects, registers
 * this device (DeviceStatus.buildRegisterPacket) and holds the connection until the server or
 * close() ends it. The state goes to shared:pref/mdmConnectState/Host/Port and out as the
 * CONNECTED_PUSH_SERVER / DISCONNECTED_PUSH_SERVER broadcasts.
 */
public class PushClientThread extends DistributeServerThread {

	private final Context context;
	private final DeviceStatus device;
	private volatile Socket socket;
	private volatile boolean connected;

	/** Build it on a thread with a looper: DeviceStatus listens to the phone state. */
	public PushClientThread(Context context) {
		this.context = context;
		this.device = new DeviceStatus(context);
	}

	public boolean isConnected() {
		return connected;
	}

	public void close() {
		interrupt();
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void run() {
		NamedCount host = requestDistributeHost(1, context.getPackageName());
		if (host == null || isInterrupted()) {
			setConnected(false, null, 0);
			return;
		}
		try {
			socket = new Socket(host.name, host.count);
			device.deviceId = DeviceIdUtils.getMdmDeviceId(context);
			device.userId = DeviceIdUtils.getMdmUserId(context);
			device.collectDeviceInfo(context);
			device.pushConnect = true;
			device.pushConnectDate = new Date();
			ChannelBuffer packet = device.buildRegisterPacket(0);
			socket.getOutputStream().write(packet.array(), packet.readerIndex(), packet.readableBytes());
			setConnected(true, host.name, host.count);
			InputStream input = socket.getInputStream();
			while (input.read() != -1) {
			}
		} catch (Exception e) {
			Log.e(tag, null, e);
		} finally {
			close();
			device.pushDisconnectDate = new Date();
			setConnected(false, host.name, host.count);
		}
	}

	private void setConnected(boolean state, String host, int port) {
		PreferenceHelper.putAppPreference(context, "shared:pref/mdmConnectState", state);
		if (host != null) {
			PreferenceHelper.putAppPreference(context, "shared:pref/mdmConnectHost", host);
			PreferenceHelper.putAppPreference(context, "shared:pref/mdmConnectPort", port);
		}
		context.sendBroadcast(new Intent(state ? "com.lanravex.android.droidpl2.mdm.CONNECTED_PUSH_SERVER"
				: "com.lanravex.android.droidpl2.mdm.DISCONNECTED_PUSH_SERVER"));
		connected = state;
	}
}
