/*
 * Shows a full-screen, title-less dialog that lists applications found by a background AppScanner
 * and shows a loading view while a scan runs. startScan cancels any scanner that is still running,
 * switches to the loading state and starts a new AppScanner, which is given the handler. A message
 * with code 215 that carries a list goes through onMessage to showResults. showResults swaps the
 * new entries in and returns to the normal view. The items list is handed to the
 * ApplicationListAdapter built in onCreate, and every later change refills that same list.
 * onCreate must run before any scan method, because those methods use the views and the adapter
 * that it sets up.
 */
package com.lanravex.android.droidpl2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanravex.android.droidpl2.listitems.ApplicationListAdapter;
import com.lanravex.android.droidpl2.listitems.BaseListAdapter;
import com.lanravex.android.droidpl2.listitems.ListItem;
import com.lanravex.android.droidpl2.loader.AppScanner;
import com.lanravex.android.droidpl2.util.LayoutSizer;
import com.lanravex.android.droidpl2.util.ListUtil;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Map;

public class AppListDialog extends Dialog {
    private static final String TAG = AppListDialog.class.getSimpleName();

    TextView emptyView;

    ListView listView;

    Button confirmButton;

    Button cancelButton;

    Button reloadButton;

    Button allAppViewButton;

    ApplicationLockActivity owner;

    /**
     * Backing list passed to the adapter in onCreate. startScan and showResults clear and refill
     * this list in place and never replace the reference, so the adapter and this dialog keep
     * working on the same object.
     */
    ArrayList items = new ArrayList();

    BaseListAdapter adapter;

    /**
     * Handler passed to each AppScanner. AppListHandler is built with this dialog and reaches
     * onMessage through access$1700.
     */
    Handler handler = new AppListHandler(this);

    Bundle args;

    Map scanParams;

    /**
     * Loaded from preferences in onCreate, defaulting to false when no value is stored. It decides
     * which label updateAllAppsLabel puts on allAppViewButton.
     */
    boolean allView;

    CheckBox allCheck;

    TextView loadingText;

    LinearLayout loadingView;

    /**
     * The current scanner, or null when no scan is running. startScan cancels the previous scanner
     * before it starts a new one, and showResults clears this field once results arrive.
     */
    AppScanner findTask;

    /**
     * Only message code 215 is handled. Its obj must be an ArrayList of results, and all other
     * codes are ignored.
     */
    private void onMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 215:
                showResults((ArrayList) msg.obj);
                break;
        }
    }

    // 핸들러에서 호출
    static void access$1700(AppListDialog dialog, Message msg) {
        dialog.onMessage(msg);
    }

    /**
     * First detaches each old item's icon callback, so the drawables no longer point back at a
     * view once the items are dropped. Then it empties both the list and the adapter and shows the
     * empty view when the new list has no entries. It copies the new entries in and leaves the
     * loading state, so an empty result also ends loading.
     */
    private void showResults(ArrayList list) {
        for (int i = 0; i < items.size(); i++) {
            ListItem item = (ListItem) items.get(i);
            Drawable d = item.getIcon();
            if (d != null) {
                d.setCallback(null);
            }
        }

        items.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();

        if (list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Refills the list that the adapter already holds, and notifyDataSetChanged makes the
        // ListView redraw from it.
        ListUtil.addAllItems(items, list);
        adapter.notifyDataSetChanged();

        // Setting this to null marks that no scan is running, so the next startScan has nothing to
        // cancel.
        findTask = null;
        setLoadingState(false);
    }

    /**
     * A scanner that is still running is flagged cancelled and dropped before the new one starts,
     * so this dialog only ever refers to the latest scan. isAllView goes straight to AppScanner:
     * stopScan passes false and restartScan passes true.
     */
    private void startScan(boolean isAllView) {
        if (findTask != null) {
            findTask.setCancelled(true);
            findTask = null;
        }

        // The loading view goes up before the list is emptied, so the user sees the loading screen
        // rather than a blank list.
        setLoadingState(true);

        items.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();

        findTask = new AppScanner(owner, handler, scanParams, owner.defaultIcon, isAllView);
        findTask.start();
    }

    /**
     * <pre>
     * Loading 화면으로 전환.
     * 어플리케이션 스캔 시작시 함수를 호출해 주세요.
     * </pre>
     */
    private void setLoadingState(boolean loading) {
        // allAppViewButton becomes INVISIBLE rather than GONE, so it keeps its space in the layout
        // while the other controls collapse.
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            allCheck.setVisibility(View.GONE);
            reloadButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            allAppViewButton.setVisibility(View.INVISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            allCheck.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            allAppViewButton.setVisibility(View.VISIBLE);
        }
    }

    final void updateAllAppsLabel() {
        if (!allView) {
            allAppViewButton.setText(R.string.application_find_all_app_view);
        } else {
            allAppViewButton.setText(R.string.application_find_exe_app_view);
        }
    }

    /**
     * Unchecks select-all and hides any earlier empty view, then scans with isAllView false,
     * whatever the stored allView value is.
     */
    public void stopScan() {
        allCheck.setChecked(false);
        emptyView.setVisibility(View.GONE);
        startScan(false);
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    public void restartScan() {
        allCheck.setChecked(false);
        emptyView.setVisibility(View.GONE);
        startScan(true);
    }

    /**
     * The owning activity is also where startScan takes the defaultIcon it passes to each scanner.
     */
    public AppListDialog(ApplicationLockActivity context, Bundle args, Map scanParams) {
        super(context);
        this.owner = context;
        this.args = args;
        this.scanParams = scanParams;
        setOwnerActivity(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.application_find);
        LayoutSizer.setDialogTopLayoutSize(this, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        setOnDismissListener(new DismissCleanupListener(this));

        loadingView = (LinearLayout) findViewById(R.id.application_loading);
        loadingText = (TextView) findViewById(R.id.application_loading_text);
        allCheck = (CheckBox) findViewById(R.id.application_all_check);
        allAppViewButton = (Button) findViewById(R.id.application_all_app_view);
        reloadButton = (Button) findViewById(R.id.application_reload_btn);
        confirmButton = (Button) findViewById(R.id.application_confirm_btn);
        cancelButton = (Button) findViewById(R.id.application_cancle_btn);
        emptyView = (TextView) findViewById(R.id.application_list_empty);
        listView = (ListView) findViewById(R.id.application_list);

        SharedPreferences pref = PreferenceHelper.getAppPreferences(owner);
        // Falls back to false when no earlier choice has been stored.
        allView = pref.getBoolean("shared:pref/lastCacheAppScanAllView", false);

        updateAllAppsLabel();

        loadingText.setText(Html.fromHtml(owner.getString(R.string.applicationlockactivity_loading)));
        // Each listener receives this dialog, so it can reach the dialog's views, items and scan
        // methods.
        allCheck.setOnCheckedChangeListener(new AdapterSelectAllListener(this));
        allAppViewButton.setOnClickListener(new CacheClearListener(this));
        reloadButton.setOnClickListener(new CacheClearClickListener(this));
        confirmButton.setOnClickListener(new SendClickListener(this));
        cancelButton.setOnClickListener(new SimpleDialogCancelListener(this));

        // The adapter is given the items list itself, so showResults and startScan only need to
        // call notifyDataSetChanged after they change it.
        adapter = new ApplicationListAdapter(owner, this, R.layout.application_list_row, items);
        listView.setAdapter(adapter);
        listView.setLongClickable(true);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new AppListItemLongClickListener(this));
    }
}
