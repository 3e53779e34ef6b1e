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
 * 파일 검색 결과 리스트 항목 표현 View 클래스 
 */
public class SearchItemView extends LinearLayout {

	private ListItem item;
	private TextView nameView;
	/**
	 * Private, unlike the other item views; only setImage changes it.
	 */
	private ImageView iconView;
	private TextView infoView; 
	private CheckBox checkBox;

	/**
	 * 생성자
	 * @param context  컨텍스트 
	 * @param layoutId XML Layout 리소스 Id
	 * @param item     항목
	 */
	public SearchItemView(Context context, int layoutId, ListItem item) {
		super(context);
		this.item = item;
		
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated children to this view; the search ids below must exist in the
		// layout.
		vi.inflate(layoutId, this, true);
		
		nameView = (TextView)findViewById(IdResources.search_find_file_list_item_name);
		iconView = (ImageView)findViewById(IdResources.search_find_file_list_item_image);
		infoView = (TextView)findViewById(IdResources.search_find_file_list_item_info);
		checkBox = (CheckBox)findViewById(IdResources.search_find_file_item_checked);
	}
	
	/**
	 * 선택 체크 박스에 클릭 리스너를 설정함 
	 * @param l 클릭 리스너 
	 */
	public void setCheckOnClickkListener(OnClickListener l) {
		// Replaces any earlier listener, so only the latest binding reacts.
		checkBox.setOnClickListener(l);
	}
	
	/**
	 * 체크 박스 필드의 가시적 여부를 설정함 
	 * @param visible 가시성 상태 
	 */
	public void setCheckVisible(boolean visible) {
		if (visible == true) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the checkbox's space, so rows without it lay out narrower.
			checkBox.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 선택 체크 상태를 설정함 
	 * @param checked 체크 상태 
	 */
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
	
	/**
	 * 이미지를 설정함 
	 * @param image 이미지 
	 */
	public void setImage(Drawable image) {
		iconView.setImageDrawable(image);
	}

	/**
	 * 설명 정보 문자열을 설정함 
	 * @param infoText 설명 정보 문자열 
	 */
	public void setInfoText(String infoText) {
		infoView.setText(infoText);
	}

	/**
	 * 이름을 설정함 
	 * @param name 이름 문자열 
	 */
	public void setNameText(String name) {
		nameView.setText(name);
	}

	/**
	 * 색상을 설정함 
	 * @param color 색상 
	 */
	public void setTextColor(int color) {
		// Only the name is coloured; the info text keeps its layout colour.
		nameView.setTextColor(color);
	}
}
