/*
 * Hosts the app's main tab screen and is the bridge from its child tabs to the bound
 * LockAndClientWatchService. onCreate binds the service, registers media and license receivers,
 * builds the popup menus and the application, find, lock and optional MDM tabs, and shows the
 * startup dialogs. Most public methods forward a request to watchService and return false, or do
 * nothing, while it is null. handleMessage dispatches integer message codes to tab switches, list
 * reloads, package launches, service shutdown or saving update info. When a tab that needs
 * reloading is not current, a flag is set instead so the reload can happen later.
 */
package com.lanravex.android.droidpl2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.mdm.MDMSettingActivity;
import com.lanravex.android.droidpl2.net.json.RequestResult;
import com.lanravex.android.droidpl2.net.json.VersionXmlRequest;
import com.lanravex.android.droidpl2.service.ILockAndClientWatch;
import com.lanravex.android.droidpl2.service.ILockAndClientWatchCallback;
import com.lanravex.android.droidpl2.service.LockAndClientWatchService;
import com.lanravex.android.droidpl2.ui.ActionPopup;
import com.lanravex.android.droidpl2.ui.AnimationFactory;
import com.lanravex.android.droidpl2.ui.ActionItem;
import com.lanravex.android.droidpl2.ui.WebAdView;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DeviceIdUtils;
import com.lanravex.android.droidpl2.util.DialogUtils;
import com.lanravex.android.droidpl2.util.LaunchResult;
import com.lanravex.android.droidpl2.util.MemoryLogger;
import com.lanravex.android.droidpl2.util.NetworkUtils;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * This is the first screen of the application. The user can access to the
 * application screens on this screen.
 *
 */
public class MainActivity extends TabActivity {

    /**
     * Log tag used by every Log and DebugLog call in this class.
     */
    static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Flag set from the mount state of the external storage
     */
    static boolean sForeground;

    /**
     * LockActivity can be indicated whether there by this flag
     */
    private boolean lockActivityFlag;

    /**
     * ApplicationLockActivity can be indicated whether there by this flag
     */
    private boolean applicationActivityFlag;

    /**
     * TabInfos including information of currently selected tab.
     */
    Map tabInfos;

    /**
     * TabHost widget of this activity
     */
    TabHost tabHost;

    /**
     * Bound lock and client watch service; null while not connected.
     */
    ILockAndClientWatch watchService = null;

    /**
     * Package info of this application, read during the update check.
     */
    PackageInfo packageInfo = null;

    /**
     * PackageManager that is including information about packages.
     */
    PackageManager packageManager;

    /**
     * BaseApplication including some information about application
     */
    BaseApplication app;

    /**
     * Animation created when the activity starts.
     */
    Animation fadeAnimation;

    /**
     * Arguments passed to the guide and default protect dialogs
     */
    Bundle prefsBundle = new Bundle();

    /**
     * currentDialog: current displayed dialog<br>
     * mainMenu: popup menu of main screen<br>
     * findMenu: popup menu of file/directory management screen<br>
     * lockMenu: popup menu  of lock file/directory in lock/private screen<br>
     * adView: webview to display advertise<br>
     * lastOrientation:In order to save the last orientation info of the device<br>
     * tabWidget: tab widget of the tab host.
     */
    AlertDialog currentDialog;
    /**
     * Built once in createMenus. All three popups reset the selection through
     * MainSelectionResetListener when dismissed. The find and lock menus share
     * MainItemSelectionListener, while the main menu uses MainMenuItemListener.
     */
    ActionPopup mainMenu, findMenu, lockMenu;
    /**
     * Looked up near the end of onCreate and enabled from app.isFeatureE(). onConfigurationChanged
     * pauses it and resizes it again on each orientation change.
     */
    WebAdView adView;
    /**
     * lockForced is set only by lockForceRemote after a successful forward, and it makes onDestroy
     * ask the service to reset the now-lock package info. licenseDenied is read in onStart to show
     * a blocking license dialog.
     */
    boolean lockForced, licenseDenied;
    /**
     * Last count passed to updateTabInfo for the application tab. refreshApplicationTab reuses it
     * to rebuild that tab's title without being given a new count.
     */
    int applicationLockCount;
    /**
     * 999 is not one of the Configuration orientation constants, which run from 0 to 3. As a
     * result the first onConfigurationChanged always counts as an orientation change.
     */
    private int lastOrientation = 999;
    TabWidget tabWidget;
    /**
     * mdmEnableIcon is shown or hidden only through setMdmIconVisible. moreButton gets a
     * MainTabButtonListener in onCreate.
     */
    ImageView mdmEnableIcon, moreButton;
    /**
     * Show the HTML-parsed title and info text of a TabInfo. updateTabInfo and
     * refreshApplicationTab write them.
     */
    TextView locationText, locationInfo;

    /**
     * indicated notification whether data is deleted or not
     */
    private boolean deleteData;

