/*
 * Downloads every record in the activity's fileMap, one after another on a background thread, into
 * a link folder under AppLockHelper.TMP_DIR, then routes the user onward from the UI thread. For
 * each record it posts the record's keys, the accept number and device fields to the server,
 * streams the reply into a local file, and stores the path and encryption flag at the same index
 * of downloadPaths and encryptFlags. Handler messages with code 211 carry the caption and expected
 * length, while publishProgress feeds the running byte count to the activity's progressDialog. The
 * activity's canceled, notAccepted and downloadComplete flags are shared state that doInBackground
 * reads or writes and onPostExecute reads to pick the outcome.
 */
package com.lanravex.android.droidpl2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.model.LockRecord;
import com.lanravex.android.droidpl2.net.ServerAddress;
import com.lanravex.android.droidpl2.util.NetworkUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;

class FileListDownloadTask extends AsyncTask<HttpResponse, Integer, LockFileDownloadActivity> {

	final LockFileDownloadActivity activity;
	
	/**
	 * Count from the latest read, held as a field and reused by every file's read loop.
	 */
	int bytesRead;
	
	FileListDownloadTask(final LockFileDownloadActivity _activity) {
		activity = _activity;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected LockFileDownloadActivity doInBackground(HttpResponse... params) {
		
		DataOutputStream dos = null;
		
		final String ANDROID_VERSION = android.os.Build.VERSION.RELEASE;
		final String ANDROID_PRODUCT = android.os.Build.PRODUCT;
		final String ANDROID_MODEL = android.os.Build.MODEL;
		
		// 네트워크 이름
		final String ANDROID_NETWORKTYPE = NetworkUtils.getNetworkName(activity);
		
		// ANDROIDID
		final String ANDROID_ANDROIDID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// Sizes both arrays; an empty map gives zero-length arrays, skips the loop and leaves
		// downloadComplete as the activity already had it.
		final int FILE_COUNT = activity.fileMap.size();
		
		// 경로 설정
		activity.downloadPaths = new String[FILE_COUNT];
		activity.encryptFlags = new boolean[FILE_COUNT];
		
		// link 폴더 생성
		final File _tempDir = new File(AppLockHelper.TMP_DIR + File.separator + "link");
		if (!_tempDir.exists()) _tempDir.mkdirs();
		
		int idx = 0;
	
		for (LockRecord item : activity.fileMap.values()) {
			
			final String FILE_MIME = item.getFileName();
			
			final File targetFile = new File(_tempDir.getPath() + File.separator + FILE_MIME);
			
			// Rejects a name that resolves outside the link folder, such as one containing "../";
			// the record is skipped and the run counts as incomplete.
			if (!isInsideDir(_tempDir, targetFile)) {
				Log.e(LockFileDownloadActivity.TAG, "invalid file name: " + FILE_MIME);
				activity.downloadComplete = false;
				continue;
			}
			
			if (targetFile.exists()) {
				// 같은 이름의 파일을 삭제
				targetFile.delete();
			}
			
			// 현재 다운로드 하는 파일명 출력
			Message startMessage = activity.handler.obtainMessage(211);
			// This first 211 message is a plain caption with an empty size slot, because the
			// length is only known once the server answers.
			startMessage.obj = StringUtils.replacePlaceholders(activity.getString(StringResourceIds.lockfiledownloadactivity_upload_change_info), new String[] {(idx + 1) + "", FILE_COUNT + "", item.getDecryptFileName(), ""});
			startMessage.sendToTarget();
			
			// 파일 경로 설정
			activity.downloadPaths[idx] = targetFile.getPath();
			activity.encryptFlags[idx] = item.isEncrypted();
			
			InputStream is = null;
	    	FileOutputStream fos = null;
	    	URLConnection urlConnection = null;
	    	
	    	try {
		
				// set url
		    	final URL url = new URL(ServerAddress.resolve("http://share.example/mobile/downloadFile.jsp" + "?idx=" + item.getName() + "&uniqueid=" + item.getUniqueId()));
		    	
		    	urlConnection = url.openConnection();
		    	// Only connecting has a 15000 ms limit; no read timeout is set here.
		    	urlConnection.setConnectTimeout(15000);
		    	// Enabling output makes the form below a request body, which turns an HTTP request
		    	// into a POST.
		    	urlConnection.setDoOutput(true);
		    	
		    	// idx and uniqueid go both in the query string and in this body.
		    	dos = new DataOutputStream(urlConnection.getOutputStream());
		        dos.writeBytes("idx=" + item.getName());
		        dos.writeBytes("&uniqueid=" + item.getUniqueId());
		        dos.writeBytes("&acceptnum=" + activity.acceptNum);
		        
		        // 스마트폰정보를 추가함
		        dos.writeBytes("&model=" + ANDROID_MODEL);
		        dos.writeBytes("&product=" + ANDROID_PRODUCT);
		        dos.writeBytes("&version=" + ANDROID_VERSION);
		        
		        // 네트워크 이름
		        dos.writeBytes("&network=" + StringUtils.trimToEmpty(ANDROID_NETWORKTYPE));
		        
		        // ANDROIDID
		        dos.writeBytes("&androidid=" + ANDROID_ANDROIDID);
		        
		        dos.flush();

		        // Sends the request and returns the reply's declared length, or -1 when the server
		        // gives none.
		        final int contentLength = urlConnection.getContentLength();
		        final String nowDownloadFileSize = Formatter.formatFileSize(activity, contentLength);
		         
		        // 현재 다운로드 하는 파일명 출력
		        final String readyMsg = StringUtils.replacePlaceholders(activity.getString(StringResourceIds.lockfiledownloadactivity_upload_change_info), new String[] {"" + (idx + 1), FILE_COUNT + "", item.getDecryptFileName(), nowDownloadFileSize});
		        
		        final Message readyMessage = activity.handler.obtainMessage(211);
		        // Unlike the first 211 message, this one carries an array of caption and length,
		        // so the handler has to accept both shapes.
		        readyMessage.obj = new Object[] {readyMsg, contentLength};
		        readyMessage.sendToTarget();
		        
	            is = new BufferedInputStream(urlConnection.getInputStream());
		        fos = new FileOutputStream(targetFile);
		
		        final byte[] data = new byte[8192];
		        long total = 0;
		        
		        while ((bytesRead = is.read(data)) != -1) {

		        	// Checked once per 8192-byte chunk; returning null ends the whole run, and
		        	// onPostExecute still runs and reads the flags.
		        	if (activity.canceled) {
		        		
						return null;
					}
					
		        	// 첫 응답이 미승인상태인지 확인
		        	if (total == 0) {
		        		
						// Only the first chunk is tested: if its trimmed text is exactly
						// notAccept, the server refused the accept number, so the run stops before
						// anything is written.
						String k = new String(data, 0, bytesRead).trim();

						if (k.equals("notAccept")) {

							activity.notAccepted = true;
							return null;
						}
		        	}
					
		            total += bytesRead;
		            // The running total is cast to int for the bar; two full chunks and a 100-byte
		            // tail report 16484.
		            publishProgress((int)total);
		            
		            fos.write(data, 0, bytesRead);
		        }

		        fos.flush();
		        
		        // idx grows only after a complete file, so downloadComplete ends true only when
		        // every record succeeded; one failure keeps idx below FILE_COUNT.
		        idx++;
				activity.downloadComplete = idx == FILE_COUNT;
			}
	    	catch (Exception e){
	    		// A failure on one record is logged and marks the run incomplete, then the loop
	    		// moves on to the next record.
	    		Log.e(LockFileDownloadActivity.TAG, null, e);
	    		activity.downloadComplete = false;
	    	}
	    	finally {
	    		// 스트림 닫기
	    		if (fos != null) {
	    			
	    			try { fos.close(); } catch (IOException _e) {};
	    		}
	    		
	    		if (is != null) {
	    			
	    			try { is.close(); } catch (IOException _e) {};
	    		}
	    		
	    		if (dos != null) {
	    			
	    			try { dos.close(); } catch (IOException _e) {};
	    		}
	    		
	    		// Only HTTP connections get a disconnect call; other connection types do not.
	    		if (urlConnection instanceof HttpURLConnection) {
	    			
	    			((HttpURLConnection) urlConnection).disconnect();
	    		}
	    	}
		}
		
		return null;
	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved first; the trailing
	 * separator keeps a sibling such as "link2" from matching "link", and an IOException counts as
	 * outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			final String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) 
	{
	    activity.progressDialog.setProgress(progress[0]);
	    // Reads progress and max back from the dialog and formats both as file sizes for the "done
	    // / total" label.
	    activity.progressDialog.setProgressNumberFormat(String.format("%s / %s", Formatter.formatFileSize(activity, activity.progressDialog.getProgress()), Formatter.formatFileSize(activity, activity.progressDialog.getMax())));
	}
	
	@Override
	protected void onPostExecute(LockFileDownloadActivity result) {
	    
	    activity.progressDialog.dismiss();
	    
	    // A complete download wins first, then a refused accept number, then the generic
	    // not-complete toast; the activity finishes in every case.
	    if (activity.downloadComplete) {
	    	// 다운로드 완료
	    	// 파일 취급 방법을 선택하는 액티비티로 이동
	    	Intent link = new Intent(activity, LinkActivity.class);
	    	
	    	// LinkActivity receives paths and encryption flags as parallel arrays under these
	    	// keys.
	    	link.putExtra("downloadArrays", activity.downloadPaths);
	    	link.putExtra("downloadEncryptArrays", activity.encryptFlags);
	    	link.putExtra("isDownloadComplete", true);
	    	activity.startActivity(link);
	    }
	    else if (activity.notAccepted) {
	    	// 인증번호가 일치하지 않음
	    	Toast.makeText(activity, StringResourceIds.lockfiledownloadactivity_download_not_acceptnum, Toast.LENGTH_SHORT).show();
	    }
	    else {
	    	// 다운로드 미완료
	    	Toast.makeText(activity, StringResourceIds.lockfiledownloadactivity_download_not_complete, Toast.LENGTH_SHORT).show();
	    }
	    
	    activity.finish();
	}

}
