package com.lanravex.android.droidpl2.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanravex.android.droidpl2.ValueIds;

/**
 * Receives EXECUTE_EMERGENCY_ALRAM from the emergency shortcut and sounds the siren for a minute.
 */
public class EmergencyAlarmReceiver extends BroadcastReceiver {

	static SoundPlayer player;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (player == null) {
			player = new SoundPlayer(context.getApplicationContext());
		}
		if (!player.busy) {
			player.playLooping(ValueIds.syren, 60);
		}
	}
}
