/*
 * A row view that inflates the given layout into itself and keeps handles to its name text, info
 * text, icon image and checkbox, which the setters update. The layout must contain views with the
 * four lockcontent_item ids, or the lookups yield null and the setters that use them fail.
 * ItemCheckListener recolors the name through setTextColor.
 */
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

public class LockContentItemView extends LinearLayout {

    private CheckBox checkBox;
    private TextView nameView;
    private TextView infoView;
    ImageView imageView;    
    
    private ListItem item;
    
    public LockContentItemView(Context context, int resource, ListItem item) {
        super(context);
        this.item = item;

        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater i = (LayoutInflater)context.getSystemService(inflater);
        // Passing true makes the inflated views children of this LinearLayout, so the findViewById
        // calls below can reach them.
        i.inflate(resource, this, true);
        
        nameView = (TextView) findViewById(IdResources.lockcontent_item_name);
        imageView = (ImageView) findViewById(IdResources.lockcontent_item_image);
        infoView = (TextView) findViewById(IdResources.lockcontent_item_info);
        checkBox = (CheckBox) findViewById(IdResources.lockcontent_item_checked);
    }
    
    public void setCheckVisible(boolean visible) {
        if ( visible )
            checkBox.setVisibility(View.VISIBLE);
        else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up whether or
            // not the box shows.
            checkBox.setVisibility(View.INVISIBLE);
        }
    }
    
    public void setCheckOnClickkListener(OnClickListener listener) {
        checkBox.setOnClickListener(listener);
    }
    
    public void setChecked(boolean bool) {
        checkBox.setChecked(bool);
    }
    
    public void setImage(Drawable img) {
        imageView.setImageDrawable(img);
    }

    public void setInfoText(String info) {
        infoView.setText(info);
    }
    
    public void setNameText(String name) {
        nameView.setText(name);
    }
    
    public void setTextColor(int color) {
        // Only the name is recolored; the info text keeps the color set by the layout.
        nameView.setTextColor(color);
    }

}
