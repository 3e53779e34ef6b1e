package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

/**
 * Link 항목 표현 View 클래스
 */
public class LinkItemView extends LinearLayout {

	private ListItem item;
	private TextView nameView;
	/**
	 * Package-private, so other classes in this package can reach the icon view directly.
	 */
	ImageView iconView;
	private TextView infoView; 
	private CheckBox checkBox;

	/**
	 * 생성자
	 * @param context  컨텍스트
	 * @param layoutId XML Layout 리소스 Id
	 * @param item     항목
	 */
	public LinkItemView(Context context, int layoutId, ListItem item) {
		super(context);
		this.item = item;
		
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view, so the findViewById calls below search its
		// children. A missing id leaves the field null.
		vi.inflate(layoutId, this, true);
		
		nameView = (TextView)findViewById(IdResources.link_item_name);
		iconView = (ImageView)findViewById(IdResources.link_item_image);
		infoView = (TextView)findViewById(IdResources.link_item_info);
		checkBox = (CheckBox)findViewById(IdResources.link_item_checked);
	}

	/**
	 * Check Box 보임/가림 설정
	 * @param visible 보임 상태
	 */
	public void setCheckVisible(boolean visible) {
		if (visible == true) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the checkbox's space, so rows with and without it stay aligned.
			checkBox.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Check Box에 클릭 리스너 설정
	 * @param l OnClickListener
	 */
	public void setCheckOnClickkListener(OnClickListener l) {
		// Replaces any earlier listener, so a rebound row acts only for its latest binding.
		checkBox.setOnClickListener(l);
	}
	
	/**
	 * 체크 여부 설정
	 * @param checked 상태
	 */
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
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
	 * 이름 설정
	 * @param name 이름
	 */
	public void setNameText(String name) {
		nameView.setText(name);
	}

	/**
	 * 문자열 색상 설정
	 * @param color 색상
	 */
	public void setTextColor(int color) {
		// Colours only the name; the info text keeps its layout colour.
		nameView.setTextColor(color);
	}
}
