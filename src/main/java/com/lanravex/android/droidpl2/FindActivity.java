/*
 * Shows the files of one directory as a list or a grid, lets the user check entries, and hands
 * copy, move, delete, lock and upload requests to the parent MainActivity. navigateTo starts a
 * FileListLoader that is given the shared handler, and handleMessage then fills fileItems and
 * redraws the active adapter. fileItems is the single list that both the list adapter and the grid
 * adapter wrap. Selection lives on the FindItem objects and is mirrored in selectedCount and in
 * the click listener that setSelectionMode swaps in. onCreate must build the views, call
 * setupListView and create listLoader before the first navigateTo, because navigateTo uses all of
 * them. onDestroy stops the worker threads and releases the items, the icons and the views.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppEntry;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.app.BrowseSettings;
import com.lanravex.android.droidpl2.listitems.FindAdapter;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.ListItem;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.loader.CacheLoaderThread;
import com.lanravex.android.droidpl2.loader.ControlledThread;
import com.lanravex.android.droidpl2.loader.FileListLoader;
import com.lanravex.android.droidpl2.loader.FileOpenThread;
import com.lanravex.android.droidpl2.loader.LoaderFactory;
import com.lanravex.android.droidpl2.model.ThumbnailFiles;
import com.lanravex.android.droidpl2.ui.AnimationFactory;
import com.lanravex.android.droidpl2.ui.Callback;
import com.lanravex.android.droidpl2.ui.ItemDialog;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.ListUtil;
import com.lanravex.android.droidpl2.util.MemoryLogger;
import com.lanravex.android.droidpl2.util.NetworkUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Find Activity
 * 
 */
public class FindActivity extends Activity implements Callback {
	private static final String TAG = FindActivity.class.getSimpleName();

	/** Dialog id for choosing how to open a file */
	static int mDialogId = 1;

	/** View for displaying current path */
	TextView currentPathView;

	/** View for displaying the number of selected items */
	TextView selectedCountView;

	/**
	 * Its selected state mirrors selectionMode and is set in updateSelectBar.
	 */
	ImageView menuButton;

	/**
	 * Action buttons of the select row; each is enabled only while selectionMode is true, both at
	 * creation and after setSelectionMode.
	 */
	Button selectAllButton;
	Button copyButton;
	Button moveButton;
	Button deleteButton;
	Button lockButton;
	Button transferButton;

	/** TableRow for displaying &quot;empty for directory&quot; message */
	TableRow emptyRow;

	/** TableRow for displaying control for mass selection */
	TableRow selectRow;

	/** TableRow holding the list of files and directories */
	TableRow listRow;

	/** Container for the list items - might be either list or grid view */
	AbsListView listView;

	/** plain ListView used in Layout */
	ListView listViewPlain;

	/** GridView used in Layout */
	GridView gridView;

	/**
	 * Made visible by navigateTo and hidden by applyLoadResult or resetList.
	 */
	ProgressBar progressBar;

	/**
	 * Result of the most recent load; applyLoadResult copies its items and entries into fileItems.
	 */
	AppEntry loadResult;

	/** Icon for folders */
	Drawable folderIcon;
	/** Icon for files */
	Drawable fileIcon;
	/** Icon for image files */
	Drawable tempImageIcon;
	/** Icon for audio files */
	Drawable audioIcon;
	/** Icon for video files */
	Drawable videoIcon;

	/**
	 * Alpha animation built in onCreate with a 500 ms duration.
	 */
	Animation fadeAnimation;

	/**
	 * Created in onCreateDialog for id 102 and dismissed in generateLock, so generateLock relies
	 * on showDialog(102) having built it first.
	 */
	ProgressDialog progressDialog;
	/**
	 * Input field of the new-folder dialog (id 204); onPrepareDialog empties it each time that
	 * dialog is shown.
	 */
	EditText newDirEdit;
	/**
	 * Open-as chooser whose items carry ids 816 to 819, the same ids onCreateContextMenu gives the
	 * open-as entries of selectRow.
	 */
	ItemDialog dialogFactory;

	/**
	 * Application object, cast to BaseApplication in onCreate before super.onCreate runs.
	 */
	BaseApplication appContext;
	/**
	 * Taken from getParent() with a cast, so this activity must be hosted by a MainActivity; file
	 * operations, settings and the foreground check all go through it.
	 */
	MainActivity mainActivity;

	/**
	 * Current directory loader. navigateTo and onDestroy call setEnabled(true) on it and drop the
	 * reference, so at most one loader is referenced at a time.
	 */
	ControlledThread loadTask;
	/**
	 * Created in onCreate over fileItems. navigateTo suspends it with an empty window while a
	 * directory loads, and applyLoadResult resumes it with a window of 0 to 20 when the result's
	 * version is positive.
	 */
	CacheLoaderThread listLoader;
	/**
	 * Receives ThumbnailFiles jobs from transferFile and is stopped in onDestroy.
	 */
	FileOpenThread scanWorker;

	/**
	 * Set by setUploadList, which also sets findFileMode to true in arguments.
	 */
	ArrayList uploadList;
	/**
	 * Assigned in onCreateDialog for the search_find_file id; dismissSearchDialog uses it.
	 */
	FindFileDialog searchDialog;

	/**
	 * Set by showFileDialog; context items 816 to 819 pass it to AppUtils.openFileWithChooser.
	 */
	File selectedFile;
	/**
	 * Maps a load title to a list position. applyLoadResult reads an entry only when the result's
	 * flags equal 2, and removes it when it does.
	 */
	Map pendingScrollMap = new HashMap();

	BaseListAdapter listAdapterA = null;

	/**
	 * Currently active list adapter
	 */
	BaseListAdapter adapter = null;

	/**
	 * ListAdapter for list view instance
	 */
	FindAdapter listAdapter = null;

	/**
	 * ListAdapter instance for grid view
	 */
	FindAdapter gridAdapter = null;

	/**
	 * List of FindItem objects to display in currently selected view
	 */
	ArrayList fileItems;

	ArrayList unusedList = new ArrayList();

	/** Bundle for argument passing */
	Bundle arguments = new Bundle();

