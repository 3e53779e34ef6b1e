package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.net.json.LicenseListRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the account's licence seats (extras userId and AES-hex password) and returns the chosen
 * seat's wareHouseId.
 */
public class LicenseAppointActivity extends Activity {

	final List licenseList = new ArrayList();
	LicenseAdapter adapter;
	ProgressDialog progressDialog;
	Handler handler = new LicenseAppointHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_license_appoint);
		adapter = new LicenseAdapter(this, this, LayoutIds.mdm_license_appoint_list_column, licenseList);
		ListView list = (ListView) findViewById(IdResources.appoint_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new LicenseItemClickListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(StringResourceIds.licenseappointactivity_receive_data_please_wait));
		progressDialog.setOnCancelListener(new LicenseCancelListener(this));
		progressDialog.show();

		List params = new ArrayList();
		params.add(new BasicNameValuePair("userId", getIntent().getStringExtra("userId")));
		params.add(new BasicNameValuePair("password", getIntent().getStringExtra("password")));
		new LicenseListRequest(this, handler, "http://www.mdm-server.example/deviceRequest/deviceLicenseList.do", params, 10000).start();
	}

	/** Each seat: wareHouseId, deviceName, used, expired, expireInfo. */
	void parseLicenses(JSONArray licenses) {
		licenseList.clear();
		try {
			for (int i = 0; i < licenses.length(); i++) {
				JSONObject json = licenses.getJSONObject(i);
				LicenseItem item = new LicenseItem(this);
				item.setWarehouseId(json.getLong("wareHouseId"));
				item.setDeviceName(json.getString("deviceName"));
				item.setUsed(json.getBoolean("used"));
				item.setExpired(json.getBoolean("expired"));
				item.setExpireInfo(json.getString("expireInfo"));
				licenseList.add(item);
			}
		} catch (JSONException e) {
			licenseList.clear();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		progressDialog.dismiss();
		super.onDestroy();
	}
}
