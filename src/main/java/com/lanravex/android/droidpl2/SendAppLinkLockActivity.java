/*
 * Receives files that another app shares through ACTION_SEND or ACTION_SEND_MULTIPLE and passes
 * them to the bound lock service. onCreate uses a transparent, full-screen, title-less window and
 * binds LockAndClientWatchService. It turns the shared stream URIs into checked FindItem entries
 * with collectShareUris. When no entries remain it shows a toast and finishes; otherwise it shows
 * a LockGroupSelectDialog. startGenerate checks external storage and, when deleting, write access,
 * then sends the list through generateLock and finishes. The service field starts as null, and
 * generateLock reports failure while it is still null.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.provider.MediaStore.MediaColumns;
import android.text.Html;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.ListItem;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendAppLinkLockActivity extends Activity {

    static final String TAG = SendAppLinkLockActivity.class.getSimpleName();

    /**
     * TransferHandler is built with this activity and reaches handleMessage through access$1800.
     */
    Handler handler = new TransferHandler(this);

    /**
     * Set to true by startGenerate before any of its checks run.
     */
    boolean generating;

    /**
     * Assigned in onCreate only when collectShareUris returned at least one entry, and it is the
     * list generateLock sends to the service.
     */
    List lockList;

    ILockAndClientWatch service = null;

    /**
     * Callback that onDestroy unregisters from the service when a service reference is held.
     */
    ILockAndClientWatchCallback serviceCallback = new SendAppLinkCallback(this);

    private ServiceConnection serviceConnection = new SendAppLinkServiceConnection(this);

    /**
     * Arguments for LockGroupSelectDialog, handed over both when the dialog is created and again
     * on every preparation.
     */
    Bundle extras;

    void handleMessage(Message msg) {
        int what = msg.what;
    }

    // 핸들러에서 호출
    static void access$1800(SendAppLinkLockActivity activity, Message msg) {
        activity.handleMessage(msg);
    }

    /**
     * <pre>
     * 잠금설정
     * </pre>
     */
    private boolean generateLock(String passwordType, String authCode, boolean isDelete, String tickerMessage,
            int mode) throws RemoteException {
        if (service != null) {
            service.onGenerate(lockList, passwordType, authCode, isDelete, tickerMessage, mode, true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty list when the intent has no extras or no EXTRA_STREAM. If any URI cannot be
     * resolved to a path, it shows a toast built with the number of items collected so far and
     * returns null. Files that do not exist are skipped without notice.
     */
    private List collectShareUris() {
        List lockList = new ArrayList();

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return lockList;
        }

        String action = getIntent().getAction();

        if (bundle.containsKey(Intent.EXTRA_STREAM)) {
            List imageList = null;

            // ACTION_SEND carries a single Uri, which is wrapped in a one-element list, while
            // ACTION_SEND_MULTIPLE carries a list of Uris.
            if (Intent.ACTION_SEND.equals(action)) {
                imageList = new ArrayList(1);
                Uri imageUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                imageList.add(imageUri);
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                imageList = bundle.getParcelableArrayList(Intent.EXTRA_STREAM);
            }

            for (int i = 0; i < imageList.size(); i++) {
                Uri imageUri = (Uri) imageList.get(i);
                boolean createdFileUri = false;
                String filePath = null;

                String uriDecode = Uri.decode(imageUri.toString());
                DebugLog.debug("",
                        "# uri:" + imageUri.toString() + " uridecode:" + uriDecode + " / "
                                + uriDecode.startsWith("file://"));

                int count = 0;
                if (uriDecode.startsWith("file://")) {
                    filePath = uriDecode.substring(7, uriDecode.length());
                } else {
                    // Any other URI is looked up in its content provider, where objs[0] supplies
                    // the row id stored as count and objs[1] supplies the data path.
                    Object[] objs = getRealPathFromUri(imageUri);

                    if (objs != null) {
                        count = (Integer) objs[0];
                        filePath = (String) objs[1];

                        // If the path contains the URI's encoded authority, everything up to and
                        // including that authority is removed. For example, authority "media" in
                        // "/x/media/y" is found at index 3, and substring(8) leaves "/y".
                        int idx = filePath.indexOf(imageUri.getEncodedAuthority());
                        if (idx != -1) {
                            filePath = filePath.substring(idx + imageUri.getEncodedAuthority().length(),
                                    filePath.length());
                        }
                        // Marks that the item came from a content URI, so its URI string is stored
                        // on the item through setInfo.
                        createdFileUri = true;
                    }
                }

                if (filePath == null) {
                    Toast.makeText(
                            this,
                            StringUtils.replacePlaceholder(
                                    getString(R.string.sendapplinklockactivity_create_lock_group_msg),
                                    String.valueOf(lockList.size())),
                            Toast.LENGTH_LONG)
                            .show();
                    return null;
                }

                File f = new File(filePath);
                if (!f.exists()) {
                    continue;
                }

                FindItem item = new FindItem();
                // Every collected item starts out checked.
                item.setChecked(true);
                item.setFile(f);
                item.setCount(count);
                if (createdFileUri) {
                    item.setInfo(imageUri.toString());
                }

                lockList.add(item);
            }
        } else {
            bundle.containsKey(Intent.EXTRA_TEXT);
        }

        return lockList;
    }

    /**
     * Sets generating first, even on the paths that return early. If external storage is not
     * mounted, it shows a toast and finishes. When deleting, only the first item's file is checked
     * with AppUtils.canWriteToDir, and if that check fails the method returns before the toast and
     * finish below.
     */
    public void startGenerate(String passwordType, boolean isDelete, boolean isRegGuide) {
        generating = true;

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, Html.fromHtml(getResources().getString(R.string.sdcard_unmount_msg)), Toast.LENGTH_LONG)
                    .show();
            finish();
            return;
        }

        SharedPreferences pref = PreferenceHelper.getAppPreferences(this);
        // Falls back to a fixed default code when no auth code has been stored.
        String authCode = pref.getString("shared:pref/authCode", "0000");

        boolean result = true;
        try {
            if (lockList.size() > 0) {
                if (isDelete) {
                    ListItem item = (ListItem) lockList.get(0);
                    if (!AppUtils.canWriteToDir(this, item.getFile())) {
                        return;
                    }
                }
            }

            // The ticker text and the mode value are passed to the service unchanged.
            result = generateLock(passwordType, authCode, isDelete,
                    getString(R.string.findactivity_generate_ticker_msg), 80);

        } catch (RemoteException e) {
            Log.e(TAG, null, e);
            result = false;
        }

        // A missing service and a RemoteException both lead to the same failure toast, and the
        // activity finishes in both cases.
        if (!result) {
            Toast.makeText(this, R.string.findactivity_generate_failed, Toast.LENGTH_LONG).show();
        }

        finish();
    }

    /**
     * Queries the URI for the _ID and DATA columns and returns {id, path} from the first row. It
     * returns null when the query gives no cursor. An empty cursor makes the read throw, which is
     * caught, so that case also returns null. managedQuery ties the cursor to this activity's
     * lifecycle.
     */
    public Object[] getRealPathFromUri(Uri contentUri) {
        Object[] obj;

        try {

            Cursor cursor = managedQuery(contentUri, new String[] {
                BaseColumns._ID,
                MediaColumns.DATA
            }, null, null, null);

            if (cursor != null) {
                int column_id = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                int column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                cursor.moveToFirst();
                String ret = cursor.getString(column_index);
                int id = cursor.getInt(column_id);

                getContentResolver();
                DebugLog.debug(TAG, "# getRealPathFromURI id:" + id + " path:" + ret);

                obj = new Object[] {
                        id, ret
                };
            } else {
                obj = null;
            }
        } catch (Exception e) {
            obj = null;
            Log.e(TAG, null, e);
        }

        return obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Together with the transparent layout, this means only the dialogs and toasts are
        // visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.transparent);

        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, LockAndClientWatchService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        extras = new Bundle();

        List list = null;
        try {
            // Any exception while collecting is treated the same as an empty result.
            list = collectShareUris();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (list == null || list.size() <= 0) {
            Toast.makeText(this, R.string.sendapplinklockactivity_create_empty_list, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The dialog is shown only while the activity is not finishing.
            if (!isFinishing()) {
                showDialog(R.layout.lock_generate);
            }

            lockList = list;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == R.layout.lock_generate) {
            extras.putBoolean("findFileMode", false);
            dialog = new LockGroupSelectDialog(this, extras);
            dialog.setOnDismissListener(new SendAppLinkDismissListener(this));
        }

        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are dropped before the service is detached. Failures to
        // unregister or unbind are logged rather than thrown, so super.onDestroy still runs.
        handler.removeCallbacksAndMessages(null);

        if (service != null) {
            try {
                service.unregisterCallback(serviceCallback);
            } catch (RemoteException e) {
                Log.e(TAG, null, e);
            }
        }

        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }

        super.onDestroy();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == R.layout.lock_generate) {
            LockGroupSelectDialog subDialog = (LockGroupSelectDialog) dialog;
            subDialog.setArguments(extras);
            subDialog.refresh();
        }
    }
}
