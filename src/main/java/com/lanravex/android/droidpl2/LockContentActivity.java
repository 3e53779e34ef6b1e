/*
 * Browses the encrypted files under one locked folder in a list or grid, and lets the user open,
 * rename, select, share, insert and restore them. Batch insert and restore are not done here: they
 * are packed into a result Intent for LockActivity, and the activity finishes. The
 * directory-listing task, the thumbnail CacheLoaderThread and the FileOpenThread all get the same
 * handler, and handleMessage dispatches the messages it delivers by their what code. onCreate must
 * run setupListView before LoaderFactory.create and loadDirectory, because both use the items list
 * and fileAdapter. The back key climbs one folder at a time and finishes once the path reaches
 * destPath or has no parent.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lanravex.android.droidpl2.crypto.AesKeyCrypto;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.listitems.LockContentAdapter;
import com.lanravex.android.droidpl2.listitems.LockContentItem;
import com.lanravex.android.droidpl2.loader.CacheLoaderThread;
import com.lanravex.android.droidpl2.loader.ControlledThread;
import com.lanravex.android.droidpl2.loader.EncryptedFileListTask;
import com.lanravex.android.droidpl2.loader.FileOpenThread;
import com.lanravex.android.droidpl2.loader.LoaderFactory;
import com.lanravex.android.droidpl2.model.ThumbnailFiles;
import com.lanravex.android.droidpl2.ui.AnimationFactory;
import com.lanravex.android.droidpl2.ui.ItemDialog;
import com.lanravex.android.droidpl2.ui.WebAdView;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.FileNameUtil;
import com.lanravex.android.droidpl2.util.ListUtil;
import com.lanravex.android.droidpl2.util.MdmUtils;
import com.lanravex.android.droidpl2.util.NetworkUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LockContentActivity extends Activity {
    
    private static final String TAG = LockContentActivity.class.getSimpleName();
    
    /**
     * Dialog id of the MIME "open as" chooser. showFileDialog passes it to showDialog,
     * onCreateDialog matches it, and ItemDialog is built with it.
     */
    static int progressDialogId = 1;
    
    /**
     * Read from the "idx" intent extra (default 0) and copied unchanged into both result Intents
     * in onActivityResult.
     */
    int idx;
    /**
     * Root folder of this screen. onKeyDown finishes the activity instead of going up once the
     * current path equals this value, and it is returned as "sourcePath".
     */
    String destPath;
    /**
     * currentDir and currentParentDir are the arguments for the next loadDirectory call.
     * loadDirectory copies them into currentPath (the real folder) and currentName (the text shown
     * in currentPathText).
     */
    String currentDir;
    String currentParentDir;
    String currentPath;
    String currentName;
    /**
     * toggleSelectMode applies whatever value this holds, so callers must set it before they call
     * toggleSelectMode.
     */
    boolean selectMode;
    /**
     * Passed to the adapter's setAllChecked whenever setupListView swaps list and grid, so the new
     * adapter shows the same all-checked state. toggleSelectMode resets it to false on entering
     * select mode.
     */
    boolean allSelected;
    /**
     * True while emptyRow is shown in place of listRow. The back key hides the empty row again
     * before it loads the parent folder.
     */
    boolean selectionVisible;
    /**
     * 999 matches no Configuration orientation constant, so the first onConfigurationChanged call
     * always gets past the equality check.
     */
    private int orientation = 999;
    
    /**
     * Blocks a second openFile call while a decrypted copy is being written. It is cleared by
     * message 109, by the back key, or right away when the copy already exists.
     */
    boolean fileCreating;
    /**
     * Only setSelectedCount updates the on-screen text. toggleSelectMode zeroes the field directly
     * and clears the text itself.
     */
    int selectedCount = 0;

    /**
     * One bundle shared by every managed dialog. onContextItemSelected writes "type" into it
     * before a dialog is shown, and onPrepareDialog hands it to the dialog again each time.
     */
    Bundle dialogArgs = new Bundle();
    /**
     * Saved scroll positions keyed by AppEntry title. applySearchResult removes an entry when it
     * restores it, so each position is applied at most once.
     */
    Map scrollPositions = new HashMap();

    /**
     * Source of the feature flags for the ad view and of the MDM flag checked in onCreate.
     */
    BaseApplication appContext;
    /**
     * Only the newest listing task is kept. loadDirectory and onDestroy call setEnabled(true) on
     * the old one and drop it.
     */
    ControlledThread fileSearchThread;
    /**
     * Thumbnail loader built over the same items list the adapters show. It is suspended while a
     * folder loads and resumed by message 329.
     */
    CacheLoaderThread listLoader;
    /**
     * Queue for file-open jobs. openFile submits a ThumbnailFiles with mode 1 when the decrypted
     * copy exists and mode 2 when it must be made.
     */
    FileOpenThread transferThread;
    
    /**
     * selectRow is shown only in select mode. listRow and emptyRow swap visibility through
     * setSelectionVisible.
     */
    TableRow selectRow;
    TableRow listRow;
    TableRow emptyRow;
    
    // List Components
    AbsListView listView;
    /**
     * plainListView and gridView are looked up only so the inactive view can be set to GONE.
     * listView always holds the view that is visible.
     */
    ListView plainListView;
    GridView gridView;
    /**
     * Always points at rowAdapter or columnAdapter, whichever matches listView. Both are built
     * over the same items list.
     */
    BaseListAdapter fileAdapter;
    LockContentAdapter rowAdapter;
    LockContentAdapter columnAdapter;
    
    // Data
    ArrayList items;
    /**
     * Last listing result applied by applySearchResult.
     */
    AppEntry currentResult;
    /**
     * The five icons are loaded once in onCreate and passed to every EncryptedFileListTask.
     */
    Drawable folderIcon;
    Drawable fileIcon;
    Drawable tempImageIcon;
    Drawable audioIcon;
    Drawable videoIcon;
    
    /**
     * The file that the "open as" actions 816 to 819 hand to AppUtils.openFileWithChooser. It is
     * set by showFileDialog.
     */
    File contextFile;
    
    // Dialog
    ProgressDialog progressDialog;
    /**
     * Holds the four MIME entries added in onCreate and builds the chooser dialog when
     * onCreateDialog asks for progressDialogId.
     */
    ItemDialog mimeDialogHelper;
    
    // Components
    Animation fadeAnimation;
    
    ProgressBar loadingProgress;
    TextView nameText;
    TextView infoText;
    TextView locationText;
    TextView currentPathText;
    TextView selectedCountText;
    TextView locationInfoText;
    
    /**
     * Its selected state follows selectMode through updateSelectBar.
     */
    ImageView showMenuButton;
    Button insertButton;
    Button restoreButton;
    Button fileTransferButton;
    Button selectAllButton;
    Button deleteButton;
    
    /**
     * 광고영역
     */
    WebAdView adView;
    
    /**
     * Dispatches worker results by msg.what. Every case runs inside one try, so a wrong msg.obj
     * type or a null field is logged and the message is dropped instead of crashing the activity.
     */
    void handleMessage(Message msg) {
        
        try {
            
            switch (msg.what) {
                // 프로그레스 종료
                case 102:
                    // The pending progressTimeoutTask is removed before the dialog is dismissed,
                    // so the delayed runnable cannot act on a finished transfer.
                    handler.removeCallbacks(progressTimeoutTask);
                    progressDialog.dismiss();
                    break;
                // 프로그레스 종료 후 파일 열기 다이얼로그 표시
                case 103:
                    handler.removeCallbacks(progressTimeoutTask);
                    progressDialog.dismiss();
                    // Codes 103 and 104 do the same thing: close the progress dialog, then open
                    // the MIME chooser for the File in msg.obj.
                    showFileDialog((File)msg.obj);
                    break;
                case 104:
                    handler.removeCallbacks(progressTimeoutTask);
                    progressDialog.dismiss();
                    showFileDialog((File)msg.obj);
                    break;
                // 파일 가져오기 실패
                case 105:
                    handler.removeCallbacks(progressTimeoutTask);
                    // Code 105 removes the timeout and shows the missing-file toast.
                    Toast.makeText(this, R.string.lockcontentactivity_not_exits_file, Toast.LENGTH_SHORT).show();
                    break;
                
                // notify를 이용하여 Thumbnail 업데이트
                case 208:
                    // Code 208 redraws the rows so newly loaded thumbnails appear.
                    fileAdapter.notifyDataSetChanged();
                    break;
                    
                // 진행 상태 처리 
                case 106:
                    // msg.obj must be an Integer byte count. The number label is then replaced by
                    // two formatted sizes, the current progress over the maximum set by openFile.
                    progressDialog.setProgress((Integer) msg.obj);
                    progressDialog
                        .setProgressNumberFormat(String.format("%s / %s",
                                                               Formatter.formatFileSize(getBaseContext(),
                                                                                        progressDialog.getProgress()),
                                                               Formatter.formatFileSize(getBaseContext(),
                                                                                        progressDialog.getMax())));
                    break;

                // Code 107 cancels the timeout and zeroes both progress and max, without
                // dismissing the dialog.
                case 107:
                    handler.removeCallbacks(progressTimeoutTask);
                    progressDialog.setProgress(0);
                    progressDialog.setMax(0);
                    break;

                // Code 108 only shows the missing-file toast and leaves the timeout and the dialog
                // alone.
                case 108:
                    Toast.makeText(this, R.string.lockcontentactivity_not_exits_file, Toast.LENGTH_SHORT).show();
                    break;
                // Code 109 lets the next openFile call through.
                case 109:
                    // 파일 열기 중 상태 해제
                    fileCreating = false;
                    break;
                // Folder list 처리
                case 204:
                    // Code 204 carries an AppEntry; code 205 means the folder is empty.
                    applySearchResult((AppEntry)msg.obj);
                    break;
                case 205:
                    showEmptyState();
                    break;
                    
                case 329:
                    // Code 329 is the delayed message from applySearchResult. It undoes the
                    // setSuspended(true) in loadDirectory and passes the range 0 to 20 to
                    // resizeAndNotify.
                    listLoader.setSuspended(false);
                    listLoader.resizeAndNotify(0, 20);
                    break;
            }

        } catch (Exception e) {
            Log.e(TAG, "Handle Exception : ", e);
        }
    }
    
    /**
     * Fills the list that loadDirectory emptied: app.items first, then app.entries, in that order.
     * It then restores a saved scroll position, resumes thumbnails when asked, and hides the
     * spinner.
     */
    private void applySearchResult(AppEntry app) {
        currentResult = app;
        // addAllItems appends, so items holds only this folder's rows only because loadDirectory
        // cleared it beforehand.
        ListUtil.addAllItems(items, app.items);
        ListUtil.addAllItems(items, app.entries);
        fileAdapter.notifyDataSetChanged();

        // 상위 경로로 이동한 경우 저장된 스크롤 위치 복원
        if (app.flags == 2) {
            // The title is the key for scrollPositions. remove both reads and discards the
            // position, so returning to the same folder later does not jump again.
            if (scrollPositions.containsKey(app.title)) {
                listView.setSelection((Integer)(scrollPositions.remove(app.title)));
            }
        }

        // A positive version schedules message 329 after 300 ms. With zero or less, the loader
        // stays suspended for this folder.
        if (app.version > 0) {
            // 썸네일 로딩 재개 요청
            handler.sendEmptyMessageDelayed(329, 300L);
        }
        
        // 로딩 종료
        loadingProgress.setVisibility(View.INVISIBLE);
        // Passes the new row count and 200 to AppUtils.updateFastScroll so fast scrolling matches
        // the folder size.
        AppUtils.updateFastScroll(listView, items.size(), 200);
    }
    
    /**
     * Field initializers run before onCreate. The handler, the timeout runnable and the listeners
     * further down already exist when setupListView and the workers use them.
     */
    Handler handler = new LockContentHandler(this);
    
    /**
     * openFile posts this 1000 ms after a copy starts, and codes 102 to 105 and 107 remove it. A
     * job that finishes within a second therefore never reaches it.
     */
    Runnable progressTimeoutTask = new LockDialogShowRunnable(this);

    /** 파일을 기억하고 MIME 선택 다이얼로그를 띄운다 */
    private void showFileDialog(File readFile) {
        // Stored before the dialog opens, because the chooser's actions read contextFile rather
        // than taking the file as an argument.
        contextFile = readFile;
        if (!isFinishing()) {
            // Skipped while finishing, since showing a dialog on a finishing activity can fail.
            showDialog(progressDialogId);
        }
    }
    
    /** File Open Handler Event */
    final void openFile(String targetPath, String fileName, String suffix, String packageName) {
        
        // Encrypted source is targetPath/fileName; the readable copy goes under EXTERNAL_DIR with
        // the same relative folder, named fileName.suffix. packageName is passed on as the job's
        // MIME type.
        if (fileCreating) {
            // 중복 실행 방지 메세지
            DebugLog.debug(TAG, "# File is creating...");
            return;
        } else {
            // Remove Runnable If Thread Running
            handler.removeCallbacks(progressTimeoutTask);
            // Any timeout left from an earlier job is removed first, so only this job's runnable
            // can fire.
            DebugLog.debug(TAG, "Open : " + targetPath + "name:" + fileName);
            
            // 파일 열기 중 상태를 업데이트 한다
            fileCreating = true;
            
            // Path of the stored encrypted file that is the source of the copy.
            File toCopyFile = new File(targetPath + File.separator + fileName);
            
            // Every match of APP_DIR (a regex, because replaceAll is used) is stripped from the
            // parent. For example, a parent of APP_DIR + "/a/b" becomes EXTERNAL_DIR + "/a/b".
            File toDir = new File(AppLockHelper.EXTERNAL_DIR
                                  + toCopyFile.getParent().replaceAll(AppLockHelper.APP_DIR, ""));
            // mkdirs returns false when the folder already exists; the result is not checked here.
            toDir.mkdirs();
            
            // With fileName "x1" and suffix "jpg", the target is toDir/x1.jpg.
            File finalFile = new File(toDir.getPath() + File.separator + fileName + "." + suffix);
            
            // One job object per call. Which setters are filled decides what the transfer thread
            // gets for each mode.
            final ThumbnailFiles threadParams = new ThumbnailFiles();

            // A copy already exists: it is reused as a mode 1 job with no progress dialog, and the
            // guard is cleared at once because nothing is being written.
            if (finalFile.exists()) {
                DebugLog.debug(TAG, "# File is created.");
                threadParams.setFile(finalFile);
                threadParams.setMimeType(packageName);
                transferThread.submit(threadParams, 1);
                fileCreating = false;
            } else {
                // Mode 2 gets the encrypted source as file, the target as cryptedFile, and the
                // suffix as extension.
                threadParams.setFile(toCopyFile);
                threadParams.setCryptedFile(finalFile);
                threadParams.setMimeType(packageName);
                threadParams.setExtension(suffix);
                // file open progress bar setting
                progressDialog.setMax((int)toCopyFile.length());
                progressDialog.setProgress(0);
                // The dialog is hidden rather than shown. It is brought up only through the
                // delayed progressTimeoutTask.
                progressDialog.hide();
                // 나중에 다이얼로그를 표시하게 하기 위해 딜레이 생성
                handler.postDelayed(progressTimeoutTask, 1000L);
                // run file loader thread
                transferThread.submit(threadParams, 2);
            }
        }
    }
    
    /**
     * Starts loading a folder: stops the old listing task, suspends thumbnails with an empty
     * range, empties the list, shows the spinner, then starts a new EncryptedFileListTask.
     * eventType is 1 from onCreate and 2 from the back key.
     */
    void loadDirectory(String filePath, String fileName, short eventType) {
        // 이전 검색 쓰레드가 있으면 취소한다
        if (fileSearchThread != null) {
            // The reference is dropped so onDestroy does not touch a task that has been replaced.
            fileSearchThread.setEnabled(true);
            fileSearchThread = null;
        }

        // 썸네일 로더 범위 초기화 및 일시 정지
        listLoader.setTargetSize(0, 0);
        listLoader.setSuspended(true);

        // currentPath is the real folder; currentName is only the label, and the back key later
        // derives the parent label from it.
        currentPath = filePath;
        currentName = fileName;

        // UI Components 초기화
        currentPathText.setText(currentName);
        // Selecting the TextView lets long path labels scroll if the layout enables it.
        currentPathText.setSelected(true);
        
        // ListView Memory 해제 및 초기화
        RecycleUtils.releaseList(items);
        // releaseList runs before clear, because after clear there would be nothing left to
        // release.
        items.clear();
        fileAdapter.clear();
        fileAdapter.notifyDataSetChanged();

        // 로딩 시작
        
        loadingProgress.setVisibility(View.VISIBLE);
        
        // 디렉토리 받기 시작
        fileSearchThread =
            new EncryptedFileListTask(this, handler, currentPath, eventType, folderIcon, fileIcon, tempImageIcon,
                                             audioIcon, videoIcon);
        // The task receives the handler and the icons. Its result comes back as message 204 or
        // 205.
        fileSearchThread.start();

    }
    
    /**
     * Passes the selected paths as a String array plus type, msg and encrypt=true, and starts the
     * upload screen with request code 112.
     */
    private void startUploadActivity(List paths, int type, String privateGroup) {
        Intent intent = new Intent(this, LockFileUploadActivity.class);
        // toArray fills the array exactly, since it is sized from paths.size().
        String[] parray = new String[paths.size()];
        paths.toArray(parray);
        intent.putExtra("type", type);
        intent.putExtra("msg", privateGroup);
        intent.putExtra("encrypt", true);
        intent.putExtra("filePathList", parray);
        this.startActivityForResult(intent, 112);
    }
    
    /**
     * true shows the empty row and hides the list; false does the reverse. INVISIBLE keeps each
     * row's layout space.
     */
    private void setSelectionVisible(boolean visible) {
        if (visible) {
            emptyRow.setVisibility(View.VISIBLE);
            listRow.setVisibility(View.INVISIBLE);
        } else {
            emptyRow.setVisibility(View.INVISIBLE);
            listRow.setVisibility(View.VISIBLE);
        }
        // Recorded so the back key knows to bring the list back.
        selectionVisible = visible;
    }
    
    /**
     * Handles message 205: shows the empty row, clears data and adapter, and stops the spinner.
     */
    private void showEmptyState() {
        setSelectionVisible(true);
        items.clear();
        fileAdapter.clear();
        fileAdapter.notifyDataSetChanged();
        loadingProgress.setVisibility(View.INVISIBLE);
    }
    
    /**
     * First call picks list or grid from the "setting_fileexplorer_viewmode" preference (default
     * "list") and creates items. Each later call switches to the other view and reuses the same
     * items list, creating the other adapter at most once.
     */
    private void setupListView() {

        // 최초 호출인 경우
        if (listView == null) {
            // Any value other than "list" chooses the grid on the first call.
            if (PreferenceHelper.getDefaultPreferences(this)
                                .getString("setting_fileexplorer_viewmode", "list").equals("list")) {

                // The layout contains both views; lock_content_list is the ListView and
                // lock_content_grid_list the grid.
                listView = (AbsListView)findViewById(R.id.lock_content_list);

                // Array 생성
                items = new ArrayList();

                // 아답터 생성
                rowAdapter = new LockContentAdapter(this, R.layout.lock_content_list_row, items);
                this.fileAdapter = rowAdapter;

                // 아답터 삽입
                AppUtils.setAdapterCompat(listView, fileAdapter);
                listView.setLongClickable(true);
                listView.setOnScrollListener(scrollListener);
                listView.setOnItemClickListener(itemClickListener);
                listView.setOnItemLongClickListener(itemLongClickListener);
            } else {
                // The ListView is hidden so only the grid is visible.
                if (plainListView == null) {
                    plainListView = (ListView)findViewById(R.id.lock_content_list);
                }
                plainListView.setVisibility(View.GONE);

                // First-time grid setup does not set allSelected or the select-mode listener,
                // since neither is active yet.
                listView = (AbsListView)findViewById(R.id.lock_content_grid_list);
                listView.setVisibility(View.VISIBLE);

                // Array 생성
                items = new ArrayList();

                // 아답터 생성
                columnAdapter = new LockContentAdapter(this, R.layout.lock_content_list_column, items);
                fileAdapter = columnAdapter;

                // 아답터 삽입
                AppUtils.setAdapterCompat(listView, fileAdapter);
                listView.setLongClickable(true);

                listView.setOnScrollListener(scrollListener);
                listView.setOnItemClickListener(itemClickListener);
                listView.setOnItemLongClickListener(itemLongClickListener);
            }
        } else {
            // The current view is the list, so this call switches to the grid.
            if (listView instanceof ListView) {
                if (plainListView == null) {
                    plainListView = (ListView)findViewById(R.id.lock_content_list);
                }
                plainListView.setVisibility(View.GONE);

                listView = (AbsListView)findViewById(R.id.lock_content_grid_list);
                listView.setVisibility(View.VISIBLE);

                // The grid adapter is created only once and shares items with the row adapter, so
                // switching views needs no reload.
                if (columnAdapter == null) {
                    columnAdapter = new LockContentAdapter(this, R.layout.lock_content_list_column, items);
                }
                // Carries the all-checked state over to the adapter that is now active.
                columnAdapter.setAllChecked(allSelected);
                fileAdapter = columnAdapter;
                AppUtils.setAdapterCompat(listView, fileAdapter);
                listView.setLongClickable(true);

                listView.setOnScrollListener(scrollListener);

                // The listener must match selectMode, or taps in select mode would open files
                // instead of toggling them.
                if (selectMode) {
                    listView.setOnItemClickListener(selectModeClickListener);
                } else {
                    listView.setOnItemClickListener(itemClickListener);
                }

                listView.setOnItemLongClickListener(itemLongClickListener);
            } else {
                // The current view is the grid, so this call switches back to the list.
                if (gridView == null) {
                    gridView = (GridView)findViewById(R.id.lock_content_grid_list);
                }
                gridView.setVisibility(View.GONE);

                listView = (AbsListView)findViewById(R.id.lock_content_list);
                listView.setVisibility(View.VISIBLE);

                // The row adapter is made here only if the first call chose the grid.
                if (rowAdapter == null) {
                    rowAdapter = new LockContentAdapter(this, R.layout.lock_content_list_row, items);

                }
                // Same carry-over of allSelected as in the grid branch.
                rowAdapter.setAllChecked(allSelected);
                fileAdapter = rowAdapter;

                AppUtils.setAdapterCompat(listView, fileAdapter);
                listView.setLongClickable(true);

                listView.setOnScrollListener(scrollListener);

                if (selectMode) {
                    listView.setOnItemClickListener(selectModeClickListener);
                } else {
                    listView.setOnItemClickListener(itemClickListener);
                }

                listView.setOnItemLongClickListener(itemLongClickListener);
            }
        }
    }

    /**
     * Shows selectRow and marks the menu button as selected exactly when selectMode is true.
     */
    private void updateSelectBar() {
        if (!selectMode) {
            selectRow.setVisibility(View.GONE);
            showMenuButton.setSelected(false);
        } else {
            selectRow.setVisibility(View.VISIBLE);
            showMenuButton.setSelected(true);
        }
    }
    
    /**
     * Applies the current selectMode to every row, to the click listener and to both adapters.
     * Callers set selectMode first; the back key, for example, sets it to false and then calls
     * here to leave select mode.
     */
    final void toggleSelectMode() {
        if (!selectMode) {
            // Leaving select mode: the count is zeroed and every row is unchecked and unselected.
            selectedCount = 0;
            for (int i = 0; i < items.size(); i++) {
                LockContentItem item = (LockContentItem)items.get(i);
                item.setChecked(false);
                item.setSelected(false);
            }
            // 리스너를 변경하고 각 항목의 선택 모드를 해제하고 표현을 일치시킨다
            listView.setOnItemClickListener(itemClickListener);
            selectedCountText.setText(null);
        } else {
            // 리스너를 변경하고 각 항목의 선택 모드를 활성화하고 표현을 일치시킨다
            listView.setOnItemClickListener(selectModeClickListener);
            // Entering select mode: every row becomes selectable and starts unchecked, and
            // allSelected is reset to match.
            allSelected = false;
            for (int i = 0; i < items.size(); i++) {
                LockContentItem item = (LockContentItem)items.get(i);
                item.setChecked(false);
                item.setSelected(true);
            }
        }
        updateSelectBar();

        // Each adapter that exists is reset, not only the active one, so switching views later
        // shows no stale all-checked state.
        if (rowAdapter != null) {
            rowAdapter.setAllChecked(false);
        }
        if (columnAdapter != null) {
            columnAdapter.setAllChecked(false);
        }
        fileAdapter.notifyDataSetChanged();
    }
    
    // 선택 아이템 세팅
    public int getSelectedCount() {
        return selectedCount;
    }
    /**
     * A count of 0 blanks the label. Any other count is put into the findactivity_selected string,
     * so 3 shows that string with 3 in its placeholder.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        if (selectedCount == 0) {
            selectedCountText.setText(null);
        } else {
            selectedCountText.setText(StringUtils.replacePlaceholder(getString(R.string.findactivity_selected),
                                                                     String.valueOf(selectedCount)));
        }
    }

    // 업로드 영역 
    public void sendSelectedFiles(int type, String privateGroup) {
        // Gathers the paths of checked rows in list order. With none checked it shows a toast and
        // does not start the upload screen.
        List uploadList = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            LockContentItem item = (LockContentItem)items.get(i);
            if (item.isChecked()) {
                uploadList.add(item.getFile().getPath());
            }
        }
        if (uploadList.size() == 0) {
            Toast.makeText(this, R.string.lockcontentactivity_no_selected_item, Toast.LENGTH_SHORT).show();
        } else {
            startUploadActivity(uploadList, type, privateGroup);
        }
    }

    // 파일 이름 변경
    public void renameFile(FileInfoDialog infoDialog, String message, int position) {

        // Any exception, including during encryption, ends in the failure toast.
        File originPath = null;
        // The new name is AES-encrypted to hex with the app key and used as the file name on disk.
        // The dialog and the list row show the plain name.
        File targetPath = null;

        try {
            originPath = new File(infoDialog.fullPath);
            // If the original file is gone, a toast shows its path and nothing is renamed.
            if (!originPath.exists()) {
                Toast.makeText(this,
                               String.format(getString(R.string.lockcontentactivity_new_name_not_exits_file),
                                             originPath.getPath()),
                               Toast.LENGTH_LONG).show();
            } else {

                // 파일 이름은 암호화하여 저장한다
                String encryptedName = AesKeyCrypto.encryptToHex(message, AesKeyCrypto.getSecretKey(this));

                // The target stays in the same folder; only the name part changes.
                targetPath = new File(originPath.getParent() + File.separator + encryptedName);

                // renameTo returning false shows the failure toast and leaves the row unchanged.
                if (!originPath.renameTo(targetPath)) {
                    Toast.makeText(this, R.string.lockcontentactivity_new_name_failed, Toast.LENGTH_LONG).show();
                } else {

                    // 이름 변경이 성공한 이후 미디어 스토어 처리를 해야 한다
                    AppUtils.updateMediaPath(this, originPath, targetPath);

                    // update dialog info
                    infoDialog.nameView.setText(message);

                    // update list array info
                    LockContentItem item = (LockContentItem)items.get(position);
                    // position must still index items. An out-of-range index throws and ends in
                    // the catch below.
                    if (item != null) {
                        // file name update
                        item.setPath(encryptedName);
                        // The row keeps the encrypted name as path and the plain name for display,
                        // and points at the renamed File.
                        item.setName(message);
                        item.setFile(targetPath);

                        // mime type/icon process
                        String[] split = FileNameUtil.splitExtension(message);
                        // The second element of the split plain name is stored as the row's
                        // package name, and its MIME type as the hint.
                        String mimeType = AppUtils.getMimeType(split[1]);
                        item.setPackageName(split[1]);
                        item.setHint(mimeType);

                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, null, e);
            Toast.makeText(this, R.string.lockcontentactivity_new_name_failed_confirm_filename, Toast.LENGTH_LONG).show();
        }
    }
    
    // ACTION HANDLER
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // 파일 업로드 결과는 여기서 처리하지 않는다
        if (requestCode == 101) {
        }
        // 인내부 자료실 구성 처리 
        else if (requestCode == 221) {
            // Folder-picker result (request 221). The picked pathList, the current folder,
            // destPath and the delData flag go back with type 330, and the activity finishes so
            // the caller handles the insert.
            if (resultCode == RESULT_OK) {
                // data is read only on RESULT_OK, since a cancelled pick can return a null Intent.
                ArrayList<String> pathList = data.getStringArrayListExtra("pathList");

                Intent currentIntent = new Intent(this, LockActivity.class);
                currentIntent.putExtra("idx", idx);
                currentIntent.putExtra("type", 330);
                currentIntent.putExtra("pathList", pathList);
                currentIntent.putExtra("path", currentPath);
                currentIntent.putExtra("sourcePath", destPath);
                currentIntent.putExtra("delData", data.getBooleanExtra("delData", false));
                
                setResult(RESULT_OK, currentIntent);
                finish();
            }
        }
        // 인내부 자료실 복원시 
        else if (requestCode == 222) {
            // Restore-target result (request 222). The chosen folder and the checked rows' paths
            // go back with type 331.
            if (resultCode == RESULT_OK) {
                String resultMessage = data.getStringExtra("selDirectory");
                
                DebugLog.debug(TAG, "## PATH:" + resultMessage);
                
                // Checked rows are collected again here, so a selection made before the picker
                // opened is what gets restored.
                ArrayList restorePathList = new ArrayList();
                for (int i = 0; i < items.size(); i++) {
                    LockContentItem item = (LockContentItem)items.get(i);
                    if (item.isChecked()) {
                        restorePathList.add(item.getFile().getPath());
                    }
                }
                if (restorePathList.size() == 0) {
                    Toast.makeText(this, R.string.lockcontentactivity_inner_insert_select_message, Toast.LENGTH_SHORT).show();
                    // With nothing checked, this returns before super.onActivityResult is called.
                    return;
                }

                Intent currentIntent = new Intent(this, LockActivity.class);
                currentIntent.putExtra("idx", idx);
                currentIntent.putExtra("type", 331);
                currentIntent.putExtra("pathList", restorePathList);
                currentIntent.putExtra("path", resultMessage);
                currentIntent.putExtra("sourcePath", destPath);

                setResult(RESULT_OK, currentIntent);
                finish();
            }
        }
        
        // Reached for every request code except the empty-selection return above.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Runs only when the orientation actually changes. It pauses the ad loop, reapplies the
     * feature flag and adjusts the ad width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // 이미 맞는 설정상태라면 바로 리턴한다
        if ( newConfig.orientation == orientation ) {
            return;
        }
        
        // Stored before the ad calls, so a repeat of the same orientation returns early.
        orientation = newConfig.orientation;

        adView.pauseAdLoop();
        adView.setAdEnable(appContext.isFeatureE());
        adView.adjustWidth();
    }
    
    /**
     * Ids 813 to 815 are send actions from the transfer button's menu; 816 to 819 open contextFile
     * as text, image, audio or video. Unknown ids return false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);
        switch (item.getItemId()) {
            case 813:
            case 814:
            case 815:
                // The chosen send type is stored in dialogArgs before any dialog opens, so the
                // upload dialog gets it through onPrepareDialog.
                dialogArgs.putInt("type", item.getItemId());
                // 카카오톡 설치 여부 확인
                if (item.getItemId() == 813) {
                    // Id 813 needs a specific package. findPackageInfo returning null means it is
                    // not installed.
                    boolean installed =
                        (AppUtils.findPackageInfo(LockContentActivity.this, "com.kakao.talk") != null);

                    if (!installed) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.findactivity_transfer_kakao_no_installed_title);
                        builder.setMessage(R.string.findactivity_transfer_kakao_no_installed_message);
                        builder.setPositiveButton(android.R.string.yes, new KakaoInstallConfirmListener(this));
                        builder.setNegativeButton(android.R.string.no, null);
                        // Dialog 보여주기
                        AlertDialog alert = builder.create();
                        if (!isFinishing()) {
                            alert.show();
                        }
                        // Returns false without opening the upload dialog. Installing is offered
                        // through the dialog's positive button.
                        return false;
                    }
                }
                // On a mobile network a warning is shown first, unless the
                // "shared:pref/lockFileUpload3gShow" preference is already true.
                if (NetworkUtils.isMobileNetwork(this)) {
                    if (!PreferenceHelper.getAppPreferences(this).getBoolean("shared:pref/lockFileUpload3gShow",
                                                                             false)) {
                        AlertDialog.Builder ad = new AlertDialog.Builder(this);
                        LinearLayout popup = new LinearLayout(this);
                        popup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                                                            LinearLayout.LayoutParams.WRAP_CONTENT));
                        // The checkbox is handed to the confirm listener so the "don't show again"
                        // choice can be read when the user confirms.
                        CheckBox showAgain = new CheckBox(this);
                        showAgain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                LinearLayout.LayoutParams.WRAP_CONTENT));
                        showAgain.setText(R.string.dont_show_again);
                        popup.addView(showAgain);
                        ad.setView(popup);
                        ad.setMessage(Html.fromHtml(getString(R.string.lockcontentactivity_3g_network_enable_msg)));
                        ad.setPositiveButton(R.string.yes, new LockUploadConfirmListener(this, showAgain));
                        ad.setNegativeButton(R.string.no, null);
                        if (!isFinishing()) {
                            ad.show();
                        }
                    } else {
                        if (!isFinishing()) {
                            // On Wi-Fi or other non-mobile networks, or once the warning is turned
                            // off, the upload dialog opens directly.
                            showDialog(LayoutIds.lock_file_upload_input);
                        }
                    }
                } else {
                    
                    if (!isFinishing()) {
                        showDialog(LayoutIds.lock_file_upload_input);
                    }

                }
                break;
            case 816:
                // The menu item id goes to openFileWithChooser as the content type, so cases 816
                // to 819 differ only in the id they pass.
                AppUtils.openFileWithChooser(this, contextFile, item.getItemId());
                break;
            case 817:
                AppUtils.openFileWithChooser(this, contextFile, item.getItemId());
                break;
            case 818:
                AppUtils.openFileWithChooser(this, contextFile, item.getItemId());
                break;
            case 819:
                AppUtils.openFileWithChooser(this, contextFile, item.getItemId());
                break;
            default:
                return false;
        }
        return true;
    }
    
    /**
     * Sets up views, the progress dialog, the list, the MIME chooser and the workers. The
     * thumbnail loader is created after setupListView because it needs the items list; the first
     * folder loads from destPath with the label "/root".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast assumes the application object is a BaseApplication.
        appContext = (BaseApplication)getApplicationContext();
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.lock_content);
        
        // Pre-load resources for perforamce...
        folderIcon = getResources().getDrawable(R.drawable.img_folder);
        fileIcon = getResources().getDrawable(R.drawable.img_file);
        tempImageIcon = getResources().getDrawable(R.drawable.img_file_temp_img);
        audioIcon = getResources().getDrawable(R.drawable.img_file_audio);
        videoIcon = getResources().getDrawable(R.drawable.img_file_video);
        
        // Create animations
        fadeAnimation = AnimationFactory.createAnimation(AnimationFactory.ALPHA);
        fadeAnimation.setDuration(500);
        
        // The MDM icon is shown only when MDM is enabled and admin info is available.
        if (appContext.isMdmEnabled() && MdmUtils.getAdminInfo(this) != null) {
            ((ImageView)findViewById(R.id.current_mdm_enable)).setVisibility(View.VISIBLE);
        }

        // 주요 정보 얻기
        idx = getIntent().getIntExtra("idx", 0);
        // destPath is the root of this screen and the first folder loaded.
        destPath = getIntent().getStringExtra("destPath");

        DebugLog.debug(TAG, "Content Search idx:" + idx + " path:" + destPath);

        // 콘턴츠 정보 얻기

        selectRow = (TableRow)findViewById(R.id.lock_contnet_select_tr);
        listRow = (TableRow)findViewById(R.id.lock_contnet_list_tr);
        emptyRow = (TableRow)findViewById(R.id.lock_contnet_empty_tr);

        loadingProgress = (ProgressBar)findViewById(R.id.lock_content_loading_progress);
        locationText = (TextView)findViewById(R.id.current_location_text);
        locationInfoText = (TextView)findViewById(R.id.current_location_info);

        selectAllButton = (Button)findViewById(R.id.lock_content_select_allselect);
        fileTransferButton = (Button)findViewById(R.id.lock_content_select_filetransfer);
        insertButton = (Button)findViewById(R.id.lock_content_select_insert);
        restoreButton = (Button)findViewById(R.id.lock_content_select_restore);
        deleteButton = (Button)findViewById(R.id.lock_content_select_delete);
        
        nameText = (TextView)findViewById(R.id.lock_content_name);
        currentPathText = (TextView)findViewById(R.id.lock_content_current_path);
        selectedCountText = (TextView)findViewById(R.id.lock_content_current_selected);
        infoText = (TextView)findViewById(R.id.lock_content_info);
        showMenuButton = (ImageView)findViewById(R.id.lock_content_show_menu_btn);

        locationText.setText(R.string.lockcontentactivity_custom_title_text);
        locationInfoText.setText(R.string.lockcontentactivity_custom_title_info);

        // One progress dialog is reused for every file open. Its max and progress are reset in
        // openFile and by code 107.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lockcontentactivity_search_encrypt_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cancel behaviour lives in CancelListener.
        progressDialog.setOnCancelListener(new CancelListener(this));

        // Register handlers
        insertButton.setOnClickListener(new OpenExplorerClickListener(this));
        restoreButton.setOnClickListener(new SelectFilesClickListener(this));
        deleteButton.setOnClickListener(new LockRestoreClickListener(this));
        
        // 선택모드 보여주기

        showMenuButton.setOnClickListener(new LockPanelToggleListener(this));
        
        selectAllButton.setOnClickListener(new LockSelectAllListener(this));
        fileTransferButton.setOnClickListener(new LockShareClickListener(this));
        
        // Receive data from source intent

        nameText.setText(this.getIntent().getStringExtra("name"));
        nameText.setSelected(true);
        infoText.setText(this.getIntent().getStringExtra("info2")
                         + "  "
                         + this.getIntent().getStringExtra("info"));

        infoText.setSelected(true);

        // Must run before LoaderFactory.create below, which captures the items list that this call
        // creates.
        setupListView();

        // 데이터 초기화

        this.currentDir = destPath;
        // On Android this is "/root". It becomes currentName, the label of the top folder, and the
        // back key takes parents of it.
        this.currentParentDir = File.separator + "root";
        
        // MIME별 다이얼로그 초기화
        Resources res = getResources();
        // Entry ids 816 to 819 match the context menu ids for the same four content types.
        mimeDialogHelper = new ItemDialog(this, progressDialogId);
        mimeDialogHelper.addItem(res, R.string.default_mime_content_text, R.drawable.img_file, 816);
        mimeDialogHelper.addItem(res, R.string.default_mime_content_image, R.drawable.img_file_temp_img, 817);
        mimeDialogHelper.addItem(res, R.string.default_mime_content_audio, R.drawable.img_file_audio, 818);
        mimeDialogHelper.addItem(res, R.string.default_mime_content_video, R.drawable.img_file_video, 819);
        mimeDialogHelper.setListener(new LockMenuActionListener(this));
        
        // 비동기 썸네일 로더 시작
        listLoader = LoaderFactory.create(this, handler, items, 2);
        // The loader is started here and then suspended by loadDirectory until message 329 resumes
        // it.
        listLoader.start();
        
        // 초기 목록 검색
        loadDirectory(currentDir, currentParentDir, (short) 1);
        
        // Started after the first listing begins, because loadDirectory does not use it.
        transferThread = new FileOpenThread(this, handler);
        transferThread.start();

        // The ad view is enabled by the application feature flag and sized to the current width.
        adView = (WebAdView)findViewById(R.id.adView);
        adView.setAdEnable(appContext.isFeatureE());
        adView.adjustWidth();
    }
    
    /**
     * The transfer button gets the three send actions (813 to 815); selectRow gets the four "open
     * as" types (816 to 819). Other views get no items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu group is 0, 1, 2 (and 3), the order is 0, and the item ids match the cases in
        // onContextItemSelected.
        if ( v.equals(fileTransferButton) ) {
            menu.setHeaderTitle(R.string.menu_lockcontentactivity_contextmenu_title);
            menu.add(0, 813, 0, R.string.menu_lockcontentactivity_contextmenu_send_kakao);
            menu.add(1, 814, 0, R.string.menu_lockcontentactivity_contextmenu_send_sms);
            menu.add(2, 815, 0, R.string.menu_lockcontentactivity_contextmenu_send_email);
        } else if (v.equals(selectRow)) {
            menu.setHeaderTitle(R.string.default_mime_content_title);
            menu.add(0, 816, 0, R.string.default_mime_content_text);
            menu.add(1, 817, 0, R.string.default_mime_content_image);
            menu.add(2, 818, 0, R.string.default_mime_content_audio);
            menu.add(3, 819, 0, R.string.default_mime_content_video);
        }
    }
    
    /**
     * Each managed dialog is built once per id and reuses the shared dialogArgs. Unknown ids
     * return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == R.layout.lock_generate) {
            return new LockGroupSelectDialog(this, dialogArgs);
        } else if (id == LayoutIds.lock_file_upload_input) {
            return new LockFileUploadDialog(this, dialogArgs);
        } else if (id == R.layout.file_info_detail) {
            return new FileInfoDialog(this, dialogArgs);
        } else if (id == progressDialogId) {
            return mimeDialogHelper.createDialog(getString(R.string.default_mime_content_title));
        }

        return null;
    }
    
    /**
     * The options menu is inflated from lockcontentactivity_munu; its view-mode item is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.lockcontentactivity_munu, menu);
        return true;
    }
    
    /**
     * Shuts down in order: drops queued messages so no callback reaches views being torn down,
     * cancels the listing task, stops the transfer and thumbnail threads, then releases list data
     * and views.
     */
    @Override
    public void onDestroy() {

        // Release all handler messages
        handler.removeCallbacksAndMessages(null);

        // The task may have finished already; setEnabled(true) is the same cancel call
        // loadDirectory uses.
        if (fileSearchThread != null) {
            fileSearchThread.setEnabled(true);
        }

        // Both flags are set before wakeUp.
        transferThread.setCallbackEnabled(true);
        transferThread.setStopped(true);
        transferThread.wakeUp();

        // Same shutdown sequence the back key uses at the root folder: suspend, request stop, zero
        // the range.
        listLoader.setSuspended(true);
        listLoader.setStopRequested(true);
        listLoader.resizeAndNotify(0, 0);

        // releaseList runs before clear, as in loadDirectory.
        RecycleUtils.releaseList(items);
        items.clear();
        fileAdapter.clear();

        // Releases the whole view tree from the decor view down. System.gc is only a hint to the
        // runtime.
        RecycleUtils.releaseView(getWindow().getDecorView());
        System.gc();

        super.onDestroy();

    }
    
    /**
     * Back in select mode only leaves select mode. Otherwise it clears the open-file guard, then
     * finishes at the root or loads the parent folder. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 키패드 이벤트 제어
                if (selectMode) {
                    selectMode = false;
                    toggleSelectMode();
                } else {
                    fileCreating = false;
                    transferThread.setCallbackEnabled(true);
                    // Case 1. 마지막 파일 일때 처리
                    File f = new File(currentPath);
                    // A path with no parent, or one equal to destPath, counts as the top. The
                    // loader is stopped and the activity returns RESULT_OK.
                    if (f.getParent() == null || f.getPath().equals(destPath)) {
                        this.listLoader.setSuspended(true);
                        this.listLoader.setStopRequested(true);
                        this.listLoader.resizeAndNotify(0, 0);
                        // cleaning data related listview
                        RecycleUtils.releaseList(items);
                        items.clear();
                        fileAdapter.clear();
                        // returns to lock activity
                        setResult(RESULT_OK, new Intent(this, LockActivity.class));
                        finish();
                    } else { // Case 2. 이전 경로 전환 이벤트 처리시
                        // Hides the empty row so the parent's list can show.
                        if (selectionVisible) {
                            setSelectionVisible(false);
                        }
                        // For a current path of destPath/a/b, the next folder is destPath/a.
                        currentDir = f.getParent();
                        // The label climbs the same way: a label of "/root/a" becomes "/root".
                        currentParentDir = new File(currentName).getParent();
                        loadDirectory(currentDir, currentParentDir, (short) 2);
                    }
                    // Set only in this branch, so back in select mode returns false.
                    handled = true;
                }
                break;
        }
        return handled;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_lockcontentactivity_viewmode) {

            // 리스트/그리드 보기 전환
            setupListView();
        }
        // Returns true for every item, including ones with no action here.
        return true;
    }

    /**
     * Runs before each showing, because onCreateDialog builds each dialog only once. It pushes the
     * current dialogArgs and refreshes the dialog's contents.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == R.layout.lock_generate) {
            LockGroupSelectDialog inner = (LockGroupSelectDialog) dialog;
            inner.setArguments(dialogArgs);
        } else if (id == LayoutIds.lock_file_upload_input) {
            LockFileUploadDialog inner = (LockFileUploadDialog) dialog;
            inner.setArguments(dialogArgs);
            // The upload dialog refreshes so it reflects the send type just stored in dialogArgs.
            inner.refresh();
        } else if (id == R.layout.file_info_detail) {
            FileInfoDialog inner = (FileInfoDialog) dialog;
            inner.setArguments(dialogArgs);
            // The info dialog reloads its file details each time it is shown.
            inner.showFileInfo();
        }
    }
    
    // ACTION LISTENERS
    
    // 항목 클릭 동작
    private AdapterView.OnItemClickListener itemClickListener = new LockContentItemClickListener(this);
    
    // 선택모드 항목 클릭 동작
    private AdapterView.OnItemClickListener selectModeClickListener = new LockFileClickListener(this);
    
    // 항목 롱클릭 동작
    private AdapterView.OnItemLongClickListener itemLongClickListener = new LockFileInfoLongClickListener(this);
    
    // 스크롤 리스너
    private AbsListView.OnScrollListener scrollListener = new LockContentScrollListener(this);
    
}
