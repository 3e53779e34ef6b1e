/*
 * Receives the outcome of a device license request on the Android message loop and updates
 * LicenseAppointActivity with it. Message 660 carries a RequestResult whose body is an Object
 * array. Index 0 holds a status string, and for "success" index 1 holds the JSONArray passed to
 * parseLicenses. Message 661 shows an error toast. Both cases hide the activity's progress dialog,
 * and any other message code is ignored.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.util.DialogFactory;

import org.json.JSONArray;

class LicenseAppointHandler extends Handler {
	final LicenseAppointActivity activity;
	
	LicenseAppointHandler (final LicenseAppointActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage (Message msg) {
        switch (msg.what) {
            case 660: {
            	Object[] objects = (Object[])((RequestResult)msg.obj).body;
            	
            	// The two failure statuses each show a dialog that can't be dismissed by back or
            	// an outside touch, so the user must press confirm, whose listener gets this
            	// handler. A status matching none of the three strings shows nothing.
            	if (objects[0].equals ("loginFailed")) {
            		AlertDialog.Builder builder = DialogFactory.createBuilder (activity, StringResourceIds.licenseappointactivity_login_failed);

            		builder.setCancelable (false);
            		builder.setPositiveButton (StringResourceIds.confirm, new LicenseLoginFailedListener (this));

            		AlertDialog dialog = builder.create ();
            		
            		if (!activity.isFinishing ()) {
                		dialog.show ();
            		}
            	} else if (objects[0].equals ("failed")) {
            		AlertDialog.Builder builder = DialogFactory.createBuilder (activity, StringResourceIds.licenseappointactivity_failed_server_request);
            		
            		builder.setCancelable (false);
            		builder.setPositiveButton (StringResourceIds.confirm, new LicenseFailedListener (this));
            		
            		AlertDialog dialog = builder.create ();
            		
            		if (!activity.isFinishing ()) {
                		dialog.show ();
            		}
            	} else if (objects[0].equals ("success")) {
            		activity.parseLicenses ((JSONArray)objects[1]);
            	}
            	
            	activity.progressDialog.hide ();
            	break;
            }
            
            case 661: {
            	Toast.makeText (activity, "DeviceLicenseDataRequest ERROR", Toast.LENGTH_LONG).show ();
            	
            	activity.progressDialog.hide ();
            	break;
            }
        }
	}
}
