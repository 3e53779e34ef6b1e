/*
 * Runs the first registration step: two agreement items that must both be accepted before the Next
 * button is enabled. openAgreeView starts AgreeViewActivity for request code 11, passing the
 * item's current flag and index. onActivityResult stores the returned answer in agreed, recolors
 * both item texts and sets whether Next is enabled.
 */
package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.LayoutSizer;

public class RegistStep1Activity extends Activity {

	final static private String tag = RegistStep1Activity.class.getSimpleName(); 

	Button cancelButton;
	Button nextButton;

	TextView agree1Text;
	TextView agree2Text;

	/**
	 * Original text colors, captured in onCreate before any recoloring, so an item that is no
	 * longer agreed returns to its layout color.
	 */
	ColorStateList agree1DefaultColors;
	ColorStateList agree2DefaultColors;
	
	/**
	 * Slot 0 and slot 1 hold the agreement state of the first and second item; both start false.
	 */
	boolean[] agreed = new boolean[2];

	final void openAgreeView(int index) {

		Intent intent = new Intent(this, AgreeViewActivity.class);

		// The current state is sent under viewAgree and viewAgreeIndex, but the reply is read
		// under agree and agreeIndex, so AgreeViewActivity must return those names.
		intent.putExtra("viewAgree", agreed[index]);

		intent.putExtra("viewAgreeIndex", index);

		this.startActivityForResult(intent, 11);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		DebugLog.debug(tag, "onActivityResult REQ:" + requestCode);

		switch (requestCode) {
		case 11:

			if (resultCode == RESULT_OK) {

				boolean viewAgree = false;
				int viewAgreeIndex = -1;

				viewAgreeIndex = data.getIntExtra("agreeIndex", -1);
				viewAgree = data.getBooleanExtra("agree", false);

				// An index of -1, the default when agreeIndex is missing, leaves the flags and
				// colors unchanged.
				if (viewAgreeIndex != -1) {

					agreed[viewAgreeIndex] = viewAgree;

					// Both texts are recolored each time, not just the returned one, so their
					// colors always follow the array.
					if (agreed[0]) {
						agree1Text.setTextColor(Color.GREEN);
					} else {
						agree1Text.setTextColor(agree1DefaultColors);
					}

					if (agreed[1]) {
						agree2Text.setTextColor(Color.GREEN);
					} else {
						agree2Text.setTextColor(agree2DefaultColors);
					}
				}

				// Next is enabled only when both items are agreed; for example, agreed {true,
				// false} keeps it disabled.
				if (agreed[0] && agreed[1]) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}

			}

			break;

		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The fade transition is requested before the layout is set.
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_regist_step1);
		LayoutSizer.setTopLayoutSize(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		cancelButton = (Button) findViewById(IdResources.cancelBtn);
		nextButton = (Button) findViewById(IdResources.nextBtn);

		agree1Text = (TextView) findViewById(IdResources.mdm_agree1_tv);
		agree2Text = (TextView) findViewById(IdResources.mdm_agree2_tv);
		agree1DefaultColors = agree1Text.getTextColors();
		agree2DefaultColors = agree2Text.getTextColors();

		cancelButton.setOnClickListener(new Step1CloseClickListener(this));
		nextButton.setOnClickListener(new Step1NextClickListener(this));

		agree1Text.setOnClickListener(new FirstAgreeClickListener(this));
		agree2Text.setOnClickListener(new SecondAgreeClickListener(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

} // end Activity
