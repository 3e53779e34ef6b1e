/*
 * Shows a browsable file list with list and grid layouts, a multi-select mode and dialogs for file
 * actions, fed by background loaders. onCreate loads icons, wires the buttons, builds the menus,
 * picks a layout through updateViewMode, starts the scanner thread and opens a start directory
 * through browsePath. browsePath stops any earlier FileListTask, empties the shared items list and
 * starts a new task that is given the handler. handleMessage dispatches the handler's messages by
 * code, and applyResult refills items and resumes the scanner. Both adapters and the scanner share
 * the one items list, so updateViewMode must create it before LoaderFactory.create receives it.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppEntry;
import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BrowseSettings;
import com.lanravex.android.droidpl2.listitems.AppInfoItem;
import com.lanravex.android.droidpl2.listitems.AppLockAdapter;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.listitems.ListItem;
import com.lanravex.android.droidpl2.loader.CacheLoaderThread;
import com.lanravex.android.droidpl2.loader.ControlledThread;
import com.lanravex.android.droidpl2.loader.FileListTask;
import com.lanravex.android.droidpl2.loader.FileOpenThread;
import com.lanravex.android.droidpl2.loader.LoaderFactory;
import com.lanravex.android.droidpl2.model.ThumbnailFiles;
import com.lanravex.android.droidpl2.ui.ItemDialog;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.ListUtil;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DFExplorerActivity extends Activity {
	private static final String TAG = DFExplorerActivity.class.getSimpleName();

	TableRow selectRow, listRow, emptyRow;
	Button cancelButton, selectAllButton, deselectAllButton, confirmButton, closeButton, newFolderButton;
	ProgressBar loadingProgress;
	AbsListView currentListView;
	ListView listView;
	GridView gridView;
	EditText newDirNameEdit;

	int explorerType;
	String startPath;

	/**
	 * Ids passed to showDialog and matched in an else-if chain in onCreateDialog, so they must
	 * differ from 433 and from LayoutIds.file_info_detail, which are tested first.
	 */
	static int contentDialogId = 1;
	static int openDialogId = 2;

	ItemDialog contentMenu;
	ItemDialog openFileMenu;
	ControlledThread fileLoader;
	BaseListAdapter currentAdapter, rowAdapter, columnAdapter;
	AppEntry lastResult;
	ArrayList items;
	CacheLoaderThread scanner;
	Drawable folderIcon, fileIcon, tempImageIcon, audioIcon, videoIcon;

	Animation shakeAnimation;
	AlertDialog alertDialog;

	FileOpenThread fileTaskQueue;
	File selectedFile;
	ListItem fileInfoLoader;
	/**
	 * Maps a result title to an Integer list position; applyResult removes the entry when it uses
	 * it, so each stored position is restored at most once.
	 */
	Map pathExtras = new HashMap();
	Bundle fileInfoBundle = new Bundle();

	TextView infoText;
	TextView selectedCountText;
	TextView pathText;
	/**
	 * Null until the first browsePath in onCreate; onKeyDown and applyResult read it as the
	 * directory now shown.
	 */
	String currentPath = null;

	boolean selectMode = false;
	boolean selectionShown = false;
	int selectedCount = 0;
	boolean getContentMode = false;

	Handler handler = new ExplorerHandler(this);
	private AdapterView.OnItemClickListener normalItemClickListener = new FileItemClickListener(this);
	private AdapterView.OnItemClickListener selectItemClickListener = new SelectItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new FileInfoLongClickListener(this);
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	/**
	 * Reloads the directory now shown, passing direction 1 as onCreate does.
	 */
	final void refresh() {
		browsePath(currentPath, (short) 1);
	}

	/**
	 * Codes 206, 207 and 208 refill, empty or redraw the list; 103 and 104 both open the content
	 * menu for the File in msg.obj; 105 only shows a toast. Other codes are ignored.
	 */
	void handleMessage(Message msg) {
		switch (msg.what) {
			case 206: {
				AppEntry entry = (AppEntry) msg.obj;
				applyResult((AppEntry) msg.obj);
				break;
			}
			case 207:
				resetList();
				break;
			case 208:
				currentAdapter.notifyDataSetChanged();
				break;
			case 103:
				showFileInfo((File) msg.obj);
				break;
			case 104:
				showFileInfo((File) msg.obj);
				break;
			case 105:
				Toast.makeText(this, StringResourceIds.findactivity_not_exits_file, Toast.LENGTH_SHORT).show();
				break;
		}
	}

	/**
	 * Appends the result's items and then its entries to the shared list, hides the empty row and
	 * makes the new content visible.
	 */
	private void applyResult(AppEntry result) {
		lastResult = result;
		setSelectionShown(false);

		ListUtil.addAllItems(items, result.items);
		ListUtil.addAllItems(items, result.entries);

		// In explorer type 601, at /mnt only directories named sdcard or extSdCard are set
		// visible, and other items keep their hidden flag. In any other directory every item is
		// set hidden.
		if (explorerType == 601) {
			for (int i = 0; i < items.size(); i++) {
				AppInfoItem item = (AppInfoItem) items.get(i);
				if (currentPath.equals("/mnt")) {
					if (item.getFile().isDirectory() &&
							(item.getFile().getName().equals("sdcard") || item.getFile().getName().equals("extSdCard"))) {
						item.setHidden(false);
					}
				} else {
					item.setHidden(true);
				}
			}
		}

		currentAdapter.notifyDataSetChanged();

		// A saved scroll position is applied only when the result's flags equal 2 and its title
		// has an entry, and remove() means it is used once.
		if (result.flags == 2 && pathExtras.containsKey(result.title)) {
			currentListView.setSelection((Integer) pathExtras.remove(result.title));
		}
		// The scanner is resumed with target sizes 0 and 20 only when the result's version is
		// above zero; otherwise it stays suspended as browsePath left it.
		if (result.version > 0) {
			scanner.setSuspended(false);
			scanner.resizeAndNotify(0, 20);
		}
		loadingProgress.setVisibility(View.GONE);
		AppUtils.updateFastScroll(currentListView, items.size(), 200);
	}

	/**
	 * Stores the file for the content menu listener and opens that menu only while the activity is
	 * not finishing.
	 */
	private void showFileInfo(File file) {
		selectedFile = file;
		if (!isFinishing()) {
			showDialog(contentDialogId);
		}
	}

	/**
	 * The old loader gets setEnabled(true), the same call onDestroy makes, before its reference is
	 * replaced. The scanner is suspended and its target size zeroed before the shared items list
	 * is released and cleared. Direction is 1 from refresh and onCreate and 2 from the back key.
	 */
	final void browsePath(String path, short direction) {
		if (fileLoader != null) {
			fileLoader.setEnabled(true);
			fileLoader = null;
		}
		scanner.setSuspended(true);
		scanner.setTargetSize(0, 0);
		this.currentPath = path;
		pathText.setText(currentPath);
		pathText.setSelected(true);
		RecycleUtils.releaseList(items);
		currentAdapter.clear();
		currentAdapter.notifyDataSetChanged();
		loadingProgress.setVisibility(View.VISIBLE);

		SharedPreferences setting = PreferenceHelper.getDefaultPreferences(this);
		// One preference, true by default, controls both hidden directories and hidden files.
		boolean showHiddenFile = setting.getBoolean("setting_hidden_file", true);
		BrowseSettings browseSettings = BrowseSettings.getDefault();
		browseSettings.directoriesOnly = false;
		browseSettings.showHiddenDirs = showHiddenFile;
		browseSettings.showHiddenFiles = showHiddenFile;

		fileLoader = new FileListTask(this, handler, currentPath, direction, browseSettings, folderIcon, fileIcon,
				tempImageIcon, audioIcon, videoIcon);
		fileLoader.start();
	}

	/**
	 * True shows the empty row and makes the list row INVISIBLE, which keeps its layout space.
	 * False removes the empty row and shows the list; selectionShown records which one is showing.
	 */
	private void setSelectionShown(boolean shown) {
		if (shown) {
			emptyRow.setVisibility(View.VISIBLE);
			listRow.setVisibility(View.INVISIBLE);
		} else {
			emptyRow.setVisibility(View.GONE);
			listRow.setVisibility(View.VISIBLE);
		}
		selectionShown = shown;
	}

	/**
	 * Shows the empty row and clears the adapter and progress bar, without touching the items list
	 * itself.
	 */
	private void resetList() {
		setSelectionShown(true);
		currentAdapter.clear();
		currentAdapter.notifyDataSetChanged();
		loadingProgress.setVisibility(View.GONE);
	}

	/**
	 * Leaving select mode unselects every item, resets the count and text and restores the normal
	 * click listener. Entering select mode only swaps in the select listener and shows the select
	 * row, so any per-item flags are left as they are.
	 */
	final void toggleSelectMode() {
		if (selectMode) {
			selectMode = false;
			selectedCount = 0;
			for (int i = 0; i < items.size(); i++) {
				((AppInfoItem) items.get(i)).setSelected(selectMode);
			}
			currentAdapter.notifyDataSetChanged();
			currentListView.setOnItemClickListener(normalItemClickListener);

			selectRow.setVisibility(View.GONE);
			selectedCountText.setText(null);
		} else {
			selectMode = true;
			currentListView.setOnItemClickListener(selectItemClickListener);
			selectRow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The first call reads the view-mode preference (default "list"), creates the shared items
	 * list and one adapter. Later calls swap between list and grid, each time creating the other
	 * adapter only if it is missing, bound to the same items list. They also keep the click
	 * listener matched to selectMode, so switching layouts keeps loaded items and the selection.
	 */
	private void updateViewMode() {
		if (currentListView == null) {
			SharedPreferences setting = PreferenceHelper.getDefaultPreferences(this);
			String viewMode = setting.getString("setting_fileexplorer_viewmode", "list");
			if (viewMode.equals("list")) {
				currentListView = (AbsListView) findViewById(IdResources.df_explorer_list);
				items = new ArrayList();
				rowAdapter = new AppLockAdapter(this, LayoutIds.df_explorer_list_row, items);
				currentAdapter = rowAdapter;
				AppUtils.setAdapterCompat(currentListView, currentAdapter);
				currentListView.setLongClickable(true);
				currentListView.setOnScrollListener(scrollListener);
				currentListView.setOnItemClickListener(normalItemClickListener);
				currentListView.setOnItemLongClickListener(itemLongClickListener);
			} else {
				if (listView == null) {
					listView = (ListView) findViewById(IdResources.df_explorer_list);
				}
				listView.setVisibility(View.GONE);
				currentListView = (AbsListView) findViewById(IdResources.df_explorer_grid_list);
				currentListView.setVisibility(View.VISIBLE);
				items = new ArrayList();
				columnAdapter = new AppLockAdapter(this, LayoutIds.df_explorer_list_column, items);
				currentAdapter = columnAdapter;
				AppUtils.setAdapterCompat(currentListView, currentAdapter);
				currentListView.setLongClickable(true);
				currentListView.setOnScrollListener(scrollListener);

				currentListView.setOnItemClickListener(normalItemClickListener);
				currentListView.setOnItemLongClickListener(itemLongClickListener);
			}
		} else {
			// Going from list to grid: the list view is looked up on demand because the first
			// "list" branch never set the listView field.
			if (currentListView instanceof ListView) {
				if (listView == null) {
					listView = (ListView) findViewById(IdResources.df_explorer_list);
				}
				listView.setVisibility(View.GONE);
				currentListView = (AbsListView) findViewById(IdResources.df_explorer_grid_list);
				currentListView.setVisibility(View.VISIBLE);
				if (columnAdapter == null) {
					columnAdapter = new AppLockAdapter(this, LayoutIds.df_explorer_list_column, items);
				}
				currentAdapter = columnAdapter;
				AppUtils.setAdapterCompat(currentListView, currentAdapter);
				currentListView.setLongClickable(true);
				currentListView.setOnScrollListener(scrollListener);
				if (selectMode) {
					currentListView.setOnItemClickListener(selectItemClickListener);
				} else {
					currentListView.setOnItemClickListener(normalItemClickListener);
				}
				currentListView.setOnItemLongClickListener(itemLongClickListener);
			} else {
				// Going from grid back to list, mirroring the branch above with the row adapter.
				if (gridView == null) {
					gridView = (GridView) findViewById(IdResources.df_explorer_grid_list);
				}
				gridView.setVisibility(View.GONE);
				currentListView = (AbsListView) findViewById(IdResources.df_explorer_list);
				currentListView.setVisibility(View.VISIBLE);
				if (rowAdapter == null) {
					rowAdapter = new AppLockAdapter(this, LayoutIds.df_explorer_list_row, items);
				}
				currentAdapter = rowAdapter;
				AppUtils.setAdapterCompat(currentListView, currentAdapter);
				currentListView.setLongClickable(true);
				currentListView.setOnScrollListener(scrollListener);
				if (selectMode) {
					currentListView.setOnItemClickListener(selectItemClickListener);
				} else {
					currentListView.setOnItemClickListener(normalItemClickListener);
				}
				currentListView.setOnItemLongClickListener(itemLongClickListener);
			}
		}
	}

	/**
	 * Renames within the same parent directory, so src is a bare name: renaming /mnt/sdcard/a.txt
	 * with src "b.txt" targets /mnt/sdcard/b.txt. A missing source or a false renameTo shows a
	 * toast. On success the media path, the dialog's name view and the item at position are
	 * updated, including the extension and its MIME type. Any exception is logged and reported
	 * with a toast instead of being thrown.
	 */
	public void renameFile(FileInfoDialog category, String src, int position) {
		try {
			File targetFile = new File(category.fullPath);
			if (!targetFile.exists()) {
				Toast.makeText(this,
						String.format(getString(StringResourceIds.findactivity_file_not_empty), targetFile.getPath()),
						Toast.LENGTH_LONG).show();
			} else {
				File newFile = new File(targetFile.getParent() + File.separator + src);
				if (!targetFile.renameTo(newFile)) {
					Toast.makeText(this, StringResourceIds.findactivity_new_name_invalid, Toast.LENGTH_LONG).show();
				} else {
					AppUtils.updateMediaPath(this, targetFile, newFile);
					category.nameView.setText(src);
					AppInfoItem item = (AppInfoItem) items.get(position);
					if (item != null) {
						item.setName(newFile.getName());
						item.setFile(newFile);
						// The second part from splitExtension is stored as the item's package name
						// and mapped to a MIME type for its hint.
						String names[] = FileNameUtil.splitExtension(newFile.getName());
						String mime = AppUtils.getMimeType(names[1]);
						item.setPackageName(names[1]);
						item.setHint(mime);
						currentAdapter.notifyDataSetChanged();
					}
					Toast.makeText(this,
							String.format(getString(StringResourceIds.findactivity_new_name_success), newFile.getPath()),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, null, e);
			Toast.makeText(this, StringResourceIds.findactivity_new_name_failed_confirm_name, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Wraps path + separator + src with its MIME type and the target extension, and hands it to
	 * the file-open thread with argument 1.
	 */
	public void queueFileTask(String path, String src, String target, String mime) {
		File file = new File(path + File.separator + src);
		ThumbnailFiles item = new ThumbnailFiles();
		item.setFile(file);
		item.setMimeType(mime);
		item.setExtension(target);

		fileTaskQueue.submit(item, 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to stay ahead
		// of it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutIds.df_explorer);

		Resources res = getResources();
		folderIcon = res.getDrawable(DrawableRes.img_folder);
		fileIcon = res.getDrawable(DrawableRes.img_file);
		tempImageIcon = res.getDrawable(DrawableRes.img_file_temp_img);
		audioIcon = res.getDrawable(DrawableRes.img_file_audio);
		videoIcon = res.getDrawable(DrawableRes.img_file_video);
		shakeAnimation = AnimationUtils.loadAnimation(this, AnimationIds.shake);
		LayoutSizer.setTopLayoutSize(this, -1, -1);

		selectedCountText = (TextView) findViewById(IdResources.df_explorer_current_selected);
		pathText = (TextView) findViewById(IdResources.df_explorer_current_path);
		selectRow = (TableRow) findViewById(IdResources.df_explorer_select_tr);
		listRow = (TableRow) findViewById(IdResources.df_explorer_list_tr);
		emptyRow = (TableRow) findViewById(IdResources.df_explorer_empty_tr);
		loadingProgress = (ProgressBar) findViewById(IdResources.df_explorer_loading_progress);
		cancelButton = (Button) findViewById(IdResources.df_explorer_select_cancle);
		selectAllButton = (Button) findViewById(IdResources.df_explorer_select_allselect);
		deselectAllButton = (Button) findViewById(IdResources.df_explorer_select_allselect2);
		confirmButton = (Button) findViewById(IdResources.confirm_btn);
		closeButton = (Button) findViewById(IdResources.close_btn);
		newFolderButton = (Button) findViewById(IdResources.new_folder_btn);

		infoText = (TextView) findViewById(IdResources.info_text);

		// Type 600 reads the start path from "selDirectoryPath" and type 601 from "path". Type 601
		// also hides the new-folder button and relabels close as cancel.
		explorerType = this.getIntent().getIntExtra("type", 0);
		if (explorerType == 600) {
			this.startPath = this.getIntent().getStringExtra("selDirectoryPath");
		} else if (explorerType == 601) {
			this.startPath = this.getIntent().getStringExtra("path");

			newFolderButton.setVisibility(View.GONE);
			closeButton.setText(StringResourceIds.cancel);
			infoText.setText(StringResourceIds.dfexploreractivity_type_select_info_text);
		}
		String action = this.getIntent().getAction();
		// A GET_CONTENT request hides both new-folder and confirm, and below it also builds the
		// second menu that onCreateDialog uses for openDialogId.
		if (action != null && action.equals(Intent.ACTION_GET_CONTENT)) {
			getContentMode = true;
			infoText.setText(StringResourceIds.get_content_select_file);
			newFolderButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
		}

		confirmButton.setOnClickListener(new ToolbarActionListener(this));
		newFolderButton.setOnClickListener(new ShowDialogClickListener(this));
		closeButton.setOnClickListener(new FinishClickListener(this));
		cancelButton.setOnClickListener(new RefreshClickListener(this));
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		deselectAllButton.setOnClickListener(new DeselectAllClickListener(this));

		res = getResources();
		contentMenu = new ItemDialog(this, contentDialogId);
		contentMenu.addItem(res, StringResourceIds.default_mime_content_text, DrawableRes.img_file, 816);
		contentMenu.addItem(res, StringResourceIds.default_mime_content_image, DrawableRes.img_file_temp_img, 817);
		contentMenu.addItem(res, StringResourceIds.default_mime_content_audio, DrawableRes.img_file_audio, 818);
		contentMenu.addItem(res, StringResourceIds.default_mime_content_video, DrawableRes.img_file_video, 819);
		contentMenu.setListener(new ContentMenuClickListener(this));

		if (getContentMode) {
			openFileMenu = new ItemDialog(this, openDialogId);
			openFileMenu.addItem(res, StringResourceIds.get_content_select_file_menu, -1, 820);
			openFileMenu.addItem(res, StringResourceIds.get_content_open_file_menu, -1, 821);
			openFileMenu.setListener(new ContentMenuItemListener(this));
		}

		// Must run before LoaderFactory.create, because it creates the items list the scanner is
		// given.
		updateViewMode();

		scanner = LoaderFactory.create(this, handler, items, 1);
		scanner.start();

		// Opens AppLockHelper.EXTERNAL_DIR when that path exists and /mnt otherwise; startPath
		// from the intent is not passed here.
		File file = new File(AppLockHelper.EXTERNAL_DIR);
		if (file.exists()) {
			browsePath(file.getPath(), (short) 1);
		} else {
			browsePath("/mnt", (short) 1);
		}

		// The file-open thread is created after the first browsePath, so queueFileTask relies on
		// onCreate having finished.
		fileTaskQueue = new FileOpenThread(this, handler);
		fileTaskQueue.start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if (id == LayoutIds.file_info_detail) {
			dialog = new FileInfoDialog(this, fileInfoBundle);
		} else if (id == 433) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(StringResourceIds.findactivity_new_dir_title);

			LinearLayout wrap = new LinearLayout(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			wrap.setPadding(5, 10, 5, 10);
			wrap.setLayoutParams(params);
			wrap.setOrientation(LinearLayout.VERTICAL);

			newDirNameEdit = new EditText(this);
			LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			editParams.gravity = Gravity.CENTER_VERTICAL;
			newDirNameEdit.setLayoutParams(editParams);
			newDirNameEdit.setHint(StringResourceIds.findactivity_new_dir_hint);

			wrap.addView(newDirNameEdit);

			builder.setView(wrap);

			builder.setPositiveButton(StringResourceIds.yes, new CreateFolderListener(this));
			builder.setNegativeButton(StringResourceIds.no, null);

			dialog = builder.create();
		} else if (id == contentDialogId) {
			dialog = contentMenu.createDialog(getString(StringResourceIds.default_mime_content_title));
		} else if (id == openDialogId) {
			dialog = openFileMenu.createDialog(getString(StringResourceIds.default_mime_content_title));
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.dfexplorer_munu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);

		if (fileLoader != null) {
			fileLoader.setEnabled(true);
		}

		// The stop flags are set before wakeUp and resizeAndNotify(0, 0), so that each thread is
		// woken only after its flag is in place.
		fileTaskQueue.setCallbackEnabled(true);
		fileTaskQueue.setStopped(true);
		fileTaskQueue.wakeUp();

		scanner.setSuspended(true);
		scanner.setStopRequested(true);
		scanner.resizeAndNotify(0, 0);

		if (items != null) {
			RecycleUtils.releaseList(items);
			items.clear();
		}
		if (currentAdapter != null) {
			currentAdapter.clear();
		}

		RecycleUtils.clearDrawableCallback(folderIcon);
		RecycleUtils.clearDrawableCallback(fileIcon);
		RecycleUtils.clearDrawableCallback(tempImageIcon);
		RecycleUtils.clearDrawableCallback(audioIcon);
		RecycleUtils.clearDrawableCallback(fileIcon);
		RecycleUtils.clearDrawableCallback(videoIcon);

		RecycleUtils.releaseView(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				File file = new File(this.currentPath);
				if (file.getParent() != null && !file.getPath().equals("/mnt")) {
					if (selectionShown) {
						setSelectionShown(false);
					}
					browsePath(file.getParent(), (short) 2);
				}
				return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdResources.menu_dfexploreractivity_refresh) {
			this.refresh();
		} else if (item.getItemId() == IdResources.menu_dfexploreractivity_viewmode) {
			updateViewMode();
		}
		return true;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == LayoutIds.file_info_detail) {
			FileInfoDialog categoryDialog = (FileInfoDialog) dialog;
			categoryDialog.setArguments(fileInfoBundle);
			categoryDialog.showFileInfo();
		} else if (id == 433) {
			newDirNameEdit.setText(null);
		}
	}
}
