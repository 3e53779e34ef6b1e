/*
 * Answers connectivity and radio questions from the system services: the active network
 * (connected, mobile, type name), the mobile network, Wi-Fi, GPS and Bluetooth, plus a local IPv4
 * address read from the network interfaces. Each method fetches its service afresh and turns a
 * missing service or network into false or null.
 */
package com.lanravex.android.droidpl2.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

	/**
	 * Shared by the three active-network checks; null when either the manager or an active network
	 * is absent.
	 */
	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * Only the type is checked, so a mobile network that is active but not yet connected still
	 * counts.
	 */
	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** The type name of the active network ("WIFI", "MOBILE" ...), or null when there is none. */
	public static String getNetworkName(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info == null ? null : info.getTypeName();
	}

	/**
	 * Looks up the mobile network whether or not it is the active one, and requires it to be
	 * connected.
	 */
	public static boolean isMobileNetworkEnabled(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && info.isConnected();
	}

	/** The first IPv4 address of a non-loopback interface, or null. */
	public static String getMobileIpAddress() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// A four-byte address is IPv4, so 16-byte IPv6 addresses are skipped; the
					// first match in interface order wins, whichever interface it is on.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static WifiInfo getWifiInfo(Context context) {
		// Taken from the application context so the manager is not tied to a shorter-lived
		// context.
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return manager == null ? null : manager.getConnectionInfo();
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return manager != null && manager.isWifiEnabled();
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean isBluetoothEnabled(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}
}
