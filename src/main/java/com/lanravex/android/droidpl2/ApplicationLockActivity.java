package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.AppInfo;
import com.lanravex.android.droidpl2.listitems.ApplicationLockListAdapter;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.loader.AppLockListThread;
import com.lanravex.android.droidpl2.loader.ImageLoader;
import com.lanravex.android.droidpl2.loader.PackageIconLoader;
import com.lanravex.android.droidpl2.ui.AnimationFactory;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.ListUtil;
import com.lanravex.android.droidpl2.util.MemoryLogger;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab screen that lists the locked applications. The list is filled by a background loader thread,
 * whose results come back as messages to handler.
 */
public class ApplicationLockActivity extends Activity {

   static final String TAG = ApplicationLockActivity.class.getSimpleName();
   boolean selectMode;
   boolean allSelected;
   BaseListAdapter adapter;
   ArrayList items = new ArrayList();
   TableRow emptyRow;
   TableRow selectRow;
   Button selectAllButton;
   Button unlockAllButton;
   Button lockAllButton;
   Button deleteAllButton;
   Button fakeAllButton;
   Button unfakeAllButton;
   ImageView addButton;
   ImageView menuButton;
   ListView listView;
   ProgressDialog progressDialog;
   TableRow listRow;
   AppListDialog findDialog;
   ProgressDialog loadingDialog;
   TextView emptyMessageView;
   Drawable defaultIcon;
   Bundle dialogArgs = new Bundle();
   Map selectedKeys = new HashMap();
   public Map labelKeys = new HashMap();
   Map labels;
   ImageLoader appHelper;
   ProgressBar loadingBar;
   AppLockListThread loaderThread;
   Animation animation;
   Object[] countArgs;
   MainActivity mainActivity;
   boolean serviceEnabled = true;
   boolean backPressedOnce;
   boolean listLoaded;
   Handler handler = new LockActivityHandler(this);

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Window features must be requested before setContentView, or Android throws.
      this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

      setContentView(LayoutIds.application_lock);

      defaultIcon = getPackageManager().getDefaultActivityIcon();
      animation = AnimationFactory.createAnimation(AnimationFactory.ALPHA);
      animation.setDuration(500);
      // The activity has to be hosted inside MainActivity. Otherwise the cast fails, or the later
      // mainActivity calls hit null.
      mainActivity = (MainActivity) this.getParent();
      // Reused one-element argument array for updateTabInfo, holding the current item count.
      countArgs = new Object[1];

      SharedPreferences preferences = PreferenceHelper.getDefaultPreferences(this);
      serviceEnabled = preferences.getBoolean( "setting_service_enable", true );

      if( serviceEnabled == false ) {
         Toast.makeText(this, StringResourceIds.applicationlockactivity_service_disabled, Toast.LENGTH_SHORT).show();
      }

      this.loadingBar = (ProgressBar)this.findViewById(IdResources.application_lock_loading_progress);
      this.listRow = (TableRow)this.findViewById(IdResources.application_lock_list_tr);
      this.selectRow = (TableRow)this.findViewById(IdResources.applicaton_lock_select_tr);

      this.emptyRow = (TableRow)this.findViewById(IdResources.application_lock_empty_tr);
      this.addButton = (ImageView)this.findViewById(IdResources.application_lock_add_btn);
      menuButton = (ImageView)this.findViewById(IdResources.application_show_menu_btn);
      selectAllButton = (Button) findViewById(IdResources.application_lock_select_allselect);
      lockAllButton = (Button) findViewById(IdResources.application_lock_select_alllock);
      unlockAllButton = (Button) findViewById(IdResources.application_lock_select_allunlock);
      deleteAllButton = (Button) findViewById(IdResources.application_lock_select_alldelete);
      fakeAllButton = (Button) findViewById(IdResources.application_lock_select_allfake);
      unfakeAllButton = (Button) findViewById(IdResources.application_lock_select_allunfake);
      listView = (ListView) findViewById(IdResources.application_lock_list);
      emptyMessageView = (TextView)findViewById(IdResources.lock_empty_msg1);
      this.emptyMessageView.setText(Html.fromHtml(getString(StringResourceIds.application_lock_add_app)));

      // selectMode starts false, so every bulk action button starts disabled.
      selectAllButton.setEnabled(selectMode);
      lockAllButton.setEnabled(selectMode);
      unlockAllButton.setEnabled(selectMode);
      deleteAllButton.setEnabled(selectMode);
      fakeAllButton.setEnabled(selectMode);
      unfakeAllButton.setEnabled(selectMode);

