package com.lanravex.android.droidpl2.mdm.client;

import com.lanravex.android.droidpl2.net.ServerAddress;
import com.lanravex.android.droidpl2.util.ByteUtil;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.NamedCount;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

/**
 * distribute mode 서버 정보를 조회하는 스레드.
 */
public abstract class DistributeServerThread extends Thread {
	protected final String tag = getClass().getSimpleName();
	
	protected NamedCount requestDistributeHost(final int method, final String appId) {
		Socket socket = null;
		OutputStream output = null;
		InputStream input = null;
		NamedCount distributeHost = null;
		
		try {
			// MDM server info.
			InetSocketAddress server = ServerAddress.resolve("mdm-server.example", 3440);
			socket = new Socket(server.getHostString(), server.getPort());
			input = socket.getInputStream();
			output = socket.getOutputStream();
			
			ChannelBuffer request = ChannelBuffers.buffer(66 - 4);
			request.writeInt(58);
			request.writeInt(80014);
			request.writeInt(method);
			request.writeBytes(StringUtils.toFixedLengthBytes(appId, 50));
			output.write(request.array());
			
			socket.setSoTimeout(10000);
			
			byte[] receivedBytes = new byte[20];
			new DataInputStream(input).readFully(receivedBytes, 0, receivedBytes.length);
			
			int length = ByteUtil.readInt(receivedBytes, 4);
			int errorCode = ByteUtil.readInt(receivedBytes, 8);
			if (errorCode == 99) {
				final String host = InetAddress.getByAddress(ByteUtil.copyRange(receivedBytes, 12, 4)).getHostAddress();
				final int port = ByteUtil.readInt(receivedBytes, 16);
				if(length == 80015) {
					DebugLog.debug(tag, "############========== DISTRIBUTE_MODE ==========############");
					DebugLog.debug(tag, "############ host:" + host);
					DebugLog.debug(tag, "############ port:" + port);
					DebugLog.debug(tag, "############=====================================############");
				
					distributeHost = new NamedCount(host, port);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			if(input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if(output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
			if(socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
		
		return distributeHost;
	}
}
