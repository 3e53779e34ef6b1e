package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.listitems.ListItem;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.util.List;

/**
 * Thumbnails for the image rows of a folder listing (rows targetWidth to targetHeight): from the
 * cache_image cache, else decoded down to the thumb size and cached. Each updated row is posted
 * as 208.
 */
public class FolderLoader extends CacheLoaderThread {

	public FolderLoader(Context context, Handler handler, List dataList) {
		super(context, handler, dataList);
	}

	@Override
	public void processNext() {
		running = false;
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		try {
			for (int i = targetWidth; i < targetHeight + 1 && queue.size() >= i + 1; i++) {
				if (suspended) {
					break;
				}
				ListItem item = (ListItem) queue.get(i);
				// Unlocked rows are done; only image rows get a thumbnail.
				if (!item.isLocked() || item.getHint() == null || !AppUtils.containsAny(AppUtils.imageMimePrefixes, item.getHint())) {
					continue;
				}
				Drawable icon = loadCacheImage(db, item.getFile());
				if (icon == null) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(item.getFile().getPath(), opts);
					opts.inSampleSize = Math.max(1, Math.max(opts.outWidth / thumbWidth, opts.outHeight / thumbHeight));
					opts.inJustDecodeBounds = false;
					Bitmap bitmap = BitmapFactory.decodeFile(item.getFile().getPath(), opts);
					if (bitmap != null) {
						saveCacheImage(db, bitmap, item.getFile());
						icon = new BitmapDrawable(context.getResources(), bitmap);
					}
				}
				item.setLocked(false);
				if (icon != null) {
					item.setIcon(icon);
					Message message = handler.obtainMessage(208);
					message.obj = item;
					message.sendToTarget();
				}
			}
		} catch (Exception e) {
			Log.e(tag, null, e);
		} finally {
			db.close();
		}
		running = true;
	}
}