	/**
	 * Whether back button is pressed once
	 */
	boolean backPressedOnce = false;

	/**
	 * Current path being displayed on the view
	 */
	String currentPath = null;

	/**
	 * Indicates whether current view is in selection mode or not
	 */
	boolean selectionMode = false;

	/**
	 * Whether the empty view is currently shown
	 */
	boolean emptyShown = false;

	/**
	 * Reset to false each time setSelectionMode enters selection mode.
	 */
	boolean selectAllReset = false;

	/** Message handler */
	Handler handler;

	/** This Listener is used when item is clicked outside the selection mode */
	private AdapterView.OnItemClickListener itemClickListener;

	/** Number of selected items */
	int selectedCount = 0;

	/** This Listener is used when item is clicked in the selection mode */
	private AdapterView.OnItemClickListener selectionClickListener;

	/** This Listener is used when item is long-clicked */
	private AdapterView.OnItemLongClickListener itemLongClickListener;

	/**
	 * Attached to whichever view setupListView makes current.
	 */
	private AbsListView.OnScrollListener scrollListener;

	/**
	 * Default constructor
	 * 
	 */
	public FindActivity() {
		// The handler and the listeners are built once and reused across list/grid switches, so
		// every view that setupListView installs gets the same instances.
		handler = new FindMessageHandler(this);
		itemClickListener = new FindItemClickListener(this);
		selectionClickListener = new FindFileClickListener(this);
		itemLongClickListener = new FindItemLongClickListener(this);
		scrollListener = new FindScrollListener(this);
	}

