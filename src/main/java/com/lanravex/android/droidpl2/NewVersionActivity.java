/*
 * Shows the installed version next to the newest version stored in preferences, plus an optional
 * update message. The update button is revealed only when the stored version code is higher than
 * the installed one. An MDM indicator appears when the application reports MDM enabled and a
 * device ID is found.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

/** 
 * 새로운 버전이 나왔을 경우 최신 버전으로의 업데이트 여부를 선택한다.
 */
public class NewVersionActivity extends Activity {
	static final String TAG = NewVersionActivity.class.getSimpleName();
	
	BaseApplication appState;

	Button updateButton;
	
	LinearLayout updateMsgLayout;
	TextView     currentVersionView, newVersionView, updateMessageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appState = ((BaseApplication)this.getApplicationContext());
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.new_version);

		//main layout
		updateMsgLayout = (LinearLayout) 
			findViewById(IdResources.update_msg_layout);
		
		//current_key
		currentVersionView = (TextView)
			findViewById(IdResources.c_version);
		//new_key
		newVersionView = (TextView)
			findViewById(IdResources.n_version);
		//update_message key
		updateMessageView = (TextView)
			findViewById(IdResources.u_message);
		//update_button key
		updateButton = (Button) 
			findViewById(IdResources.update_btn);
		
		//current mdm enabled or not..
		if (appState.isMdmEnabled()) {
			// Both checks must pass before the icon is made visible; otherwise it keeps its layout
			// state.
			if (DeviceIdUtils.getMdmDeviceId(this) != null) {
				//mdm enabled.
				ImageView mdmImage = (ImageView) 
					findViewById(IdResources.current_mdm_enable);
				mdmImage.setVisibility(View.VISIBLE);
			}
		}
		
		// The defaults -1 and null mean no update info has been stored.
		int    versionCode    = PreferenceHelper.getAppPreferences(this).getInt(
				"shared:pref/marketUpdateVersionCode", -1);
		String versionName    = PreferenceHelper.getAppPreferences(this).getString(
				"shared:pref/marketUpdateVersionName", null);
		String updateMessage = PreferenceHelper.getAppPreferences(this).getString(
				"shared:pref/marketUpdateMessage", null);

		// The installed version is shown as name and code, for example "2.1 (21)".
		PackageInfo packageInfo = AppUtils.findPackageInfo(this, getPackageName());
		
		//현재버전 표시
		currentVersionView.setText(
				String.format(
						"%s (%d)", 
						packageInfo.versionName, 
						packageInfo.versionCode));
		
		// The new version text is set only when a name is stored; the code beside it can still be
		// -1 if only the name was saved.
		if (versionName != null) {
			//새로운 버전 표시
			newVersionView.setText(
					String.format(
							"%s (%d)", 
							versionName, 
							versionCode));
		}
		
		//새로운 버전으로 업데이트가 필요한 경우라면
		if (versionCode != -1) {
			// Example: installed code 12 and stored code 15 show the button; an equal or lower
			// stored code leaves it as laid out.
			if (packageInfo.versionCode < versionCode) {
				updateButton.setVisibility(View.VISIBLE);
			}
		}
		
		if (updateMessage != null) {
			//업데이트 메시지 표시
			updateMessageView.setText(Html.fromHtml(updateMessage));			
		}
		
		// The listener is attached whether or not the button was made visible.
		updateButton.setOnClickListener(new UpdateButtonListener(this));
	}
    @Override
    public void onDestroy() {
    	// Releases the view tree's resources and requests garbage collection before the framework
    	// teardown.
    	RecycleUtils.releaseView(getWindow().getDecorView());
    	System.gc();
        super.onDestroy();
    }
}
