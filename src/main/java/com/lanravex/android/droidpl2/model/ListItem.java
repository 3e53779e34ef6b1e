/*
 * Display row for a list, holding a name, label, image file name, link, md5 and an in-memory
 * bitmap, with a toString that prints every field for logging.
 */
package com.lanravex.android.droidpl2.model;

import android.graphics.Bitmap;

public class ListItem {
	/**
	 * idx, imageResourceId and enabled have no setters, so they keep their defaults of 0, 0 and
	 * false.
	 */
	private int idx;
	private String name;
	private int imageResourceId;
	private String imageFileName;
	private String link;
	private String md5;
	private boolean enabled;
	private Bitmap image;
	private String label;

	public String getLabel() {
		return label;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getMd5() {
		return md5;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	public String getImageFileName() {
		return imageFileName;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		// With a new instance this prints idx=0 name=null imageresourceid=0 imagefilename=null
		// link=null md5=null enable=false image=null.
		return String.format(
				"idx=%d name=%s imageresourceid=%d imagefilename=%s link=%s md5=%s enable=%b image=%s",
				idx, name, imageResourceId, imageFileName, link, md5, enabled,
				image);
	}
}
