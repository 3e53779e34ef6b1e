/*
 * Flips one LockContentAdapter row's checked state when its checkbox is clicked. It updates the
 * adapter's position-keyed map, the item's flag and the name text color. It also moves the
 * activity's selected count by one in the same direction, so the count follows each toggle.
 */
package com.lanravex.android.droidpl2.listitems;

import android.view.View;

import com.lanravex.android.droidpl2.ColorIds;

class ItemCheckListener implements View.OnClickListener {
    
    private final int position;
    private final LockContentItem item;
    private final LockContentItemView itemView;
    final LockContentAdapter owner;
    
    ItemCheckListener(LockContentAdapter owner, int position, LockContentItem item, LockContentItemView itemView) {
        this.owner = owner;
        this.position = position;
        this.item = item;
        this.itemView = itemView;
    }
    
    @Override
    public void onClick(View view) {
        
        // A position with no entry yet is treated as unchecked, so the first click always checks
        // the row.
        if ( !owner.checkedStates.containsKey(position)) {        
            owner.checkedStates.put(position, false);
        }
        
        int color = 0;
        if ( (Boolean) owner.checkedStates.get(position) ) {
            owner.checkedStates.put(position, false);
            item.setChecked(false);
            color = this.owner.activity.getResources().getColor(android.R.color.black);
            itemView.setTextColor(color);
            
            // This decrement pairs with the increment in the other branch. A check followed by an
            // uncheck on the same row leaves the count where it started, for example 3 to 4 and
            // back to 3.
            this.owner.activity.setSelectedCount(this.owner.activity.getSelectedCount() - 1);
        } else {
            owner.checkedStates.put(position, true);
            item.setChecked(true);
            color = this.owner.activity.getResources().getColor(ColorIds.darkyellow);
            itemView.setTextColor(color);
            
            this.owner.activity.setSelectedCount(this.owner.activity.getSelectedCount() + 1);
        }
    }
    
}
