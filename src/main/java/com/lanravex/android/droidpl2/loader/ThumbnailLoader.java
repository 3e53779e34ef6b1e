/*
 * Builds icons for encrypted queue entries in the window from targetWidth through targetHeight.
 * APK entries are decrypted to a temp file so their app icon can be read. Image entries are
 * decrypted and decoded as downsampled bitmaps. Each success updates the item and sends it to the
 * handler as message 208, and temp files are deleted after use.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.listitems.LockContentItem;
import com.lanravex.android.droidpl2.util.AppUtils;
import com.lanravex.android.droidpl2.util.FileCrypto;
import com.lanravex.android.droidpl2.util.FileNameUtil;

import java.io.File;
import java.util.List;

public class ThumbnailLoader extends CacheLoaderThread {

	public ThumbnailLoader(Context context, Handler handler, List dataList) {
		super(context, handler, dataList);
	}

	@Override
	public void processNext() {		
		
		Bitmap thumbnail;
		BitmapDrawable drawable;
		Drawable icon;
		File outFile = null;		
		
		int size = queue.size();			
		for (int i = targetWidth; i < targetHeight + 1 && size >= i + 1; i++) {
			
			if (suspended) {
				running = true;
				return;
			}

			drawable = null;
			icon = null;
			outFile = null;
			
			try {
				LockContentItem appInfo = (LockContentItem) queue.get(i);
				if (appInfo.getPackageName() != null && appInfo.getPackageName().equals("apk")) {
					
					// hidden marks an APK that was already processed, so each one is decrypted
					// once even if its icon failed to load.
					if (appInfo.isHidden()) {
						continue;
					}					

					// Temp file names include the queue index, so entries in one pass do not share
					// a file.
					outFile = new File(AppLockHelper.TMP_DIR + File.separator + "tempLockIcon" + i);

					FileCrypto.decryptFile(context, appInfo.getFile(), outFile, null);							
					icon = AppUtils.loadApkIcon(context, outFile);
					if (icon != null) {
						appInfo.setIcon(icon);						
					}

					appInfo.setHidden(true);						

					outFile.delete();

					Message message = handler.obtainMessage(208);
					message.obj = appInfo;
					message.sendToTarget();
				}
				else if (FileNameUtil.containsIgnoreCase(appInfo.getPackageName(), AppLockHelper.IMAGE_EXTENSIONS)) {

					// Only locked images are processed. A failed decode leaves the item locked, so
					// it is tried again on the next pass.
					if (!appInfo.isLocked()) {
						continue;
					}

					outFile = new File(AppLockHelper.TMP_DIR + File.separator + "tempImages" + i);						
					FileCrypto.decryptFile(context, appInfo.getFile(), outFile, null);						

					BitmapFactory.Options opts = new BitmapFactory.Options();

					opts.inJustDecodeBounds = true;
					opts.inSampleSize = 16;
					opts.outWidth = 0;
					opts.outHeight = 0;
					opts.inSampleSize = 1;

					// The bounds-only decode fills outWidth and outHeight without allocating
					// pixels.
					BitmapFactory.decodeFile(outFile.getPath(), opts);

					if ( (opts.outWidth > 0) && (opts.outHeight > 0) ) {
						int sampleSize, w, h;
						sampleSize = 0;
						if (opts.outWidth > thumbWidth || opts.outHeight > thumbHeight) {
							// Ceiling division: a width of 1000 pixels with thumbWidth 200 gives
							// (1000 + 199) / 200 = 5.
							w = (opts.outWidth + thumbWidth - 1) / thumbWidth;
							h = (opts.outHeight + thumbHeight - 1) / thumbHeight;
							sampleSize = Math.max(Math.max(w, h), 1);

							// 2의 거듭제곱으로 올림한다.
							if (sampleSize > 1 && (sampleSize - 1 & sampleSize) != 0) {
								// Clears low bits until one remains, then doubles the result, so 5
								// becomes 4 and then 8.
								while ( (sampleSize - 1 & sampleSize) != 0 ) {
									sampleSize &= sampleSize - 1;
								}
								sampleSize <<= 1;
							}
						}			

						// Stays 0 when the image already fits, which the decoder treats as no
						// downsampling.
						opts.inSampleSize = sampleSize;

						opts.inJustDecodeBounds = false;
						thumbnail = BitmapFactory.decodeFile(outFile.getPath(), opts);						

						if (thumbnail != null) {							
							drawable = new BitmapDrawable(thumbnail);							
							drawable.setGravity(Gravity.CENTER);
							appInfo.setIcon(drawable);
							appInfo.setLocked(false);							

							Message message = handler.obtainMessage(208);
							message.obj = appInfo;
							message.sendToTarget();							
						}
					}

					outFile.delete();
				}
			}

			catch (IndexOutOfBoundsException e) {
				// An index error ends the pass at once and skips the final update of running.
				Log.e(tag, null, e);				
				return;
			}

			catch (Exception e) {
				// Other failures are counted in progress. Once progress exceeds interval, the pass
				// stops.
				progress++;
				if (progress > interval) {
					return;
				}
								
				Log.e(tag, null, e);
			}

			finally { 
				// Runs on every path, so the decrypted copy is removed even after an exception.
				if (outFile != null) {
					outFile.delete();
				}
			}
		}

		running = true;
	}
}
