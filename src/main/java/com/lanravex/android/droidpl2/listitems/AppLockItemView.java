/*
 * A row view for the application lock list: it inflates the given layout into itself and looks up
 * its checkbox, texts, icons and an inner LinearLayout. Setters change the name, description, icon
 * and checkbox. addAppRows fills the inner layout once with one icon-and-label row per
 * ActivityInfo, and clearItems empties it so that it can be filled again.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravex.android.droidpl2.IdResources;

import java.util.List;

public class AppLockItemView extends LinearLayout {
	private Context context;
	/**
	 * Used by addAppRows to load each activity's icon and label.
	 */
	private PackageManager packageManager;
	private TextView nameView;
	private TextView descriptionView;
	private CheckBox checkBox;
	private LinearLayout listLayout;
	private ImageView lockIcon;
	private ImageView fakeIcon;
	/**
	 * Package-private so an adapter can keep a weak reference to it.
	 */
	ImageView iconView;
	private AppInfo item;
	
	public AppLockItemView(Context context, int resource, AppInfo item) {
		super(context);
		packageManager = context.getPackageManager();
		this.context = context;
		this.item = item;
		
		LayoutInflater li= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true the inflated layout becomes this view's child, so the
		// findViewById calls below search it.
		li.inflate(resource, this, true);
		
		checkBox = (CheckBox)findViewById(IdResources.applicationlock_item_checked);
		
		nameView = (TextView)findViewById(IdResources.applicationlock_item_name);
		
		iconView = (ImageView)findViewById(IdResources.applicationlock_item_image);
		
		lockIcon = (ImageView)findViewById(IdResources.applicationlock_item_info_lock);
		
		fakeIcon = (ImageView)findViewById(IdResources.applicationlock_item_info_fake);
		
		descriptionView = (TextView)findViewById(IdResources.applicationlock_item_info_description);
		
		// Container that addAppRows fills with one row per activity.
		listLayout = (LinearLayout)findViewById(IdResources.refLayout);
		
	}
	
	public void setTextColor(int color) {
		nameView.setTextColor(color);
	}
	
	public void setNameText(String text) {
		nameView.setText(text);
	}
	
	public void setDescription(String text) {
		descriptionView.setText(text); 
	}

	
	public void setImage(Drawable image){
		iconView.setImageDrawable(image);
	}
	
	public void setCheckOnClickkListener(View.OnClickListener listener){
		checkBox.setOnClickListener(listener);
	}
	
	/**
	 * GONE removes the checkbox from the layout as well as hiding it.
	 */
	public void setCheckVisible(boolean visible){
		if (visible) checkBox.setVisibility(VISIBLE);
		else checkBox.setVisibility(GONE);
	}
	
	public void setChecked(boolean checked){
		checkBox.setChecked(checked);
	}
	
	/**
	 * Alpha is on a 0 to 255 scale: 255 draws the lock icon fully opaque, and 65 leaves it faint
	 * but visible.
	 */
	public void setLockEnableVisible (boolean visible) {
		if (visible) { lockIcon.setAlpha(255);
		} else lockIcon.setAlpha(65);
	}
	
	public void setFakeEnableVisible (boolean visible) {
		if (visible) { fakeIcon.setAlpha(255);
		} else fakeIcon.setAlpha(65);
	}
	
	/**
	 * Removes every row from the inner layout. After this, addAppRows will fill it again instead
	 * of returning early.
	 */
	public void clearItems() {
		LinearLayout row = null;
		ImageView icon = null;
		for (int j = 0 ; j < listLayout.getChildCount() ; j++) {
			row = (LinearLayout)listLayout.getChildAt(0);
			icon = (ImageView)row.getChildAt(0);
		}
		listLayout.removeAllViews();
	}

	public void addAppRows(int color, List<ActivityInfo> items, int width, int height){
		// Nothing is added for a null or empty list.
		if( items==null || items.size()==0 ) return;
		// Once the container has rows, later calls do nothing until clearItems empties it. This
		// keeps repeated calls, for example on a recycled row, from adding duplicates.
		if (listLayout.getChildCount()>0) return;
		
		LinearLayout row = null;
		ImageView icon = null;
		TextView text = null;
		ActivityInfo item = null;
		// One horizontal row per activity, in list order: three ActivityInfo entries give three
		// rows, each with an icon and then a label.
		for (int j = 0 ; j < items.size() ; j++) {
			item = items.get(j);
			row = new LinearLayout(context);
			row.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT));
			row.setOrientation(LinearLayout.HORIZONTAL);
			icon = new ImageView(context);
			// The icon gets exactly the caller's width and height in pixels, whatever its
			// drawable's own size.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			
			icon.setLayoutParams(lp);
			icon.setImageDrawable(item.loadIcon(packageManager));
			text = new TextView(context);
			
			LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			lpt.gravity = Gravity.CENTER_VERTICAL;
			text.setLayoutParams(lpt);
			text.setText(item.loadLabel(packageManager));
			text.setSingleLine(true);
			// One line with marquee ellipsis. setTextSize with a plain number uses scaled pixels,
			// so 10 is 10sp.
			text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			text.setTextSize(10);
			text.setTextColor(color);
			
			row.addView(icon);
			row.addView(text);
			listLayout.addView(row);
			icon = null;
			row = null;
			text = null;
			item = null;
		}
	}
}