	/**
	 * Handles messages
	 * 
	 * @param msg
	 *            Message object to handle
	 */
	void handleMessage(Message msg) {
		File selFile;

		// Dispatches on msg.what; any code not listed is ignored.
		switch (msg.what) {
		// Codes 103 and 104 both carry a File in msg.obj and open the open-as chooser for it.
		case 103:
			selFile = (File) msg.obj;
			showFileDialog(selFile);
			break;

		case 104:
			selFile = (File) msg.obj;
			showFileDialog(selFile);
			break;

		case 105:
			Toast.makeText(this, StringResourceIds.findactivity_not_exits_file, Toast.LENGTH_SHORT).show();
			break;

		// Code 200 carries an AppEntry in msg.obj, which is applied to the list.
		case 200:
			AppEntry loadInfo = (AppEntry) msg.obj;
			applyLoadResult((AppEntry) msg.obj);
			break;

		// Code 201 shows the empty row and clears the list.
		case 201:
			resetList();
			break;

		// Code 208 only redraws the active adapter; fileItems is not changed.
		case 208:
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	/**
	 * Hides the empty row, then appends the result's items and after them its entries to
	 * fileItems, so the items come first in the list.
	 */
	private void applyLoadResult(AppEntry load) {
		loadResult = load;
		setEmptyState(false);
		ListUtil.addAllItems(fileItems, loadResult.items);

		ListUtil.addAllItems(fileItems, loadResult.entries);
		adapter.notifyDataSetChanged();

		// remove() both reads the stored position and drops it, so a saved scroll position is
		// restored once. For example, a stored value of 12 for this title selects row 12.
		if (loadResult.flags == 2 && pendingScrollMap.containsKey(loadResult.title))
			listView.setSelection((Integer) pendingScrollMap.remove(loadResult.title));

		// Resumes listLoader, which navigateTo suspended, now with a window of 0 to 20.
		if (loadResult.version > 0) {
			listLoader.setSuspended(false);
			listLoader.resizeAndNotify(0, 20);
		}

		progressBar.setVisibility(View.GONE);

		// Runs last, so the count it is given includes both the items and the entries.
		AppUtils.updateFastScroll(listView, fileItems.size(), 200);
	}

	/**
	 * 
	 * @param selFile
	 */
	private void showFileDialog(File selFile) {
		// The file is stored before the dialog is requested, so the chooser actions can read
		// selectedFile. No dialog is shown while the activity is finishing.
		selectedFile = selFile;

		if (!isFinishing())
			showDialog(mDialogId);
	}

	/**
	 * Load files list
	 * 
	 * @param path
	 *            Path to the directory which files needs to be loaded in list
	 * @param mode
	 */
	void navigateTo(String path, short mode) {
		// Any running load gets setEnabled(true) and is dropped before the new one starts.
		if (loadTask != null) {
			loadTask.setEnabled(true);
			loadTask = null;
		}

		// listLoader is suspended with an empty window while fileItems is replaced;
		// applyLoadResult resumes it.
		listLoader.setSuspended(true);
		listLoader.setTargetSize(0, 0);

		currentPath = path;
		currentPathView.setText(currentPath);
		currentPathView.setSelected(true);

		// The old items are released and the adapter is cleared and redrawn, so the previous
		// directory disappears before the new load finishes.
		RecycleUtils.releaseList(fileItems);

		fileItems.clear();
		adapter.clear();

		adapter.notifyDataSetChanged();

		progressBar.setVisibility(View.VISIBLE);

		// One preference controls both hidden files and hidden directories, and it defaults to
		// true when unset. Loads are never recursive.
		SharedPreferences mainPrefs = PreferenceHelper.getDefaultPreferences(this);
		boolean showHidden = mainPrefs.getBoolean("setting_hidden_file", true);

		BrowseSettings brSettings = BrowseSettings.getDefault();
		brSettings.recursive = false;
		brSettings.showHiddenDirs = showHidden;
		brSettings.showHiddenFiles = showHidden;

		// The loader gets the shared handler, the path, the mode and the five type icons.
		loadTask = new FileListLoader(this, brSettings, handler, currentPath, mode, folderIcon, fileIcon, tempImageIcon, audioIcon,
			videoIcon);

		loadTask.start();
	}

	/**
	 * Copies or moves the selected files to the given directory
	 * 
	 * @param lockPath
	 *            target directory
	 * @param generate
	 *            true to move, false to copy
	 */
	private void lockSelectedFiles(String lockPath, boolean generate) {
		// Each checked item is copied into a fresh FindItem holding a new File with the same path,
		// so the list handed to the service shares no items with fileItems, which navigateTo
		// releases and clears.
		List files = new ArrayList();
		int i = 0;
		int selectedLength = 0;

		FindItem item = null;

		for (i = 0; i < fileItems.size(); i++) {
			item = (FindItem) fileItems.get(i);
			if (item.isChecked()) {
				FindItem tmpItem = new FindItem();
				tmpItem.setChecked(item.isChecked());
				tmpItem.setFile(new File(item.getFile().getPath()));
				files.add(tmpItem);

				selectedLength++;
			}
		}

		// Checks run in this order: an empty selection, then a file-service job already running,
		// then the remote call. Only the last case starts any work.
		if (selectedLength == 0)
			Toast.makeText(this, StringResourceIds.findactivity_find_lock_generate_selected_length_0, Toast.LENGTH_SHORT).show();
		else if (mainActivity.isFileServiceRunning())
			Toast.makeText(this, StringResourceIds.findactivity_lock_is_running, Toast.LENGTH_SHORT).show();
		else {
			final String tickerText;

			// generate true selects the move ticker text; false selects the copy ticker text.
			if (generate)
				tickerText = getString(StringResourceIds.findactivity_file_move_ticker_msg);
			else
				tickerText = getString(StringResourceIds.findactivity_file_copy_ticker_msg);

			try {
				// A RemoteException is logged and reported with a long toast; no retry is made.
				mainActivity.fileManagerRemote(files, lockPath, true, generate, tickerText);
			} catch (RemoteException e) {
				Toast.makeText(this, StringResourceIds.findactivity_file_failed, Toast.LENGTH_LONG).show();
				Log.e(TAG, null, e);
			}
		}
	}

	/**
	 * Set a flag which indicates wheter an empty view should be displayed or not
	 * 
	 * @param flag
	 *            flag indicating whether an empty view should be displayed or not
	 */
	private void setEmptyState(boolean flag) {
		// The rows switch between VISIBLE and INVISIBLE, not GONE, so both keep their layout
		// space. emptyShown records the state for onKeyDown.
		if (flag) {
			emptyRow.setVisibility(View.VISIBLE);
			listRow.setVisibility(View.INVISIBLE);
		} else {
			emptyRow.setVisibility(View.INVISIBLE);
			listRow.setVisibility(View.VISIBLE);
		}

		emptyShown = flag;
	}

	/**
	 * Shows the empty row, clears and redraws the adapter, and hides both the title-bar spinner
	 * and progressBar.
	 */
	private void resetList() {
		setEmptyState(true);
		adapter.clear();
		adapter.notifyDataSetChanged();

		setProgressBarIndeterminateVisibility(false);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Update selection bar view
	 */
	private void updateSelectBar() {
		// selectRow is shown and menuButton is marked selected exactly when selectionMode is on.
		if (!selectionMode) {
			selectRow.setVisibility(View.GONE);
			menuButton.setSelected(false);
		} else {
			selectRow.setVisibility(View.VISIBLE);
			menuButton.setSelected(true);
		}
	}

	/**
	 * Applies the current selection mode to the items and controls
	 */
	final void setSelectionMode() {
		// Callers set selectionMode before calling this; the method only applies that flag to the
		// items, the listeners and the buttons.
		FindItem item = null;

		// Leaving selection mode unchecks and unhides every item, resets the count and its label,
		// and restores the normal click listener.
		if (!selectionMode) {
			selectedCount = 0;

			for (int i = 0; i < fileItems.size(); i++) {
				item = (FindItem) fileItems.get(i);

				item.setChecked(false);
				item.setHidden(false);
			}

			listView.setOnItemClickListener(itemClickListener);

			selectedCountView.setText(null);
		} else {

			// Entering selection mode swaps in the selection listener and unchecks every item.
			// Each item is then marked hidden, except directories named sdcard or extSdCard while
			// currentPath is /mnt. For example, in /mnt the sdcard directory gets setHidden(false)
			// while any plain file there gets setHidden(true).
			listView.setOnItemClickListener(selectionClickListener);

			selectAllReset = false;

			for (int i = 0; i < fileItems.size(); i++) {
				item = (FindItem) fileItems.get(i);
				item.setChecked(false);

				if (currentPath.equals("/mnt") && item.getFile().isDirectory()
					&& (item.getFile().getName().equals("sdcard") || item.getFile().getName().equals("extSdCard")))
					item.setHidden(false);
				else
					item.setHidden(true);
			}
		}

		// Apply selection change
		updateSelectBar();

		// The action buttons follow the mode, which matches the disabled state set in onCreate.
		selectAllButton.setEnabled(selectionMode);
		copyButton.setEnabled(selectionMode);
		moveButton.setEnabled(selectionMode);
		deleteButton.setEnabled(selectionMode);
		lockButton.setEnabled(selectionMode);
		transferButton.setEnabled(selectionMode);

		((FindAdapter) adapter).setAllChecked(false);
		// Redrawn last, so the view shows the cleared checks and the new hidden flags.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sets up the list view, or switches between the list and grid views
	 * 
	 */
	private void setupListView() {
		// Covers three cases: the first call builds the view from the saved preference, and later
		// calls toggle between the list view and the grid view.
		SharedPreferences settings = null;

		// On the first call, a viewmode of list (the default) uses the list view and any other
		// value hides it and uses the grid. fileItems is created here, so onCreate must call this
		// before it builds listLoader over fileItems.
		if (listView == null) {
			settings = PreferenceHelper.getDefaultPreferences(this);

			String viewMode = settings.getString("setting_fileexplorer_viewmode", "list");

			if (viewMode.equals("list")) {
				listView = (AbsListView) findViewById(IdResources.find_list);
				fileItems = new ArrayList();
				listAdapter = new FindAdapter(this, LayoutIds.find_list_row, fileItems);

				adapter = listAdapter;

				AppUtils.setAdapterCompat(listView, adapter);

				listView.setLongClickable(true);
				listView.setOnScrollListener(scrollListener);

				listView.setOnItemClickListener(itemClickListener);
				listView.setOnItemLongClickListener(itemLongClickListener);
			} else {
				if (listViewPlain == null)
					listViewPlain = (ListView) findViewById(IdResources.find_list);

				listViewPlain.setVisibility(View.GONE);

				listView = (AbsListView) findViewById(IdResources.find_grid_list);
				listView.setVisibility(View.VISIBLE);
				fileItems = new ArrayList();
				gridAdapter = new FindAdapter(this, LayoutIds.find_list_column, fileItems);
				adapter = gridAdapter;
				AppUtils.setAdapterCompat(listView, adapter);

				listView.setLongClickable(true);
				listView.setOnScrollListener(scrollListener);

				listView.setOnItemClickListener(itemClickListener);
				listView.setOnItemLongClickListener(itemLongClickListener);
			}
		} else if (listView instanceof ListView) {
			if (listViewPlain == null)
				listViewPlain = (ListView) findViewById(IdResources.find_list);

			listViewPlain.setVisibility(View.GONE);

			listView = (AbsListView) findViewById(IdResources.find_grid_list);
			listView.setVisibility(View.VISIBLE);

			if (gridAdapter == null)
				gridAdapter = new FindAdapter(this, LayoutIds.find_list_column, fileItems);

			gridAdapter.setCheckedStates(listAdapter.getCheckedStates());

			adapter = gridAdapter;
			AppUtils.setAdapterCompat(listView, adapter);

			listView.setLongClickable(true);
			listView.setOnScrollListener(scrollListener);

			// The new view has no click listener yet, so it gets the one that matches
			// selectionMode.
			if (selectionMode)
				listView.setOnItemClickListener(selectionClickListener);
			else
				listView.setOnItemClickListener(itemClickListener);

			listView.setOnItemLongClickListener(itemLongClickListener);
		} else {
			// Switching from grid to list mirrors the branch above; the list adapter is created at
			// most once and copies the grid adapter's checked states.
			if (gridView == null)
				gridView = (GridView) findViewById(IdResources.find_grid_list);

			gridView.setVisibility(View.GONE);

			listView = (AbsListView) findViewById(IdResources.find_list);
			listView.setVisibility(View.VISIBLE);

			if (listAdapter == null)
				listAdapter = new FindAdapter(this, LayoutIds.find_list_row, fileItems);
			listAdapter.setCheckedStates(gridAdapter.getCheckedStates());

			adapter = listAdapter;
			AppUtils.setAdapterCompat(listView, adapter);

			listView.setLongClickable(true);
			listView.setOnScrollListener(scrollListener);

			if (selectionMode)
				listView.setOnItemClickListener(selectionClickListener);
			else
				listView.setOnItemClickListener(itemClickListener);

			listView.setOnItemLongClickListener(itemLongClickListener);
		}
	}

	/**
	 * Builds detached copies of the checked items in the same way as lockSelectedFiles, then asks
	 * the parent for a delete with a null target.
	 */
	final void deleteSelected() {
		List files = new ArrayList();
		int i = 0;
		int selectedLength = 0;

		FindItem item = null;

		for (i = 0; i < fileItems.size(); i++) {
			item = (FindItem) fileItems.get(i);

			if (item.isChecked()) {
				FindItem tmpItem = new FindItem();
				tmpItem.setChecked(item.isChecked());
				tmpItem.setFile(new File(item.getFile().getPath()));
				files.add(tmpItem);

				selectedLength++;
			}
		}

		// Only the first selected file is passed to canWriteToDir. With nothing selected the check
		// is skipped, so the empty-selection toast can still appear.
		if (files.size() <= 0 || AppUtils.canWriteToDir(this, ((ListItem) files.get(0)).getFile())) {
			if (selectedLength == 0)
				Toast.makeText(this, StringResourceIds.findactivity_find_lock_generate_selected_length_0, Toast.LENGTH_SHORT).show();
			else if (mainActivity.isFileServiceRunning())
				Toast.makeText(this, StringResourceIds.findactivity_lock_is_running, Toast.LENGTH_SHORT).show();
			else {
				try {
					// Unlike copy and move, this call passes a null target, false as the third
					// argument, true as the fourth, and the delete ticker text.
					mainActivity.fileManagerRemote(files, null, false, true, getString(StringResourceIds.findactivity_file_delete_ticker_msg));
				} catch (RemoteException e) {
					Toast.makeText(this, StringResourceIds.findactivity_file_failed, Toast.LENGTH_LONG).show();
					Log.e(TAG, null, e);
				}
			}
		}
	}

	/**
	 * Shows a non-cancelable agreement dialog while the agreeFileLock app preference is false;
	 * this method only reads that preference. onResume calls it on every resume.
	 */
	private void showLockAgreement() {
		SharedPreferences appPrefs = PreferenceHelper.getAppPreferences(this);
		boolean agreeFileLock = appPrefs.getBoolean("shared:pref/agreeFileLock", false);

		if (!agreeFileLock) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(StringResourceIds.findactivity_file_lock_agreement_title));
			builder.setMessage(Html.fromHtml(getString(StringResourceIds.findactivity_file_lock_agreement_message)));

			builder.setCancelable(false);
			builder.setPositiveButton(StringResourceIds.findactivity_file_lock_agreement_positive_btn, new FindAgreeListener(this));
			builder.setNegativeButton(android.R.string.no, new FindTabListener(this));

			AlertDialog dialog = builder.create();

			if (!isFinishing())
				dialog.show();
		}
	}

	/**
	 * finish() runs only when back is pressed while backPressedOnce is true. The first press sets
	 * the flag, shows a toast and posts ResetFlagRunnable to run 3000 ms later.
	 */
	private void handleBackPress() {
		if (!backPressedOnce) {
			Toast.makeText(this, StringResourceIds.close_back, Toast.LENGTH_SHORT).show();
			backPressedOnce = true;

			handler.postDelayed(new ResetFlagRunnable(this), 3000L);
		} else
			finish();
	}

	/**
	 * Leaves selection mode first, so the checks are cleared, then reloads currentPath with mode
	 * 1.
	 */
	public void refresh() {
		if (selectionMode) {
			selectionMode = false;
			setSelectionMode();
		}

		navigateTo(currentPath, (short) 1);
	}

	/**
	 * A count of 0 clears the label. Any other count replaces the placeholder in the
	 * selected-count string with the number, so 3 puts "3" into that text.
	 */
	public void setSelectedCount(int selCount) {
		selectedCount = selCount;

		if (selCount == 0)
			selectedCountView.setText(null);
		else
			selectedCountView.setText(StringUtils.replacePlaceholder(getString(StringResourceIds.findactivity_selected), String.valueOf(selCount)));
	}

	/**
	 * Collects the paths of the checked items in list order and opens the upload screen; an empty
	 * selection only shows a toast.
	 */
	public void lockPathsOf(int type, String contentText) {
		List selectedLockPathList = new ArrayList();
		FindItem item = null;

		for (int i = 0; i < fileItems.size(); i++) {
			item = (FindItem) fileItems.get(i);

			if (item.isChecked()) {
				String lockPath = item.getFile().getPath();
				selectedLockPathList.add(lockPath);
			}
		}

		if (selectedLockPathList.size() == 0)
			Toast.makeText(this, StringResourceIds.lockcontentactivity_no_selected_item, Toast.LENGTH_SHORT).show();
		else
			startLockUpload(selectedLockPathList, type, contentText);
	}

	/**
	 * The new File is placed in the same parent directory as the old one. Any exception, including
	 * a position outside fileItems, is logged and ends in the failure toast.
	 */
	public void renameFile(FileInfoDialog dialog, String name, int position) {
		try {
			File curFile = new File(dialog.fullPath);
			File newFile = null;

			// For a missing source file the message includes that file's path.
			if (!curFile.exists()) {
				Toast.makeText(this, String.format(getString(StringResourceIds.findactivity_file_not_empty), curFile.getPath()), Toast.LENGTH_LONG).show();
			} else {
				newFile = new File(curFile.getParent() + File.separator + name);

				// If renameTo returns false, the invalid-name toast appears and nothing else
				// changes; the item is updated only after a successful rename.
				if (!curFile.renameTo(newFile)) {
					Toast.makeText(this, StringResourceIds.findactivity_new_name_invalid, Toast.LENGTH_LONG).show();
				} else {
					// Media records, the dialog's name label and the item at position are all
					// updated to the new name.
					AppUtils.updateMediaPath(this, curFile, newFile);

					dialog.nameView.setText(name);
					FindItem item = (FindItem) fileItems.get(position);

					if (item != null) {
						item.setName(newFile.getName());
						item.setFile(newFile);
						// Index 1 of the split name is stored with setPackageName and mapped
						// through AppUtils.getMimeType to get the item's hint.
						String[] mimeTypes = FileNameUtil.splitExtension(newFile.getName());

						String hint = AppUtils.getMimeType(mimeTypes[1]);
						item.setPackageName(mimeTypes[1]);
						item.setHint(hint);

						adapter.notifyDataSetChanged();
					}

					Toast.makeText(this, String.format(getString(StringResourceIds.findactivity_new_name_success), newFile.getPath()), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
			Toast.makeText(this, StringResourceIds.findactivity_new_name_failed_confirm_name, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The job's file is dirPath, a separator and fileName; text is stored as the MIME type and
	 * name as the extension. The job goes to scanWorker with 1.
	 */
	public void transferFile(String dirPath, String fileName, String name, String text) {
		ThumbnailFiles trFiles = null;
		File fileObj = null;

		fileObj = new File(dirPath + File.separator + fileName);

		trFiles = new ThumbnailFiles();
		trFiles.setFile(fileObj);
		trFiles.setMimeType(text);
		trFiles.setExtension(name);

		scanWorker.submit(trFiles, 1);
	}

	public void setUploadList(ArrayList uploadList) {
		this.uploadList = uploadList;
		arguments.putBoolean("findFileMode", true);
	}

	/**
	 * Sends the paths as a String array together with type, the message text and encrypt set to
	 * false. The result comes back under request code 201, while onActivityResult here acts only
	 * on 202 and 203.
	 */
	public void startLockUpload(List selectedLockPathList, int type, String contentText) {
		Intent intent = new Intent(this, LockFileUploadActivity.class);
		String[] filePathList = new String[selectedLockPathList.size()];
		selectedLockPathList.toArray(filePathList);
		intent.putExtra("type", type);
		intent.putExtra("msg", contentText);
		intent.putExtra("encrypt", false);
		intent.putExtra("filePathList", filePathList);

		startActivityForResult(intent, 201);
	}

	/**
	 * Nothing happens except a toast when MainActivity reports that it is not in the foreground.
	 */
	public void generateLock(List selectList, String lockPath, boolean checkDir, boolean updater) {
		if (!MainActivity.isForeground()) {
			Toast.makeText(this, Html.fromHtml(getResources().getString(StringResourceIds.sdcard_unmount_msg)), Toast.LENGTH_LONG).show();
			return;
		}

		// The stored auth code is read from app preferences and passed to generateRemote.
		SharedPreferences appPrefs = PreferenceHelper.getAppPreferences(this);
		String authCode = appPrefs.getString("shared:pref/authCode", "0000");

		// showDialog(102) builds progressDialog through onCreateDialog; it is dismissed below once
		// the copies are built.
		if (!isFinishing())
			showDialog(102);

		List files = new ArrayList();
		int i = 0;

		FindItem item = null;

		// A null selectList copies every item in fileItems, checked or not, keeping each item's
		// checked flag; otherwise the items of selectList are copied.
		if (selectList == null) {
			for (i = 0; i < fileItems.size(); i++) {
				item = (FindItem) fileItems.get(i);

				FindItem tmpItem = new FindItem();
				tmpItem.setChecked(item.isChecked());
				tmpItem.setFile(new File(item.getFile().getPath()));
				files.add(tmpItem);
			}
		} else {
			for (i = 0; i < selectList.size(); i++) {
				item = (FindItem) selectList.get(i);

				FindItem tmpItem = new FindItem();
				tmpItem.setChecked(item.isChecked());
				tmpItem.setFile(new File(item.getFile().getPath()));
				files.add(tmpItem);
			}
		}

		progressDialog.dismiss();

		boolean result = false;

		// canWriteToDir is tested on the first file only, and only when checkDir is true; an empty
		// list skips the test.
		if (files.size() <= 0 || !checkDir || AppUtils.canWriteToDir(this, ((ListItem) files.get(0)).getFile())) {
			try {
				result = mainActivity.generateRemote(files, lockPath, authCode, checkDir,
					getString(StringResourceIds.findactivity_generate_ticker_msg), 80);
			} catch (RemoteException e) {
				// A RemoteException leaves result false, so it ends in the same failure toast as a
				// false return.
				Log.e(TAG, null, e);
			}

			if (!result)
				Toast.makeText(this, StringResourceIds.findactivity_generate_failed, Toast.LENGTH_LONG).show();
			else {
				// After success with updater set, selection mode is switched off and applied.
				if (updater) {
					selectionMode = false;
					setSelectionMode();
				}
			}
		}
	}

	/**
	 * searchDialog is set only once onCreateDialog has built the search dialog.
	 */
	public void dismissSearchDialog() {
		searchDialog.dismiss();
	}

	/**
	 * Stores the list under searchFileUploadList so that onPrepareDialog hands it to
	 * LockFileUploadDialog through arguments. onContextItemSelected removes the same key, so
	 * uploads started from the context menu carry no stale search list.
	 */
	public void uploadSearchResults(ArrayList uploadList) {
		if (uploadList == null || uploadList.size() == 0)
			Toast.makeText(this, StringResourceIds.lockcontentactivity_no_selected_item, Toast.LENGTH_SHORT).show();
		else {
			arguments.putStringArrayList("searchFileUploadList", uploadList);

			if (!isFinishing())
				showDialog(LayoutIds.lock_file_upload_input);

			DebugLog.debug(TAG, "Lise Size : " + uploadList.size());
		}
	}

	/**
	 * 
	 * @param menuItemId
	 */
	public void onMenuAction(int menuItemId) {
		// Media search and document search each remove the other's flag before setting their own,
		// so the search dialog sees only one of them. viewmode toggles between list and grid.
		if (menuItemId == IdResources.menu_findactivity_setting)
			mainActivity.startSettingActivity();
		else if (menuItemId == IdResources.menu_findactivity_refresh)
			refresh();
		else if (menuItemId == IdResources.menu_findactivity_viewmode)
			setupListView();
		else if (menuItemId == IdResources.menu_findactivity_filefind_media) {
			arguments.remove("findDocumentSearch");
			arguments.putBoolean("findMediaSearch", true);

			if (!isFinishing())
				showDialog(LayoutIds.search_find_file);
		} else if (menuItemId == IdResources.menu_findactivity_filefind_document) {
			arguments.remove("findMediaSearch");
			arguments.putBoolean("findDocumentSearch", true);

			if (!isFinishing())
				showDialog(LayoutIds.search_find_file);
		} else if (menuItemId == IdResources.menu_findactivity_newdir) {
			if (!isFinishing())
				showDialog(204);
		}
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String selDirectory = null;
		File selDirFile = null;

		// Request 202 copies and request 203 moves into the picked directory, after checking that
		// it exists and is writable. Other codes and results that are not OK are ignored.
		if (requestCode == 202) {
			if (resultCode == Activity.RESULT_OK) {
				selDirectory = data.getStringExtra("selDirectory");
				selDirFile = new File(selDirectory);

				if (!selDirFile.exists()) {
					Toast.makeText(FindActivity.this, StringResourceIds.lockactivity_no_exits_directory, Toast.LENGTH_LONG).show();
				} else if (!selDirFile.canWrite())
					Toast.makeText(FindActivity.this, StringResourceIds.can_not_write_directory, Toast.LENGTH_LONG).show();
				else
					lockSelectedFiles(selDirectory, false);
			}
		} else if (requestCode == 203) {
			if (resultCode == Activity.RESULT_OK) {
				selDirectory = data.getStringExtra("selDirectory");
				selDirFile = new File(selDirectory);

				if (!selDirFile.exists())
					Toast.makeText(FindActivity.this, StringResourceIds.lockactivity_no_exits_directory, Toast.LENGTH_LONG).show();
				else if (!selDirFile.canWrite())
					Toast.makeText(FindActivity.this, StringResourceIds.can_not_write_directory, Toast.LENGTH_LONG).show();
				else
					lockSelectedFiles(selDirectory, true);
			}
		}
	}

	/**
	 * Returns false for unknown ids and when the missing-app prompt is shown, and true otherwise.
	 */
	@Override public boolean onContextItemSelected(MenuItem menuItem) {
		boolean handled = false;
		super.onContextItemSelected(menuItem);

		switch (menuItem.getItemId()) {
		case 813:
		case 814:
		case 815:
			// Items 813 to 815 drop any stored search list and record the chosen item id as type
			// for the upload dialog.
			arguments.remove("searchFileUploadList");
			arguments.putInt("type", menuItem.getItemId());
			// Item 813 needs a specific package to be installed. Without it, a prompt offers to
			// install it and the upload dialog is not opened.
			if (menuItem.getItemId() == 813 && AppUtils.findPackageInfo(this, "com.kakao.talk") == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(StringResourceIds.findactivity_transfer_kakao_no_installed_title);
				builder.setMessage(StringResourceIds.findactivity_transfer_kakao_no_installed_message);
				builder.setPositiveButton(android.R.string.yes, new KakaoInstallConfirmListener(this));
				builder.setNegativeButton(android.R.string.no, null);

				AlertDialog dialog = builder.create();

				if (!isFinishing())
					dialog.show();

				return handled;
			} else {
				// On a mobile network a warning with a don't-show-again box appears unless the
				// lockFileUpload3gShow preference is already true. In every other case the upload
				// dialog opens directly.
				if (NetworkUtils.isMobileNetwork(this)) {
					SharedPreferences appPrefs = PreferenceHelper.getAppPreferences(this);
					boolean lockFileUpload3gShow = appPrefs.getBoolean("shared:pref/lockFileUpload3gShow", false);

					if (!lockFileUpload3gShow) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						LinearLayout layout = new LinearLayout(this);
						layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

						CheckBox checkBox = new CheckBox(this);
						checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
						checkBox.setText(StringResourceIds.dont_show_again);
						layout.addView(checkBox);

						builder.setView(layout);
						builder.setMessage(Html.fromHtml(getString(StringResourceIds.lockcontentactivity_3g_network_enable_msg)));
						builder.setPositiveButton(StringResourceIds.yes, new UploadConfirmListener(this, checkBox));
						builder.setNegativeButton(StringResourceIds.no, null);

						if (!isFinishing())
							builder.show();
					} else {
						if (!isFinishing())
							showDialog(LayoutIds.lock_file_upload_input);
					}
				} else {
					if (!isFinishing())
						showDialog(LayoutIds.lock_file_upload_input);
				}
			}
			break;
		case 816:
		case 817:
		case 818:
		case 819:
			// Items 816 to 819 open selectedFile through the chooser, passing the item id as the
			// content kind.
			AppUtils.openFileWithChooser(this, selectedFile, menuItem.getItemId());
			break;
		default:
			return handled;
		}

		return true;
	}

	/** Called when the activity is first created. */
	@Override public void onCreate(Bundle savedInstanceState) {
		// The order of steps below matters: setupListView creates fileItems, which LoaderFactory
		// needs, and navigateTo needs listLoader, the views and the icons.
		appContext = (BaseApplication) getApplicationContext();
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(LayoutIds.find);

		mainActivity = (MainActivity) getParent();

		Resources res = getResources();

		folderIcon = res.getDrawable(DrawableRes.img_folder);
		fileIcon = res.getDrawable(DrawableRes.img_file);
		tempImageIcon = res.getDrawable(DrawableRes.img_file_temp_img);
		audioIcon = res.getDrawable(DrawableRes.img_file_audio);
		videoIcon = res.getDrawable(DrawableRes.img_file_video);

		fadeAnimation = AnimationFactory.createAnimation(AnimationFactory.ALPHA);
		fadeAnimation.setDuration(500L);

		listRow = (TableRow) findViewById(IdResources.find_list_tr);
		emptyRow = (TableRow) findViewById(IdResources.find_empty_tr);
		selectRow = (TableRow) findViewById(IdResources.find_select_tr);

		currentPathView = (TextView) findViewById(IdResources.find_current_path);
		currentPathView.setHorizontalScrollBarEnabled(true);

		selectedCountView = (TextView) findViewById(IdResources.find_current_selected);

		menuButton = (ImageView) findViewById(IdResources.find_show_menu_btn);
		selectAllButton = (Button) findViewById(IdResources.find_select_allselect);
		copyButton = (Button) findViewById(IdResources.find_select_copy);
		moveButton = (Button) findViewById(IdResources.find_select_move);
		deleteButton = (Button) findViewById(IdResources.find_select_delete);
		lockButton = (Button) findViewById(IdResources.find_select_lock);
		transferButton = (Button) findViewById(IdResources.find_select_filetransfer);

		// All action buttons start disabled, because selectionMode is false at creation.
		selectAllButton.setEnabled(selectionMode);
		copyButton.setEnabled(selectionMode);
		moveButton.setEnabled(selectionMode);
		deleteButton.setEnabled(selectionMode);
		lockButton.setEnabled(selectionMode);
		transferButton.setEnabled(selectionMode);

		progressBar = (ProgressBar) findViewById(IdResources.find_loading_progress);

		menuButton.setOnClickListener(new FindToggleListener(this));
		copyButton.setOnClickListener(new FindLockListener(this));
		moveButton.setOnClickListener(new DirectoryPickClickListener(this));
		deleteButton.setOnClickListener(new FindDeleteClickListener(this));
		selectAllButton.setOnClickListener(new ToggleSelectClickListener(this));
		lockButton.setOnClickListener(new LockGenerateClickListener(this));
		transferButton.setOnClickListener(new ContextMenuClickListener(this));

		Resources resources = getResources();

		// The chooser's items use ids 816 to 819, the same ids as the selectRow context menu.
		dialogFactory = new ItemDialog(this, mDialogId);

		dialogFactory.addItem(resources, StringResourceIds.default_mime_content_text, DrawableRes.img_file, 816);
		dialogFactory.addItem(resources, StringResourceIds.default_mime_content_image, DrawableRes.img_file_temp_img, 817);
		dialogFactory.addItem(resources, StringResourceIds.default_mime_content_audio, DrawableRes.img_file_audio, 818);
		dialogFactory.addItem(resources, StringResourceIds.default_mime_content_video, DrawableRes.img_file_video, 819);

		dialogFactory.setListener(new ActionMenuListener(this));

		setupListView();

		listLoader = LoaderFactory.create(this, handler, fileItems, 1);
		listLoader.start();

		// Starts in AppLockHelper.EXTERNAL_DIR when that directory exists, and in /mnt otherwise.
		if (new File(AppLockHelper.EXTERNAL_DIR).exists())
			navigateTo(AppLockHelper.EXTERNAL_DIR, (short) 1);
		else
			navigateTo("/mnt", (short) 1);

		// scanWorker starts only after the first navigateTo; transferFile submits jobs to it.
		scanWorker = new FileOpenThread(this, handler);
		scanWorker.start();
	}

	@Override public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		// transferButton gets the send items 813 to 815 and selectRow gets the open-as items 816
		// to 819; onContextItemSelected handles both sets.
		if (view.equals(transferButton)) {
			menu.setHeaderTitle(StringResourceIds.menu_lockcontentactivity_contextmenu_title);
			menu.add(0, 813, 0, StringResourceIds.menu_lockcontentactivity_contextmenu_send_kakao);
			menu.add(1, 814, 0, StringResourceIds.menu_lockcontentactivity_contextmenu_send_sms);
			menu.add(2, 815, 0, StringResourceIds.menu_lockcontentactivity_contextmenu_send_email);
		} else if (view.equals(selectRow)) {
			menu.setHeaderTitle(StringResourceIds.default_mime_content_title);
			menu.add(0, 816, 0, StringResourceIds.default_mime_content_text);
			menu.add(1, 817, 0, StringResourceIds.default_mime_content_image);
			menu.add(2, 818, 0, StringResourceIds.default_mime_content_audio);
			menu.add(3, 819, 0, StringResourceIds.default_mime_content_video);
		}
	}

	@Override protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// The platform builds each managed dialog id once and reuses it, so the state for each
		// showing is refreshed in onPrepareDialog.
		if (id == mDialogId)
			dialog = dialogFactory.createDialog(getString(StringResourceIds.default_mime_content_title));
		else if (id == LayoutIds.lock_generate)
			dialog = new LockGroupSelectDialog(this, arguments);
		else if (id == 102) {
			// Non-cancelable and stored in progressDialog so that generateLock can dismiss it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(StringResourceIds.findactivity_init_lock_content));
			progressDialog.setCancelable(false);

			dialog = progressDialog;
		} else if (id == LayoutIds.search_find_file) {
			searchDialog = new FindFileDialog(this, arguments);
			searchDialog.setOnCancelListener(new FindCancelListener(this));
			searchDialog.setOnDismissListener(new FindDismissListener(this));

			dialog = searchDialog;
		} else if (id == LayoutIds.lock_file_upload_input)
			dialog = new LockFileUploadDialog(this, arguments);
		else if (id == LayoutIds.file_info_detail)
			dialog = new FileInfoDialog(this, arguments);
		else if (id == 204) {
			// New-folder dialog: an EditText inside a padded vertical layout, with
			// FindNewFolderListener handling the confirm button.
			AlertDialog.Builder builder = new AlertDialog.Builder(FindActivity.this);
			builder.setMessage(StringResourceIds.findactivity_new_dir_title);

			LinearLayout layout = new LinearLayout(this);

			LinearLayout.LayoutParams layoutParams = null;

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			layout.setPadding(5, 0, 5, 0);
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);

			newDirEdit = new EditText(this);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			newDirEdit.setLayoutParams(layoutParams);
			newDirEdit.setHint(StringResourceIds.findactivity_new_dir_hint);
			layout.addView(newDirEdit);

			builder.setView(layout);
			builder.setPositiveButton(StringResourceIds.confirm, new FindNewFolderListener(this));
			builder.setNegativeButton(StringResourceIds.cancel, null);
			dialog = builder.create();
		}

		return dialog;
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.findactivity_munu, menu);

		return true;
	}

	@Override public void onDestroy() {
		// Pending handler messages are dropped first, so no load result reaches views that are
		// about to be released.
		handler.removeCallbacksAndMessages(null);

		if (loadTask != null) {
			loadTask.setEnabled(true);
			loadTask = null;
		}

		// scanWorker is marked stopped and woken; listLoader is suspended, asked to stop and
		// notified with an empty window.
		scanWorker.setCallbackEnabled(true);
		scanWorker.setStopped(true);
		scanWorker.wakeUp();

		listLoader.setSuspended(true);
		listLoader.setStopRequested(true);
		listLoader.resizeAndNotify(0, 0);

		// fileItems is released and emptied, both adapters are cleared, the icon callbacks are
		// dropped and the view tree is released before super.onDestroy.
		if (fileItems != null) {
			RecycleUtils.releaseList(fileItems);
			fileItems.clear();
		}

		if (listAdapter != null)
			listAdapter.clear();

		if (gridAdapter != null)
			gridAdapter.clear();

		RecycleUtils.clearDrawableCallback(folderIcon);
		RecycleUtils.clearDrawableCallback(fileIcon);
		RecycleUtils.clearDrawableCallback(tempImageIcon);
		RecycleUtils.clearDrawableCallback(audioIcon);
		RecycleUtils.clearDrawableCallback(fileIcon);
		RecycleUtils.clearDrawableCallback(videoIcon);

		RecycleUtils.releaseView(getWindow().getDecorView());

		System.gc();

		super.onDestroy();

		MemoryLogger.logMemoryUsage(this);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves selection mode, otherwise goes up one directory until /mnt
		boolean handled = false;

		// Key code 4 is KeyEvent.KEYCODE_BACK. Other keys return false without calling super.
		switch (keyCode) {
		case 4:
			if (selectionMode) {
				selectionMode = false;

				setSelectionMode();
			} else {
				File curDirectory = new File(currentPath);

				// At a path with no parent, or at /mnt, the double-press exit applies. Anywhere
				// else the parent is loaded with mode 2; for /mnt/sdcard/DCIM that is /mnt/sdcard.
				if (curDirectory.getParent() == null || curDirectory.getPath().equals("/mnt"))
					handleBackPress();
				else {
					// The empty row is hidden before loading, so the list row is visible for the
					// parent directory.
					if (emptyShown)
						setEmptyState(false);

					navigateTo(curDirectory.getParent(), (short) 2);
				}
			}

			handled = true;
			break;
		}

		return handled;
	}

	@Override public boolean onOptionsItemSelected(MenuItem menuItem) {
		onMenuAction(menuItem.getItemId());

		return true;
	}

	@Override protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs that read arguments get the current Bundle each time they are shown, because
		// onCreateDialog built them only once.
		if (id == LayoutIds.lock_generate) {
			LockGroupSelectDialog _dialog = (LockGroupSelectDialog) dialog;
			_dialog.setArguments(arguments);
			_dialog.refresh();
		} else if (id == LayoutIds.search_find_file)
			((FindFileDialog) dialog).reset();
		else if (id == LayoutIds.lock_file_upload_input) {
			LockFileUploadDialog _dialog = (LockFileUploadDialog) dialog;
			_dialog.setArguments(arguments);
			_dialog.refresh();
		} else if (id == LayoutIds.file_info_detail) {
			FileInfoDialog _dialog = (FileInfoDialog) dialog;
			_dialog.setArguments(arguments);
			_dialog.showFileInfo();
		} else if (id == 204)
			newDirEdit.setText(null);
	}

	@Override public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override protected void onResume() {
		super.onResume();

		// When the parent reports deleted data, the flag is cleared and the list reloaded. The
		// agreement check then runs on every resume.
		if (mainActivity.isDeleteData()) {
			mainActivity.setDeleteData(false);
			refresh();
		}

		showLockAgreement();
	}
}