    /**
     * Handles the messages posted to the handler.
     */
    void handleMessage(Message msg) {
        // Declared outside the switch so that cases 203, 357 and 358 can share it for the lock
        // tab's current activity.
        LockActivity lockActivity;
        // Codes not listed fall through to default and are ignored. Each case expects msg.obj to
        // have the type it casts to.
        switch(msg.what) {
            case 203:
	    	    // Case 203 needs msg.obj to be a Map holding a Boolean under "deldata". If that
	    	    // value is absent, unboxing it in this condition throws.
	    	    if ((Boolean)(((Map)msg.obj).get("deldata"))) {
	    	    	setDeleteData(true);
	    	    }
                // Cleared because the lock list is reloaded right below. Other methods set this
                // flag when a lock reload had to wait because the lock tab was not current.
                setLockActivityFlag(false);
                // The tab is switched to "lock" before the current activity is read. Only then is
                // it the LockActivity that the next cast expects.
                tabHost.setCurrentTabByTag("lock");
                lockActivity = (LockActivity)getLocalActivityManager().getCurrentActivity();
                lockActivity.reloadList();
                break;
            // Case 211 only records the delete-data flag and touches no tab.
            case 211:
                setDeleteData(true);
                break;
            case 218:
            case 221:
            case 222:
            case 223:
                // For codes 218 and 221 to 223, a visible find tab is refreshed at once. Otherwise
                // the change is only recorded in the delete-data flag that isDeleteData reports.
                Activity currentView = getLocalActivityManager().getCurrentActivity();
                if(currentView instanceof FindActivity) {
                    ((FindActivity) currentView).refresh();
                } else {
                    setDeleteData(true);
                }
                break;
            // Case 301 expects a Map with "packageName" and "className" strings.
            // forceRunApplication decides from className how to launch.
            case 301: {
                Map m = ((Map)(msg.obj));
                forceRunApplication((String)m.get("packageName"), (String)m.get("className"));
                break;
            }
            case 302:
        		// Case 302 first unregisters the callback while the binder is still usable, then
        		// unbinds. Both calls log their failures instead of throwing.
        		if(watchService != null) {
        			if(watchService != null) {
        				try {
        					watchService.unregisterCallback(watchCallback);
        				} catch(RemoteException e) {
        					Log.e(TAG, null, e);
        				}
        			}
        			try {
        				unbindService(watchConnection);
        			} catch (Exception e) {
        				Log.e(TAG, null, e);
        			}
        			// Clearing watchBound keeps onDestroy from calling unbindService a second time
        			// on the same connection. Clearing watchService turns the forwarding methods
        			// into no-ops that return false.
        			watchBound = false;
        			watchService = null;
        		}
        		// setClass makes the intent explicit, so stopService finds the service by its
        		// class rather than by the action string.
        		Intent backgroundLockService = new Intent("com.lanravex.android.droidpl2.service.FOREGROUND");
        		backgroundLockService.setClass(this, LockAndClientWatchService.class);
        		stopService(backgroundLockService);
            	break;
            // Cases 357 and 358 always set the delete-data flag, then switch to the lock tab and
            // reload it. Unlike case 203, they leave lockActivityFlag untouched.
            case 357:
            case 358:
                setDeleteData(true);
                tabHost.setCurrentTabByTag("lock");
                lockActivity = (LockActivity)getLocalActivityManager().getCurrentActivity();
                lockActivity.reloadList();
                break;
            case 660:
            	// Case 660 uses only VersionXmlRequest results. Their body must be a String array
            	// of at least three entries: version code, version name and message, in the order
            	// saveUpdateInfo takes them.
            	RequestResult result = (RequestResult)msg.obj;
        		if(result.requester instanceof VersionXmlRequest) {
        			String[] data = (String[])result.body;
        			saveUpdateInfo(data[0], data[1], data[2]);
        		}
            	break;
            // Case 661 is the failure counterpart of 660 and has no effect.
            case 661:
            	result = (RequestResult)msg.obj;
        		if(result.requester instanceof VersionXmlRequest) {
        			// update check failed; nothing to do
        		}
        		break;
            default:
                break;
        }
    }

    /**
     * handler for processing events from another thread.
     */
    Handler handler = new MainHandler(this);

    /**
     * In case of connection with external storage, it is used as broadcast receiver to handle the events to pause or mounted.
     */
    public BroadcastReceiver mediaReceiver = new MediaMountReceiver(this);

    /**
     * Broadcast receiver for the MDM registration and license check events.
     */
    public BroadcastReceiver licenseReceiver = new LicenseReceiver(this);

    /**
     * Callback registered with the AIDL-based service
     */
    ILockAndClientWatchCallback watchCallback = new WatchCallback(this);

    /**
     * ServiceConnection instance of service connected by AIDL
     */
    private ServiceConnection watchConnection = new WatchServiceConnection(this);

    /**
     * Whether watchConnection is still to be unbound: set at bindService in onCreate, cleared by unbindService.
     */
    private boolean watchBound = false;

    /**
     * Shows the dialog announcing a new version.
     *
     * @param xVersion version name of the new version
     */
    private void showUpdateDialog(String xVersion) {
        // show update view
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The version name fills the format slot of the resource string, and the result is parsed
        // as HTML so markup in the resource is rendered.
        builder.setMessage(Html.fromHtml(String.format(getString(R.string.mainactivity_new_update_version), xVersion)));
        // The positive button is labelled with the shortcuts string and handled by
        // UpdateConfirmListener. The negative button only closes the dialog.
        builder.setPositiveButton(R.string.shortcuts, new UpdateConfirmListener(this));
        builder.setNegativeButton(R.string.close, null);
        // Kept in currentDialog so the dialog stays reachable after this method returns.
        currentDialog = builder.create();
        // Showing a dialog on a finishing activity can fail with a window token error, so the
        // dialog is only shown while the activity is alive.
        if(!isFinishing()) {
            currentDialog.show();
        }
    }
   /**
    * The package to run is initialized.
    */
    private void forceRunApplication(String packageName, String className) {
        // Called from handleMessage case 301 with the package and class names taken from the
        // message map.
        DebugLog.debug(TAG, "# forceRunApplication  packageName:"+packageName+" className:"+className);
        // A null className, or one with neither prefix, starts the package normally.
        // "Update:marketProvider:..." does not start with "marketProvider:", so both checks are
        // needed. For example, "marketProvider:x" fails the first check and passes the second, so
        // it takes the else branch.
        if(className == null || (!className.startsWith("marketProvider:") && !className.startsWith("Update:marketProvider:"))) {
            // Launch the main activity of the package.
            Intent i = packageManager.getLaunchIntentForPackage(packageName);
            try {
                // Request code 121 matches none of the codes that onActivityResult handles, so the
                // launched app's result is ignored.
                startActivityForResult(i, 121);
            } catch (Exception e) {
                Toast.makeText(this, R.string.mainactivity_force_run_not_found_activity, Toast.LENGTH_SHORT).show();
            }
        } else {
        	try {
        		LaunchResult launchResult = null;
        		// The "Update:" variant passes true to createMarketLaunch, the plain prefix passes
        		// false. The intent is started only if a LaunchResult came back.
        		if(className.startsWith("marketProvider:")) {
        			launchResult = DialogUtils.createMarketLaunch(this, false);
        		} else if(className.startsWith("Update:marketProvider:")){
        			launchResult = DialogUtils.createMarketLaunch(this, true);
        		}
        		if(launchResult != null) {
        			startActivity(launchResult.intent);
        		}
        	} catch(Exception e) {
        		Log.e(TAG, null, e);
        	}
        }
    }
    /**
     * New update save preference
     */
    private void saveUpdateInfo(String symbolVersion, String xVersion, String message) {
        // Needs packageInfo from checkUpdates. If the package lookup failed there, the response is
        // dropped without a trace.
        if(symbolVersion != null && packageInfo != null) {
            DebugLog.debug(TAG, " # applicationNewUpdateCheck current Version:"+packageInfo.versionCode+" responseVersion:"+symbolVersion+"/vname:"+xVersion);
            // parseInt throws NumberFormatException on a non-numeric code, and nothing here
            // catches it. The stored code is read back on the next onCreate. For example, a stored
            // 15 against an installed versionCode of 12 shows the update dialog.
            PreferenceHelper.putAppPreference(this,"shared:pref/marketUpdateVersionCode", Integer.valueOf(Integer.parseInt(symbolVersion)));
            PreferenceHelper.putAppPreference(this,"shared:pref/marketUpdateVersionName", xVersion);
            PreferenceHelper.putAppPreference(this,"shared:pref/marketUpdateMessage", message);
        }
    }

