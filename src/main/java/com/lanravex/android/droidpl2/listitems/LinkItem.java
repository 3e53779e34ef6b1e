/*
 * Holds the data for one list row: display name, icon, file, info text and several flags that
 * LinkAdapter reads when binding. Several ListItem getters return fields stored under other names,
 * so callers of the interface see label, path and done through them.
 */
package com.lanravex.android.droidpl2.listitems;

import android.graphics.drawable.Drawable;

import java.io.File;

public class LinkItem implements ListItem {

    private Drawable image;
    private String label;
    private File file;
    private String name;
    
    /**
     * Selected controls whether LinkAdapter shows the checkbox at all; checked holds the checkbox
     * state and picks the text color.
     */
    private boolean selected = false;
    
    private String subtitle;
    private boolean hidden;
    private String info;
    private boolean checked;
    private boolean done;
    private String path;
    private String mimeType;
    
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public Drawable getIcon() {
        return image;
    }
    
    /**
     * Backed by the label field.
     */
    @Override
    public String getPackageName() {
        return label;
    }
    
    @Override
    public File getFile() {
        return file;
    }

    /**
     * Returns the value given to setPath.
     */
    @Override
    public String getHint() {
        return path;
    }

    /**
     * The locked state is stored in done and changed through setLocked.
     */
    @Override
    public boolean isLocked() {
        return done;
    }

    @Override
    public void setLocked(boolean value) {
        this.done = value;
    }

    @Override
    public void setIcon(Drawable icon) {
        this.image = icon;
    }

    public void setFile(File file) {
        this.file = file;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return this.selected;
    }    
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public void setHidden(boolean value) {
        this.hidden = value;
    }
    
    public boolean isHidden() {
        return this.hidden;
    }
    
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    
    public void setChecked(boolean value) {
        this.checked = value;
    }
    
    public void setPath(String value) {
        this.path = value;
    }
    
    public boolean isChecked() {
        return this.checked;
    }
    

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
