package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.ValueIds;

/**
 * Shows the emergency message of the "message" extra (or the empty-message text) with its
 * sound; a click on the message closes the screen.
 */
public class EmergencyMessageActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.emergency_message);
		TextView messageView = (TextView) findViewById(IdResources.emergency_message);
		String message = getIntent().getStringExtra("message");
		if (message == null) {
			messageView.setText(StringResourceIds.emergencymessageactivity_empty_message);
		} else {
			messageView.setText(message);
		}
		messageView.setOnClickListener(new EmergencyMessageCloseListener(this));
		new SoundPlayer(this).playSound(ValueIds.emergency_message);
	}
}
