/*
 * Receives drawing events from a PatternAuthView's pattern view and updates that view's stage,
 * failure count and preferences. In the confirm stages a match resets the count, notifies the
 * service and starts the delayed hide, while the fifth miss stores a retry time one minute ahead
 * and shows a system alert. In the Introduction and ChoiceTooShort stages a pattern of four or
 * more cells becomes the chosen pattern.
 */
package com.lanravex.android.droidpl2.service;

import android.app.AlertDialog;
import android.text.Html;
import android.view.WindowManager;

import com.lanravex.android.droidpl2.StringResourceIds;
import com.lanravex.android.droidpl2.pattern.OnPatternListener;
import com.lanravex.android.droidpl2.util.PreferenceHelper;
import com.lanravex.android.droidpl2.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class PatternListener implements OnPatternListener {

	/**
	 * All state read or written here lives on this view, and it is only touched from its
	 * callbacks.
	 */
	final PatternAuthView owner;
	PatternListener(PatternAuthView owner) {
		this.owner = owner;
	}

	@Override
	public void onPatternCleared() {
		owner.patternView.removeCallbacks(owner.clearPatternTask);
	}

	/**
	 * Checks the entered pattern against the stored one and locks input
	 * for a minute after five wrong attempts.
	 */
	@Override
	public void onPatternDetected(List pattern) {
		if(owner.stage == PatternStage.NeedToConfirm || owner.stage == PatternStage.ConfirmWrong) {
			// The confirm stages are reached only after chosenPattern is set, so null here is
			// treated as a broken state.
			if(owner.chosenPattern == null) throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
			if(owner.chosenPattern.equals(pattern)) {
				owner.setStage(PatternStage.ChoiceConfirmed);
				owner.failedAttempts = 0;
				PreferenceHelper.putAppPreference(owner.service, "shared:pref/protectAuthFailedCount", 0);
				owner.service.onLockPasswordSuccess(owner.title, owner.summary, false);

				owner.onAuthSucceeded();
			} 
			else {
				owner.setStage(PatternStage.ConfirmWrong);
				// Starts from the count restored in refreshContent, so four earlier misses plus
				// this one reach five and start the lockout.
				owner.failedAttempts++;
				PreferenceHelper.putAppPreference(owner.service, "shared:pref/protectAuthFailedCount", owner.failedAttempts);
				if(owner.failedAttempts == 5) {                   

					Calendar calendar = Calendar.getInstance();
					// The retry time is now plus one minute in epoch millis, which refreshContent
					// compares with System.currentTimeMillis.
					calendar.add(Calendar.MINUTE, 1);  
					long retryDate = calendar.getTime().getTime();

					PreferenceHelper.putAppPreference(owner.service, "shared:pref/authFailedRetryDate", retryDate);
					AlertDialog.Builder dialog = new AlertDialog.Builder(owner.service);
					dialog.setCancelable(false);
					String authFailed = owner.getResources().getString(StringResourceIds.auth_not_match);

					String dateString = "1"; //1 minute

					authFailed = StringUtils.replacePlaceholder(authFailed, dateString);

					dialog.setMessage(Html.fromHtml(authFailed));
					dialog.setPositiveButton(StringResourceIds.confirm, new DialogDismissListener(this));                            	
					owner.errorDialog = dialog.create();
					// A system alert window type lets the dialog show from the service context,
					// which has no activity window.
					owner.errorDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					owner.errorDialog.show();

					if(!owner.shown) {
						owner.goHome();
					}
				}
			}
		} 
		else if(owner.stage == PatternStage.Introduction || owner.stage == PatternStage.ChoiceTooShort) {
			// Fewer than four cells moves to ChoiceTooShort, which shows the pattern as wrong and
			// clears it after a second.
			if(pattern.size() < 4) {
				owner.setStage(PatternStage.ChoiceTooShort);
			} 
			else {
				// The copy keeps the stored choice fixed if the list passed to this callback
				// changes later.
				owner.chosenPattern = new ArrayList(pattern);
				owner.setStage(PatternStage.NeedToConfirm);
			}
		} else {
			// HelpScreen and ChoiceConfirmed accept no drawing, so input there is a state error.
			throw new IllegalStateException("Unexpected stage " + owner.stage + " when " + "entering the pattern.");
		}
	}

	@Override
	public void onPatternStart() {
		owner.patternView.removeCallbacks(owner.clearPatternTask);
	}

	@Override
	public void onPatternCellAdded(List pattern) {
		if(owner.vibrateOnInput) {
			// Gives a 30 ms pulse per added cell; vibrator and vibrateOnInput are set in
			// refreshContent only when a stored pattern exists.
			owner.vibrator.vibrate(30);
		}
	}
}
