/*
 * Downloads the files tied to a unique id and an accept number. onCreate reads "uniqueId" from the
 * intent and shows the non-cancelable AcceptDialog; requestFileList then starts a
 * FileLicenseXmlRequest whose result reaches handleMessage as 660 or 661. A string reply turns
 * into an error dialog, while a map reply fills fileMap and, if not empty, opens a horizontal
 * progress dialog and runs FileListDownloadTask. Message 211 updates that progress dialog's text
 * and maximum.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;

import com.lanravex.android.droidpl2.model.LockRecord;
import com.lanravex.android.droidpl2.net.json.FileLicenseXmlRequest;
import com.lanravex.android.droidpl2.net.json.RequestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.message.BasicNameValuePair;

// 잠긴폴더 파일 다운로드 액티비티
public class LockFileDownloadActivity extends Activity {
    static final String TAG = LockFileDownloadActivity.class.getSimpleName();
    
    /**
     * Read from the intent in onCreate and sent as the "uniqueid" request parameter.
     */
    String uniqueId;
    
    /**
     * Replaced by each map reply; FileListDownloadTask is created after it is set.
     */
    Map<String, LockRecord> fileMap;
    
    AcceptDialog downloadDialog;
    
    Handler handler;
    
    ProgressDialog waitDialog;
    ProgressDialog progressDialog;
    
    /**
     * linked decides whether onDestroy clears LinkActivity's callback.
     */
    boolean started, downloadComplete, linked, canceled, notAccepted;
    
    /**
     * Kept after requestFileList stores it and sent as "acceptnum".
     */
    String acceptNum;
    
    String[] downloadPaths;
    
    boolean[] encryptFlags;
    
    FileListDownloadTask downloadTask;
    
    {
        started = false;
        downloadComplete = false;
        linked = false;
        acceptNum = null;
        // Created at construction so the request started later has a target for its messages.
        handler = new DownloadHandler(this);
    }
    
    void handleMessage(final Message msg) {
        switch(msg.what) {
        case 660:
            RequestResult result = (RequestResult) msg.obj;
            
            // Only replies from FileLicenseXmlRequest are handled, and the wait dialog is
            // dismissed before anything else.
            if(result.requester instanceof FileLicenseXmlRequest) {
                waitDialog.dismiss();
                
                final Object body = result.body;
                
                // 수신한 데이터가 문자열
                if(body instanceof String) {
                    String data = (String) body;
                    String error = null;
                    
                    // 파일이 존재하지 않는 경우
                    if(data.equals("notExits")) {
                        error = getString(StringResourceIds.lockfiledownloadactivity_server_file_not_exits);
                    } else if(data.equals("notAccept")) {
                        error = getString(StringResourceIds.lockfiledownloadactivity_download_not_acceptnum_2);
                    }
                    
                    if(data.equals("expire")) {
                        error = getString(StringResourceIds.lockfiledownloadactivity_download_expire_date);
                    }
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    
                    builder.setMessage(Html.fromHtml(error));
                    builder.setPositiveButton(StringResourceIds.confirm, new DownloadBackListener(this));
                    
                    if(!isFinishing()) {
                        builder.show();
                    }
                } else if(body instanceof Map) { // 수신한 데이타가 맵과 일치하는 경우
                    // 맵 데이타 취득
                    fileMap = (Map) body;
                    
                    // An empty map ends with a notice instead of starting a download.
                    if(fileMap.size() == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        
                        builder.setMessage(Html.fromHtml(getString(StringResourceIds.lockfiledownloadactivity_download_list_empty)));
                        builder.setPositiveButton(StringResourceIds.yes, new DownloadErrorDismissListener(this));
                        
                        if(!isFinishing()) {
                            builder.show();
                        }
                    } else {
                        // A new progress dialog is built for each reply; its cancel button goes to
                        // DownloadCancelListener.
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setMessage("");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setCancelable(false);
                        progressDialog.setButton(getString(StringResourceIds.cancel), new DownloadCancelListener(this));
                        
                        if(!isFinishing()) {
                            progressDialog.show();
                        }
                        
                        downloadTask = new FileListDownloadTask(this);
                        // The task is started with an empty HttpResponse array and gets this
                        // activity at construction.
                        downloadTask.execute(new HttpResponse[0]);
                    }
                }
            }
            break;
        case 661:
            result = (RequestResult) msg.obj;
            
            if(result.requester instanceof FileLicenseXmlRequest) {
                waitDialog.dismiss();
                
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                
                // Any request failure shows the same generic HTTP error message.
                builder.setMessage(Html.fromHtml(getString(StringResourceIds.lockfiledownloadactivity_http_request_error)));
                builder.setPositiveButton(StringResourceIds.confirm, new DownloadDismissListener(this));
                
                if(!isFinishing()) {
                    builder.show();
                }
            }
            break;
        case 211:
            // A String sets only the message and resets progress and maximum to 0. An Object[]
            // supplies the message at index 0 and an Integer maximum at index 1; for example
            // {"a.jpg", 2048} shows "a.jpg" at 0 of 2048.
            if(msg.obj instanceof String) {
                progressDialog.setMessage((String) msg.obj);
                progressDialog.setProgress(0);
                progressDialog.setMax(0);
            } else if(msg.obj instanceof Object[]) {
                Object[] array = (Object[]) msg.obj;
                
                progressDialog.setMessage((String) array[0]);
                progressDialog.setProgress(0);
                progressDialog.setMax((Integer) array[1]);
            }
            break;
        }
    }
    
    // 다운로드 받을 파일 목록 요청
    public void requestFileList(final String acceptNum) {
        // Stored in the field so the value outlives this call.
        this.acceptNum = acceptNum;
        
        waitDialog = new ProgressDialog(this);
        waitDialog.setMessage(getString(StringResourceIds.lockfiledownloadactivity_unique_id_receive_wait));
        
        if(!isFinishing()) {
            waitDialog.show();
        }
        
        // Setting cancelable after show still applies, so the wait dialog cannot be dismissed with
        // back.
        waitDialog.setCancelable(false);
        
        List params = new ArrayList();
        
        // Both values travel as form parameters; the reply reaches handler as message 660 or 661.
        params.add(new BasicNameValuePair("uniqueid", uniqueId));
        params.add(new BasicNameValuePair("acceptnum", this.acceptNum));
        
        FileLicenseXmlRequest requester = new FileLicenseXmlRequest(
                this,
                handler,
                "https://download.example/mobile/uniqueIdContentFileList.jsp",
                params,
                10000);
        
        requester.start();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Title and fullscreen flags must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.empty_layout);
        
        uniqueId = getIntent().getStringExtra("uniqueId");
        
        // Without a unique id, the question dialog is shown and the accept dialog is never opened.
        if(uniqueId == null) {
            // 예외처리
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            
            builder.setMessage(Html.fromHtml(getString(StringResourceIds.lockfiledownloadactivity_unique_id_empty)));
            builder.setPositiveButton(StringResourceIds.yes, new DownloadFinishListener(this));
            builder.setNegativeButton(StringResourceIds.no, null);
            
            if(!isFinishing()) {
                builder.show();
            }
            
            // Returning here leaves the dialog up for an answer and skips the accept dialog below.
            return;
        }
        
        if(!isFinishing()) {
            showDialog(LayoutIds.lock_file_download_accept);
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        
        if(id == LayoutIds.lock_file_download_accept) {
            downloadDialog = new AcceptDialog(this, null);
            // The accept dialog cannot be dismissed with back.
            downloadDialog.setCancelable(false);
            dialog = downloadDialog;
        }
        
        return dialog;
    }
    
    @Override
    public void onDestroy() {
        // Drops pending request replies and progress updates so none arrive after destroy.
        handler.removeCallbacksAndMessages(null);
        
        if(linked) {
            LinkActivity.setCallback(null);
        }
        
        super.onDestroy();
    }
    
    @Override
    protected void onPrepareDialog(final int id, final Dialog d) {
        if(id == LayoutIds.lock_file_download_accept) {
            AcceptDialog dialog = (AcceptDialog) d;
            // The password field is cleared each time the accept dialog is shown.
            dialog.clearPassword();
        }
    }
}
