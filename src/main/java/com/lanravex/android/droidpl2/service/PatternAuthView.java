/*
 * Shows a full-screen overlay that asks for a drawn pattern, compares it with the pattern stored
 * in app preferences, and throttles repeated failures. refreshContent restores the stored Base64
 * pattern, the failure count and the retry time, chooses the background, and moves the stage to
 * NeedToConfirm; PatternListener then reacts to each drawn pattern and drives setStage. Delayed
 * work runs through messageHandler codes 999, 998 and 997, and through clearPatternTask posted on
 * patternView. The failure count and retry date are written to preferences, so a rebuilt overlay
 * picks them up again. bindViews must run before refreshContent, whose createLayoutParams call
 * assigns patternView before setStage uses it.
 */
package com.lanravex.android.droidpl2.service;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravex.android.droidpl2.DrawableRes;
import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.app.BaseApplication;
import com.lanravex.android.droidpl2.crypto.Base64Util;
import com.lanravex.android.droidpl2.pattern.Cell;
import com.lanravex.android.droidpl2.pattern.DisplayMode;
import com.lanravex.android.droidpl2.pattern.LinearLayoutWithDefaultTouchRecepient;
import com.lanravex.android.droidpl2.pattern.LockPatternView;
import com.lanravex.android.droidpl2.pattern.OnPatternListener;
import com.lanravex.android.droidpl2.pattern.PatternCodec;
import com.lanravex.android.droidpl2.pattern.PatternUtils;
import com.lanravex.android.droidpl2.ui.WebAdView;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class PatternAuthView extends BaseOverlayView {

	protected LockPatternView patternView;

	/**
	 * Set either from the stored preference in refreshContent or from a drawn pattern in the
	 * Introduction stage; PatternListener compares drawn patterns against it with List.equals, so
	 * cell order matters.
	 */
	protected List chosenPattern = null;

	/**
	 * Four cells played back with DisplayMode.Animate in the HelpScreen stage; wrapped as
	 * unmodifiable so the shared list cannot change.
	 */
	private final List helpPattern = Collections.unmodifiableList(PatternUtils.asList(new Cell[]{
		Cell.of(0, 0), Cell.of(0, 1), Cell.of(1, 1),
		Cell.of(2, 1)}));

	protected OnPatternListener patternListener = new PatternListener(this);

	LockAndClientWatchService service;
	BaseApplication appContext;
	WebAdView adView;

	FrameLayout topLayout;
	ImageView backImage;
	ImageView logoIcon;
	TextView authTitle;
	TextView authMessage;
	TableRow topLogoRow;
	TableRow bottomLogoRow;
	TableRow authFailedRow;
	TextView authFailedSeconds;
	TableRow startupAuthRow;

	AlertDialog errorDialog;

	PatternStage stage = PatternStage.Introduction;
	/**
	 * Kept in step with the "shared:pref/protectAuthFailedCount" preference, so the count survives
	 * refreshContent reloading it.
	 */
	int failedAttempts = 0;
	public boolean finishing = false;
	boolean vibrateOnInput;
	long lastCheckTime = 0L;
	boolean configurationInitialized;
	private ViewTreeObserver.OnGlobalLayoutListener paddingLayoutListener;

	Vibrator vibrator;

	/**
	 * Posted by scheduleClear and removed by PatternListener when a pattern starts or is cleared,
	 * so a new drawing is not wiped mid-stroke.
	 */
	Runnable clearPatternTask = new ClearPatternTask(this);
	boolean countingDown;
	BitmapDrawable backgroundDrawable;
	String backgroundType;

	public PatternAuthView(LockAndClientWatchService context, int contentViewResId) {
		super(context, contentViewResId);
	}

	/**
	 * 999 puts the seconds text carried in msg.obj into the failure row, 998 ends the lockout by
	 * hiding that row, re-enabling input and playing exitAnimation, and 997 finishes hiding.
	 */
	void dispatchMessage(Message msg) {
		final String failedSec;
		switch(msg.what) {
		case 999: 
			failedSec = (String)msg.obj;
			authFailedSeconds.setText(failedSec);
			break;
		case 998: 
			authFailedRow.setVisibility(View.GONE);
			patternView.setEnabled(true);
			patternView.startAnimation(exitAnimation);
			break;
		case 997: 
			// Calls the superclass hide directly, because this class's hide posts 997 again once
			// initialized and would loop.
			super.hide();
			break;
		}
	}

	/**
	 * Clears the count both in memory and in preferences, and zeroes the retry date, which
	 * refreshContent treats as no lockout.
	 */
	final void resetFailedCount() {
		failedAttempts = 0;
		PreferenceHelper.putAppPreference(service, "shared:pref/protectAuthFailedCount", 0);
		PreferenceHelper.putAppPreference(service, "shared:pref/authFailedRetryDate", 0L);
	}
	private void scheduleClear() {
		// Removing first keeps at most one pending clear, so a wrong pattern stays visible for a
		// full 1000 ms after the latest miss.
		patternView.removeCallbacks(clearPatternTask);
		patternView.postDelayed(clearPatternTask, 1000);
	}

	final void goHome() {
		// Drops the lock record for this package before sending the user to the home screen and
		// hiding the overlay.
		service.clearLockedPackage(title);

		Intent homeintent = new Intent();

		homeintent.setAction(Intent.ACTION_MAIN);
		homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		homeintent.addCategory(Intent.CATEGORY_HOME);

		service.startActivity(homeintent);
		hide();
	}
	private void updateLogo() {
		// For the contacts package the icon and label come from the activity named by summary;
		// every other package uses its application icon and name.
		if(title != null && title.equals("com.android.contacts")) {
			logoIcon.setImageDrawable(AppUtils.getActivityIcon(service, title, summary));        
			authTitle.setText(AppUtils.getActivityLabel(service, title, summary));
		} else {
			logoIcon.setImageDrawable(AppUtils.getDefaultAppIcon(service, title));
			authTitle.setText(AppUtils.getAppName(service, title));
		}
		logoIcon.setVisibility(View.VISIBLE);
		topLogoRow.setVisibility(View.VISIBLE);
		bottomLogoRow.setVisibility(View.GONE);
		authMessage.setVisibility(View.GONE);
	}

	Handler messageHandler = new MessageHandler(this);

	private void finishAfterDelay() {
		// Waits 300 ms so the confirmed pattern stays on screen briefly before code 997 hides the
		// overlay.
		messageHandler.sendEmptyMessageDelayed(997, 300L);
	}

	boolean authSucceeded;
	final void onAuthSucceeded() {
		authSucceeded = true;
		// Only the retry date is cleared here; PatternListener resets the failure count before
		// calling this.
		PreferenceHelper.putAppPreference(service, "shared:pref/authFailedRetryDate", 0L);
		finishAfterDelay();
	}

	/**
	 * Decodes the image behind a media URI at a reduced size and sets it as the topLayout
	 * background.
	 */
	private void setCustomBackgroundImage(Uri uri) {
		Object[] retData = queryImagePath(uri);
		if(retData != null) {
			File file = new File((String)retData[1]);
			if(!file.exists()) {
				DebugLog.debug(TAG, "File not found : "+retData[1]);
			} else {
				int imgLoaderWidth = windowManager.getDefaultDisplay().getWidth();
				int imgLoaderHeight = windowManager.getDefaultDisplay().getHeight();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 16;
				options.outWidth = 0;
				options.outHeight = 0;
				options.inSampleSize = 1;

				// Bounds-only pass: fills outWidth and outHeight without allocating pixels; zero
				// sizes mean the file could not be read, so nothing changes.
				BitmapFactory.decodeFile(file.getPath(), options);
				if(options.outWidth <= 0 || options.outHeight <= 0) return;

				// round the sample size up to a power of two
				int sampleSize = 0;
				if(options.outWidth > imgLoaderWidth || options.outHeight > imgLoaderHeight) {
					// Ceiling division per axis, taking the larger ratio; an image that already
					// fits keeps 0, which the decoder treats as no subsampling.
					sampleSize = Math.max(Math.max((options.outWidth + imgLoaderWidth - 1) / imgLoaderWidth, (options.outHeight + imgLoaderHeight - 1) / imgLoaderHeight), 1);
					// Clearing the lowest set bit until one bit remains, then doubling, rounds up
					// to a power of two: 3000x2000 on 720x1280 gives max(5, 2) = 5, the loop
					// leaves 4, and the shift makes 8.
					if(sampleSize > 1 && (sampleSize - 1 & sampleSize) != 0) {
						for(; (sampleSize - 1 & sampleSize) != 0; sampleSize &= sampleSize - 1) {
						}
						sampleSize <<= 1;
					}
				}
				options.inSampleSize = sampleSize;
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
				if(bitmap != null) {
					DebugLog.debug(TAG, "Image Background imgLoaderWidth:"+imgLoaderWidth+" imgLoaderHeight:"+imgLoaderHeight);
					backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
					backgroundDrawable.setTargetDensity(getResources().getDisplayMetrics());
					topLayout.setBackgroundDrawable(backgroundDrawable);
				}
			}
		}
	}
	@Override
	protected void bindViews() {
		// The context passed to the constructor must be a LockAndClientWatchService or this cast
		// fails.
		service = (LockAndClientWatchService)context;
		appContext = (BaseApplication)service.getApplicationContext();	

		setBackgroundColor(Color.BLACK);

		adView = (WebAdView)contentView.findViewById(IdResources.adView);
		topLayout = (FrameLayout)contentView.findViewById(IdResources.topLayout);
		backImage = (ImageView)contentView.findViewById(IdResources.backImage);
		
		backImage.setDrawingCacheEnabled(true);
		
		ViewTreeObserver obs = getViewTreeObserver();
		// bindViews runs again after a configuration change, so the previous listener is removed
		// first to avoid stacking duplicates.
		if(paddingLayoutListener != null) {
			obs.removeGlobalOnLayoutListener(paddingLayoutListener);
		}
		paddingLayoutListener = new PaddingLayoutListener(this);
		obs.addOnGlobalLayoutListener(paddingLayoutListener);			

		authFailedRow = (TableRow)contentView.findViewById(IdResources.auth_failed_tr);
		authFailedSeconds = (TextView)contentView.findViewById(IdResources.auth_failed_seconds);

		logoIcon = (ImageView)contentView.findViewById(IdResources.pattern_logo_icon);
		ImageView mainString = (ImageView)contentView.findViewById(IdResources.pattern_logo_main_string);
		authTitle = (TextView)contentView.findViewById(IdResources.pattern_auth_title);
		authMessage = (TextView)contentView.findViewById(IdResources.pattern_auth_msg);
		topLogoRow = (TableRow)contentView.findViewById(IdResources.pattern_top_logo_tr);
		bottomLogoRow = (TableRow)contentView.findViewById(IdResources.pattern_bottom_logo_tr);
		startupAuthRow = (TableRow)contentView.findViewById(IdResources.startup_auth_msg_tr);
		// Hidden on every bind; nothing in this view shows it again.
		startupAuthRow.setVisibility(View.GONE);
	}
	protected void setStage(PatternStage stage) {

		this.stage = stage;

		// whether the pattern accepts input
		if(stage.patternEnabled) {
			patternView.enableInput();
		} else {
			patternView.disableInput();
		}

		// the rest of the stuff varies enough that it is easier just to handle
		// on a case by case basis.
		patternView.setDisplayMode(DisplayMode.Correct);

		switch(this.stage) {
		case Introduction:
			patternView.clearPattern();
			break;
		case HelpScreen:
			patternView.setPattern(DisplayMode.Animate, helpPattern);
			break;
		case ChoiceTooShort:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClear();
			break;
		case NeedToConfirm:
			patternView.clearPattern();
			break;
		case ConfirmWrong:
			patternView.setDisplayMode(DisplayMode.Wrong);
			scheduleClear();
			break;
		case ChoiceConfirmed:
			break;
		}
	}  
	/**
	 * Returns {id, path} from the first row, or null when the cursor is null or any step throws,
	 * for example an empty result where reading the first row fails; the cursor is closed either
	 * way.
	 */
	public Object[] queryImagePath(Uri uri) {
		Cursor cursor = null;
		try {
			final String[] columns = new String[] {
					MediaStore.Images.Media._ID, 
					MediaStore.Images.Media.DATA };
			cursor = service.getContentResolver().query(uri, columns, null, null, null);
			if (cursor != null) {
				int id_Index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
				int data_Index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();

				String path = cursor.getString(data_Index);
				int id = cursor.getInt(id_Index);
				service.getContentResolver();
				DebugLog.debug(TAG, "# getRealPathFromURI id:"+id+" path:"+path);

				return new Object[] {id, path};
			}
		} catch(Exception e) {
			Log.e(TAG, null, e);
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	@Override
	protected void refreshContent() {
		DebugLog.debug(TAG, "createUI");

		adView.setAdEnable(appContext.isFeatureE());
		adView.adjustWidth();

		// setting information
		stage = PatternStage.Introduction;

		SharedPreferences appPreferences = PreferenceHelper.getAppPreferences(service);
		failedAttempts = appPreferences.getInt("shared:pref/protectAuthFailedCount", 0);

		createLayoutParams();

		setStage(PatternStage.Introduction);
		updateLogo();

		SharedPreferences defaultPreferences = PreferenceHelper.getDefaultPreferences(service);        
		String backgroundImageType = defaultPreferences.getString("setting_background_choose_image", "none");

		DebugLog.debug(TAG, "backgroundType:"+backgroundType+" backgroundImageType:"+backgroundImageType);
		// Any value other than "wallpaper" or "custom", including the default "none", shows the
		// gradient; both of those values show the system wallpaper at alpha 150.
		if(!backgroundImageType.equals("wallpaper") && !backgroundImageType.equals("custom")) {
			backImage.setImageResource(DrawableRes.main_gradient_selector);
			backImage.getDrawable().setAlpha(255);
		} else {
			Drawable patternImage = WallpaperManager.getInstance(context).getDrawable();
			patternImage.setAlpha(150);
			backImage.setImageDrawable(patternImage);
		}
		backgroundType = backgroundImageType;		

		String pattern = PreferenceHelper.getAppPreferences(service).getString("shared:pref/patternAuthCode", null);              
		if(pattern != null) {          
			try {
				// A decode failure sets the pattern to null and still passes it on to
				// PatternCodec.parse.
				pattern = new String(Base64Util.decode(pattern));
			} catch (Exception e) {
				Log.e(TAG, null, e);
				pattern = null;
			}
			chosenPattern = PatternCodec.parse(pattern);                
			LinearLayoutWithDefaultTouchRecepient layoutWithTouchRecepient = (LinearLayoutWithDefaultTouchRecepient)contentView.findViewById(IdResources.trLayout);
			// Routes touches anywhere in this layout to the pattern view.
			layoutWithTouchRecepient.setDefaultTouchRecepient(patternView);  
			setStage(PatternStage.NeedToConfirm);

			vibrator = (Vibrator)service.getSystemService(Context.VIBRATOR_SERVICE);                
			vibrateOnInput = PreferenceHelper.getDefaultPreferences(service).getBoolean("setting_input_vibrate", false);

			long retryTime = PreferenceHelper.getAppPreferences(service).getLong("shared:pref/authFailedRetryDate", 0L);
			// Zero means no lockout; a future time restarts the countdown with the row visible and
			// input disabled, and a past time means the lockout has ended, so the count is reset.
			if(retryTime != 0) {
				long currentTime = System.currentTimeMillis();
				if(currentTime < retryTime) {
					new CountdownThread(this, retryTime).start();
					authFailedRow.setVisibility(View.VISIBLE);                      
					patternView.setEnabled(false);
					patternView.startAnimation(enterAnimation);
				} else {
					resetFailedCount();
				}
			}
		} else {
			// With no stored pattern the stage stays Introduction, where PatternListener takes a
			// drawn pattern of at least four cells as chosenPattern.
			Toast.makeText(service, StringResourceIds.applicationlockpatterncheckactivity_empty_set_password, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void hide() {
		// Before initialization there are no views to animate, so the overlay is hidden at once;
		// otherwise code 997 is timed to the end of the fade.
		if(!initialized) {
			super.hide();
		}
		else {
			shown = true;		
			topLayout.startAnimation(fadeOutAnimation);
			messageHandler.sendEmptyMessageDelayed(997, fadeOutAnimation.getDuration());
		}
	}
	

	protected void createLayoutParams() {

		// Initialize the pattern view
		patternView = (LockPatternView)contentView.findViewById(IdResources.lockPattern);
		patternView.setInStealthMode(PreferenceHelper.getDefaultPreferences(service).getBoolean("setting_password_stealthmode", false));
		patternView.setOnPatternListener(patternListener);
	}
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The first call only sets the flag; later calls pause the ad loop, rebuild the layout and
		// rerun binding and refresh, which reloads the pattern, count and lockout from
		// preferences.
		if(!configurationInitialized) {
			configurationInitialized = true;
		}
		else {
			adView.pauseAdLoop();
			removeAllViews();
			inflateLayout();
			bindViews();
			refreshContent();
		}
	}	
	@Override
	public void onDetachedFromWindow() {
		DebugLog.debug(TAG, "onDetachedFromWindow()");
		super.onDetachedFromWindow();
	}
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		DebugLog.debug(TAG, "long keyCode:"+keyCode);
		// Returning false leaves long presses unconsumed.
		return false;
	}
}
