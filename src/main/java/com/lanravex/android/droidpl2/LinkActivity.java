/*
 * Lists downloaded files and lets the user open, copy or turn them into a generated link, or, when
 * not started for a finished download, shows an empty layout and only starts a background task.
 * For a finished download, onCreate builds one LinkItem per path in the intent, binds
 * LockAndClientWatchService and starts an icon loader and a file-open worker. Both workers get the
 * activity's handler, and dispatchMessage reacts to their numeric message codes by refreshing the
 * list, showing the open-as dialog or reporting copy results. onDestroy drops pending messages
 * first, then leaves the service, releases icons and views, and stops both workers.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.listitems.LinkAdapter;
import com.lanravex.android.droidpl2.listitems.LinkItem;
import com.lanravex.android.droidpl2.model.ThumbnailFiles;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.loader.CacheLoaderThread;
import com.lanravex.android.droidpl2.loader.FileOpenThread;
import com.lanravex.android.droidpl2.loader.LoaderFactory;
import com.lanravex.android.droidpl2.ui.ItemDialog;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DialogUtils;
import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.LaunchResult;
import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkActivity extends Activity {
	static final String TAG = LinkActivity.class.getSimpleName();

    /**
     * Static id shared by every instance: the ItemDialog is built with it, showFileDialog shows it
     * and onCreateDialog matches it.
     */
    static int dialogId = 1;

	BaseApplication appContext;

	/**
	 * Number of items whose MIME type matched an image prefix in onCreate; zero means no icon
	 * loader is created.
	 */
	int imageCount;

	ArrayList<LinkItem> linkItems;
	BaseListAdapter adapter;

	Drawable folderIcon;
	Drawable fileIcon;
	Drawable tempImageIcon;
	Drawable audioIcon;
	Drawable videoIcon;

	ItemDialog mimeMenu;
	/**
	 * File picked through showFileDialog; onContextItemSelected later passes it to the chooser for
	 * the chosen content type.
	 */
	File pendingFile;
	String pendingPath = null;

	CacheLoaderThread iconLoader;

	/**
	 * Created on the first directory-picker result and reused after that; dismissed when the copy
	 * result message 204 arrives.
	 */
	ProgressDialog progressDialog;

	/**
	 * Parallel arrays from the intent: index i of encryptFlags holds the locked flag for
	 * downloadPaths[i].
	 */
	String[] downloadPaths;
	boolean[] encryptFlags;
	/**
	 * Handed unchanged to the service's onGenerate by sendGenerateRequest.
	 */
	List files;

	FileOpenThread transferWorker;

	/**
	 * Set in onCreate as soon as bindService is called, and only on the download branch; onDestroy
	 * unbinds only when it is true.
	 */
	boolean bound = false;

	String uniqueId;
	String dialogAnchor;
	boolean[] options = new boolean[1];

	/**
	 * Process-wide slots shared by all instances; each setter simply replaces the previous value.
	 */
	static LinkActivity instance;
	static LinkActionCallback callback;

	static void setInstance(LinkActivity activity) { instance = activity; }

	static void setCallback(LinkActionCallback linkCallback) { callback = linkCallback; }

	ListView listView;
	RadioGroup jobRadioGroup;
	Button confirmButton;
	Button cancelButton;
	Button deleteButton;
	ScrollView scrollView;
	TextView groupSelectText;

	LinearLayout generateLayout;

	/**
	 * iconLoader and transferWorker are both built with this handler, so their messages arrive on
	 * the main thread.
	 */
	Handler handler = new LinkHandler(this);

	private AbsListView.OnScrollListener scrollListener = new LinkScrollListener(this);

	/**
	 * Stays null until the service connection assigns it; sendGenerateRequest and onDestroy both
	 * check for null before calling it.
	 */
	ILockAndClientWatch lockService = null;
	ILockAndClientWatchCallback lockCallback = new LinkServiceCallback(this);

	private ServiceConnection serviceConnection = new LinkServiceConnection(this);

	void dispatchMessage(Message msg) {
		switch (msg.what) {
			// Sent only from onCreate and only after iconLoader was created, so iconLoader is not
			// null here.
			case 78:
				iconLoader.setSuspended(false);
				iconLoader.resizeAndNotify(0, 20);
				
				break;
			// Codes 103 and 104 are handled the same way: remember the file and show the open-as
			// dialog.
			case 103:
				showFileDialog((File) msg.obj);
				break;
			case 104:
				showFileDialog((File) msg.obj);
				break;
			case 105:
				Toast.makeText(LinkActivity.this, StringResourceIds.findactivity_not_exits_file, Toast.LENGTH_SHORT).show();
				break;
			case 204:
				// Expected layout is a two-element array: the target directory string, then an
				// Integer count.
				Object[] copyResult = (Object[]) msg.obj;

				progressDialog.dismiss();

				// Both array values fill the format in order; for example {"/sdcard/out", 3} puts
				// the directory first and 3 second into the completion text.
				Toast.makeText(LinkActivity.this, String.format(getString(StringResourceIds.lockfile_download_copy_completed), new Object[] { (String) copyResult[0], (Integer) copyResult[1] }), Toast.LENGTH_LONG).show();

				break;
			case 208:
				adapter.notifyDataSetChanged();
				break;
			case 301:
				@SuppressWarnings("unchecked")
				Map<String, Object> args = (Map <String, Object>)msg.obj;
				String packageName = (String)args.get("packageName");
				String className = (String)args.get("className");

				launchPackage(packageName, className);

				break;
			default:
				break;
		}
	}

	/**
	 * Starts a new LinkClearFilesThread with the given callback and returns without waiting for
	 * it.
	 */
	public static void startCopyTask(LinkActionCallback callback) {
		new LinkClearFilesThread(callback).start();
	}

	/** Copies the downloaded file into the link directory if needed and queues it for opening. */
	void openDownloadedFile(LinkItem linkItem) {
		// Stages the item under TMP_DIR/link and hands it to transferWorker. If the source file is
		// missing, stagedFile stays null and nothing is submitted.
		String[] nameParts = null;
		FileInputStream in = null;
		FileOutputStream out = null;
		File sourceFile = linkItem.getFile();	
		File stagedFile = null;

        String mimeType = null;

		try {
			if (!sourceFile.exists()) {
				Toast.makeText(this, StringResourceIds.linkactivity_download_file_not_extis, Toast.LENGTH_SHORT).show();
			} else {
				// Locked items get their name from resolveLinkFileName so the staged copy does not
				// keep the stored file name; unlocked items use the name already in the list.
				if (linkItem.isLocked())
				{
					String fileName = AppUtils.resolveLinkFileName(this, sourceFile.getName(), true);
					stagedFile = new File(AppLockHelper.TMP_DIR + File.separator + "link" + File.separator + fileName);
				} else {
					stagedFile = new File(AppLockHelper.TMP_DIR + File.separator + "link" + File.separator + linkItem.getName());
				}

				// The MIME type comes only from the extension in nameParts[1]; a name like
				// "song.mp3" looks up "mp3".
				nameParts = FileNameUtil.splitExtension(stagedFile.getName());
				mimeType = AppUtils.getMimeType(nameParts[1]);

				// An existing staged copy is reused and submitted directly, so a second open of
				// the same item does not copy again.
				if (stagedFile.exists()) {
					ThumbnailFiles openRequest = new ThumbnailFiles();
					openRequest.setFile(stagedFile);
					openRequest.setMimeType(mimeType);
					openRequest.setExtension(nameParts[1]);
					transferWorker.submit(openRequest, 1);

					DebugLog.debug(TAG, " Open  :" + stagedFile.getPath());
					// Returning here still runs finally, but neither stream was opened yet, so
					// nothing is closed.
					return;
				} else {
					in = new FileInputStream(sourceFile);
					out = new FileOutputStream(stagedFile);

					byte[] buffer = new byte[8192];

					while (true) {
						int pos = in.read(buffer);

						// read returns -1 at end of stream; any other count writes that many bytes
						// from the start of the buffer.
						if (pos == -1) {
							out.flush();

							break;
						}

						out.write(buffer, 0, pos);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
			// The partial copy is deleted only when the output stream was opened, because only
			// then can a file have been created.
			if (out != null) {
				stagedFile.delete();
			}
			stagedFile = null;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException ignored) {
				}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}

		// stagedFile is non-null here only after a full copy, and nameParts is always set before
		// any copy starts, so nameParts[1] is safe to read.
		if (stagedFile != null) {
			ThumbnailFiles openRequest = new ThumbnailFiles();
			openRequest.setFile(stagedFile);
			openRequest.setMimeType(mimeType);
			openRequest.setExtension(nameParts[1]);
			transferWorker.submit(openRequest, 1);

			DebugLog.debug(TAG, " Open  :" + stagedFile.getPath());
		}
	}

	/**
	 * Stores the file before showing the dialog, because the menu choice reads pendingFile later.
	 */
	private void showFileDialog(File file) {
		this.pendingFile = file;

		// Showing a dialog on an activity that is already finishing is skipped.
		if (!isFinishing()) {
			showDialog(dialogId);
		}
	}

	/**
	 * Runs the copy on its own thread; the progress dialog shown by onActivityResult stays up
	 * until message 204 dismisses it.
	 */
	private void copyDownloadFile(String targetDir) {
		new LinkCopyThread(this, targetDir).start();
	}

	private void launchPackage(String packageName, String className) {
		// Class names starting with "marketProvider:" open the market launch from DialogUtils
		// instead of a package; a null LaunchResult launches nothing.
		if ((className != null) && (className.startsWith("marketProvider:"))) {
			try {
				LaunchResult launchResult = DialogUtils.createMarketLaunch(this, false);
				if (launchResult != null) {
					startActivity(launchResult.intent);
				}
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
		} else {
			Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
			// Any exception thrown while starting the launch intent shows the not-found toast
			// instead of failing.
			try {
				startActivity(launchIntent);
			} catch (Exception e) {
				Toast.makeText(this, StringResourceIds.mainactivity_force_run_not_found_activity, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns false without calling anything while the service is not connected, which the caller
	 * reports as a failed generate.
	 */
	private boolean sendGenerateRequest(String name, String password, boolean deleteSource, String ticker, int mode, boolean notify) throws RemoteException {
		boolean sent = false;

		if (this.lockService != null) {
			this.lockService.onGenerate(files, name, password, deleteSource, ticker, mode, notify);

			sent = true;
		}

		return sent;
	}

	/**
	 * Needs external storage in the "mounted" state; otherwise it shows the HTML-formatted unmount
	 * message and closes.
	 */
	public void generateLink(String tagName, boolean delOriginFile, boolean useFilterName, boolean doClean) {
		if (!Environment.getExternalStorageState().equals("mounted")) {
            String unmount = getString(StringResourceIds.sdcard_unmount_msg);
			Spanned ss = Html.fromHtml(unmount);
			Toast.makeText(this, ss, Toast.LENGTH_LONG).show();
			
			finish();
		} else {
			boolean isSend = false;

			// The password sent to the service is the stored auth code, or a fixed default when
			// none is saved.
			String authCode = com.lanravex.android.droidpl2.util.PreferenceHelper.getAppPreferences(this).getString("shared:pref/authCode", "0000");

			try {
				// The notify argument is the inverse of doClean, so doClean true sends false; the
				// mode value 80 is passed through unchanged.
				isSend = sendGenerateRequest(tagName, authCode, delOriginFile, getString(StringResourceIds.findactivity_generate_ticker_msg), 80, !doClean);
			} catch (RemoteException e) {
				Log.e(TAG, null, e);
			}

			if (!isSend) {
				Toast.makeText(this, StringResourceIds.findactivity_generate_failed, Toast.LENGTH_LONG).show();
			}

			// The activity closes whether or not the request reached the service.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 202 is the directory-picker request.
		if ((requestCode == 202) && (resultCode == RESULT_OK)) {
			String targetDir = data.getStringExtra("selDirectory");

			DebugLog.debug(TAG, "# download file copy : " + targetDir);

            // Not cancelable, so the user cannot dismiss it before the copy reports back.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(StringResourceIds.loading));
                progressDialog.setCancelable(false);
            }

            if (!isFinishing())
                progressDialog.show();
			// The copy starts even when the activity is finishing and the dialog was not shown.
			copyDownloadFile(targetDir);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);

		boolean isSelected = false;

		// Ids 816 to 819 match both the ItemDialog entries and the context menu; only these return
		// true.
		switch (item.getItemId()) {
		case 816:
		case 817:
		case 818:
		case 819:

			AppUtils.openFileWithChooser(this, pendingFile, item.getItemId());
			isSelected = true;
		}

		return isSelected;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (BaseApplication) getApplicationContext();
		dialogAnchor = getString(StringResourceIds.app_name);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DebugLog.debug(TAG, "onCreate()");

		// Without the isDownloadComplete extra, only the empty layout and the copy task run, and
		// no service is bound.
		if (getIntent().getBooleanExtra("isDownloadComplete", false)) {
			downloadPaths = getIntent().getStringArrayExtra("downloadArrays");
			encryptFlags = getIntent().getBooleanArrayExtra("downloadEncryptArrays");

			Resources resources = getResources();
			folderIcon = resources.getDrawable(DrawableRes.img_folder);
			fileIcon = resources.getDrawable(DrawableRes.img_file);
			tempImageIcon = resources.getDrawable(DrawableRes.img_file_temp_img);
			audioIcon = resources.getDrawable(DrawableRes.img_file_audio);
			videoIcon = resources.getDrawable(DrawableRes.img_file_video);

			setContentView(LayoutIds.lock_file_download);
			LayoutSizer.setTopLayoutSize(this, -1, -2);

			Intent newIntent = new Intent(this, LockAndClientWatchService.class);
			// Binding here lets the connection fill lockService before a generate request is sent.
			bindService(newIntent, serviceConnection, Context.BIND_AUTO_CREATE);

			bound = true;

			scrollView = (ScrollView) findViewById(IdResources.lockfile_download_scrollview);
			listView = (ListView) findViewById(IdResources.link_list);
			CheckBox allCheckBox = (CheckBox) findViewById(IdResources.link_allcheck);
			generateLayout = (LinearLayout) findViewById(IdResources.link_generate_layout);

			jobRadioGroup = (RadioGroup) findViewById(IdResources.link_job_radio);
			confirmButton = (Button) findViewById(IdResources.link_confirm_btn);
			cancelButton = (Button) findViewById(IdResources.link_cancel_btn);
			deleteButton = (Button) findViewById(IdResources.link_delete_btn);
			groupSelectText = (TextView) findViewById(IdResources.link_group_select_edit);

			listView.setOnScrollListener(scrollListener);
			listView.setOnTouchListener(new LinkTouchListener(this));

			linkItems = new ArrayList();

			// Missing or empty path or flag arrays close the activity without building the list.
			if ((downloadPaths != null) && (downloadPaths.length != 0) && (encryptFlags != null)
					&& (encryptFlags.length != 0)) {
				// Each path uses the flag at the same index, so encryptFlags must be at least as
				// long as downloadPaths.
				for (int i = 0; i < downloadPaths.length; ++i) {
					LinkItem entry = new LinkItem();
					File file = new File(downloadPaths[i]);

					String sizeString = Formatter.formatFileSize(this, file.length());
					entry.setName(AppUtils.resolveLinkFileName(this, file.getName(), encryptFlags[i]));
					entry.setPath(downloadPaths[i]);
					entry.setLocked(encryptFlags[i]);
					entry.setInfo(sizeString);
					// Every item starts checked and selected.
					entry.setChecked(true);
					entry.setSelected(true);
					entry.setFile(file);

					String[] nameParts = FileNameUtil.splitExtension(entry.getName());
					String type = AppUtils.getMimeType(nameParts[1]);
					
					DebugLog.debug(TAG, file.getName() + " MIME:" + type);

					Drawable drawable = null;

					// Checks run in order: APK icon, then image, audio and video prefixes, then a
					// type icon; the generic file icon fills in when a lookup returns null.
					if ((type != null) && (type.equals("application/vnd.android.package-archive"))) {
						Drawable apkIcon = AppUtils.loadApkIcon(this, file);
						drawable = (apkIcon != null) ? apkIcon : fileIcon;
					} else if ((type != null) && (AppUtils.containsAny(AppUtils.imageMimePrefixes, type))) {
						// Images get the placeholder icon here; the icon loader started below is
						// the only part that uses these items in the background.
						++imageCount;
						drawable = tempImageIcon;
					} else if ((type != null) && (AppUtils.containsAny(AppUtils.audioMimePrefixes, type))) {
						drawable = audioIcon;
					} else if ((type != null) && (AppUtils.containsAny(AppUtils.videoMimePrefixes, type))) {
						drawable = videoIcon;
					} else {
						Drawable iconDrawable = AppUtils.loadFileTypeIcon(this, file, type);
						drawable = (iconDrawable != null) ? iconDrawable : fileIcon;
					}

					entry.setMimeType(type);
					entry.setIcon(drawable);

					linkItems.add(entry);
				}

				if (imageCount > 0) {
					iconLoader = LoaderFactory.create(this, handler, linkItems, 1);
					iconLoader.start();
				}

				adapter = new LinkAdapter(this, LayoutIds.lock_file_download_list_row, linkItems);

				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new LinkItemClickListener(this));
				allCheckBox.setOnCheckedChangeListener(new LinkCheckedListener(this));
				jobRadioGroup.setOnCheckedChangeListener(new LinkRadioListener(this));
				confirmButton.setOnClickListener(new LinkButtonListener(this));
				cancelButton.setOnClickListener(new LinkCloseListener(this));
				deleteButton.setOnClickListener(new LinkDeleteListener(this));

				if (iconLoader != null) {
					// The 500 ms delay lets the list show first; message 78 then resumes the
					// loader.
					handler.sendEmptyMessageDelayed(78, 500L);
				}

				resources = getResources();
				// Built with the shared dialogId so onCreateDialog can hand out this menu's
				// dialog.
				mimeMenu = new ItemDialog(this, dialogId);
				mimeMenu.addItem(resources, StringResourceIds.default_mime_content_text, DrawableRes.img_file, 816);
				mimeMenu.addItem(resources, StringResourceIds.default_mime_content_image, DrawableRes.img_file_temp_img, 817);
				mimeMenu.addItem(resources, StringResourceIds.default_mime_content_audio, DrawableRes.img_file_audio, 818);
				mimeMenu.addItem(resources, StringResourceIds.default_mime_content_video, DrawableRes.img_file_video, 819);
				mimeMenu.setListener(new LinkMenuListener(this));

				// Started last so every item and listener exists before any open request is
				// submitted.
				transferWorker = new FileOpenThread(this, handler);
				transferWorker.start();
			} else {
				finish();
			}
		} else {
			setContentView(LayoutIds.empty_layout);

			startCopyTask(new LinkDownloadCallback(this));
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// The content-type menu is only added for long presses on generateLayout.
		if (v.equals(generateLayout)) {
			menu.setHeaderTitle(StringResourceIds.default_mime_content_title);
			menu.add(0, 816, 0, StringResourceIds.default_mime_content_text);
			menu.add(1, 817, 0, StringResourceIds.default_mime_content_image);
			menu.add(2, 818, 0, StringResourceIds.default_mime_content_audio);
			menu.add(3, 819, 0, StringResourceIds.default_mime_content_video);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialogId is handled here; any other id falls through to the default behaviour.
		if (id == dialogId) {
			return mimeMenu.createDialog(getString(StringResourceIds.default_mime_content_title));
		}

		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		// Removing queued messages first keeps a delayed 78 or a worker result from reaching a
		// torn-down activity.
		handler.removeCallbacksAndMessages(null);

		if (bound) {
			// The callback is unregistered before unbinding, while the service reference still
			// works.
			if (lockService != null)
				try {
					lockService.unregisterCallback(lockCallback);
				} catch (RemoteException e) {
					Log.e(TAG, null, e);
				}
			// unbindService can throw, so it is wrapped so the rest of the cleanup still runs.
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				Log.e(TAG, null, e);
			}
		}

		if (linkItems != null) {
			RecycleUtils.releaseList(linkItems);
			linkItems.clear();
		}

		RecycleUtils.clearDrawableCallback(folderIcon);
		RecycleUtils.clearDrawableCallback(fileIcon);
		RecycleUtils.clearDrawableCallback(tempImageIcon);
		RecycleUtils.clearDrawableCallback(audioIcon);
		RecycleUtils.clearDrawableCallback(fileIcon);
		RecycleUtils.clearDrawableCallback(videoIcon);

		RecycleUtils.releaseView(getWindow().getDecorView());

		System.gc();

		// Suspended and stop flags are set before resizeAndNotify(0, 0), so the loader sees them
		// when it wakes.
		if (iconLoader != null) {
			iconLoader.setSuspended(true);
			iconLoader.setStopRequested(true);
			iconLoader.resizeAndNotify(0, 0);
		}

		// The stop flag is set before wakeUp, so the woken worker can see it and end.
		if (transferWorker != null) {
			transferWorker.setCallbackEnabled(true);
			transferWorker.setStopped(true);
			transferWorker.wakeUp();
		}

		super.onDestroy();
	}
}
