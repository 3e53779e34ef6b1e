/*
 * Shows a full-screen, untitled confirmation dialog for the emergency alarm over a transparent
 * layout. The dialog is chosen by the alarm-enabled flag saved in the app preferences. When the
 * flag is set, the message includes the stored SMS callback number and offers yes and no buttons;
 * otherwise it shows a stop message with a single close button. Each button and the dialog's
 * cancel event go to listener objects that are given this activity.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DialogFactory;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

public class EmergencyAlarmActivity extends Activity {

	private static final String TAG = EmergencyAlarmActivity.class.getSimpleName ();
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		
		// The no-title feature has to be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
				               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView (LayoutIds.transparent);
		
		// Both values have defaults when unset: the flag falls back to false, which picks the stop
		// message, and the number falls back to null.
		boolean isEmergencyRunning = PreferenceHelper.getAppPreferences (this)
				                                     .getBoolean ("shared:pref/mdmEmergencyAlreamEnable", false);
		
		String contactNumber = PreferenceHelper.getAppPreferences (this)
				                               .getString ("shared:pref/mdmEmergencySMSCallbackNumber", null);
		
		DebugLog.debug (TAG, "emergencyAlramEnable:" + isEmergencyRunning);
		
		AlertDialog.Builder builder = DialogFactory.createBuilder (this,
				                                       (isEmergencyRunning 
				                                    		   ? String.format (getString (StringResourceIds.emergencyalramshortcutactivity_send_emergency_msg), contactNumber)
				                                    		   : getString (StringResourceIds.emergencyalramshortcutactivity_send_stop_emergency_msg )));
		
        if (isEmergencyRunning) {
        	
        	builder.setPositiveButton (StringResourceIds.yes, new EmergencyAlarmConfirmListener (this));
        	builder.setNegativeButton (StringResourceIds.no,  new EmergencyAlarmCancelListener (this));
        	
        } else {
        	
        	builder.setPositiveButton (StringResourceIds.close, new EmergencyAlarmCloseListener (this));
        }
        
        builder.setOnCancelListener (new EmergencyAlarmDialogCancelListener (this));
        
        AlertDialog dialog = builder.create ();
        
        // Skips showing when the activity is already finishing, since a dialog attached to a
        // closing activity's window can fail to display.
        if (!isFinishing ()) {
        	dialog.show ();
        }
	}
	
    @Override
    public void onDestroy () {
        super.onDestroy ();
    }
}
