package com.lanravex.android.droidpl2.mdm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.LayoutIds;
import com.lanravex.android.droidpl2.StringResourceIds;

/**
 * Shows one agreement (extra viewAgreeIndex: 0 terms, 1 privacy policy) with its check box
 * preset from viewAgree; closing returns agreeIndex and agree.
 */
public class AgreeViewActivity extends Activity {

	CheckBox agreeCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mdm_agree_view);
		int index = getIntent().getIntExtra("viewAgreeIndex", 0);
		((TextView) findViewById(IdResources.agree_title)).setText(index == 0
				? StringResourceIds.mdm_agree_1_title : StringResourceIds.mdm_agree_2_title);
		((TextView) findViewById(IdResources.agree_text)).setText(index == 0
				? StringResourceIds.mdm_agree_1 : StringResourceIds.mdm_agree_2);
		agreeCheck = (CheckBox) findViewById(IdResources.agree);
		agreeCheck.setChecked(getIntent().getBooleanExtra("viewAgree", false));
		findViewById(IdResources.closeBtn).setOnClickListener(new AgreeConfirmListener(this, index));
	}
}
