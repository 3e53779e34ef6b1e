/*
 * Binds LinkItem rows into LinkItemView views and gives each bound row an AdapterCheckListener
 * that shares the checkedStates map. getView fills the name, icon, info text, text color and
 * checkbox from the item, and the listener later updates the map, the item and the view on click.
 * clear() empties the items, the map and the collected icon references together.
 */
package com.lanravex.android.droidpl2.listitems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanravex.android.droidpl2.ColorIds;
import com.lanravex.android.droidpl2.LinkActivity;
import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Adapter for LinkItem rows drawn with LinkItemView; keeps a per-position checked map and
 * weak references to icon views so clear() can release them.
 */
public class LinkAdapter extends BaseListAdapter {
    
    LinkActivity activity;
    /**
     * Weak references to the icon view of each LinkItemView this adapter created; they do not keep
     * views alive, and clear() releases them.
     */
    private List viewRefs = new ArrayList();
    /**
     * Maps a position (Integer) to a checked flag (Boolean); AdapterCheckListener reads and writes
     * it directly.
     */
    Map checkedStates;
    int layoutResId;
    
    public LinkAdapter(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        
        this.activity = (LinkActivity)context;
        this.layoutResId = resource;
        checkedStates = new HashMap();
    }

    /**
     * Writes the flag only into the map, for positions 0 to size-1; the LinkItem flags, which
     * getView uses for color and checkbox, are left as they are.
     */
    public void setAllChecked(boolean isChecked) {
        // 강제로 모든 아이템의 상태 변경
        for (int i = 0; i < this.items.size(); i++) {
            this.checkedStates.put(i, isChecked);
        }
    }
    
    @Override
    public void clear() {
        super.clear();
        this.checkedStates.clear();
        
        Iterator iter = viewRefs.iterator();
 
        while (iter.hasNext()) {
             WeakReference wr =  (WeakReference)iter.next();
             RecycleUtils.releaseView((View) wr.get());
        }
        viewRefs.clear();        
    }
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkItemView itemView;
        // A view is created only when the list has none to recycle, and only then is its icon
        // registered in viewRefs, so each view is registered once.
        if (convertView == null) {
            itemView = new LinkItemView(activity, layoutResId, (ListItem)this.items.get(position));
            viewRefs.add(new WeakReference(itemView.iconView));
        } else {
            // Recycled views are reused as they are; every displayed field is reset below, so
            // nothing from the previous row carries over.
            itemView = (LinkItemView)convertView;
        }
        LinkItem item = (LinkItem)this.items.get(position);
        itemView.setNameText(item.getName());
        itemView.setImage(item.getIcon());

        int color;
        if ( item.isChecked() ) {
            color = activity.getResources().getColor(ColorIds.darkyellow);
        } else {
            color = activity.getResources().getColor(android.R.color.black);
        }
        
        // Seeds the item's own checked flag so the listener's toggle has a value to read.
        if ( !this.checkedStates.containsKey(position)) {        
            this.checkedStates.put(position, item.isChecked());
        }
        
        itemView.setTextColor(color);
        
        itemView.setInfoText(item.getInfo());

        itemView.setCheckVisible(item.isSelected());
        itemView.setChecked(item.isChecked());
        
        // A new listener on each bind captures this position and item, so a recycled view toggles
        // the row it now shows.
        AdapterCheckListener listener = new AdapterCheckListener(this, position, item, itemView);
        
        itemView.setCheckOnClickkListener(listener);
        
        return itemView;
    }

}
