/*
 * Uploads the activity's files with its uniqueId, encrypt flag, accept number and device fields as
 * one multipart POST on a background thread, then sends the share message from the UI thread. The
 * request is stored in activity.uploadRequest before it is sent, so the activity holds the same
 * HttpPost object. The ProgressEntity is built with an UploadProgressListener that gets this task,
 * and updateProgress gives package classes a way to reach the protected publishProgress so the
 * dialog updates on the UI thread. doInBackground returns the activity only on HTTP 200, and
 * onPostExecute treats null as failure and just finishes.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;

import com.lanravex.android.droidpl2.net.ProgressEntity;
import com.lanravex.android.droidpl2.net.ServerAddress;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DateUtil;
import com.lanravex.android.droidpl2.util.StringUtils;
import com.lanravex.android.droidpl2.util.NetworkUtils;

import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

class UploadTask extends AsyncTask<HttpResponse, Integer, LockFileUploadActivity> {

	final LockFileUploadActivity activity;
	
	UploadTask(final LockFileUploadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected LockFileUploadActivity doInBackground(HttpResponse... params) {
		
        final DefaultHttpClient httpClient = new DefaultHttpClient(); 
        final BasicHttpContext localContext = new BasicHttpContext(); 
        activity.uploadRequest = new HttpPost(ServerAddress.resolve("http://share.example/mobile/uploadFile.jsp"));
		
		try {
			
			ProgressEntity entity = new ProgressEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), new UploadProgressListener(this));
			
			entity.addPart("uniqueid", new StringBody(activity.uniqueId));
			entity.addPart("encrypt", new StringBody(String.valueOf(activity.encrypt)));
			entity.addPart("acceptnum", new StringBody(activity.acceptNum));
			
			// 업로드 파일
			for (int i_ = 0; i_ < activity.files.length; i_++) {
				
				// Each file gets its own part in array order, so three files become file0, file1
				// and file2.
				entity.addPart("file" + i_, new FileBody(activity.files[i_]));
			}

			// 스마트폰정보를 추가
			entity.addPart("version", new StringBody(android.os.Build.VERSION.RELEASE));
			entity.addPart("product", new StringBody(android.os.Build.PRODUCT));
			entity.addPart("model", new StringBody(android.os.Build.MODEL));
			
			// 네트워크 이름
			entity.addPart("network", new StringBody(StringUtils.trimToEmpty(NetworkUtils.getNetworkName(activity))));
			
			// ANDROID_ID
			entity.addPart("androidid", new StringBody(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)));
			
			// Read after every part is added, so it covers all fields and files; the int cast
			// below bounds what the dialog can show.
			activity.contentLength = entity.getContentLength();
			
			// SEND MSG
			final String fileSize = Formatter.formatFileSize(activity, activity.contentLength);
			
			// 파일 사이즈를 추가함
			Message message = activity.handler.obtainMessage(212);
			// Message code 212 carries the caption with the formatted size and the length as an
			// int.
			message.obj = new Object[] {StringUtils.replacePlaceholder(activity.getString(StringResourceIds.lockfileuploadactivity_uploading_msg), fileSize), (int)activity.contentLength};
			message.sendToTarget();
			
			activity.uploadRequest.setEntity(entity);
			final HttpResponse response = httpClient.execute(activity.uploadRequest, localContext); 
			// The reply body is read in full and dropped, consuming the entity before the status
			// check.
			EntityUtils.toString(response.getEntity());
			// Only status 200 counts as success; any other status or an exception falls through to
			// return null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) return activity;
		}
		catch (Exception e){
			
			Log.e(LockFileUploadActivity.TAG, null, e);
		}
		finally {
			// Runs on success and failure alike, releasing the client's connections.
			httpClient.getConnectionManager().shutdown();
		}
		
		return null;
	}
	
	/** 업로드 진행 상황을 전달 */
	void updateProgress(int progress) {
		publishProgress(progress);
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) 
	{
		activity.progressDialog.setProgress(progress[0]);
		// Unlike the download task, this formats the value just published rather than reading it
		// back from the dialog.
		activity.progressDialog.setProgressNumberFormat(String.format("%1s / %2s", Formatter.formatFileSize(activity.getBaseContext(), progress[0]), Formatter.formatFileSize(activity.getBaseContext(), activity.progressDialog.getMax())));
	}
	
	@Override
	protected void onPostExecute(LockFileUploadActivity result) {
	    
		activity.progressDialog.dismiss();
		
		if (result == null) {
			activity.finish();
			return;
		}
		
		// The share link is the server's short address followed by uniqueId.
		final String downloadUrl = "http://share.example/q/" + activity.uniqueId;
		
		// uploadType picks the channel: 813, 814 and 815 each build a message, and any other value
		// only finishes the activity.
		if (activity.uploadType == 813) {

			// 카카오톡을 통해 전송
	        String kakaoMessage = StringUtils.replacePlaceholders(activity.getString(StringResourceIds.kakaoutil_str_message), new String[] {String.valueOf(activity.files.length), DateUtil.formatTimestamp(activity.createdTime.substring(0, 14)), activity.acceptNum, activity.message});
			// The message fills its placeholders with file count, the first 14 characters of
			// createdTime as a timestamp (a shorter createdTime throws), accept number and note,
			// and goes out with the id and link.
			activity.sendKakaoLink(kakaoMessage, activity.uniqueId, downloadUrl);
		}
		else if (activity.uploadType == 814) {
			
			// SMS 연결
			String smsMessage = StringUtils.replacePlaceholders(activity.getString(StringResourceIds.lockfileuploadactivity_uploading_url_message), new String[] {downloadUrl, DateUtil.formatTimestamp(activity.createdTime.substring(0, 14)), activity.acceptNum, activity.message});
			
			Uri smsUri = Uri.parse("smsto:");
			Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
			smsIntent.putExtra("sms_body", smsMessage);
			
			// An empty smsto: address opens a messaging app with the body filled and no recipient;
			// afterwards a transfer time is recorded only when the app state is both free and
			// registered.
			activity.startActivity(smsIntent);
			
			// 전송 기록
			if (activity.appState.isFreeVersion() && activity.appState.isRegistered()) AppUtils.recordTransferTime(activity);
		}
		else if (activity.uploadType == 815) {
			
			final String emailMessage = StringUtils.replacePlaceholders(activity.getString(StringResourceIds.lockfileuploadactivity_uploading_url_message), new String[] {downloadUrl, DateUtil.formatTimestamp(activity.createdTime.substring(0, 14)), activity.acceptNum, activity.message});
			
			Uri emailuri = Uri.parse("mailto:");
			Intent it = new Intent(Intent.ACTION_SENDTO, emailuri);
			it.putExtra(Intent.EXTRA_TEXT, emailMessage);
			it.putExtra(Intent.EXTRA_SUBJECT, activity.getString(StringResourceIds.lockfileuploadactivity_uploading_url_email_subject));
			
			// The mailto: intent carries only text and subject, leaving the recipient to the user,
			// and the same transfer-time rule follows.
			activity.startActivity(it);
			
			// 전송 기록
			if (activity.appState.isFreeVersion() && activity.appState.isRegistered()) AppUtils.recordTransferTime(activity);
		}
		
		// Reached after every branch, including an unmatched uploadType.
		activity.finish();
	}

}
