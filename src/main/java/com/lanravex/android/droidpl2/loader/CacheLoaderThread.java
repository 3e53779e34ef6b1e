/*
 * Worker thread base that sleeps until resizeAndNotify signals a request, then runs the subclass's
 * processNext once per signal, looping until a stop is requested. It also keeps a disk thumbnail
 * cache: images are PNG files under AppLockHelper.CACHE_DIR, and the cache_image table maps each
 * source file's path to a cache file name and to the source's size at save time. loadCacheImage
 * reads through that table and drops entries whose source size changed or whose file is missing;
 * saveCacheImage writes a new file and its row.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.util.DebugLog;
import com.lanravex.android.droidpl2.util.DensityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public abstract class CacheLoaderThread extends Thread {

	protected Context context;

	protected Handler handler;

	protected int interval = 10; 
	
	protected int thumbWidth = 50;
	protected int thumbHeight = 42;
	
	protected final String tag = getClass().getSimpleName();
	protected int progress = 0;
	protected List queue;

	protected boolean running = false;
	protected boolean stopRequested = false;
	
	protected boolean suspended = false;

	/**
	 * Set by resizeAndNotify and cleared by waitForWork, both under this object's monitor.
	 */
	private boolean workPending = false;
	
	int targetWidth = 0;
	int targetHeight = 0;
	
	public CacheLoaderThread(Context context, Handler handler, List queue) {
		this.context = context;
		this.handler = handler;
		this.queue = queue;
		
		// The thumbnail size fields start as dp values and are overwritten with pixels for this
		// context's density.
		thumbWidth = DensityUtils.dpToPx(context, thumbWidth);
		thumbHeight = DensityUtils.dpToPx(context, thumbHeight);
	}

	/**
	 * 캐시에서 파일명을 찾는다.
	 */
	protected String lookupCacheName(SQLiteDatabase db, File file) {
	    
	    String fileName = null;
	    Cursor cursor = null;
	    // uid doubles as the cache file's name under CACHE_DIR; fileSize is the source length
	    // recorded when the thumbnail was saved.
	    String query = " select uid, fileSize from cache_image where fullName = ?";
        
	    try {
	        cursor = db.rawQuery(query, new String[]{ file.getPath() });
	        
	        if ( cursor.moveToNext() ) {
	            fileName = cursor.getString(0);
                long size = cursor.getLong(1);
                
                // A changed length marks the entry stale: a recorded 100000 against a current
                // 120000 deletes the row and the file and returns null, so the caller treats it as
                // a miss.
                if ( file.length() != size ) {
                    // 기존 캐시 파일과 실제 파일의 크기가 변경되었다면 캐시도 변경해야 한다.
                    // 캐시 삭제
                    db.execSQL("delete from cache_image where uid = ?", new Object[]{ fileName });
                    new File(AppLockHelper.CACHE_DIR + File.separator + fileName).delete();
                    fileName = null;
                }
            }
            
	    } catch (Exception e) {
            // Errors are logged, not thrown, and the cursor is closed in every case.
            Log.e(tag, null, e);
        } finally {
            if ( cursor != null ) {
                cursor.close();
            }
	    }

	    return fileName;
	}
	
	/**
	 * 캐시에서 이미지를 읽어온다.
	 */
	protected Drawable loadCacheImage(SQLiteDatabase db, File file) {

	    Drawable drawable = null;
	    String cacheName = lookupCacheName(db, file);
	    
	    if ( cacheName != null ) {
            File cacheFile = new File(AppLockHelper.CACHE_DIR + File.separator + cacheName);
            // A row whose file is gone is deleted, and null is returned as for a miss.
            if ( cacheFile.exists() ) {
                // 캐시 디렉토리에 파일이 있으면
                BitmapFactory.Options opt = new BitmapFactory.Options();
                Bitmap bm = BitmapFactory.decodeFile(cacheFile.getPath(), opt);
                DebugLog.debug(tag, "########### loadCacheImage: " + cacheFile.getPath());
                
                // decodeFile gives null for an unreadable image; then null is returned and the row
                // is kept.
                if ( bm != null ) {
                    drawable = new BitmapDrawable(bm);
                }
            } else {
                // 이미지가 없으면 캐시 데이터도 삭제해야 함
                db.execSQL("delete from cache_image where uid = ?", new Object[]{ cacheName });
            }
        }
	    
	    return drawable;
	}
	
	/**
	 * 썸네일을 캐시로 저장함
	 */
    protected void saveCacheImage(SQLiteDatabase db, Bitmap bitmap, File file) {
        if ( bitmap == null )
            return;

        // The current time in milliseconds names both the PNG file and its row's uid.
        long uid = System.currentTimeMillis();
        FileOutputStream fos = null;
        
        File outFile;
        try {
            outFile = new File(AppLockHelper.CACHE_DIR + File.separator + uid);
            fos = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            
            DebugLog.debug(tag, "########### saveCacheImage: " + outFile.getPath());
            
            // The row is inserted only after compress and flush succeed; an exception skips it and
            // is only logged.
            db.execSQL("insert into cache_image(uid, fullName, fileSize) values( ?, ?, ?)"
                    , new Object[]{uid, file.getPath(), file.length()});
        } catch (Exception e) {
            Log.e(tag, null, e);
        } finally {
            if ( fos != null ) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.e(tag, null, e);
                }    
            }
        }
    }
	
	/**
	 * Called by run once per wake-up, on this thread.
	 */
	public abstract void processNext();

	
	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	@Override
	public void run() {
		while (!this.stopRequested ) {
			waitForWork();
			processNext();
			// The stop flag is checked after processNext as well as at the top of the loop, so a
			// stop set during processing ends the loop without waiting again; a stop set while
			// blocked in waitForWork takes effect only after the next wake-up.
			if (stopRequested) {
				break;
			}
		}
	}

	public void setTargetSize(int width, int height) {
		this.targetWidth = width;
		this.targetHeight = height;
	}

	public synchronized void waitForWork() {
		try {
			while (!workPending) {
				wait();
			}
		} catch (InterruptedException e) {
		    Log.e(tag, null, e);
		}
		// Clearing the flag makes several requests sent before the worker wakes collapse into one
		// round that uses the last target size. If wait is interrupted, the exception is logged
		// and the method returns as if work had arrived.
		workPending = false;
	}

	/**
	 * Progress and target size are set under the same monitor before waking the worker; a request
	 * sent while it is not in wait() is remembered until its next waitForWork.
	 */
	public synchronized void resizeAndNotify(int width, int height) {
	    progress = 0;
		setTargetSize(width, height);
		workPending = true;
		notify();
	}

	public void setStopRequested(boolean val) {
		this.stopRequested = val;
	}
}
