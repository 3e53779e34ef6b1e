/*
 * Collects and submits the user registration form. onCreate prefills the phone number, the first
 * account's address and the country fields, which come from a local country table keyed by the SIM
 * country. validateAndJoin checks the fields in a fixed order and, if all pass, asks for
 * confirmation. requestJoin posts the values as name-value pairs, with the password encrypted,
 * through a JsonValueRequest whose reply reaches handleMessage via handler. handleMessage also
 * treats JsonTextRequest replies as user-id checks and records checkedUserId, which
 * validateAndJoin requires to equal the typed id.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lanravex.android.droidpl2.AnimationIds;
import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.net.json.JsonTextRequest;
import com.lanravex.android.droidpl2.net.json.JsonValueRequest;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DeviceInfo;
import com.lanravex.android.droidpl2.util.DialogFactory;
import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.PhoneNumberHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistStep2Activity extends Activity {

	final static private String tag = RegistStep2Activity.class.getSimpleName();
	
	Button cancelButton;
	Button nextButton;
	Button userIdCheckButton;

	EditText idEdit;
	EditText nameEdit;
	EditText passwordEdit;
	EditText passwordConfirmEdit;
	EditText phoneEdit;
	EditText emailEdit;
	EditText callbackEmailEdit;
	EditText callbackPhoneEdit;

	CheckBox smsAgreeCheck;
	CheckBox emailAgreeCheck;

	EditText countryCodeEdit;
	EditText countryNameEdit;
	EditText callbackCountryCodeEdit;
	EditText callbackCountryNameEdit;

	ProgressDialog progressDialog;

	/**
	 * User id that last passed the server duplicate check. validateAndJoin refuses to continue
	 * while it is null or differs from the typed id, so editing the id after a check forces a new
	 * check.
	 */
	String checkedUserId;

	/**
	 * Trimmed form values captured by validateAndJoin and later read by requestJoin; phoneText and
	 * callbackPhoneText are rewritten there into country code plus normalized number.
	 */
	String userIdText;
	String nameText;
	String passwordText;
	String phoneText;
	String emailText;
	String callbackEmailText;
	String callbackPhoneText;
	
	Animation shakeAnimation;
	
	/**
	 * Stops at the first failed check, showing a toast, shaking the field and focusing it. Only
	 * when every check passes does it ask for confirmation, whose Yes button gets a
	 * RegistStep2SubmitListener.
	 */
	@SuppressWarnings("deprecation")
	final void validateAndJoin() {

		userIdText = idEdit.getText().toString().trim();
		nameText = nameEdit.getText().toString().trim();
		passwordText = passwordEdit.getText().toString().trim();
		String passwordConfirmText = passwordConfirmEdit.getText().toString()
				.trim();
		phoneText = phoneEdit.getText().toString().trim();
		emailText = emailEdit.getText().toString().trim();
		callbackEmailText = callbackEmailEdit.getText().toString().trim();
		callbackPhoneText = callbackPhoneEdit.getText().toString().trim();

		String countryCode = countryCodeEdit.getText().toString().trim();
		String callbackCountryCode = callbackCountryCodeEdit.getText()
				.toString().trim();

		/* 아이디 체크 */
		if (checkedUserId == null) {

			Toast.makeText(
					RegistStep2Activity.this,
					StringResourceIds.registstep2activity_input_check_duplicate_userid,
					Toast.LENGTH_LONG).show();
			idEdit.startAnimation(shakeAnimation);
			userIdCheckButton.startAnimation(shakeAnimation);
			idEdit.requestFocus();
			return;

		} else {

			/* 체크된 아이디와 입력 아이디 다를때 */
			if (!checkedUserId.equals(userIdText)) {

				Toast.makeText(
						RegistStep2Activity.this,
						StringResourceIds.registstep2activity_input_not_match_userid,
						Toast.LENGTH_LONG).show();
				idEdit.startAnimation(shakeAnimation);
				idEdit.requestFocus();
				return;

			}
		}

		/* 이름 길이 확인 */
		if (nameText.getBytes().length <= 0	|| nameText.getBytes().length > 30) {

			Toast.makeText(
					RegistStep2Activity.this,
					StringResourceIds.registstep2activity_input_length_name,
					Toast.LENGTH_LONG).show();
			nameEdit.startAnimation(shakeAnimation);
			nameEdit.requestFocus();
			return;

		}

		/* 비밀번호 작성 확인 */
		if (!Pattern.matches("[\\x20-\\x7E]{5,100}", passwordText)) {

			Toast.makeText(
					RegistStep2Activity.this,
					StringResourceIds.registstep2activity_input_password_in_eng_diigit,
					Toast.LENGTH_LONG).show();
			passwordEdit.startAnimation(shakeAnimation);
			passwordEdit.requestFocus();
			return;

		}

		/* 비밀번호 확인 두번째 작성 확인 */
		if (!Pattern
				.matches("[\\x20-\\x7E]{5,100}", passwordConfirmText)) {

			Toast.makeText(
					RegistStep2Activity.this,
					StringResourceIds.registstep2activity_input_password_confirm_in_eng_diigit,
					Toast.LENGTH_LONG).show();
			passwordConfirmEdit.startAnimation(shakeAnimation);
			passwordConfirmEdit.requestFocus();
			return;

		}

		/* 비밀번호 & 비밀번호 확인 일치 확인 */
		if (!passwordText.equals(passwordConfirmText)) {

			Toast.makeText(
					RegistStep2Activity.this,
					StringResourceIds.registstep2activity_not_match_password,
					Toast.LENGTH_LONG).show();
			passwordConfirmEdit.startAnimation(shakeAnimation);
			passwordConfirmEdit.requestFocus();
			return;

		}

		/* 이메일주소 형식 확인 */
		if (!Pattern.matches("^\\w++(?:\\.\\w++)*+@(?:\\w++\\.)+\\w++$",	emailText)) {

			Toast.makeText(
					RegistStep2Activity.this,
					StringResourceIds.registstep2activity_invalid_email_address,
					Toast.LENGTH_LONG).show();
			emailEdit.startAnimation(shakeAnimation);
			emailEdit.requestFocus();
			return;

		}

		/* 국가코드 확인 */
		if (countryCode.equals("")) {

			Toast.makeText(
					this,
					StringResourceIds.registstep2activity_empty_country_code,
					Toast.LENGTH_SHORT).show();
			countryNameEdit.startAnimation(shakeAnimation);
			countryNameEdit.requestFocus();
			return;
		}

		phoneText = PhoneNumberHelper.normalizeNumber(this, phoneText);

		// Example: code "+82" and a normalized number "0212345678" give "+82+0212345678", which is
		// 14 bytes and under the 30-byte limit checked next.
		phoneText = countryCode + "+" + phoneText;

		/* 핸드폰 바이트 확인 */
		if (phoneText.getBytes().length > 30) {

			Toast.makeText(
					this,
					StringResourceIds.registstep2activity_input_byte_handphone,
					Toast.LENGTH_SHORT).show();
			phoneEdit.startAnimation(shakeAnimation);
			phoneEdit.requestFocus();
			return;
		}

		/* callback 이 입력되었을 때 callback 번호 */
		if (callbackPhoneText.length() > 0) {

			/* 국가코드 확인 */
			if (callbackCountryCode.equals("")) {

				Toast.makeText(
						this,
						StringResourceIds.registstep2activity_empty_country_code,
						Toast.LENGTH_SHORT).show();
				callbackCountryNameEdit.startAnimation(shakeAnimation);
				callbackCountryNameEdit.requestFocus();
				return;
			}

			callbackPhoneText = PhoneNumberHelper.normalizeNumber(this, callbackPhoneText);

			callbackPhoneText = callbackCountryCode + "+" + callbackPhoneText;

			/* 핸드폰 바이트 확인 */
			if (callbackPhoneText.getBytes().length > 30) {

				Toast.makeText(
						this,
						StringResourceIds.registstep2activity_input_callback_byte_handphone,
						Toast.LENGTH_SHORT).show();
				callbackPhoneEdit.startAnimation(shakeAnimation);
				callbackPhoneEdit.requestFocus();
				return;
			}
		}

		/* callback email 입력 */
		if (callbackEmailText.length() > 0) {

			if (!Pattern.matches("^\\w++(?:\\.\\w++)*+@(?:\\w++\\.)+\\w++$",
					callbackEmailText)) {

				Toast.makeText(
						RegistStep2Activity.this,
						StringResourceIds.registstep2activity_invalid_email_address,
						Toast.LENGTH_LONG).show();
				callbackEmailEdit.startAnimation(shakeAnimation);
				callbackEmailEdit.requestFocus();
				return;
			}
		}

		AlertDialog.Builder builder = DialogFactory
				.createBuilder(this,
						StringResourceIds.registstep2activity_confirm_join);

		builder.setPositiveButton(StringResourceIds.yes,
				new RegistStep2SubmitListener(this));
		builder.setNegativeButton(StringResourceIds.no, null);

		if (!isFinishing()) {
			builder.show();
		}
	}

	/**
	 * Builds the parameters from fields set by validateAndJoin, so it must run after a successful
	 * validation.
	 */
	final void requestJoin() {

		progressDialog.setMessage(getString(StringResourceIds.registstep2activity_please_wait_join));

		List<NameValuePair> list;

		// The list is built inside a try because encrypting the password can throw; on failure a
		// message is shown and no request is sent.
		try {

			list = new ArrayList<NameValuePair>();

			list.add(new BasicNameValuePair("name", nameText));
			list.add(new BasicNameValuePair("userId", userIdText));
			// The password is sent as the hex output of AES encryption under the key from
			// AesKeyCrypto.getSecretKey.
			list.add(new BasicNameValuePair("password", AesKeyCrypto.encryptToHex(passwordText,
					AesKeyCrypto.getSecretKey(RegistStep2Activity.this))));
			list.add(new BasicNameValuePair("email", emailText));
			list.add(new BasicNameValuePair("phone", phoneText));
			list.add(new BasicNameValuePair("callbackEmail", callbackEmailText));
			list.add(new BasicNameValuePair("callbackPhone", callbackPhoneText));

			// Agreement flags are added only when checked, so an unchecked box leaves its key out
			// rather than sending false.
			if (smsAgreeCheck.isChecked()) {
				list.add(new BasicNameValuePair("smsAgree", "true"));
			}

			if (emailAgreeCheck.isChecked()) {
				list.add(new BasicNameValuePair("emailAgree", "true"));
			}

		} catch (Exception e) {
			DialogFactory.showMessage(this, StringResourceIds.registstep2activity_failed_create_data);
			Log.e(tag, null, e);
			return;
		}

		// The reply comes back through handler to handleMessage, where JsonValueRequest results
		// are read as the join outcome.
		JsonValueRequest request = new JsonValueRequest(
				RegistStep2Activity.this, handler, "https://www.service.example/deviceRequest/userRegist.do",
				list, 10000);

		// The progress dialog, made non-cancelable in onCreate, stays up until handleMessage
		// cancels it on either reply.
		if (!isFinishing()) {
			progressDialog.show();
		}

		request.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 110 fills the primary country pair and 111 the callback pair from the countryName
		// and countryPhone extras; a cancelled pick leaves the fields as they were.
		if (requestCode == 110) {

			if (resultCode == RESULT_OK) {

				countryNameEdit.setText(data.getStringExtra("countryName"));
				countryCodeEdit.setText(data.getStringExtra("countryPhone"));
			}

		} else if (requestCode == 111) {

			if (resultCode == RESULT_OK) {

				callbackCountryNameEdit.setText(data
						.getStringExtra("countryName"));
				callbackCountryCodeEdit.setText(data
						.getStringExtra("countryPhone"));
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_regist_step2);
		LayoutSizer.setTopLayoutSize(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(StringResourceIds.registstep2activity_wait));

		shakeAnimation = AnimationUtils.loadAnimation(RegistStep2Activity.this, AnimationIds.shake);

		idEdit = (EditText) findViewById(IdResources.idEt);
		nameEdit = (EditText) findViewById(IdResources.nameEt);
		passwordEdit = (EditText) findViewById(IdResources.passEt);
		passwordConfirmEdit = (EditText) findViewById(IdResources.passConfirmEt);
		phoneEdit = (EditText) findViewById(IdResources.phoneEt);
		emailEdit = (EditText) findViewById(IdResources.emailEt);
		callbackEmailEdit = (EditText) findViewById(IdResources.callbackEmailEt);
		callbackPhoneEdit = (EditText) findViewById(IdResources.callbackPhoneEt);

		cancelButton = (Button) findViewById(IdResources.cancelBtn);
		nextButton = (Button) findViewById(IdResources.nextBtn);
		userIdCheckButton = (Button) findViewById(IdResources.userIdChkBtn);

		smsAgreeCheck = (CheckBox) findViewById(IdResources.smsAgreeCheck);
		emailAgreeCheck = (CheckBox) findViewById(IdResources.emailAgreeCheck);

		countryCodeEdit = (EditText) findViewById(IdResources.country_code);
		countryNameEdit = (EditText) findViewById(IdResources.country_name);
		callbackCountryCodeEdit = (EditText) findViewById(IdResources.callback_country_code);
		callbackCountryNameEdit = (EditText) findViewById(IdResources.callback_country_name);

		phoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		callbackPhoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		// When the device phone number is available, it is stripped of its country code and
		// formatted for the phone field.
		String regACode = PhoneNumberHelper.getPhoneNumber(this);

		if (regACode != null) {

			regACode = PhoneNumberHelper.stripCountryCode(this, regACode);
			phoneEdit.setText(PhoneNumberUtils.formatNumber(regACode));
		}

		emailEdit.setText(DeviceInfo.getAccounts(this)[0].name);
		// The SIM country code is looked up in the local country table; a non-null result fills
		// both the primary and the callback country pairs.
		String[] countryInfo = findCountryInfo(PhoneNumberHelper.getSimCountryCode(this));

		if (countryInfo != null) {

			countryNameEdit.setText(countryInfo[0]);
			countryCodeEdit.setText(countryInfo[1]);

			callbackCountryNameEdit.setText(countryInfo[0]);
			callbackCountryCodeEdit.setText(countryInfo[1]);
		}

		cancelButton.setOnClickListener(new RegistStep2CloseListener(this));
		nextButton.setOnClickListener(new RegistStep2SubmitClickListener(this));

		userIdCheckButton.setOnClickListener(new UserIdCheckClickListener(this));
		countryNameEdit.setOnClickListener(new CountryPickClickListener(this));
		callbackCountryNameEdit.setOnClickListener(new CountryPickAltClickListener(this));
	}

	@Override
	public void onDestroy() {

		// Drops pending reply messages so handleMessage does not touch dialogs after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}	

	/**
	 * Field initializers run before onCreate, so handler already exists when requestJoin passes it
	 * to a request.
	 */
	Handler handler = new RegistStep2Handler(this);

	/**
	 * Case 660 reads the result body as a string, and case 661 only reports failure. In both
	 * cases, a JsonValueRequest result belongs to the join request and a JsonTextRequest result to
	 * the user-id check, and each one closes the progress dialog.
	 */
	void handleMessage(Message message) {

		DebugLog.debug(tag, "Handle : "	+ message.what);

		switch (message.what) {
		case 660:

			RequestResult result = (RequestResult) message.obj;

			if (result.requester instanceof JsonValueRequest) {

				progressDialog.cancel();
				String resultData = (String) result.body;

				// newRegist ends with a non-cancelable dialog whose confirm button gets a
				// RegistStep2FinishListener; alreadyUser and any other body only show a message
				// and leave the form open.
				if (resultData.equals("newRegist")) {

					final AlertDialog.Builder builder = DialogFactory
							.createBuilder(this,
									StringResourceIds.registstep2activity_join_completed);
					builder.setCancelable(false);
					builder.setPositiveButton(StringResourceIds.confirm,
							new RegistStep2FinishListener(this));

					AlertDialog alertDialog = builder.create();

					if (!isFinishing()) {
						alertDialog.show();
					}

				} else if (resultData.equals("alreadyUser")) {

					/* 이미 사용자 */
					DialogFactory.showMessage(
							this,
							StringResourceIds.registstep2activity_duplicate_userid);

				} else {
					
					DialogFactory.showMessage(this,
							StringResourceIds.registstep2activity_failed_join);
				}

			} else if (result.requester instanceof JsonTextRequest) {

				progressDialog.cancel();
				String resultData = (String) result.body;

				// Only success records checkedUserId, taken from userIdText when the reply
				// arrives; failed and already leave the previous value untouched, and any other
				// body shows nothing.
				if (resultData.equals("failed")) {
					
					DialogFactory.showMessage(this,
							StringResourceIds.registstep2activity_empty_userid);
					
				} else if (resultData.equals("already")) {
					
					DialogFactory
							.showMessage(this,
									String.format(getString(StringResourceIds.registstep2activity_used_userid),
											userIdText));
					
				} else if (resultData.equals("success")) {
					
					DialogFactory.showMessage(this,
							StringResourceIds.registstep2activity_success_userid);
					
					checkedUserId = userIdText;
				}
			}

			break;

		case 661:

			result = (RequestResult) message.obj;

			if (result.requester instanceof JsonValueRequest) {
				progressDialog.cancel();
				DialogFactory
						.showMessage(this,
								StringResourceIds.registstep2activity_failed_error_join);

			} else if (result.requester instanceof JsonTextRequest) {

				progressDialog.cancel();
				DialogFactory.showMessage(this,
						StringResourceIds.registstep2activity_failed_error_check_userid);
			}
			break;
		}
	}

	/**
	 * 전화국제번호를 위한 국제코드 검색
	 */
	private String[] findCountryInfo(String ISO_CODE) {

		// Returns null only for a null ISO code. Otherwise it returns a two-slot array that stays
		// {null, null} when no row matches or the query throws.
		String[] map = null;

		if (null != ISO_CODE) {

			map = new String[2];
			String query = "select countryCode, countryName, countryPhone from country where countryCode != '' and countryCode = ?";

			DebugLog.debug(tag, query);

			SQLiteDatabase db = null;
			Cursor cursor = null;

			try {
				DatabaseHelper dbHelper = new DatabaseHelper(this);
				db = dbHelper.getReadableDatabase();
				// The ISO code is upper-cased before matching, so "kr" and "KR" find the same row.
				cursor = db.rawQuery(query, new String[] { ISO_CODE.toUpperCase() });

				if (cursor.moveToNext()) {

					@SuppressWarnings("unused")
					String countryCode = cursor.getString(0);
					String countryName = cursor.getString(1);
					String phoneCode = cursor.getString(2);

					DebugLog.debug(tag, phoneCode);
					map[0] = countryName;
					// The phone code gets a leading plus, so a stored 82 becomes "+82", the form
					// that validateAndJoin joins to the number.
					map[1] = String.format("+%s", phoneCode);
				}

			} catch (Exception e) {

				Log.e(tag, null, e);

			} finally {

				// Cursor and database are closed in finally, so a failed query does not leave them
				// open.
				if (cursor != null)
					cursor.close();

				if (db != null)
					db.close();
			}
		}

		return map;
	}

} //end Activity
