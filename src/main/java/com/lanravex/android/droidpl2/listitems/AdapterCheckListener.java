/*
 * Toggles one list row's checked state when its check control is clicked, keeping the adapter's
 * position map, the LinkItem's own flag and the row's text color in step.
 */
package com.lanravex.android.droidpl2.listitems;

import android.view.View;

import com.lanravex.android.droidpl2.ColorIds;

class AdapterCheckListener implements View.OnClickListener {
    
    private final int position;
    private final LinkItem item;
    private final LinkItemView holder;
    final LinkAdapter adapter;
    
    AdapterCheckListener(LinkAdapter adapter, int position, LinkItem item, LinkItemView holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        
        // A position never bound or set before counts as unchecked, so the first click on it
        // checks it.
        if ( !adapter.checkedStates.containsKey(position)) {        
            adapter.checkedStates.put(position, false);
        }
        
        int color = 0;
        // Flips the stored state; checked rows get the dark yellow text color and unchecked rows
        // get black, the same colors getView picks from the item flag.
        if ( (Boolean) adapter.checkedStates.get(position) ) {
            adapter.checkedStates.put(position, false);
            item.setChecked(false);
            color = this.adapter.activity.getResources().getColor(android.R.color.black);
            holder.setTextColor(color);
        } else {
            adapter.checkedStates.put(position, true);
            item.setChecked(true);
            color = this.adapter.activity.getResources().getColor(ColorIds.darkyellow);
            holder.setTextColor(color);
        }
    }
}