    /**
     * Static, so the flag is shared by every instance of this activity. onCreate sets it from the
     * external storage state.
     */
    public static void setForeground(boolean f) {
    	MainActivity.sForeground = f;
    }

    public static boolean isForeground() {
    	return MainActivity.sForeground;
    }
    /**
     * If this function is executed, there is MDM register info, relevant icon is visible or not
     * @param visible
     */
    final void setMdmIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
        if(visible) {
            mdmEnableIcon.setVisibility(ImageView.VISIBLE);
        } else {
            mdmEnableIcon.setVisibility(ImageView.GONE);
        }
    }
    /**
     * Shows the usage-access prompt only when the "showPackageUsageStat" preference is true (the
     * default) and the permission is missing. Otherwise it does nothing.
     */
    final void showPackageUsageDialog(boolean showNegativeButton) {
        if(PreferenceHelper.getAppPreferences(this).getBoolean("shared:pref/showPackageUsageStat", true)) {
            if(!hasUsageStatsPermission()) {
                // Wrapper layout that holds the explanatory image set as the dialog's custom view.
                LinearLayout ll = new LinearLayout(this);
                ll.setLayoutParams(new LinearLayout.LayoutParams(
                                   LinearLayout.LayoutParams.MATCH_PARENT,
                                   LinearLayout.LayoutParams.WRAP_CONTENT));
                ImageView timeWarpView = new ImageView(this);
                timeWarpView.setLayoutParams(new LinearLayout.LayoutParams(
                                   LinearLayout.LayoutParams.MATCH_PARENT,
                                   LinearLayout.LayoutParams.WRAP_CONTENT));
                timeWarpView.setImageResource(R.raw.image_package_usage);
                timeWarpView.setPadding(10, 0, 10, 0);
                ll.addView(timeWarpView);
                // Not cancelable, so the dialog can only be closed through one of its buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                                    .setTitle(R.string.package_usage_title)
                                                    .setMessage(String.format(getString(R.string.package_usage_message), getString(R.string.app_name)))
                                                    .setCancelable(false)
                                                    .setView(ll)
                                                    .setPositiveButton(R.string.package_usage_get_permissions, new UsageAccessSettingsListener(this));
                // The "don't show again" button is added only on request. onCreate passes false,
                // so the startup prompt offers no opt-out.
                if(showNegativeButton) {
                    builder.setNegativeButton(R.string.dont_show_again, new PackageUsageStatOffListener(this));
                }
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Popup menus of the main, find and lock screens are created.
     */
    private void createMenus() {
        // The main menu's items use the ids 1, 2 and 3, which MainMenuItemListener receives. The
        // find and lock items use resource ids instead.
        mainMenu = new ActionPopup(this, 1);
        mainMenu.setDismissListener(new MainSelectionResetListener(this));
        ActionItem helpMenuItem = new ActionItem(1, getString(R.string.main_bottom_btn_help)),
                  setting = new ActionItem(2, getString(R.string.main_bottom_btn_setting)),
                  close = new ActionItem(3, getString(R.string.main_bottom_btn_close));
        mainMenu.addAction(helpMenuItem);
        mainMenu.addAction(setting);
        mainMenu.addAction(close);
        mainMenu.setOnActionListener(new MainMenuItemListener(this));

        findMenu = new ActionPopup(this, 1);
        findMenu.setDismissListener(new MainSelectionResetListener(this));
        ActionItem refreshMenuItem = new ActionItem(R.id.menu_findactivity_refresh, getString(R.string.menu_findactivity_option_refresh)),
                newDirMenuItem = new ActionItem(R.id.menu_findactivity_newdir, getString(R.string.menu_findactivity_option_newdir)),
                findMediaMenuItem = new ActionItem(R.id.menu_findactivity_filefind_media, getString(R.string.menu_findactivity_option_find_media)),
                findDocumentMenuItem = new ActionItem(R.id.menu_findactivity_filefind_document, getString(R.string.menu_findactivity_option_find_document)),
                viewModeMenuItem = new ActionItem(R.id.menu_findactivity_viewmode,getString(R.string.menu_findactivity_option_viewmode));
        findMenu.addAction(refreshMenuItem);
        findMenu.addAction(newDirMenuItem);
        findMenu.addAction(findMediaMenuItem);
        findMenu.addAction(findDocumentMenuItem);
        findMenu.addAction(viewModeMenuItem);
        findMenu.setOnActionListener(new MainItemSelectionListener(this));

        lockMenu = new ActionPopup(this, 1);
        lockMenu.setDismissListener(new MainSelectionResetListener(this));
        ActionItem lockRefreshMenuItem = new ActionItem(R.id.menu_lockactivity_refresh, getString(R.string.menu_lockactivity_option_refresh)),
                lockDelEditMenuItem = new ActionItem(R.id.menu_lockactivity_deledit, getString(R.string.menu_lockactivity_option_deledit));
        lockMenu.addAction(lockRefreshMenuItem);
        lockMenu.addAction(lockDelEditMenuItem);
        lockMenu.setOnActionListener(new MainItemSelectionListener(this));
    }

    /**
     *  Creates an empty '.nomedia' file in the application directory if it does not exist.
     */
    private void createNoMediaFile() {
        // A ".nomedia" file makes the Android media scanner skip the app directory, so its files
        // do not show up in gallery and media apps.
        File nm = new File(AppLockHelper.APP_DIR+File.separator+".nomedia");
        // createNewFile is only tried when the file is absent. Errors, such as a missing parent
        // directory, are only logged, and onCreate continues.
        if(!nm.exists()) {
            try {
                nm.createNewFile();
            } catch (Exception e) {
                Log.e(TAG, null , e);
            }
        }
    }

    /**
     * If the network is connected, asks the server for the latest version of this application.
     */
    private void checkUpdates() {
        // Without a network connection no request is made and packageInfo keeps its previous
        // value.
        if(NetworkUtils.isConnected(this)) {
        	try {
				// The result is stored in the field because saveUpdateInfo later refuses to save
				// anything while packageInfo is null.
				packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, null, e);
			}
			if(packageInfo != null) {
	            String currentVersion = String.valueOf(packageInfo.versionCode);
	            // set the parameters.
	            List params = new ArrayList();
	            // The request carries four parameters: the installed version code, the app key,
	            // the free-version flag and the lower-cased default language.
	            params.add(new BasicNameValuePair("version", currentVersion));
	            params.add(new BasicNameValuePair("provider", app.getAppKey()));
	            params.add(new BasicNameValuePair("isFreeVersion", String.valueOf(app.isFreeVersion())));
	            params.add(new BasicNameValuePair("locale", Locale.getDefault().getLanguage().toLowerCase()));

	            // The request is given this activity's handler. handleMessage handles
	            // VersionXmlRequest results under codes 660 and 661.
	            VersionXmlRequest request = new VersionXmlRequest(this, handler, "http://updates.example/mobile/device_update.jsp", params, 10000);
	            DebugLog.debug(TAG, "## Check Updates..... c version:"+currentVersion);
	            request.start();
			}
        }
    }

    /**
     * prefsBundle is the same Bundle handed to UseGuideDialog in onCreateDialog, so putting true
     * here is seen when onPrepareDialog calls applyDontShowSetting. showDialog creates the dialog
     * once and then runs onPrepareDialog before every showing.
     */
    final void showUseGuide() {
        prefsBundle.putBoolean("dontShow", true);
        if(!isFinishing()) {
        	showDialog(R.layout.use_guide_webview);
        }
    }

    /**
     * Thin wrappers, so menu and listener code can open settings or finish the activity through
     * this class.
     */
    final void openSettings() {
        startSettingActivity();
    }

    final void finishActivity() {
    	this.finish();
    }

    /**
     * The dialog only applies when a pattern auth code is stored, and only until the
     * "showPatternAuthChanged" preference has been set once.
     */
    private void showPatternAuthChangedDialog() {
        if(PreferenceHelper.getAppPreferences(this).getString("shared:pref/patternAuthCode", null) == null) {
            // Do Nothing.
        } else {
            if(!PreferenceHelper.getAppPreferences(this).getBoolean("shared:pref/showPatternAuthChanged", false)) {
                // The preference is set before the dialog is shown, so the notice appears at most
                // once, even if the activity finishes before it can be displayed.
                PreferenceHelper.putAppPreference(this, "shared:pref/showPatternAuthChanged", Boolean.valueOf(true));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle(R.string.mainactivity_pattern_auth_changed_title);
                builder.setMessage(Html.fromHtml(getString(R.string.mainactivity_pattern_auth_changed_message)));
                builder.setPositiveButton(R.string.mainactivity_pattern_auth_changed_positive, new MainRefreshListener(this));
                builder.setNegativeButton(R.string.mainactivity_pattern_auth_changed_negative, new MainNegativeToastListener(this));
                AlertDialog dialog = builder.create();
                if(!isFinishing()) {
                    dialog.show();
                }
            }
        }
    }
    /**
     * Before Android M the check is skipped and access counts as granted. From M on, only
     * MODE_ALLOWED counts: MODE_DEFAULT, MODE_IGNORED or a failed package lookup all return false.
     */
    private boolean hasUsageStatsPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            try {
                PackageManager packageManager = this.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return mode == AppOpsManager.MODE_ALLOWED;

            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Nothing happens when the request code is 120, as for the settings screen, or when the
        // result code is 121. For example, request 124 with result RESULT_OK passes the check,
        // while any request answered with result 121 is skipped.
        if (requestCode != 120 && resultCode != 121) {
            if (requestCode == 122) {
                // Request 122 defers the refresh task by one second. onDestroy's
                // removeCallbacksAndMessages drops it if the activity is destroyed first.
                handler.postDelayed(new MainDeferredRefreshTask(this), 1000L);
            } else if(requestCode == 123) {
                // Request 123 launches the secondary package only if it has a launch intent and
                // its activation component has not been explicitly disabled.
                Intent launchSecondaryActivity = getPackageManager().getLaunchIntentForPackage("com.lanravex.android.droidpl2.secondary");
                if (launchSecondaryActivity != null) {
                    try {
                        ComponentName cn = new ComponentName("com.lanravex.android.droidpl2.secondary", "com.lanravex.android.droidpl2.secondary.ActivationActivity");
                        // COMPONENT_ENABLED_STATE_DEFAULT also passes this test, so a component
                        // never changed from its manifest state counts as enabled. An unknown
                        // component makes this call throw, which the catch below prints.
                        int enableStatus = getPackageManager().getComponentEnabledSetting(cn);
                        if (enableStatus != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            startActivity(launchSecondaryActivity);
                        } else {
                            // Do Nothing.
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(requestCode == 124) {
                // Request 124 checks again after the user comes back from the usage-access
                // settings. If access is still missing, a non-cancelable retry dialog reopens them
                // through the same listener the first prompt used.
                if (!hasUsageStatsPermission()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.package_usage_title);
                    builder.setMessage(R.string.package_usage_retry_message);
                    builder.setPositiveButton(android.R.string.ok, new UsageAccessSettingsListener(this));
                    AlertDialog dialog = builder.create();
                    if(!isFinishing()) {
                        dialog.show();
                    }
                }
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Other configuration changes, such as locale or keyboard, leave the ad view untouched.
        // Only a change of orientation resizes it.
        if(newConfig.orientation != lastOrientation) {
            lastOrientation = newConfig.orientation;
            // The ad loop is paused first, then the view is enabled again from the feature flag
            // and its width recomputed for the new orientation.
            adView.pauseAdLoop();
            adView.setAdEnable(app.isFeatureE());
            adView.adjustWidth();
        }
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must be a BaseApplication. Registering this activity with it lets
        // the application reach the main screen.
        app = ((BaseApplication)getApplicationContext());
        app.setMainActivity(this);
        packageManager = getPackageManager();
        fadeAnimation = AnimationFactory.createAnimation(AnimationFactory.ALPHA);
        fadeAnimation.setDuration(500L);
        // requestWindowFeature only works before setContentView, so this call must stay above it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        DebugLog.warning(TAG, "adEnable:"+app.isFeatureE());
        setContentView(R.layout.main);
        // Binding is asynchronous, so watchService stays null for the rest of onCreate. Until the
        // connection arrives, the forwarding methods return false. watchBound tells onDestroy that
        // it must unbind.
        bindService(new Intent(this, LockAndClientWatchService.class), watchConnection, Context.BIND_AUTO_CREATE);
        watchBound = true;
        mdmEnableIcon = (ImageView)findViewById(R.id.current_mdm_enable);
        // When MDM is disabled, the icon keeps its visibility from the layout. Otherwise it shows
        // only if an MDM device id exists.
        if(app.isMdmEnabled()) {
            String mdmDeviceId = DeviceIdUtils.getMdmDeviceId(this);
            if(mdmDeviceId == null) {
                setMdmIconVisible(false);
            } else {
                setMdmIconVisible(true);
            }
        }

        // Create the '.nomedia' file
        createNoMediaFile();
        // Must exist before the tabs below add their TabInfo entries and before any updateTabInfo
        // call reads them.
        tabInfos = new HashMap();
        // The build whose package name ends in ".mdm" never asks for updates.
        if(!getPackageName().equals("com.lanravex.android.droidpl2.mdm")) {
            checkUpdates();
        } else {
            // Do nothing.
        }

        IntentFilter mediaFilter = new IntentFilter();

        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media mount broadcasts carry a file: URI, so without this data scheme the filter would
        // never match them.
        mediaFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, mediaFilter);

        IntentFilter licenseFilter = new IntentFilter();

        // MDM register and unregister plus license results all go to licenseReceiver.
        licenseFilter.addAction("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_REGIST");
        licenseFilter.addAction("com.lanravex.android.droidpl2.mdm.DEVICE_MDM_UNREGIST");
        licenseFilter.addAction("com.lanravex.android.droidpl2.LICENSE_CHECK_SUCCESS");
        licenseFilter.addAction("com.lanravex.android.droidpl2.LICENSE_CHECK_FAILED");
        licenseFilter.addAction("com.lanravex.android.droidpl2.LICENSE_DEMO_CHECK_EXPIRE_DATE");
        registerReceiver(licenseReceiver, licenseFilter);

        // TabActivity provides the TabHost from the layout set above. The tab tags used here are
        // the same keys used for tabInfos, handleMessage and updateTabInfo.
        tabHost = getTabHost();
        tabWidget = getTabWidget();
        moreButton = (ImageView)findViewById(R.id.more_btn);
        moreButton.setOnClickListener(new MainTabButtonListener(this));
        createMenus();
        locationText = (TextView)findViewById(R.id.current_location_text);
        locationInfo = (TextView)findViewById(R.id.current_location_info) ;

        // External Storage
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts. A read-only mount or a missing card leaves the flag false.
        if(state.equals(Environment.MEDIA_MOUNTED)) {
        	setForeground(true);
        } else {
        	setForeground(false);
        }

        // Tab Create
        String tabInfoTemplate = getString(R.string.mainactivity_tab_info);
        // Each tab's content is a child activity run by the LocalActivityManager.
        // getCurrentActivity elsewhere returns the activity of whichever tab is selected.
        tabHost.addTab(tabHost.newTabSpec("application").
                setIndicator(getString(R.string.mainactivity_tab_application_lock),getResources().getDrawable(R.raw.tab_app_selector)).
                setContent(new Intent(this, ApplicationLockActivity.class)));
        // All tabs share the same info template. Only the title format differs, and updateTabInfo
        // fills it with a count or status.
        tabInfos.put("application", new TabInfo(this, getString(R.string.mainactivity_tab_application_lock_title), tabInfoTemplate));

        tabHost.addTab(tabHost.newTabSpec("find").
                setIndicator(getString(R.string.mainactivity_tab_find),getResources().getDrawable(R.raw.tab_find_selector)).
                setContent(new Intent(this, FindActivity.class)));
        tabInfos.put("find", new TabInfo(this, getString(R.string.mainactivity_tab_find_title), tabInfoTemplate));

        tabHost.addTab(tabHost.newTabSpec("lock").
                setIndicator(getString(R.string.mainactivity_tab_file_lock),getResources().getDrawable(R.raw.tab_file_selector)).
                setContent(new Intent(this, LockActivity.class)));
        tabInfos.put("lock", new TabInfo(this, getString(R.string.mainactivity_tab_file_lock_title), tabInfoTemplate));

            // The MDM tab exists only when MDM is enabled, and its title format "MDM (%s)" later
            // receives the enable or disable string.
            if(app.isMdmEnabled()) {
                tabHost.addTab(tabHost.newTabSpec("mdm").
                    setIndicator("MDM",getResources().getDrawable(R.raw.tab_mdm_selector)).
                    setContent(new Intent(this, MDMSettingActivity.class)));
                tabInfos.put("mdm", new TabInfo(this,"MDM (%s)", tabInfoTemplate));
            }

        // Styles every tab indicator added above: common background, bold 15sp title at the
        // bottom, colour from a selector.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // Tabs
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.raw.tab_common_selector);

            tabHost.getTabWidget().getChildAt(i).invalidate();
            ImageView tabIcon = (ImageView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.icon);

            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setGravity(Gravity.BOTTOM);
            tv.setTextColor(getResources().getColorStateList(R.color.tab_text_selector));
            tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv.setTextSize(15f);
        }
        // Selected before the change listener is attached, so this first selection does not invoke
        // MainTabChangeListener.
        tabHost.setCurrentTabByTag("application");
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

        AppUtils.startCleanupThread(this);

        // If the secondary package is missing, its install prompt appears unless the user earlier
        // ticked "don't show again", which the "secondaryMsg" preference records.
        if(! AppUtils.isAppInstalled(this, "com.lanravex.android.droidpl2.secondary")) {
            if(!PreferenceHelper.getAppPreferences(this).getBoolean("shared:pref/secondaryMsg", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.BaseTheme));
                builder.setTitle(R.string.mainactivity_helper_install_title);
                builder.setMessage(Html.fromHtml(getString(R.string.mainactivity_secondary_install_confirm)));
                LinearLayout ll = new LinearLayout(this);
                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                CheckBox dontShowMsg = new CheckBox(this);
                dontShowMsg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                dontShowMsg.setText(R.string.dont_show_again);
                ll.addView(dontShowMsg);
                builder.setView(ll);
                // Both listeners receive the checkbox so they can read its state when a button is
                // pressed.
                builder.setPositiveButton(R.string.yes, new SecondaryApkInstallListener(this, dontShowMsg));
                builder.setNegativeButton(R.string.no, new SecondaryMsgSaveListener(this, dontShowMsg));
                AlertDialog dialog = builder.create();
                if(!isFinishing()) {
                    dialog.show();
                }
            }
        } else { // reinstall check
            // Covers the case where the secondary package is installed. A versionCode below 3
            // forces a non-cancelable reinstall prompt. For example, version 2 prompts and version
            // 3 does not.
            PackageInfo dropPackageInfo = AppUtils.findPackageInfo(this, "com.lanravex.android.droidpl2.secondary");
            DebugLog.debug(TAG, "# secondary app version code : "+(dropPackageInfo == null ? null : Integer.valueOf(dropPackageInfo.versionCode)));
            if(dropPackageInfo != null && dropPackageInfo.versionCode < 3) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Html.fromHtml(getString(R.string.mainactivity_secondary_reinstall_confirm)));
                builder.setCancelable(false);
                // null is passed because this prompt has no "don't show again" checkbox.
                builder.setPositiveButton(R.string.yes, new SecondaryApkInstallListener(this, null));
                AlertDialog dialog = builder.create();
                if(!isFinishing()) {
                    dialog.show();
                }
            } else {
               // Do nothing.
            }
        }

        // Setting default protect dialog
        if(PreferenceHelper.getAppPreferences(this).getBoolean("shared:pref/addBasicAppProtect", true)) {
            // The default protect dialog is shown while "addBasicAppProtect" is true (the
            // default), with dontShow reset to false in the shared bundle.
            prefsBundle.putBoolean("dontShow", false);
            if(!isFinishing()) {
                showDialog(R.layout.default_protect);
            }
        } else {
           // Do Nothing.
        }

        // Setting user guide dialog
        if(PreferenceHelper.getAppPreferences(this).getBoolean("shared:pref/useGuideShow", false)) {
           // Do Nothing.
        } else {
            // The guide opens on every start until "useGuideShow" becomes true. Here it is shown
            // with dontShow false, unlike showUseGuide.
            prefsBundle.putBoolean("dontShow", false);
            if(!isFinishing()) {
            	showDialog(R.layout.use_guide_webview);
            }
        }

        // Local variable that hides the packageInfo field. The field is left as checkUpdates set
        // it.
        PackageInfo packageInfo = AppUtils.findPackageInfo(this, getPackageName());
        // -1 means no update code has been saved yet. The codes stored by saveUpdateInfo from an
        // earlier response are compared with the installed versionCode.
        int symbolVersion = PreferenceHelper.getAppPreferences(this).getInt("shared:pref/marketUpdateVersionCode", -1);
        String xVersion = PreferenceHelper.getAppPreferences(this).getString("shared:pref/marketUpdateVersionName", null);
        if(symbolVersion != -1) {
            if(packageInfo.versionCode < symbolVersion) {
                // update.
                showUpdateDialog(xVersion);
            } else {
               // Do Nothing.
            }
        }
	// Paired with app.onInitContext at the start of onDestroy.
	app.onSetupContext(this);
        showPatternAuthChangedDialog();
        adView = (WebAdView)findViewById(R.id.adView);
        adView.setAdEnable(app.isFeatureE());

        adView.adjustWidth();
        // false leaves out the "don't show again" button at startup.
        showPackageUsageDialog(false);
    }

    @Override
    protected Dialog onCreateDialog(final int dialogId) {
        // Dialog ids are layout resource ids. The guide and default protect dialogs share
        // prefsBundle, and the update guide receives null. For any other id, null is returned and
        // showDialog shows nothing.
        if(dialogId == R.layout.use_guide_webview) {
            return new UseGuideDialog(this, prefsBundle);
        } else if(dialogId == R.layout.update_guide) {
            return new UpdateGuideDialog(this, null);
        } else if(dialogId == R.layout.default_protect) {
            return new DefaultProtectDialog(this, prefsBundle);
        } else {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Counterpart of the onSetupContext call at the end of onCreate.
        app.onInitContext(this);
        // If the service is no longer connected, the resulting exception is caught and logged, and
        // teardown continues.
        if(lockForced) {
            try {
                watchService.onResetNowLockPackageInfo();
            } catch (Exception e) {
                Log.e(TAG, null, e);
            }
        }
        // Both receivers were registered in onCreate. Unregistering them is required before the
        // activity goes away.
        unregisterReceiver(mediaReceiver);
        unregisterReceiver(licenseReceiver);
        // Drops queued messages and posted tasks, such as the one-second refresh from
        // onActivityResult, so none of them runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // The callback is unregistered before unbinding, while the binder is still usable.
        if(watchService != null) {
            try {
                watchService.unregisterCallback(watchCallback);
            } catch(RemoteException e) {
                Log.e(TAG, null, e);
            }
        }
        // Guarded because case 302 in handleMessage may already have unbound and cleared the flag.
        if(watchBound) {
            try {
                unbindService(watchConnection);
            } catch (Exception ex) {
                Log.e(TAG, null, ex);
            }
            watchBound = false;
        }
        watchService = null;

        // Releases the view tree's resources before the garbage collection request and the memory
        // usage log that follow.
        RecycleUtils.releaseView(this.getWindow().getDecorView());

        System.gc();
        MemoryLogger.logMemoryUsage(this);

        tabInfos.clear();
        AppUtils.startBackgroundThread();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(final int dialogId, final Dialog dialog) {
        // Runs before every showing of a dialog, not just the first. The casts match the types
        // onCreateDialog returns for the same ids.
        if(dialogId == R.layout.use_guide_webview) {
            UseGuideDialog wgDialog = (UseGuideDialog) dialog;
            wgDialog.applyDontShowSetting();
            wgDialog.resizeToFit();
        } else if(dialogId == R.layout.update_guide) {
            UpdateGuideDialog updateGuideDialog = (UpdateGuideDialog) dialog;
            updateGuideDialog.resizeToFit();
        } else if(dialogId == R.layout.default_protect) {
            DefaultProtectDialog defaultProtectDialog = (DefaultProtectDialog) dialog;
            // The default protect dialog reloads its contents each time it is shown again.
            defaultProtectDialog.reload();
        } else {
            // nothing
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        DebugLog.debug(TAG, "onStart");
        super.onStart();
        // While licenseDenied is set, every start shows a non-cancelable dialog whose only button
        // goes to LicenseCloseListener.
        if(licenseDenied) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml(getString(R.string.license_dont_allow)));
            builder.setPositiveButton(R.string.close, new LicenseCloseListener(this));
            AlertDialog dialog = builder.create();
            if(!isFinishing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * tabId must be a key in tabInfos and s must hold at least one value: an Integer for
     * "application" and "lock", a Boolean for "mdm". For other tabs, such as "find", the stored
     * title is shown unchanged.
     */
    public void updateTabInfo(String tabId, Object... s) {
        DebugLog.debug(TAG, "## tabId:"+tabId+" / "+s[0]);
        TabInfo tabInfo = (TabInfo)tabInfos.get(tabId);
        if(tabId.equals("application")) {
            applicationLockCount = ((Integer)s[0]).intValue();
            // While the "setting_service_enable" preference is true, the count appears in the
            // title. Otherwise a red X replaces it. For example, count 4 with the service enabled
            // yields the format with "4".
            if(PreferenceHelper.getDefaultPreferences(this).getBoolean("setting_service_enable", true)) {
                tabInfo.title = String.format(tabInfo.titleFormat, String.valueOf(applicationLockCount));
            } else {
                tabInfo.title = String.format(tabInfo.titleFormat, "<font color=#FF2A0C>X</font>");
            }
        } else if(tabId.equals("lock")) {
            int count = ((Integer)s[0]).intValue();
            tabInfo.title = String.format(tabInfo.titleFormat, Integer.valueOf(count));
        } else if(tabId.equals("mdm")) {
            boolean mdmEnabled = ((Boolean)s[0]).booleanValue();
            tabInfo.title = String.format(tabInfo.titleFormat, (mdmEnabled) ? getString(R.string.enable):getString(R.string.disable));
        }
        // Both strings are parsed as HTML, which is how the red X markup is rendered.
        locationText.setText(Html.fromHtml(tabInfo.title));
        locationInfo.setText(Html.fromHtml(tabInfo.info));
    }

    /**
     * Like the other *Remote methods, this forwards the call only when the service is connected
     * and then returns true. A RemoteException from the service reaches the caller.
     */
    public boolean insertRemote(int mode, List paths, String destination, String albumName, String extra, boolean move, String flag, int x) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            watchService.onInnerInsert(mode, paths, destination, albumName, extra, move, flag, x, true);
            result = true;
        }
        return result;
    }

    public boolean restoreRemote(int mode, List paths, String destination, String albumName, boolean move, String flag, int x) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            // Restores with the same argument order the caller gives, without the trailing flag
            // that insertRemote adds.
            watchService.onInnerRestore(mode, paths, destination, albumName, move, flag, x);
            result = true;
        }
        return result;
    }

    public boolean moveRemote(String source, String destination, int mode, int sourceDirType, String albumName, int x) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            watchService.onMove(source, destination, mode, sourceDirType, albumName, x);
            result = true;
        }
        return result;
    }

    public boolean lockForceRemote(String destination, String albumId, boolean finish) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            // lockForced is set only after the remote call returns. If the call throws, the flag
            // keeps its old value.
            watchService.onLockForceSuccess(destination, albumId,finish);
            result = true;
            lockForced = true;
        }
        return result;
    }

    public boolean generateRemote(List paths, String name, String password, boolean done, String mail, int mode) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            // Passes true as the final argument, as insertRemote does.
            watchService.onGenerate(paths, name, password, done, mail, mode, true);
            result = true;
        }
        return result;
    }

    public boolean fileManagerRemote(List paths, String directory, boolean hidden, boolean continued, String newName) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            // Returns false without calling the service while it is disconnected.
            watchService.onFileManager(paths, directory, hidden, continued, newName);
            result = true;
        }
        return result;
    }

    /**
     * Sets the delete-data flag.
     *
     * @param v
     *            new value of the flag
     */
    public void setDeleteData(boolean v) {
        deleteData = v;
    }

    public boolean isDeleteData() {
        return deleteData;
    }

    /**
     * Asks the watch service to delete the given target.
     *
     * @return true if the service was connected
     */
    public boolean deleteRemote(String target, String config, int mode, int x, String vid, int y) throws RemoteException {
        boolean result = false;
        if(watchService != null) {
            // Returns true as soon as the call is handed to the service.
            watchService.onDelete(target, config, mode, x, vid, y);
            result = true;
        }
        return result;
    }
    /**
     * Changing the status of a LockActivity
     *
     * @param b
     *            Flag LockActivity indicating the status of the
     */
    public void setLockActivityFlag(boolean b) {
        lockActivityFlag = b;
    }
    /**
     * @return Flag of LockActivity
     */
    public boolean isLockActivityFlag() {
        return lockActivityFlag;
    }
    /**
     * 입력값 b를 applicationActivityFlag변수에 저장한다.<br>
     * @param b
     */
    public void setApplicationActivityFlag(boolean b){
        applicationActivityFlag = b;
    }
    /**
     * applicationActivityFlage변수값을 리턴한다.<br>
     * @return
     */
    public boolean isApplicationActivityFlag() {
        return applicationActivityFlag;
    }
    /**
     * Update the list of locking applications at the time of change
     *
     */
    public void notifyApplicationLockChanged() {
        // The service is notified first, which does nothing when disconnected. Then the
        // application tab reloads now, or the flag marks a reload for later.
        try {
            notifyLockApplicationChanged();
        } catch (RemoteException e1) {
            Log.e(TAG, null, e1);
        }
        Activity currentActivity = getLocalActivityManager().getCurrentActivity();
        if(currentActivity instanceof ApplicationLockActivity) {
            ((ApplicationLockActivity)currentActivity).reloadApps();
        } else {
            setApplicationActivityFlag(true);
        }
    }

    /** The lock groups were re-keyed for a new PIN: the lock tab reloads them. */
    public void onPasswordChanged() {
        // getActivity returns null while the lock tab's activity has never been started. Unlike
        // the methods that check the current tab, this reloads the lock tab even when it is not
        // selected.
        Activity lockTab = getLocalActivityManager().getActivity("lock");
        if(lockTab != null) {
            ((LockActivity)lockTab).reloadList();
        }
    }

    /** Title of the free-version limit dialogs. */
    public String getAppTitle() {
        return getString(R.string.app_name);
    }

    /** The package that the upgrade dialogs offer. */
    public String getUpgradeTarget() {
        // Fixed package name that the upgrade dialogs offer.
        return "com.lanravex.android.droidpl2.pro";
    }

    /**
     * The title is rebuilt from the "setting_service_enable" preference and the count cached by
     * updateTabInfo. The application tab's text is written into the location views whichever tab
     * is selected.
     */
    public void refreshApplicationTab(boolean enable) {
        TabInfo tabInfo = (TabInfo)tabInfos.get("application");
        if(PreferenceHelper.getDefaultPreferences(this).getBoolean("setting_service_enable", true)) {
            tabInfo.title = String.format(tabInfo.titleFormat, String.valueOf(applicationLockCount));
        } else {
            tabInfo.title = String.format(tabInfo.titleFormat, "<font color=#FF2A0C>X</font>");
        }
        locationText.setText(Html.fromHtml(tabInfo.title));
        locationInfo.setText(Html.fromHtml(tabInfo.info));
    }

    /**
     * Not guarded by a null check. While disconnected, the NullPointerException is caught and
     * logged like any remote failure.
     */
    public void reconnectPushServer() {
        try {
            watchService.reConntedPushServer();
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Sets whether it should display on the notification icon.<br>
     * @param enabled
     */
    public void setNotificationIconEnable(boolean enabled) {
        try {
            watchService.onSetNotificationIconEnable(enabled);
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }
    /**
     * Request code 120 is one that onActivityResult ignores, so returning from settings triggers
     * nothing there.
     */
    public void startSettingActivity() {
        startActivityForResult(new Intent(this, SettingActivity.class), 120);
    }
    /**
     * Passes the once-auth mode to the watch service and reloads the lock tab.
     *
     * @param onceMode new once-auth mode
     */
    public void setOnceAuthMode(boolean onceMode) {
        try {
            // Not guarded by a null check, so a disconnected service only produces a logged error.
            // The lock tab is still reloaded or marked for reload.
            watchService.onSetOnceAuthMode(onceMode);
        } catch (Exception e) {
            Log.e(TAG,null,e);
        }
        Activity currentActivity = getLocalActivityManager().getCurrentActivity();
        if(currentActivity instanceof LockActivity) {
            ((LockActivity)currentActivity).reloadList();
        } else {
            setLockActivityFlag(true);
        }
    }

    /**
     * tab screen of files and directories lock happens.<br>
     *
     */
    public void showLockTabActivity() {
        // No tab switch happens here. The lock tab reloads if it is current, otherwise
        // lockActivityFlag is set so the reload can happen later.
        Activity currentActivity = getLocalActivityManager().getCurrentActivity();
        if(currentActivity instanceof LockActivity) {
            ((LockActivity)currentActivity).reloadList();
        } else {
            setLockActivityFlag(true);
        }
    }

    public void setAppServiceEnable(boolean enabled) {
        // The tab title and toast update before the service is told. If the remote call fails, the
        // UI still shows the new state.
        refreshApplicationTab(enabled);
        if(enabled) {
            Toast.makeText(this, Html.fromHtml(getString(R.string.mainactivity_app_service_enable)),Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, Html.fromHtml(getString(R.string.mainactivity_app_service_disable)),Toast.LENGTH_SHORT).show();
        }
        try {
            watchService.onApplicationServiceEnable(enabled);
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    public void setReturnAppLockEnable(boolean isChecked) {
        try {
            // A missing service or remote failure is only logged.
            watchService.onSetReturnAppLockEnable(isChecked);
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }
    /**
     * Checks whether the file service of the watch service is running.<br>
     * @return
     */
    public boolean isFileServiceRunning() {
        // Reports false when the service is disconnected or when the remote query throws.
        boolean connected = false;
        if(watchService != null) {
            try {
                connected = watchService.isFileServiceRunning();
            } catch (Exception e) {
                Log.e(TAG, null, e);
            }
        }
        return connected;
    }
    /**
     * Unlock the currently locked info
     *
     * @return true if the service was connected
     */
    public boolean resetNowLockPackageInfo() throws RemoteException {
        // Same pattern as the *Remote methods: true only when the call reached a connected
        // service.
        boolean result = false;
        if(watchService != null) {
            watchService.onResetNowLockPackageInfo();
            result=true;
        }
        return result;
    }
    /**
     * Lock application information is updated.
     */
    public void notifyLockApplicationChanged() throws RemoteException {
        // Silently does nothing while the service is not connected.
        if(watchService != null) {
            watchService.onLockApplicationChanged();
        }
    }
    /**
     * The entry for MDM client.<br>
     *
     * @return
     * @throws RemoteException
     */
    public boolean startMdmClient() throws RemoteException {
        // Returns false without starting anything while the service is disconnected.
        boolean result = false;
        if(watchService != null) {
            watchService.onStartMDMClient();
            result = true;
        }
        return result;
    }
    /**
     * In response to the client status to active state or not.<br>
     *
     * @return
     * @throws RemoteException
     */
    public boolean isMdmClientConnected() throws RemoteException {
        // Reports false while disconnected. A RemoteException from the query reaches the caller.
        boolean connected = false;
        if (watchService != null) {
            connected = watchService.isMDMClientConnected();
        }
        return connected;
    }
    /**
     * Unregister the MDM device at a time.
     *
     * @return
     * @throws RemoteException
     */
    public boolean unregisterMdmDevice() throws RemoteException {
        boolean result = false;
        if (watchService != null) {
            // Forwards the unregister request, returning false when the service is not connected.
            watchService.onMDMDeviceUnRegist();
            result = true;
        }
        return result;
    }
    /**
     * @return the bound watch service, or null
     */
    public ILockAndClientWatch getWatchService() {
        // May be null before the asynchronous bind completes or after case 302 has unbound.
        return watchService;
    }

}
