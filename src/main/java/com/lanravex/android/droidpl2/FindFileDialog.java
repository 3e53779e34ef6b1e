/*
 * Shows a dialog that first lists files found by a default scan of /mnt, then lets the user open a
 * found item to list that folder, and passes checked file paths on for upload through a context
 * menu. Scans run as FileScanLoader tasks that post messages to handler, and dispatchMessage turns
 * those messages into progress updates, the found-files list (218) or a folder result (219). The
 * items list is shared with the adapter and listPager, and backupItems keeps the found list so it
 * can be put back after a folder view. The searching flag tells the listeners which view is
 * showing: false for found files, true inside a folder.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.SearchListAdapter;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.app.BrowseSettings;
import com.lanravex.android.droidpl2.loader.LoaderFactory;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.NetworkUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class FindFileDialog extends Dialog {

	static final String TAG = FindFileDialog.class.getSimpleName();

	TextView titleView;


	LinearLayout loadingLayout;
	ProgressBar progressBar;
	TextView progressText;
	TextView listLoadingInfo;


	CheckBox selectAllCheck;
	Button backButton;
	Button generateButton;
	Button cancelButton;
	Button transferButton;

	ListView listView;
	BaseListAdapter adapter = null;
	/**
	 * Row list shared by reference with adapter and listPager, so it is always cleared and
	 * refilled in place, never replaced.
	 */
	ArrayList items = new ArrayList();
	/**
	 * Snapshot of the found-files list; null until the first 218 message, and set back to null by
	 * FindFileDismissListener.
	 */
	ArrayList backupItems;
	
	/**
	 * True while a folder opened from the found list is shown (set by startSearch), false on the
	 * found-files list; the select-all listener, row taps and the back key all branch on it.
	 */
	boolean searching;
	/**
	 * Mirrors the progress bar's indeterminate mode, so setIndeterminate is called only when the
	 * mode changes.
	 */
	boolean indeterminate;
	/**
	 * Row last opened from the found list; showFoundItems scrolls back to it when that list
	 * returns.
	 */
	int selectedPosition;
	
	FindActivity activity;
	/**
	 * Message target passed to every FileScanLoader and to listPager.
	 */
	Handler handler = new FindDialogHandler(this);
	private MenuItem.OnMenuItemClickListener menuItemClickListener = new MenuItemClickListener(this);
	/**
	 * Read for findMediaSearch and findDocumentSearch on each default scan.
	 */
	Bundle args;
	
	BaseApplication app;
	
	BrowseSettings searchOptions;
	com.lanravex.android.droidpl2.loader.FileScanLoader searchTask;
	com.lanravex.android.droidpl2.app.AppEntry searchResult;
	com.lanravex.android.droidpl2.loader.CacheLoaderThread listPager;


	/**
	 * Returns the dialog to its opening state and restarts the default scan. searching is cleared
	 * before the check box is unset so FindFileSelectAllListener ignores that change.
	 */
	public void reset() {
		this.searching = false;
		this.indeterminate = false;
		this.selectAllCheck.setChecked(false);
		this.generateButton.setVisibility(View.GONE);
		this.transferButton.setVisibility(View.GONE);
		this.startDefaultSearch();
	}

	/**
	 * Passes value to the current task's setEnabled; does nothing when no scan is held.
	 */
	public void setSearchPaused(boolean value) {
		if (this.searchTask != null) {
			this.searchTask.setEnabled(value);
		}
	}
	
	
	/**
	 * context must be a FindActivity, since it is cast both to FindActivity and to Activity.
	 */
	public FindFileDialog(Context context, Bundle args) {
		super(context);
		activity = (FindActivity) context;
		this.args = args;
		
		setOwnerActivity((Activity) context);
		
	}
	
	void dispatchMessage(Message m)	{

		// Each loader message is handled by its what code; 441 carries an Object[] of progress
		// text, progress value and indeterminate flag.
		switch (m.what) {
			case 440:
				int total = (Integer) m.obj;
				this.progressBar.setMax(total);
				break;
			case 441:
				Object[] updates = (Object[]) m.obj;
				this.progressText.setText((String)updates[0]);

				// Only a change in the flag reaches the bar: updates with true, true, false call
				// setIndeterminate twice, once with true and once with false.
				if (!this.indeterminate && (Boolean) updates[2])
				{
					this.indeterminate = true;
					this.progressBar.setIndeterminate((Boolean) updates[2]);
				}
				else if (this.indeterminate && (!(Boolean) updates[2]))
				{
					this.indeterminate = false;
					this.progressBar.setIndeterminate((Boolean) updates[2]);
				}

				int progress = (Integer) updates[1];
				this.progressBar.setProgress(progress);
				break;
			case 219:
				
				com.lanravex.android.droidpl2.app.AppEntry r = (com.lanravex.android.droidpl2.app.AppEntry) m.obj;
				this.searchResult = r;
				// A result with version above 0 restarts the pager at size (0, 20) even when
				// showResults skips refilling a list that is not empty.
				if (this.searchResult.version > 0) {
					this.listPager.setSuspended(false);
					this.listPager.resizeAndNotify(0, 20);
				}
				showResults(r);
				
				// Clearing searchTask marks the scan finished, so the stop steps in startSearch,
				// cancelSearch and ExitConfirmListener skip it.
				this.searchTask = null;
				break;
				
			case 218:
				// 218 carries the map of items found by the default scan.
				showFoundItems((Map) m.obj);
				this.searchTask = null;				// 작업 완료.
				break;
				
			case -88:
				// -88 is posted by cancelSearch; with no map, showFoundItems refills the list from
				// backupItems.
				showFoundItems(null);
				break;
								
			case 208:
				// 208 only redraws rows from the current items.
				adapter.notifyDataSetChanged();
				break;
		}
	}

	private void showResults(com.lanravex.android.droidpl2.app.AppEntry r) {
		// Fills only an empty list; later results are ignored until a new scan or cancel clears
		// items.
		if (this.items.size() <= 0) {
			com.lanravex.android.droidpl2.util.ListUtil.addAllItems(this.items, r.items);
			com.lanravex.android.droidpl2.util.ListUtil.addAllItems(this.items, r.entries);
			
			// Folder rows are added from r.items then r.entries and all start hidden before the
			// pager is started at size (0, 20).
			for (int i = 0; i < this.items.size(); i++) {
				((FindItem) this.items.get(i)).setHidden(true);
			}
			
			this.listPager.setSuspended(false);
			this.listPager.resizeAndNotify(0, 20);
	
			this.adapter.notifyDataSetChanged();
			
			this.loadingLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			this.listView.setSelection(0);
			
			// The folder view shows the generate and transfer buttons, which the found-files view
			// hides.
			this.generateButton.setVisibility(View.VISIBLE);
			this.transferButton.setVisibility(View.VISIBLE);
	
			AppUtils.updateFastScroll(this.listView, this.items.size(), 200);
		}
	}
	
	void startSearch(String folderPath) {
		// setEnabled(true) is the same call ExitConfirmListener makes to stop a scan before
		// dropping it.
		if (this.searchTask != null) {
			this.searchTask.setEnabled(true);
			this.searchTask = null;
		}
		
		if (!this.listPager.isRunning()) {
			this.listPager.setSuspended(true);
			this.listPager.setTargetSize(0, 0);
		}


		resetProgress();
		
		
		// From here row taps transfer files and the back key cancels instead of asking to exit.
		this.searching = true;
		// backupItems is a separate list, so emptying items here leaves the saved found list in
		// place for the return trip.
		RecycleUtils.releaseList(this.items);
		this.items.clear();
		this.adapter.clear();
		this.adapter.notifyDataSetChanged();
		
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);

		// Scans folderPath with (short) 4 where startDefaultSearch passes (short) 3, reporting
		// through handler.
		this.searchTask = new com.lanravex.android.droidpl2.loader.FileScanLoader(
				activity, 
				searchOptions, 
				handler, 
				folderPath, (short) 4,
				activity.folderIcon,
				activity.fileIcon,
				activity.tempImageIcon,
				activity.audioIcon,
				activity.videoIcon
				);


		searchTask.start();
	}


	/**
	 * The first call copies the map's values into items and saves a clone; every later call
	 * ignores entries and appends the saved list, so a new map is used only after dismiss has
	 * nulled backupItems.
	 */
	private void showFoundItems(Map entries) {
		// 확장자로 검색된 item을 표시.
		if (this.backupItems == null) {
			this.backupItems = new ArrayList();
			
			Collection values = entries.values();
			Iterator iter = values.iterator();
			while (iter.hasNext()) {
				FindItem item = (FindItem) iter.next();
				// Found items are visible at once, unlike folder results, which start hidden.
				item.setHidden(false);
				this.items.add(item);
			}
			
			// clone gives a separate list holding the same FindItem objects, so later clears of
			// items do not empty it.
			this.backupItems = (ArrayList) this.items.clone();
		}
		else {
			// items is appended to, not cleared; cancelSearch empties it before posting -88,
			// otherwise rows would appear twice.
			for (int i = 0; i < this.backupItems.size(); i++) {
				FindItem item = (FindItem) this.backupItems.get(i);
				item.setHidden(false);
				this.items.add(item);
			}
		}


		this.adapter.notifyDataSetChanged();
		
		this.listView.setVisibility(View.VISIBLE);
		this.loadingLayout.setVisibility(View.GONE);
		
		// Cleared before the check box is unset so FindFileSelectAllListener returns early instead of
		// touching every item.
		this.searching = false;
		this.selectAllCheck.setChecked(false);

		// 0 counts as no saved row, so the list keeps its current position.
		if (this.selectedPosition != 0) {
			this.listView.setSelection(this.selectedPosition);
		}

		this.generateButton.setVisibility(View.GONE);		// 업로드 목록 만들기 버튼.
		this.transferButton.setVisibility(View.GONE);		// 전송 버튼.
		
		AppUtils.updateFastScroll(this.listView, this.items.size(), 200);
	}

	private void resetProgress() {
		this.progressBar.setMax(0);
		this.progressBar.setProgress(0);
		this.progressText.setText(null);
	}

	/**
	 * Starts the /mnt scan whose 218 message fills the found list; this runs from reset, both on
	 * create and on later resets.
	 */
	private void startDefaultSearch() {
		// 실행 중인 경우, 종료 후 시작.
		if (this.searchTask != null) {
			this.searchTask.setEnabled(true);
			this.searchTask = null;
		}
		
		if (!this.listPager.isRunning()) {
			this.listPager.setSuspended(true);
			this.listPager.setTargetSize(0, 0);
		}

		resetProgress();
		
		// searching stays false so the result lands in the found-files view.
		this.searching = false;
		this.items.clear();
		this.adapter.clear();
		this.adapter.notifyDataSetChanged();
		
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
		
		// Bundle.getBoolean returns false for a missing key, so args without these keys give a
		// document-title scan with both flags off.
		searchOptions.findMedia = args.getBoolean("findMediaSearch");

		searchOptions.findDocument = args.getBoolean("findDocumentSearch");
		
		// The title follows findMedia alone: when it is false the document title shows whatever
		// findDocument holds.
		if (searchOptions.findMedia) {
			this.titleView.setText(StringResourceIds.search_find_file_media_title);
		}
		else {
			this.titleView.setText(StringResourceIds.search_find_file_document_title);
		}


		DebugLog.debug(TAG, "findMedia:" + searchOptions.findMedia 
				+ " findDocument:" + searchOptions.findDocument);
		
		
		this.searchTask = new com.lanravex.android.droidpl2.loader.FileScanLoader(
				activity, 
				searchOptions, 
				handler, 
				"/mnt", (short) 3,
				activity.folderIcon,
				activity.fileIcon,
				activity.tempImageIcon,
				activity.audioIcon,
				activity.videoIcon
				);
		
		searchTask.start();
	}

	/** 검색 취소. */
	final void cancelSearch() {
		
		// Leaves the folder view: stops the scan, sets searching false and empties the list, then
		// the delayed -88 message brings the found list back 100 ms later.
		if (this.searchTask != null) {
			this.searchTask.setEnabled(true);
			this.searchTask = null;
		}

		if (!this.listPager.isRunning()){
			this.listPager.setSuspended(true);
			this.listPager.setTargetSize(0, 0);
		}
		
		resetProgress();
		
		this.searching = false;
		RecycleUtils.releaseList(this.items);
		this.items.clear();
		this.adapter.clear();
		this.adapter.notifyDataSetChanged();
		
		// message 처리에 딜레이.
		this.handler.sendEmptyMessageDelayed(-88, 100);
	}

	/** 검색 선택 창 닫기. */
	final void  confirmExit() {
		// 종료.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Only the yes button acts: ExitConfirmListener stops any scan and dismisses this dialog;
		// no just closes the alert.
		builder.setMessage(StringResourceIds.searchfindfiledialog_msg);
		builder.setPositiveButton(StringResourceIds.yes, new ExitConfirmListener(this));
		builder.setNegativeButton(StringResourceIds.no, null);
		
		// Showing a window for an activity that is finishing can fail, so the alert is skipped
		// then.
		if (!activity.isFinishing()) {
			builder.show();
		}
	}



	@Override
	public boolean onContextItemSelected(MenuItem item) {
		super.onContextItemSelected(item);

		// The three send items share one path; 813 adds a package check first.
		switch (item.getItemId())
		{
			case 813:
			case 814:
			case 815:
			{
				// Any earlier upload list is removed from the activity's arguments before a new
				// selection is collected.
				activity.arguments.remove("searchFileUploadList");
				
				ArrayList selectedItems = new ArrayList();
				// Collects paths of checked rows in list order; a checked row is included even if
				// hidden.
				for (int i = 0; i < this.items.size(); i++) {
					FindItem fi = (FindItem) this.items.get(i);
					if (fi.isChecked()) {
						selectedItems.add(fi.getFile().getPath());					
					}
				}
				
				if (selectedItems.size() == 0)
				{
					Toast.makeText(activity, StringResourceIds.lockcontentactivity_no_selected_item, Toast.LENGTH_SHORT).show();
					// break leaves the switch, so this path and the missing-package path return
					// false instead of true.
					break;
				}
				
				activity.arguments.putInt("type", item.getItemId());


				if (item.getItemId() == 813)
				{
					// For 813, a null from findPackageInfo turns the tap into an install prompt
					// handled by the yes-button listener, and nothing is uploaded.
					if (AppUtils.findPackageInfo(activity, "com.kakao.talk") == null)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle(StringResourceIds.findactivity_transfer_kakao_no_installed_title);
						builder.setMessage(StringResourceIds.findactivity_transfer_kakao_no_installed_message);
						
						builder.setPositiveButton(android.R.string.yes, new KakaoInstallConfirmListener(activity));
						builder.setNegativeButton(android.R.string.no, null);
						
						final AlertDialog dialog = builder.create();
						if (!activity.isFinishing()) {
							dialog.show();
						}
						
						break;
					}
				}
				
				// 업로드 할 것인지 묻기.
				if (NetworkUtils.isMobileNetwork(activity))
				{
					SharedPreferences p = PreferenceHelper.getAppPreferences(activity);
					// On mobile data the warning shows until this preference is set; yes hands the
					// check box and selected paths to ThreeGConfirmListener, no drops the
					// selection.
					boolean shown = p.getBoolean("shared:pref/lockFileUpload3gShow", false);
					if (!shown)
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);

						LinearLayout linearLayout = new LinearLayout(activity);
						linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						
						CheckBox dontShowAgain = new CheckBox(activity); 
						dontShowAgain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						dontShowAgain.setText(StringResourceIds.dont_show_again);
						
						linearLayout.addView(dontShowAgain);
						
						builder.setView(linearLayout);
				    	builder.setMessage(Html.fromHtml(activity.getString(StringResourceIds.lockcontentactivity_3g_network_enable_msg)));
						builder.setPositiveButton(StringResourceIds.yes, new ThreeGConfirmListener(this, dontShowAgain, selectedItems));
						builder.setNegativeButton(StringResourceIds.no, null);
						
						if (!activity.isFinishing()) {
							builder.show();
						}
					}
					else {
						// Once the warning has been turned off, or when not on mobile data, paths
						// go straight to uploadSearchResults.
						this.activity.uploadSearchResults(selectedItems);
					}
				}
				else {
					this.activity.uploadSearchResults(selectedItems);
				}
			}
			return true;
		}
		
		return false;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		// app is read before super.onCreate; reset() at the end needs the views, adapter,
		// listPager and searchOptions set up first, so it must stay last.
		this.app = (BaseApplication) this.activity.getApplicationContext();
		
		super.onCreate(savedInstanceState);
		
		// Android requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// invisible title
		setContentView(LayoutIds.search_find_file);

		setOnDismissListener(new FindFileDismissListener(this));
		
		LayoutSizer.setDialogTopLayoutSize(this, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		this.titleView = (TextView) findViewById(IdResources.search_file_title);

		this.loadingLayout = (LinearLayout) findViewById(IdResources.search_find_file_loading_layout);
		this.progressBar = (ProgressBar) findViewById(IdResources.search_find_file_progress);
		this.progressText = (TextView) findViewById(IdResources.search_find_file_progress_tv);
		this.listLoadingInfo = (TextView) findViewById(IdResources.search_find_file_list_loading_info);
		this.listLoadingInfo.setText(Html.fromHtml(activity.getString(StringResourceIds.search_find_file_search_msg)));

		this.selectAllCheck = (CheckBox)findViewById(IdResources.search_find_file_all_check);
		this.backButton = (Button)findViewById(IdResources.search_find_back_btn);
		this.generateButton = (Button)findViewById(IdResources.search_find_file_generate_btn);
		this.cancelButton = (Button)findViewById(IdResources.search_find_file_cancle_btn);
		this.transferButton = (Button)findViewById(IdResources.search_find_file_transfer_btn);

		this.listView = (ListView) findViewById(IdResources.search_find_file_list);
		// The pager gets the same items list the adapter is built on, so both see every fill and
		// clear.
		this.listPager = LoaderFactory.create(this.activity, this.handler, this.items, 1);
		this.listPager.start();

		this.selectAllCheck.setOnCheckedChangeListener(new FindFileSelectAllListener(this));
		
		// 폼 초기화.
		this.generateButton.setVisibility(View.GONE);
		this.transferButton.setVisibility(View.GONE);

		this.backButton.setOnClickListener(new ActionButtonListener(this));
		this.generateButton.setOnClickListener(new GenerateButtonListener(this));
		this.cancelButton.setOnClickListener(new CancelButtonListener(this));
		this.transferButton.setOnClickListener(new TransferButtonListener(this));


		// 기본 검색 옵션 설정.
		this.searchOptions = BrowseSettings.getDefault();
		// The settings from getDefault are changed in place; startDefaultSearch later sets
		// findMedia and findDocument on this same object.
		this.searchOptions.showHiddenFiles = false;
		this.searchOptions.followLinks = true;
		this.searchOptions.recursive = true;
		this.searchOptions.sortByName = false;

		// adapter/view
		this.adapter = new SearchListAdapter(
				this.activity,
				LayoutIds.search_find_file_list_row,
				this.items);
		
		this.listView.setAdapter(this.adapter);
		
		this.listView.setLongClickable(true);
		this.listView.setOnItemClickListener(new FindFileItemClickListener(this));
		this.listView.setOnItemLongClickListener(new FindFileItemLongClickListener(this));
		this.listView.setOnScrollListener(new ScrollListener(this));

		reset();		// 기본 화면으로 초기화.
	}



	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(StringResourceIds.menu_lockcontentactivity_contextmenu_title);
		// Ids 813, 814 and 815 are the cases onContextItemSelected handles, each in its own group.
		menu.add(0, 813, 0, StringResourceIds.menu_lockcontentactivity_contextmenu_send_kakao);
		menu.add(1, 814, 0, StringResourceIds.menu_lockcontentactivity_contextmenu_send_sms);
		menu.add(2, 815, 0, StringResourceIds.menu_lockcontentactivity_contextmenu_send_email);

		// Each item gets menuItemClickListener after all three are added.
		for (int i = 0; i < menu.size(); i++)
		{
			MenuItem item = menu.getItem(i);
			item.setOnMenuItemClickListener(menuItemClickListener);
		}
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: 
			{
				// Back never reaches the default dismiss: inside a folder it returns to the found
				// list, otherwise it asks before closing.
				if (this.searching) {
					cancelSearch();
				}
				else {
					confirmExit();			// 취소 확인 창 표시.
				}
			}
			return true;
			
			default:
				break;
		}

		// Other keys are reported as unhandled.
		return false;
	}

}
