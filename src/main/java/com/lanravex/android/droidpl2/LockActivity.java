/*
 * Shows the list of lock groups inside a tab of the parent MainActivity, which it reaches through
 * getParent and relies on for moves, deletes, inserts, restores and tab labels. reloadList starts
 * a LockGroupLoader with this activity's handler; message 202 carries the loaded IconInfo list,
 * which loadItems turns into LockItem rows appended to items, the list given to the adapter at
 * creation. Every change to items ends in updateListState, which swaps the empty and list rows and
 * sends the item count through tabArgs to the parent. The name-change and recovery dialogs share
 * the dialogArgs bundle, filled before showDialog and reapplied in onPrepareDialog. Results from
 * the detail screen (request 101) and request 105 arrive through onActivityResult.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.listitems.FindItem;
import com.lanravex.android.droidpl2.listitems.LockItem;
import com.lanravex.android.droidpl2.listitems.LockListAdapter;
import com.lanravex.android.droidpl2.loader.LockGroupLoader;
import com.lanravex.android.droidpl2.model.IconInfo;
import com.lanravex.android.droidpl2.task.BackgroundTask;
import com.lanravex.android.droidpl2.ui.Callback;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.MemoryLogger;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockActivity extends Activity implements Callback {
	static final String TAG = LockActivity.class.getSimpleName();

	/**
	 * LockItem rows in display order; the positions passed to the callbacks below index into this
	 * list, so each removal shifts later rows down by one.
	 */
	ArrayList items;

	Drawable folderIcon;

	BaseListAdapter adapter;

	LockGroupLoader groupLoader;

	BackgroundTask backgroundTask;

	TableRow listRow;

	TableRow emptyRow;

	ListView listView;

	ProgressDialog progressDialog;

	RecoveryLockDialog recoveryDialog;

	/**
	 * Set from getParent in onCreate; used for every remote job, the settings screen and the tab
	 * count.
	 */
	MainActivity mainActivity;

	/**
	 * deleteEditMode is flipped only by toggleDeleteEdit; backPressed is set by the first back
	 * press, and a LockFlagResetRunnable is posted 3000 ms later.
	 */
	boolean deleteEditMode, backPressed;

	Handler handler;

	/**
	 * One slot, index 0, holding the current item count sent with updateTabInfo("lock", ...).
	 */
	Object[] tabArgs;

	/**
	 * Reused by both dialogs, so it is cleared and refilled before each showDialog call that needs
	 * it.
	 */
	Bundle dialogArgs;

	{
		items = new ArrayList();
		// Created at construction so the loader started from onCreate already has a target for its
		// messages.
		handler = new LockHandler(this);
		dialogArgs = new Bundle();
	}

	// 복구그룹 디렉터리, 비밀번호 체크 후 오류메세지 반환(성공일경우 null)
	private String checkPassword(final String path, final String password) {
		String error = null;

		if (path != null) {
			File file = new File(path);

			if (!file.exists()) { // 잠긴폴더가 존재하지 않을때
				error = getString(StringResourceIds.lockactivity_no_exits_directory);
			} else if (password.trim().length() == 0) { // 비밀번호가 없을경우
				error = getString(StringResourceIds.lockactivity_removed_password);
			} else {
				try {
					// 파일 이름을 이용한 복구용 ID 확인
					String encryptedAuthCode = file.getName().substring(32, file.getName().length());
					// Skips the first 32 characters of the directory name and hex-decodes the rest
					// with the app secret key; the result must equal the typed password exactly. A
					// name shorter than 32 characters makes substring throw, which the catch below
					// reports as an unknown error.
					String decryptAuthCode = AesKeyCrypto.fromHex(encryptedAuthCode, AesKeyCrypto.getSecretKey(this));

					if (!decryptAuthCode.equals(password)) {
						error = getString(StringResourceIds.lockactivity_invalid_password);
					}
				} catch (Exception e) {
					Log.e(TAG, null, e);

					error = getString(StringResourceIds.lockactivity_unknown_error);
				}
			}
		}

		return error;
	}

	/**
	 * Wraps each path in a pre-checked FindItem and hands the list to mainActivity.restoreRemote.
	 * deleteGroup only selects which completion message is shown. A null files list does nothing,
	 * and a RemoteException is only printed.
	 */
	private void restoreItems(int idx, String password, String path, List files, boolean deleteGroup) {
		if (files != null) {
			final String restoreCompleteMessage;
			List findItemList = new ArrayList();

			for (Iterator i = files.iterator(); i.hasNext();) {
				String f = (String) i.next();
				FindItem item = new FindItem();
				item.setFile(new File(f));
				item.setChecked(true);

				findItemList.add(item);
			}

			// 복원 후 메세지 지정
			if (deleteGroup) {
				restoreCompleteMessage = getString(StringResourceIds.lockactivity_inner_restore_delete_message);
			} else {
				restoreCompleteMessage = getString(StringResourceIds.lockactivity_inner_restore_none_message);
			}

			try {
				mainActivity.restoreRemote(idx, findItemList, password, path, false, restoreCompleteMessage, 86);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the same pre-checked FindItem list as restoreItems, then passes it to
	 * mainActivity.insertRemote together with the stored auth code and deleteGroup. A null files
	 * list does nothing.
	 */
	private void insertItems(int idx, String path, String password, boolean deleteGroup, List files) {
		if (files != null) {
			List findItemList = new ArrayList();

			for (Iterator i = files.iterator(); i.hasNext();) {
				String f = (String) i.next();
				FindItem item = new FindItem();
				item.setFile(new File(f));
				item.setChecked(true);

				findItemList.add(item);
			}

			SharedPreferences pref = PreferenceHelper.getAppPreferences(this);
			// Same preference key that saveLockGroup appends to new directory names.
			String authCode = pref.getString("shared:pref/authCode", "0000");

			try {
				mainActivity.insertRemote(idx, findItemList, path, password, authCode, deleteGroup, getString(StringResourceIds.lockactivity_inner_insert_message), 86);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	// 이벤트 핸들러
	void handleMessage(final Message msg) {
		// Only 202, the loader's finished list, is handled; other message codes are ignored.
		switch (msg.what) {
			case 202:
				List data  = (List) msg.obj;

				tabArgs[0] = data.size();

				mainActivity.updateTabInfo("lock", tabArgs);
				// loadItems ends in updateListState, which sends the tab count again from
				// items.size().
				loadItems(data);

				setProgressBarIndeterminateVisibility(false);

				break;
		}
	}

	// 잠긴폴더 이름 변경 다이얼로그 보여주기
	private void showNameChangeDialog(LockItem item, int position) {
		// 다이얼로그 출력
		dialogArgs.clear();
		// idx and name come from the item; position lets the dialog's later renameGroup call find
		// the row again.
		dialogArgs.putInt("idx", item.getItemId());
		dialogArgs.putInt("position", position);
		dialogArgs.putString("name", item.getName());

		if (!isFinishing()) {
			showDialog(LayoutIds.lock_name_change);
		}
	}

	/**
	 * Appends to items without clearing, so callers such as reloadList must clear the list first
	 * or rows would be duplicated.
	 */
	private void loadItems(List data) {
		for (int i = 0; i < data.size(); i++) {
			IconInfo iconInfo = (IconInfo) data.get(i);

			String info = StringUtils.replacePlaceholder(getString(StringResourceIds.lockactivity_info_1), iconInfo.getRegDate());
			// Fills the second info line with the file count and directory count as two
			// placeholders, in that order.
			String info2 = StringUtils.replacePlaceholders(getString(StringResourceIds.lockactivity_info_2), new String[]{String.valueOf(iconInfo.getFileCount()), String.valueOf(iconInfo.getDirectoryCount())});

			LockItem lockItem = new LockItem(
					iconInfo.getIndex(),
					iconInfo.getName(),
					iconInfo.getName(),
					info,
					info2,
					iconInfo.getSourcePath(),
					iconInfo.getDestPath(),
					null);

			items.add(lockItem);
		}

		updateListState();
	}

	// 복구폴더가 이동된 경우
	private void moveItem(int position, String movePath) {
		// Unlike deleteItem, the move is refused whenever MainActivity.isForeground() is false,
		// whatever the item's path.
		if (!MainActivity.isForeground()) {
			Toast.makeText(this, Html.fromHtml(getResources().getString(StringResourceIds.sdcard_unmount_msg)), Toast.LENGTH_LONG).show();
		} else {
			// A non-null backgroundTask means another job is running, so only a toast is shown.
			if (backgroundTask != null) {
				Toast.makeText(this, StringResourceIds.lockactivity_is_running, Toast.LENGTH_SHORT).show();
			} else {
				LockItem item = (LockItem) items.get(position);

				boolean result = false;

				try {
					// Any exception leaves result false and is treated as a failed move.
					result = mainActivity.moveRemote(movePath, item.getExtra(), position, item.getItemId(), getString(StringResourceIds.lockactivity_is_moving), 81);
				} catch (Exception e) {
					Log.e(TAG, null, e);
				}

				// The row is dropped only when the remote move reports success; on failure the
				// list is unchanged.
				if (result) {
					items.remove(position);
					updateListState();
				} else {
					Toast.makeText(this, StringResourceIds.lockactivity_is_restore_failed, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	// 상세보기 액티비티 실행
	private void openRDActivity(LockItem item, int position) {
		Intent intent = new Intent(this, LockRDActivity.class);

		// An itemId of -1 marks an abnormal group; for it the item's extra path is also passed as
		// deleteAppFilePath.
		if (item.getItemId() == -1) {
			intent.putExtra("deleteAppFilePath", item.getExtra());
		}

		intent.putExtra("position", position);
		intent.putExtra("originPath", item.getSource());
		intent.putExtra("info", item.getInfo());
		intent.putExtra("info2", item.getInfo2());
		intent.putExtra("name", item.getName());

		// Request 101; the detail screen's answer is handled in onActivityResult as a delete or a
		// move.
		startActivityForResult(intent, 101);
	}

	// 리스트 변경 유무에 따라 빈화면과 리스트화면 처리
	private void updateListState() {
		// Exactly one of the two rows is visible: the empty message when items is empty, the list
		// otherwise.
		if (items.size() == 0) { // 아이템이 없을때
			emptyRow.setVisibility(View.VISIBLE);
			listRow.setVisibility(View.INVISIBLE);
		} else { // 아이템이 있을때
			emptyRow.setVisibility(View.INVISIBLE);
			listRow.setVisibility(View.VISIBLE);
		}

		adapter.notifyDataSetChanged();

		// 탭 정보 업데이트
		tabArgs[0] = items.size();

		mainActivity.updateTabInfo("lock", tabArgs);
	}

	// 삭제 편집 모드 적용/해제 실행
	private void toggleDeleteEdit() {
		// Flips the mode and copies the new value onto every row, so all rows show or hide their
		// delete controls together.
		deleteEditMode = !deleteEditMode;

		for (int i = 0; i < items.size(); i++) {
			LockItem li = (LockItem) items.get(i);
			li.setDelEditVisible(deleteEditMode);
		}

		adapter.notifyDataSetChanged();
	}

	// 복구폴더 삭제 실행
	public final void deleteItem(int position) {
		if (backgroundTask != null) {
			Toast.makeText(this, StringResourceIds.lockactivity_is_running2, Toast.LENGTH_SHORT).show();
		} else {
			LockItem item = (LockItem) items.get(position);

			// Only paths under AppLockHelper.EXTERNAL_DIR need MainActivity.isForeground(); other
			// paths are deleted regardless.
			if (item.getExtra().startsWith(AppLockHelper.EXTERNAL_DIR) && !MainActivity.isForeground()) {
				Toast.makeText(this, Html.fromHtml(getResources().getString(StringResourceIds.sdcard_unmount_msg)), Toast.LENGTH_LONG).show();
			} else {
				boolean result = false;

				try {
					// Any exception leaves result false, so the failure toast is shown and the row
					// stays.
					result = mainActivity.deleteRemote(item.getName(), item.getExtra(), position, item.getItemId(), getString(StringResourceIds.lockactivity_is_deleting), 82);
				} catch (Exception e) {
					Log.e(TAG, null, e);
				}

				if (result) {
					items.remove(position);
					updateListState();
				} else {
					Toast.makeText(this, StringResourceIds.lockactivity_is_delete_failed, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	//***********************************************************************************//
	//****************************** 다이얼로그 콜백 메소드 ******************************//
	//***********************************************************************************//

	// 비밀번호 확인 후 복원코드명 반환(실패 시 null)
	public String validatePassword(int position, String password) {
		// Returns the temp name derived from the directory name when checkPassword reports no
		// error; position -1 or a wrong password gives null.
		String name = null;

		// position == -1 인 경우 아무것도 안함
		if (position != -1) {
			LockItem item = (LockItem) items.get(position);

			// 비밀번호 성공 시 등록되어 있는 복원코드명 불러오기
			if (checkPassword(item.getExtra(), password) == null) {
				File file = new File(item.getExtra());
				name = AppUtils.getTempName(file.getName());
			}
		}

		return name;
	}

	// 잠금 목록 다시 읽어오기
	public void reloadList() {
		DebugLog.debug(TAG, "search");

		// Flags the running loader as cancelled and drops the reference before a new one is
		// started, so only the newest loader is held.
		if (groupLoader != null) {
			groupLoader.setCancelled(true);
			groupLoader = null;
		}

		// Both items and the adapter are emptied first, because loadItems only appends.
		items.clear();
		adapter.clear();
		adapter.notifyDataSetChanged();

		setProgressBarIndeterminateVisibility(true);

		groupLoader = new LockGroupLoader(this, handler);
		groupLoader.start();
	}

	// 콘텐츠 복원 화면 아이템 삭제 실행
	public void showDeleteConfirm(int position) {
		// The recovery dialog is closed even when position is -1 and nothing else happens.
		recoveryDialog.dismiss();

		if (position != -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(Html.fromHtml(getString(StringResourceIds.lockactivity_removed_delete_confirm)));
			// for delete on click listener
			builder.setPositiveButton(StringResourceIds.yes, new LockDeleteDialogListener(this, position));
			builder.setNegativeButton(StringResourceIds.no, null);

			if (!isFinishing()) {
				builder.show();
			}
		}
	}

	public void renameGroup(int idx, int position, String name) {
		// DB 갱신 성공 여부
		boolean result = false;

		SQLiteDatabase db = null;

		try {
			db = new DatabaseHelper(this).getWritableDatabase();
			// Bound arguments carry the new name and idx into the update statement.
			db.execSQL("update lockgroup set name = ? where idx = ?", new Object[] {name, idx});

			result = true;
		} catch (Exception e) {
			Log.e(TAG, null, e);
		} finally {
			// The database is closed on success and on failure alike.
			if (db != null) {
				db.close();
			}
		}

		// DB 성공 시 리스트 아이템 이름 갱신
		if (!result) {
			Toast.makeText(this, StringResourceIds.locknamechangedialog_save_failed, Toast.LENGTH_SHORT).show();
		} else {
			// Assumes position still refers to the same row as when the dialog opened.
			LockItem item = (LockItem) items.get(position);
			item.setName(name);

			adapter.notifyDataSetChanged();
		}
	}

	// 콘텐츠 고유 복원코드(디렉터리명) 생성 후 복구 작업 실행
	public void saveLockGroup(int position, String password, String groupName) {
		// The recovery dialog is closed before the password is checked, so an error is shown only
		// as a toast.
		recoveryDialog.dismiss();

		if (position != -1) {
			LockItem item = (LockItem) items.get(position);

			// The password is checked again here rather than relying on an earlier
			// validatePassword call.
			String error = checkPassword(item.getExtra(), password);

			if (error != null) {
				Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences pref = PreferenceHelper.getAppPreferences(this);
				String authCode = pref.getString("shared:pref/authCode", "0000");
				// The new directory name is a random UUID string followed by the stored auth code,
				// the shape checkPassword later splits at character 32.
				String newPath = StringUtils.randomUuid() + authCode;
				File file = new File(item.getExtra());
				File newFile = new File(file.getParent() + File.separator + newPath);
				file.listFiles();

				// If the rename fails, only a toast is shown and the directory keeps its old name.
				if (!file.renameTo(newFile)) {
					// 디렉토리 이름 변경 실패 처리
					Toast.makeText(this, StringResourceIds.lockactivity_task_directory_failed, Toast.LENGTH_SHORT).show();
				} else {
					if (!isFinishing()) {
						progressDialog.show();
					}

					// The save work runs on the handler 1000 ms after the progress dialog is
					// shown; onDestroy removes it if the activity goes away first.
					handler.postDelayed(new LockGroupSaveThread(this, newFile, groupName, item, newPath), 1000);
				}
			}
		}
	}

	//***********************************************************************************//
	//*****************************  LockItem 버튼 클릭 메소드  *****************************//
	//***********************************************************************************//

	// 잠긴폴더 목록화면-잠긴폴더 이름 변경 클릭이벤트
	public void onNameChangeClick(int position) {
		// Rows with itemId -1 cannot be renamed; they get a toast instead of the dialog.
		LockItem item = (LockItem) items.get(position);

		// 비정상적인 잠긴복구폴더는 이름변경 불가
		if (item.getItemId() == -1) {
			Toast.makeText(LockActivity.this, StringResourceIds.lockactivity_delete_group_restore_msg, Toast.LENGTH_SHORT).show();
		} else {
			showNameChangeDialog(item, position);
		}
	}

	// 잠긴폴더 목록화면-콘텐츠 복구 호출
	public void onRdClick(int position) {
		LockItem item = (LockItem) items.get(position);

		// Rows with itemId -1 get a toast instead of opening the detail screen.
		if (item.getItemId() == -1) {
			Toast.makeText(LockActivity.this, StringResourceIds.lockactivity_delete_group_restore_msg, Toast.LENGTH_SHORT).show();
		} else {
			openRDActivity(item, position);
		}
	}

	//***********************************************************************************//
	//*******************************overrides & base*************************************//
	//***********************************************************************************//

	public void onMenuAction(final int id) {
		// Ids that match none of the three menu entries are ignored.
		if (id == IdResources.menu_lockactivity_deledit) {
			toggleDeleteEdit();
		} else if (id == IdResources.menu_lockactivity_refresh) {
			reloadList();
		} else if (id == IdResources.menu_lockactivity_setting) {
			mainActivity.startSettingActivity();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 comes from the detail screen: type 102 deletes the row and type 103 moves it
		// to "movepath". A position of -1 or any other type does nothing.
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				final int type = data.getIntExtra("type", -1);
				final int position = data.getIntExtra("position", -1);

				if (position != -1) {
					switch (type) {
						case 102:
							deleteItem(position);
							break;
						case 103:
							moveItem(position, data.getStringExtra("movepath"));
							break;
					}
				}
			}
		} else if (requestCode == 105) {
			if (resultCode == RESULT_OK) {
				int type = data.getIntExtra("type", 0);

				// Type 330 inserts the listed paths; 331 and 332 restore them, and 332 also sets
				// deleteGroup, which selects the delete completion message.
				if(type == 330) {
					int idx = data.getIntExtra("idx", 0);
					String path = data.getStringExtra("path");
					String sourcePath = data.getStringExtra("sourcePath");
					boolean delData = data.getBooleanExtra("delData", false);
					ArrayList<String> pathList = data.getStringArrayListExtra("pathList");

					insertItems(idx, path, sourcePath, delData, pathList);
				} else if(type == 331 || type == 332) {
					int idx = data.getIntExtra("idx", 0);
					String path = data.getStringExtra("path");
					String sourcePath = data.getStringExtra("sourcePath");
					ArrayList<String> pathList = data.getStringArrayListExtra("pathList");

					restoreItems(idx, path, sourcePath, pathList, type == 332 ? true : false);
				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem mi) {
		super.onContextItemSelected(mi);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) mi.getMenuInfo();
		final int position = info.position;
		// The row is read through the list view; rows with itemId -1 get only a toast, and the
		// event counts as handled.
		final LockItem item = (LockItem) listView.getItemAtPosition(position);

		// 비정상적인 복구 아이템은 콘택스트 메뉴 처리를 하지 않음(상세보기-복구만 가능)
		if (item.getItemId() == -1) {
			Toast.makeText(LockActivity.this, StringResourceIds.lockactivity_restore_msg, Toast.LENGTH_LONG).show();

			return true;
		}

		switch (mi.getItemId()) {
			case 0: // 잠긴폴더 이름 변경
				showNameChangeDialog(item, position);

				break;
			case 2: // 상세보기 액티비티 실행
				openRDActivity(item, position);

				break;
			default:
				return false;
		}

		return true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutIds.lock);

		folderIcon = getResources().getDrawable(DrawableRes.img_lockfolder);
		mainActivity = (MainActivity) getParent();

		// Created before reloadList, since updateListState writes slot 0.
		tabArgs = new Object[1];

		((TextView) findViewById(IdResources.lock_empty_msg1)).setText(Html.fromHtml(getResources().getString(StringResourceIds.lockactivity_lock_empty_list_string1)));
		((TextView) findViewById(IdResources.lock_empty_msg2)).setText(Html.fromHtml(getResources().getString(StringResourceIds.lockactivity_lock_empty_list_string2)));

		listRow = (TableRow) findViewById(IdResources.lock_list_tr);
		emptyRow = (TableRow) findViewById(IdResources.lock_empty_tr);

		listView = (ListView) findViewById(IdResources.lock_list);
		registerForContextMenu(listView);
		adapter = new LockListAdapter(this, LayoutIds.lock_list_row, items, folderIcon);
		listView.setAdapter(adapter);
		listView.setLongClickable(true);
		listView.setItemsCanFocus(false);
		// Multiple choice mode lets several rows be checked at once.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new LockItemClickListener(this));
		listView.setOnItemLongClickListener(new LockItemLongClickListener(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(StringResourceIds.lockactivity_restoring));
		progressDialog.setCancelable(false);

		// Started last, because reloadList clears the adapter and shows the title progress bar,
		// which must already exist.
		reloadList();
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(StringResourceIds.menu_lockactivity_contextmenu_title);
		menu.add(Menu.NONE, 0, Menu.NONE, StringResourceIds.menu_lockactivity_contextmenu_modify);
		menu.add(Menu.FIRST, 2, Menu.NONE, StringResourceIds.menu_lockactivity_contextmenu_delete);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		if (id == LayoutIds.lock_name_change) {
			dialog = new LockNameChangeDialog(this, dialogArgs);
		} else if (id == LayoutIds.recovery_lock) {
			// Kept in a field because showDeleteConfirm and saveLockGroup dismiss it directly.
			recoveryDialog = new RecoveryLockDialog(this, dialogArgs);
			dialog = recoveryDialog;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(MenuIds.lockactivity_munu, menu);

		return true;
	}

	@Override
	public void onDestroy() {
		if (groupLoader != null) {
			groupLoader.setCancelled(true);
			groupLoader = null;
		}

		// Drops a pending 202 result, the delayed save and the back-flag reset so none run after
		// destroy.
		handler.removeCallbacksAndMessages(null);

		// 리스트아이템 삭제
		if (items != null) {
			items.clear();
		}

		// 리스트 어댑터 삭제
		if (adapter != null) {
			adapter.clear();
		}

		// 폴더 아이콘 삭제
		RecycleUtils.clearDrawableCallback(folderIcon);

		// 뷰 정리
		RecycleUtils.releaseView(getWindow().getDecorView());

		System.gc();

		super.onDestroy();

		MemoryLogger.logMemoryUsage(this);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first leaves delete-edit mode. Otherwise the first press shows a toast and
				// sets backPressed, and a second press while it is still set finishes the
				// activity.
				if (deleteEditMode) {
					toggleDeleteEdit();
				} else {
					if (!backPressed) {
						Toast.makeText(this, StringResourceIds.close_back, Toast.LENGTH_SHORT).show();
						backPressed = true;
						handler.postDelayed(new LockFlagResetRunnable(this), 3000);
					} else {
						finish();
					}
				}
				break;
			default:
				// Other keys return false so default handling still applies.
				handled = false;
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem mi) {
		onMenuAction(mi.getItemId());

		return true;
	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog d) {
		if (id == LayoutIds.lock_name_change) {
			LockNameChangeDialog dialog = (LockNameChangeDialog) d;
			// Android reuses a dialog after its first creation, so the current arguments must be
			// reapplied on every show.
			dialog.setArguments(dialogArgs);
			dialog.refresh();
		} else if (id == LayoutIds.recovery_lock) {
			RecoveryLockDialog dialog = (RecoveryLockDialog) d;
			dialog.setArguments(dialogArgs);
			dialog.resetFields();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The parent's flag triggers one reload and is cleared first, so later resumes do not
		// reload again.
		if (mainActivity.isLockActivityFlag()) {
			mainActivity.setLockActivityFlag(false);
			reloadList();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
