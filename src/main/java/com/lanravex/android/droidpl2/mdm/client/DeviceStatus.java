package com.lanravex.android.droidpl2.mdm.client;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.ByteUtil;
import com.lanravex.android.droidpl2.util.DateUtil;
import com.lanravex.android.droidpl2.util.DeviceInfo;
import com.lanravex.android.droidpl2.util.NetworkUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public class DeviceStatus {
	private static final String TAG = DeviceStatus.class.getSimpleName();
	
	/** context. */
    private Context context;
    
    private TelephonyManager telephonyManager;
    
    /** device id. */
    public String deviceId;
    
    public String userId;

    public String phoneNumber;
    
    public boolean pushConnect;
    
    public Date pushConnectDate;
    
    public Date pushDisconnectDate;

    public String osAccount;

    public String os;
    
    public String osVersion;

    public String osUniqueId;

    public String appVersionCode;
    
    public String appVersionName;

    public boolean mobileNetworkEnable;
    
    public String mobileNetworkIp;

    public boolean wifiEnable;
    
    public String wifiLinkName;
    
    public String wifiLinkIp;
    
    public String wifiLinkSpeed;

    public boolean gpsEnable;
    
    public boolean bluetoothEnable;

    public long internalStorageSize;
    
    public long internalStorageFreeSize;

    public long externalStorageSize;
    
    public long externalStorageFreeSize;

    public int batteryPercent;
    
    public boolean bootAlarmEnable;
    
    public long bootAlarmCallbackId;
    
    public boolean simChangeAlarmEnable;
    
    public long simChangeAlarmCallbackId;

    public String model;

    public DeviceStatus(Context context) {
        super();
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(new ServiceStateListener(this, context), PhoneStateListener.LISTEN_SERVICE_STATE);
    }

    public void collectDeviceInfo(Context context) {
        Account[] accountArray = DeviceInfo.getAccounts(context);
        if (accountArray != null && accountArray.length > 0) {
            osAccount = accountArray[0].name;
        }
        
        os = "Android";

        osVersion = Build.VERSION.RELEASE;
        
        osUniqueId = DeviceInfo.getAndroidId(context);
        
        // package information.
        PackageInfo packageInfo = AppUtils.findPackageInfo(context, context.getPackageName());
        if (packageInfo != null) {
        	appVersionCode = String.valueOf(packageInfo.versionCode);
        	appVersionName = packageInfo.versionName;
        }
        
        packageInfo = AppUtils.findPackageInfo(context, context.getPackageName());
        if (packageInfo != null) {
        	appVersionCode = String.valueOf(packageInfo.versionCode);
        	appVersionName = packageInfo.versionName;
        }
        
        // network information
        mobileNetworkEnable = NetworkUtils.isMobileNetworkEnabled(context);
        if (mobileNetworkEnable) {
        	mobileNetworkIp = NetworkUtils.getMobileIpAddress();
        }

        WifiInfo wifiInfo = NetworkUtils.getWifiInfo(context);
        if (wifiInfo != null) {
        	wifiEnable = NetworkUtils.isWifiEnabled(context);
            if (wifiEnable) {
            	wifiLinkName = wifiInfo.getSSID();
            	wifiLinkIp = Formatter.formatIpAddress(wifiInfo.getIpAddress());
            	wifiLinkSpeed = String.valueOf(wifiInfo.getLinkSpeed());
            }
        }

        gpsEnable = NetworkUtils.isGpsEnabled(context);

        bluetoothEnable = NetworkUtils.isBluetoothEnabled(context);

        // DeviceSpec
        internalStorageSize = DeviceInfo.getInternalStorageTotal();
        
        internalStorageFreeSize = DeviceInfo.getInternalStorageAvailable();

        externalStorageSize = DeviceInfo.getExternalStorageTotal();
        
        externalStorageFreeSize = DeviceInfo.getExternalStorageAvailable();

        // DeviceState
        
        bootAlarmEnable = PreferenceHelper.getAppPreferences(context).getBoolean("shared:pref/mdmBootAlreamEnable", false);
        if (bootAlarmEnable)
        	bootAlarmCallbackId = PreferenceHelper.getAppPreferences(context).getLong("shared:pref/mdmBootEmailCallbackCommandId", 0);

        simChangeAlarmEnable = PreferenceHelper.getAppPreferences(context).getBoolean("shared:pref/mdmSimChangeAlreamEnable", false);
        if (simChangeAlarmEnable)
        	simChangeAlarmCallbackId = PreferenceHelper.getAppPreferences(context).getLong("shared:pref/mdmSimChangeEmailCallbackCommandId", 0);
        
        model = Build.MODEL;
    }

    @Override
    public String toString() {
    	StringBuffer buffer = new StringBuffer();
        buffer.append("deviceId                 :" + deviceId + "\n");
        buffer.append("userId                   :" + userId + "\n");
        buffer.append("phoneNumber              :" + phoneNumber + "\n");
        buffer.append("pushConnect              :" + pushConnect + "\n");
        buffer.append("pushConnectDate          :" + pushConnectDate + "\n");
        buffer.append("pushDisconnectDate       :" + pushDisconnectDate + "\n");
        buffer.append("osAccount                :" + osAccount + "\n");
        buffer.append("os                       :" + os + "\n");
        buffer.append("osVersion                :" + osVersion + "\n");
        buffer.append("osUniqueId               :" + osUniqueId + "\n");
        buffer.append("appVersionCode           :" + appVersionCode + "\n");
        buffer.append("appVersionName           :" + appVersionName + "\n");
        buffer.append("mobileNetworkEnable      :" + mobileNetworkEnable + "\n");
        buffer.append("mobileNetworkIp          :" + mobileNetworkIp + "\n");
        buffer.append("wifiEnable               :" + wifiEnable + "\n");
        buffer.append("wifiLinkName             :" + wifiLinkName + "\n");
        buffer.append("wifiLinkIp               :" + wifiLinkIp + "\n");
        buffer.append("wifiLinkSpeed            :" + wifiLinkSpeed + "\n");
        buffer.append("gpsEnable                :" + gpsEnable + "\n");
        buffer.append("bluetoothEnable          :" + bluetoothEnable + "\n");
        buffer.append("internalStorageSize      :" + internalStorageSize + "\n");
        buffer.append("internalStorageFreeSize  :" + internalStorageFreeSize + "\n");
        buffer.append("externalStorageSize      :" + externalStorageSize + "\n");
        buffer.append("externalStorageFreeSize  :" + externalStorageFreeSize + "\n");
        buffer.append("batteryCurrentPercent  \t:" + batteryPercent + "\n");
        buffer.append("bootAlramEnable  \t\t:" + bootAlarmEnable + "\n");
        buffer.append("bootAlramCallbackId \t\t:" + bootAlarmCallbackId + "\n");
        buffer.append("simChangeAlramEnable \t:" + simChangeAlarmEnable + "\n");
        buffer.append("simChangeAlramCallbackId :" + simChangeAlarmCallbackId + "\n");
        buffer.append("model \t\t\t\t\t:" + model + "\n");
        return buffer.toString();
    }

    public ChannelBuffer buildRegisterPacket(long pushId) 
    		throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    	ChannelBuffer body = ChannelBuffers.buffer(501); // payload length.
    	
    	body.writeBytes(StringUtils.toFixedLengthBytes(deviceId, 50));
    	body.writeBytes(StringUtils.toFixedLengthBytes(userId, 30));
    	body.writeBytes(StringUtils.toFixedLengthBytes(phoneNumber, 20));
    	body.writeByte(ByteUtil.toByte(pushConnect));
    	
    	if(pushConnectDate != null)
    		body.writeBytes(StringUtils.toFixedLengthBytes(DateUtil.formatDate("yyyyMMddHHmmss", pushConnectDate), 14));
    	else
    		body.writeBytes(StringUtils.toFixedLengthBytes(null, 14));
    	
    	if(pushDisconnectDate != null)
    		body.writeBytes(StringUtils.toFixedLengthBytes(DateUtil.formatDate("yyyyMMddHHmmss", pushDisconnectDate), 14));
    	else
    		body.writeBytes(StringUtils.toFixedLengthBytes(null, 14));
    	
    	body.writeBytes(StringUtils.toFixedLengthBytes(osAccount, 50));
    	body.writeBytes(StringUtils.toFixedLengthBytes(os, 50));
    	body.writeBytes(StringUtils.toFixedLengthBytes(osVersion, 10));
    	body.writeBytes(StringUtils.toFixedLengthBytes(osUniqueId, 50));
    	body.writeBytes(StringUtils.toFixedLengthBytes(appVersionCode, 10));
    	body.writeBytes(StringUtils.toFixedLengthBytes(appVersionName, 10));
    	body.writeByte(ByteUtil.toByte(mobileNetworkEnable));
    	body.writeBytes(StringUtils.toFixedLengthBytes(mobileNetworkIp, 23));
    	body.writeByte(ByteUtil.toByte(wifiEnable));
    	body.writeBytes(StringUtils.toFixedLengthBytes(wifiLinkName, 30));
    	body.writeBytes(StringUtils.toFixedLengthBytes(wifiLinkIp, 23));
    	body.writeBytes(StringUtils.toFixedLengthBytes(wifiLinkSpeed, 30));
    	
    	body.writeByte(ByteUtil.toByte(gpsEnable));
    	body.writeByte(ByteUtil.toByte(bluetoothEnable));
    	
    	body.writeLong(internalStorageSize);
    	body.writeLong(internalStorageFreeSize);
    	body.writeLong(externalStorageSize);
    	body.writeLong(externalStorageFreeSize);
    	body.writeInt(batteryPercent);
    	
    	body.writeByte(ByteUtil.toByte(bootAlarmEnable));
    	body.writeLong(bootAlarmCallbackId);
    	body.writeByte(ByteUtil.toByte(simChangeAlarmEnable));
    	body.writeLong(simChangeAlarmCallbackId);
    	body.writeBytes(StringUtils.toFixedLengthBytes(model, 20));
    	body.writeLong(pushId);

    	byte[] mac = AesKeyCrypto.encryptBytes(body.array(), AesKeyCrypto.getSecretKey(context));
    	
    	ChannelBuffer send = ChannelBuffers.dynamicBuffer(520); // last payload length.
		send.writeInt(516);
		send.writeInt(26);
		send.writeBytes(mac);
		
		return send;
    }
}
