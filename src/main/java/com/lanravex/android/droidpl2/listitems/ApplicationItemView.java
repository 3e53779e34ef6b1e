package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;
import com.lanravex.android.droidpl2.util.DensityUtils;

import java.util.List;

/**
 * 응용 프로그램 항목 표현 View 클래스
 */
public class ApplicationItemView extends LinearLayout {
	private Context context;
	private PackageManager packageManager;
	private ListItem item;
	private TextView nameView;
	ImageView iconView;
	private CheckBox checkBox;
	private LinearLayout iconContainer;

	/**
	 * 생성자
	 * @param context  컨택스트
	 * @param layoutId XML Layout 리소스 Id
	 * @param item     항목 표현 리스트 항목
	 */
	public ApplicationItemView(Context context, int layoutId, ListItem item) {
		super(context);

		// Cached once and used to load each activity's icon and label.
		this.packageManager = context.getPackageManager();
		this.context = context;
		this.item = item;

		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		vi.inflate(layoutId, this, true);

		nameView = (TextView)findViewById(IdResources.application_item_name);
		iconView = (ImageView)findViewById(IdResources.application_item_image);
		checkBox = (CheckBox)findViewById(IdResources.application_item_check);
		iconContainer = (LinearLayout)findViewById(IdResources.refLayout);
	}

	/**
	 * 아이콘 정보 삭제
	 */
	public void clearIcons() {
		// Must run before showActivityIcons whenever the item or colour changes, since that method
		// keeps existing rows.
		iconContainer.removeAllViews();
	}

	/**
	 * 존재하는 Activity 아이콘 표시
	 * @param textColor  문자열 색상 값
	 * @param refas      ActivityInfo 리스트
	 * @param iconWidth  너비
	 * @param iconHeight 높이
	 */
	public void showActivityIcons(int textColor, List refas, int iconWidth, int iconHeight) {
		// A null or empty list adds nothing, and any rows already present stay.
		if (refas == null || refas.size() == 0) return;
		
		// Returns if rows already exist, so a second call without clearIcons keeps the old rows
		// and their old colour.
		if (iconContainer.getChildCount() > 0) return;
		for (int i = 0; i < refas.size(); i++) {
			// Every element must be an ActivityInfo, or the cast throws.
			final ActivityInfo refa = (ActivityInfo)refas.get(i);

			LinearLayout ll = new LinearLayout(context);
			LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			// Indents each activity row by 30dp in pixels.
			llparams.leftMargin = DensityUtils.dpToPx(context, 30);
			ll.setLayoutParams(llparams);
			ll.setOrientation(LinearLayout.HORIZONTAL);

			ImageView icon = new ImageView(context);
			LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
			icon.setLayoutParams(iparams);
			// Icon and label are loaded from the PackageManager on each call.
			icon.setImageDrawable(refa.loadIcon(packageManager));

			TextView title = new TextView(context);
			LinearLayout.LayoutParams tparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tparam.gravity = Gravity.CENTER_VERTICAL;

			title.setLayoutParams(tparam);
			title.setText(refa.loadLabel(packageManager));
			title.setSingleLine(true);
			// With a single line, the marquee scrolls long labels only while the view is selected.
			title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			// Measured in sp, so it scales with the user's font setting.
			title.setTextSize(10);


			// Matches the name colour passed by the caller (dark yellow when checked, black
			// otherwise).
			title.setTextColor(textColor);

			ll.addView(icon);
			ll.addView(title);  

			iconContainer.addView(ll);
		}
	}

	/**
	 * 체크 여부를 설정함
	 * @param checked 체크 여부 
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
	 * 항목에 표시할 이름을 설정함 
	 * @param name 항목에 표시할 이름 문자열 
	 */
	public void setNameText(String name) {
		nameView.setText(name);
	}

	/**
	 * 이름 필드에 표시되는 문자열의 색상을 설정함 
	 * @param color 색상 표현값 
	 */
	public void setTextColor(int color) {
		nameView.setTextColor(color);
	}
}
