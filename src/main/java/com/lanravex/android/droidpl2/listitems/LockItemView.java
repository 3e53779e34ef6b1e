package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

/**
 * 잠금 항목 표현 View 클래스
 */
public class LockItemView extends LinearLayout {

	/**
	 * Stored at creation; a recycled view keeps the first item it was built for.
	 */
	private ListItem item;
	private TextView nameView;
	ImageView iconView;
	private TextView infoView;
	private TextView info2View;
	private TextView sourceView;
	private TextView destView;
	private Button modifyButton;
	private Button deleteButton;
	private LinearLayout delEditLayout;

	/**
	 * 생성자
	 * @param context  컨텍스트
	 * @param layoutId XML Layout 리소스 Id
	 * @param item     항목
	 */
	public LockItemView(Context context, int layoutId, ListItem item) {
		super(context);
		this.item = item;
		
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated children to this view so the lookups below find them.
		vi.inflate(layoutId, this, true);
		
		nameView = (TextView)findViewById(IdResources.lock_item_name);
		iconView = (ImageView)findViewById(IdResources.lock_item_image);
		infoView = (TextView)findViewById(IdResources.lock_item_info);
		info2View = (TextView)findViewById(IdResources.lock_item_info2);
		sourceView = (TextView)findViewById(IdResources.lock_item_source);
		destView = (TextView)findViewById(IdResources.lock_item_dest);
		modifyButton = (Button)findViewById(IdResources.lock_item_modify);
		deleteButton = (Button)findViewById(IdResources.lock_item_delete);
		// Every id must exist in the layout passed in. Otherwise the field stays null and its
		// setter throws.
		delEditLayout = (LinearLayout)findViewById(IdResources.lock_item_deledit_layout);
	}
	
	/**
	 * Delete/Edit Layout 의 Visible 여부 설정
	 * @param visible 보임 가림 상태 값
	 */
	public void setDelEditLayoutVisible(boolean visible) {
		// GONE takes the layout out of measurement, so rows without edit/delete collapse to their
		// content height.
		if (visible)
			delEditLayout.setVisibility(View.VISIBLE);
		else
			delEditLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 대상 문자열 설정
	 * @param destText 대상 문자열
	 */
	public void setDestText(String destText) {
		destView.setText(destText);
	}
	
	/**
	 * 이미지 설정
	 * @param image 이미지
	 */
	public void setImage(Drawable image) {
		iconView.setImageDrawable(image);
	}

	/**
	 * Info 표시 문자열 설정
	 * @param infoText Info 표시 문자열
	 */
	public void setInfoText(String infoText) {
		infoView.setText(infoText);
	}

	/**
	 * Info2 표시 문자열 설정
	 * @param infoText Info2 표시 문자열
	 */
	public void setInfoText2(String infoText) {
		info2View.setText(infoText);
	}

	/**
	 * 이름 설정
	 * @param name 이름
	 */
	public void setNameText(String name) {
		nameView.setText(name);
	}

	/**
	 * 항목 삭제 클릭 리스너 설정
	 * @param l OnClickListener
	 */
	public void setOnDeleteClickListener(OnClickListener l) {
		// Replaces any earlier listener; each button holds one listener at a time.
		deleteButton.setOnClickListener(l);
	}
	
	/**
	 * 항목 편집 클릭 리스너 설정
	 * @param l OnClickListener
	 */
	public void setOnModifyClickListener(OnClickListener l) {
		// LockListAdapter sets this on every bind so the position stays current.
		modifyButton.setOnClickListener(l);
	}
	
	/**
	 * 소스 표시 문자열 설정
	 * @param sourceText 소스 표시 문자열
	 */
	public void setSourceText(String sourceText) {
		sourceView.setText(sourceText);
	}
}