      loadingDialog = new ProgressDialog(this);
      loadingDialog.setMessage(getString(StringResourceIds.loading));
      loadingDialog.setCancelable(false);

      addButton.setOnClickListener( new InfoClickListener(this) );
      menuButton.setOnClickListener( new MenuToggleListener(this) );
      selectAllButton.setOnClickListener( new SelectAllListener(this) );
      lockAllButton.setOnClickListener( new ConfirmSelectedListener(this) );
      unlockAllButton.setOnClickListener( new AppLockClearSelectionListener(this) );
      fakeAllButton.setOnClickListener( new AppLockEnableSelectedListener(this) );
      unfakeAllButton.setOnClickListener( new AppLockDisableSelectedListener(this) );
      deleteAllButton.setOnClickListener( new AppLockDeleteClickListener(this) );
      listView.setOnItemClickListener( new AppLockItemClickListener(this) );
      listView.setOnItemLongClickListener( new AppLockItemLongClickListener(this));
      listView.setOnScrollListener(this.scrollListener);

      registerForContextMenu(listView);

      appHelper = new PackageIconLoader(this);
      adapter = new ApplicationLockListAdapter(this, LayoutIds.application_lock_list_row, items, appHelper, defaultIcon );
      listView.setAdapter(adapter);

      // Labels are loaded first so that labels is non-null before getLabel, getLabelCount or
      // onDestroy use it.
      loadLabels();
      reloadApps();

   }



   /**
    * Both branches uncheck every item, so entering or leaving select mode never keeps an old
    * selection. Leaving select mode also hides the check boxes.
    */
   final void applySelectionMode() {

      if (selectMode == false) {

         for( int index = 0; index < items.size(); index = index + 1 ) {
            AppInfo item = (AppInfo)items.get(index);
            item.setChecked(false);
            item.setCheckVisible(false);
         }

      } else {
         // A fresh selection starts with nothing selected.
         allSelected = false;
         for( int index = 0; index < items.size(); index = index + 1 ) {
            AppInfo item = (AppInfo)items.get(index);
            item.setChecked(false);
            item.setCheckVisible(true);
         }
      }

      updateSelectionState();
      selectAllButton.setEnabled(selectMode);
      lockAllButton.setEnabled(selectMode);
      unlockAllButton.setEnabled(selectMode);
      deleteAllButton.setEnabled(selectMode);
      fakeAllButton.setEnabled(selectMode);
      unfakeAllButton.setEnabled(selectMode);
      ApplicationLockListAdapter alAdapter = (ApplicationLockListAdapter)adapter;
      alAdapter.setAllChecked(false);
      adapter.notifyDataSetChanged();

   }

   /**
    * Returns 0 for an empty list.
    */
   final int countChecked() {
      int count = 0;
      for( int index = 0; index < items.size(); index = index + 1) {
         AppInfo item = (AppInfo)items.get(index);
         if ( item.isChecked() ) {
            count = count + 1;
         }
      }

      return count;
   }

   /**
    * Refused until the loader has delivered a list (listLoaded), so the dialog never sees a
    * partial list.
    */
   final void showFindDialog() {
      if (listLoaded) {

         if (selectMode) {
            selectMode = false;
            applySelectionMode();
         }

         // The map is cleared and refilled rather than replaced. The dialog built in
         // onCreateDialog keeps this same instance, so later shows see the new keys. Only the keys
         // matter: each value is null.
         selectedKeys.clear();
         for( int index = 0; index < items.size(); index = index + 1 ) {
            AppInfo info = (AppInfo)items.get(index);
            selectedKeys.put(info.getPackageName2(), null);
         }

         // Showing a dialog from a finishing activity would attach a window to a dead activity.
         if (!isFinishing()) {
            showDialog(LayoutIds.application_find);
         }
      } else {
         Toast.makeText(this, StringResourceIds.applicationlockactivity_app_lock_list_unloading, Toast.LENGTH_SHORT).show();
      }
   }



   /**
    * Android calls this only once per id and caches the dialog. Later shows go through
    * onPrepareDialog. Unknown ids return null.
    */
   @Override
   protected Dialog onCreateDialog( int id ) {

      Dialog dialog = null;

      if ( id == LayoutIds.application_find ) {
         findDialog = new AppListDialog(this, dialogArgs, selectedKeys);
         dialog = findDialog;
      } else if ( id == LayoutIds.application_lock_detail ) {
         dialog = new LockDetailDialog(this, dialogArgs);
      }

      return dialog;

   }

   @Override
   protected void onPrepareDialog ( int id, android.app.Dialog dialog ) {

      // The cached dialog gets the current dialogArgs on every show.
      if ( id == LayoutIds.application_find ) {
         findDialog = (AppListDialog)dialog;
         findDialog.setArgs(dialogArgs);
         findDialog.stopScan();
      } else if ( id == LayoutIds.application_lock_detail ) {
         LockDetailDialog lockDialog = (LockDetailDialog)dialog;
         lockDialog.setArgs(dialogArgs);
         lockDialog.bindDetails();
      }

   }

   /**
    * Returns null for packages with no collected label.
    */
   public String getLabel( String packageName ) {
      return (String)labels.get(packageName);
   }


   /**
    * The database row is written first. The in-memory item at index changes only if that succeeds,
    * and any failure is just logged. index must be the position of packageName in items. The
    * booleans are bound as 1 or 0.
    */
   public void updateApp( int index, String packageName, boolean lockEnabled, boolean fakeEnabled, String method ) {

      SQLiteDatabase db = null;

      try {
         db = new DatabaseHelper(this).getWritableDatabase();
         db.execSQL(" update applock set enabled = ?, fakeenabled = ?, passwordmethod = ? where packagename = ? ", new Object[] { lockEnabled, fakeEnabled, method, packageName });
         // notify it's changed
         mainActivity.notifyLockApplicationChanged();

         AppInfo item = (AppInfo)items.get(index);
         item.setLockEnabled(lockEnabled);
         item.setFakeEnabled(fakeEnabled);
         item.setNotes(method);

         adapter.notifyDataSetChanged();
      } catch (Exception e) {
         Log.e(TAG, null, e);
      } finally {
         if ( db != null ) {
            db.close();
         }
      }
   }

   /**
    * Order: delete the row, notify MainActivity, drop the item, refresh the empty view, update the
    * tab count, then evict the cached icon. A database failure skips every later step.
    */
   public void removeApp( int index, String packageName ) {

      SQLiteDatabase db = null;

      try {
         db = new DatabaseHelper(this).getWritableDatabase();
         db.execSQL(" delete from applock where packagename = ?  ", new Object[] {packageName} );
         // notify it's changed
         mainActivity.notifyLockApplicationChanged();


         AppInfo app = (AppInfo)items.remove(index);
         updateEmptyState();
         adapter.notifyDataSetChanged();

         // The count is taken after the removal, so the tab shows the new size.
         countArgs[0] = items.size();
         mainActivity.updateTabInfo("application", countArgs);

         appHelper.evict(packageName);

      } catch (Exception e) {
         Log.e(TAG, null, e);
      } finally {
         if ( db != null ) {
            db.close();
         }
      }
   }


   /**
    * Clears the list and starts a new loader. listLoaded stays false until message 214 reaches
    * refreshList.
    */
   public void reloadApps() {
      listLoaded = false;
      this.setProgressBarIndeterminateVisibility(true);
      loadingBar.setVisibility(View.VISIBLE);

      items.clear();

      adapter.clear();

      selectMode = false;
      applySelectionMode();

      loaderThread = new AppLockListThread(this, handler);
      loaderThread.start();
   }

   public int getLabelCount() {
      return labels.size();
   }

   public void loadLabels() {

      // The old map is emptied before it is replaced.
      if ( labels != null ) {
         labels.clear();
      }

      labels = null;
      labels = AppUtils.collectLauncherActivities(this, labelKeys);
   }

   public void deleteApps( List packages ) {

      // An empty list returns without showing the loading dialog.
      if ( packages.size() == 0 ) {
         return;
      }

      if ( !isFinishing() ) {
         loadingDialog.show();
      }


      new DeleteAppLocksTask(this, packages).start();

   }


   public void lockApps( List packages ) {

      if ( packages.size() == 0 ) {
         return;
      }

      if ( !isFinishing() ) {
         loadingDialog.show();
      }

      new InsertAppLocksTask(this, packages).start();

   }


   public void unlockApps( List packages ) {

      if ( !isFinishing() ) {
         loadingDialog.show();
      }

      new UpdateAppLocksTask(this, packages).start();

   }





   private AbsListView.OnScrollListener scrollListener = new AppLockScrollListener(this);


   @Override
   public void onResume() {
      super.onResume();

      // MainActivity raises this flag when the lock data needs reloading. It is cleared before the
      // reload so that it triggers only once.
      if ( mainActivity.isApplicationActivityFlag() ) {
         // reload lock data
         mainActivity.setApplicationActivityFlag(false);
         reloadApps();
      }
   }

   @Override
   public void onDestroy() {

      // Drops pending messages and the delayed back-press task so they never run against a
      // destroyed activity.
      handler.removeCallbacksAndMessages(null);

      selectedKeys.clear();
      labelKeys.clear();
      labels.clear();

      if ( items != null) {
         items.clear();
      }

      if ( adapter != null ) {
         adapter.clear();
      }

      if ( appHelper != null ) {
         appHelper.shutdown();
      }

      RecycleUtils.releaseView( this.getWindow().getDecorView() );

      System.gc();

      super.onDestroy();

      MemoryLogger.logMemoryUsage(this);
   }


   /**
    * Codes: 12 reloads, 13 leaves select mode, 208 redraws, 214 delivers the loaded list, 215
    * delivers apps to lock.
    */
   void handleMessage( Message msg ) {

      switch( msg.what ) {
         case 12 : {
            // delete the current list and re-create
            reloadApps();
            break;
         }
         case 13 : {
            selectMode = false;
            applySelectionMode();
            adapter.notifyDataSetChanged();
            break;
         }
         case 208 : {
            adapter.notifyDataSetChanged();
            break;
         }
         case 214 : {
            List updates = (List)msg.obj;
            countArgs[0] = updates.size();
            mainActivity.updateTabInfo("application", countArgs);
            refreshList(updates);
            break;
         }
         case 215 : {
            List apps = (List)msg.obj;
            // The preference is written only when at least one app was given. The progress dialog
            // is dismissed in either case.
            if (apps.size() > 0) {

               for(int index = 0; index < apps.size(); index = index + 1) {
                  AppInfo app = (AppInfo)apps.get(index);
                  app.setChecked(true);
               }

               lockApps(apps);

               PreferenceHelper.putAppPreference(this, "shared:pref/addBasicAppProtect", Boolean.valueOf(false));

               reloadApps();
            }

            progressDialog.dismiss();
            break;
         }
         default : {
            break;
         }
      }
   }

   /**
    * The parameter items shadows the field. this.items is the list the adapter shows.
    */
   private void refreshList ( List items ) {

      // The adapter is cleared and redrawn before refilling, so the view never shows stale rows
      // mixed with new ones.
      adapter.clear();
      adapter.notifyDataSetChanged();

      ListUtil.addAllItems(this.items, items);

      adapter.notifyDataSetChanged();
      updateEmptyState();
      loadingBar.setVisibility(View.GONE);
      this.setProgressBarIndeterminateVisibility(false);
      listLoaded = true;

      // Holds the package names still listed, for example three items give three keys with null
      // values. Cached icons for other packages can then be pruned.
      Map map = new HashMap(this.items.size());
      for (int index = 0; index < this.items.size(); index = index + 1) {
         AppInfo app = (AppInfo)this.items.get(index);
         map.put(app.getPackageName2(), null);
      }

      appHelper.pruneCache(map);

   }

   /**
    * INVISIBLE keeps each row's layout space, unlike GONE.
    */
   private void updateEmptyState() {

      if ( items.size() == 0 ) {
         emptyRow.setVisibility(View.VISIBLE);
         listRow.setVisibility(View.INVISIBLE);
      } else {
         emptyRow.setVisibility(View.INVISIBLE);
         listRow.setVisibility(View.VISIBLE);
      }

   }

   private void updateSelectionState() {
      if ( selectMode == false ) {
         selectRow.setVisibility(View.GONE);
         menuButton.setSelected(false);
      } else {
         selectRow.setVisibility(View.VISIBLE);
         menuButton.setSelected(true);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater menuInflater = getMenuInflater();
      menuInflater.inflate(MenuIds.applicationlockactivity_munu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch(item.getItemId()) {
         case IdResources.menu_applicationlockactivity_setting : {
            mainActivity.startSettingActivity();
            break;
         }
         default : {
            break;
         }
      }
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {
      return true;
   }

   /**
    * Back first leaves select mode. Otherwise the first press only shows a hint, and a second
    * press before backPressedOnce is cleared finishes the activity.
    */
   @Override
   public boolean onKeyDown( int keyCode, KeyEvent event ) {

      switch( keyCode ) {
         case KeyEvent.KEYCODE_BACK : {
            if (selectMode) {
               selectMode = false;
               applySelectionMode();
               return true;
            }

            if (!backPressedOnce) {
               Toast.makeText(this, StringResourceIds.close_back, Toast.LENGTH_SHORT).show();
               backPressedOnce = true;

               handler.postDelayed(new AppLockClearScrollFlagTask(this), 3000);
               return true;
            }

            finish();

            return true;
         }
      }

      // Other keys are left to default handling.
      return false;
   }
}
