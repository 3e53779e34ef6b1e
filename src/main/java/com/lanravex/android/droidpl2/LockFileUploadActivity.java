/*
 * Checks the files named in the starting Intent, then asks a server for an ID before an upload
 * starts. onCreate shows a wait dialog and reads the extras. If the path list is null, if any file
 * is missing, or if the files total more than 10 MB, it shows an alert and sends no request;
 * otherwise it starts a LicenseXmlRequest. handleTaskMessage branches on the message code. On 660
 * it stores the three returned strings, replaces the wait dialog with a horizontal progress dialog
 * and starts UploadTask; on 661 it shows an error alert. onDestroy drops queued messages, cancels
 * the task and closes both dialogs.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Formatter;
import android.view.Window;
import android.view.WindowManager;

import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.net.json.LicenseXmlRequest;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.StringUtils;
import com.b.d;
import com.b.f;
import com.b.h;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;

public class LockFileUploadActivity extends Activity {
	static final String TAG = LockFileUploadActivity.class.getSimpleName();
	
	/** My Application Information */
	BaseApplication appState;
	/**
	 * Holds one File per entry of the "filePathList" extra, in the same order.
	 */
	File[] files;
	long contentLength;
	
	/**
	 * Text from the "msg" extra, trimmed, and empty when the extra is absent.
	 */
	String message;
	/**
	 * Read from the "type" extra and 0 when that extra is absent.
	 */
	int uploadType;
	boolean encrypt;    //file encryption
	
    ProgressDialog waitDialog;
    ProgressDialog progressDialog;
    UploadTask uploadTask;

    HttpPost uploadRequest;
    
    /**
     * The three fields below are filled only by the 660 branch, from the first three entries of
     * the reply body.
     */
    String uniqueId;	//Unique ID
    String createdTime;
    String acceptNum;
    
    
	Handler handler = new UploadHandler(this);
    
	final void handleTaskMessage(Message msg) {
		// A reply that arrives after onDestroy belongs to a screen that is gone.
		if (isDestroyed()) {
			return;
		}
		switch (msg.what) {
		// progressDialog is created only in the 660 branch, so this case needs that branch to have
		// run first or the dialog is still null.
		case 212: {
			// obj[0]: text shown below the title, obj[1]: progress maximum
			Object[] progressInfo = (Object[]) msg.obj;
			progressDialog.setMessage(Html.fromHtml(String.format("%s<br>%s",
					getString(StringResourceIds.lockfileuploadactivity_lock_file_upload), progressInfo[0])));
			progressDialog.setProgress(0);
			progressDialog.setMax((Integer) progressInfo[1]);
		} break;
		case 660: {
			@SuppressWarnings("all")
			RequestResult result = (RequestResult) msg.obj;
			
			if (result.requester instanceof LicenseXmlRequest) {
				waitDialog.dismiss();
				// The body must be a String array of at least three entries (ID, created time,
				// accept number), or the cast or an index throws.
				String[] uploadInfo = (String[])result.body;
				uniqueId = uploadInfo[0];
				createdTime = uploadInfo[1];
				acceptNum = uploadInfo[2];
								
		        progressDialog = new ProgressDialog(LockFileUploadActivity.this);
		        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		        progressDialog.setMessage(getString(StringResourceIds.lockfileuploadactivity_lock_file_upload));
		        progressDialog.setCancelable(false);
		        progressDialog.setButton(getString(StringResourceIds.cancel), 
		        		new UploadCancelListener(this));
		        
		        // Skips showing the dialog on an activity that is already closing, since its
		        // window would no longer be valid.
		        if (isFinishing() == false) {
		        	progressDialog.show();
		        }
				
				// The upload starts only after the ID fields above are set.
				uploadTask = new UploadTask(this);
				uploadTask.execute();
			}
		} break;
		case 661: {
			@SuppressWarnings("all")
			RequestResult result = (RequestResult) msg.obj;
			if (result.requester instanceof LicenseXmlRequest) {
				waitDialog.dismiss();
				
				String messageRef = getString(StringResourceIds.lockfileuploadactivity_http_request_error);
				
				AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
				messageBox.setMessage(Html.fromHtml(messageRef));
				messageBox.setPositiveButton(StringResourceIds.yes, 
						new UploadCloseListener(this));
				if (isFinishing() == false) {
					messageBox.show();
				}
				
				return;
			}
		} break;
		} //switch(msg.what)
	}
		
	/**
	 * If d.a throws, the method returns and nothing is sent. An f thrown while the message is
	 * built or sent is only printed. desc goes into the app link as "uniqueId=" followed by its
	 * value.
	 */
	final void sendKakaoLink(String title, String desc, String imgUrl) {
		d kakaoLink = null;
		h messageBuilder = null;
		
		try {
			Context context = getApplicationContext();
			kakaoLink = d.a(context);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		messageBuilder = kakaoLink.a();
		
		try {
			DebugLog.debug(TAG, "webLinkUrl:" + imgUrl);
			
			messageBuilder.a(title);
			messageBuilder.a(getString(StringResourceIds.kakao_link_web), imgUrl);
			messageBuilder.a(getString(StringResourceIds.kakao_link_app), 
					new com.b.a_2().a(com.b.c_2.a().a("uniqueId=" + desc).b()).a());
			
			kakaoLink.a(messageBuilder.a(), this);
			
		} catch (f e) {
			e.printStackTrace();
		}
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// appState is set before super.onCreate runs.
		appState = ((BaseApplication)getApplicationContext());
		super.onCreate(savedInstanceState);
		DebugLog.debug(TAG, "onCreate()");    	
		
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
        setContentView(LayoutIds.empty_layout);
		
        waitDialog = new ProgressDialog(this);
        waitDialog.setCancelable(false);
        waitDialog.setMessage(getString(StringResourceIds.lockfileuploadactivity_unique_id_receive_wait));
        if (isFinishing() == false) {
        	waitDialog.show();
        }
				
		Intent intent = getIntent();
		uploadType = intent.getIntExtra("type", 0);
		message = StringUtils.trimToEmpty(intent.getStringExtra("msg"));
		
		String[] filePathList = intent.getStringArrayExtra("filePathList");
		encrypt = intent.getBooleanExtra("encrypt", false);
					
		if (filePathList != null) {
			int size = filePathList.length;

			files = new File[size];
			long sizeSum = 0;
			
			int notFoundCount = 0;
			// A missing file is counted but its length is not added. For example, with 3 paths of
			// which 1 is missing, the alert gets "3" and "1" as its placeholders.
			for (int i = 0; i < size; i++) {
				files[i] = new File(filePathList[i]);
				if (files[i].exists() == false) {
					notFoundCount ++;
					continue;
				}
				sizeSum += files[i].length();
			}
			
			if (notFoundCount > 0) {
				waitDialog.dismiss();
				
				String messageRef = getString(StringResourceIds.lockfileuploadactivity_validator_not_found_file);
				messageRef = StringUtils.replacePlaceholders(messageRef, 
						new String[]{String.valueOf(filePathList.length), 
						String.valueOf(notFoundCount)});
				
				AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
				messageBox.setCancelable(false);
				messageBox.setMessage(Html.fromHtml(messageRef));
				messageBox.setPositiveButton(StringResourceIds.yes, 
						new UploadBackListener(this));
				
				if (isFinishing() == false) {
					messageBox.show();
				}
				
				return;
			}
			
			// upload size limit: 10 MB
			if (sizeSum > 10485760L) {
				
				// Both sizes are formatted for the current locale before they fill the message
				// placeholders.
				String totalUploadSize = Formatter.formatFileSize(this, sizeSum);
				String maxUploadSize = Formatter.formatFileSize(this, 10485760L);
				
				waitDialog.dismiss();

				String messageRef = getString(StringResourceIds.lockfileuploadactivity_upload_filesize_limit_msg);
				messageRef = StringUtils.replacePlaceholders(messageRef, 
						new String[]{maxUploadSize, totalUploadSize});
				
				AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
				messageBox.setCancelable(false);
				messageBox.setMessage(Html.fromHtml(messageRef));
				messageBox.setPositiveButton(StringResourceIds.yes, 
						new UploadErrorDismissListener(this));
				
				if (isFinishing() == false) {
					messageBox.show();
				}
				
			} else {
				//Get UniqueID
				
	        	ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
	        	// The request is sent with an empty parameter list. Its result comes back in
	        	// handleTaskMessage, whose 660 and 661 branches act only when the requester is a
	        	// LicenseXmlRequest.
	        	new LicenseXmlRequest(this, handler, 
	        			"http://transfer.upload-service.example/mobile/uniqueIdGenerator.jsp", nvps, 10000).start();
			}

		} else {
			//not found input files..
						
			waitDialog.dismiss();
			
			// A null path list means no files were passed at all.
			AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
			messageBox.setCancelable(false);
			messageBox.setMessage(Html.fromHtml(getString(StringResourceIds.lockfileuploadactivity_file_not_found)));
			messageBox.setPositiveButton(StringResourceIds.yes, 
					new UploadDismissListener(this));
			
			if (isFinishing() == false) {
				messageBox.show();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Passing null removes every queued message and callback, so no pending reply reaches
		// handleTaskMessage after this point.
		handler.removeCallbacksAndMessages(null);
		if (uploadTask != null) {
			// The true argument lets the task be interrupted if it is running.
			uploadTask.cancel(true);
		}
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
