/*
 * Backs up the applock table to a serialized file under AppLockHelper.DATA_DIR, or merges that
 * file back into the table, on a background thread chosen by the action code given at
 * construction. run opens a writable database, passes it to backup or restore, closes it, then
 * posts the resulting status code to the handler as an empty message. Both methods use the same
 * file name, so a restore reads whatever the last backup wrote.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.lanravex.android.droidpl2.app.AppLockHelper;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.model.AppRecord;
import com.lanravex.android.droidpl2.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AppLockBackupThread extends Thread {
	
	private static final String TAG = AppLockBackupThread.class.getSimpleName();

	
	private Context context = null;
	private Handler handler = null;
	/**
	 * Selects the operation in run; any other value does no database work but still sends a status
	 * of 0.
	 */
	private int action = -1;
	
	public AppLockBackupThread(Context context, Handler handler, int action) {
		this.context = context;
		this.handler = handler;
		this.action = action;
	}

	@Override
	public void run() {
		DatabaseHelper helper = null;
		SQLiteDatabase db = null;
		
		// Stays 0 if an exception escapes before backup or restore returns, or if the action is
		// unknown, so the handler still receives a message on failure.
		int resultMessage = 0;
		
		try {
			
			helper = new DatabaseHelper(context);
			
			db = helper.getWritableDatabase();
			
			// 880: backup, 881: restore
			if(action == 880) {
				
				resultMessage = backup(db);
				
			}else if(action == 881) {
				
				resultMessage = restore(db);
				
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			
			if(db != null) {
				// Closed here and not in backup or restore, since both only borrow the database
				// opened by this method.
				db.close();
			}
		}
		
		// Sent after the finally block, so the database is already closed when the receiver
		// reacts.
		handler.sendEmptyMessage(resultMessage);
	
	}
	
	// Returns 883 on success, 882 when there is nothing to back up, 884 on error.
	public int backup(SQLiteDatabase db) {
		
		int count = 0;
		
		Cursor cursor = null;
		String query = null;

		ObjectOutputStream oos = null;
		
		try {
			
			List<AppRecord> records = new ArrayList<AppRecord>();
			
			// Ordered by idx so the list keeps table order; idx is read but not stored, and
			// restore lets the table assign new ones.
			query = "select idx, name, packagename, classname, enabled, fakeenabled, passwordmethod, regdate from applock order by idx asc ";
			
			cursor = db.rawQuery(query, null);
			while(cursor.moveToNext()) {
				
				count++;
				
				AppRecord record = new AppRecord();
				
				record.setName(cursor.getString(1));
				record.setPackageName(cursor.getString(2));
				record.setVersionName(cursor.getString(3));
				record.setChecked(cursor.getInt(4) == 1 ? true : false);
				record.setFakeEnabled(cursor.getInt(5) == 1 ? true : false);
				record.setNotes(cursor.getString(6));
				record.setIconPath(cursor.getString(7));
				record.setLocked(false);
				
				// The label is looked up from the installed package at backup time; restore does
				// not write it back.
				record.setLabel(AppUtils.getAppDescription(context, record.getPackageName()));
				
				records.add(record);
			
			}//while
			
			// Checked before touching the file system, so an empty table leaves any earlier backup
			// file untouched.
			if(count == 0) {
				return 882;
			}
			
			File dataDir = new File(AppLockHelper.DATA_DIR);
			if(!dataDir.exists()) {
				dataDir.mkdirs();
			}
			
			// Replaces any existing backup file; the whole list is written as one object so
			// restore can read it back with a single readObject call.
			oos = new ObjectOutputStream(
					new FileOutputStream(
							dataDir.getPath() + File.separator + "app_lock_backup.dat"
					)
			);
			
			oos.writeObject(records);
			oos.flush();
			
			return 883;
		
		}catch(Exception e) {
			
			Log.e(TAG, null, e);
			
		}finally {
			
			// Close failures are swallowed so they cannot replace the return value already chosen.
			try{
				
				if(oos != null) {
					oos.close();
				}
				
			}catch(Exception e1) {
				//ignore
			}
			
			if(cursor != null) {
				cursor.close();
			}
		}
		
		return 884;

	}
	
	// Returns 892 on success, 890 when no backup file exists, 891 when it is empty, 893 on error.
	public int restore(SQLiteDatabase db) {
		
		int count = 0;
		
		Cursor cursor = null;
		String query = null;
		
		ObjectInputStream ois = null;
		
		try {
			
			File backupFile = new File(AppLockHelper.DATA_DIR + File.separator + "app_lock_backup.dat");
			if(!backupFile.exists()) {
				
				return 890; 
			}
			
			ois = new ObjectInputStream(new FileInputStream(backupFile));
			
			@SuppressWarnings("unchecked")
			List<AppRecord> records = (List<AppRecord>) ois.readObject();
			
			// A file that deserializes to null or to an empty list gets its own status, distinct
			// from a missing file.
			if(records == null || records.size() == 0) {
				
				return 891;
				
			}
			
			// Both arrays are reused for every record; each slot is overwritten before use, so no
			// value carries over from the previous record.
			String[] filtersStr = new String[1];
			
			Object[] objects = new Object[7];
			
			for(int i = 0; i < records.size(); i++) {
				
				AppRecord record = records.get(i);
				
				//존재유무체크
				filtersStr[0] = record.getPackageName();
				
				// Packages already in the table are skipped, so restoring twice adds no
				// duplicates; with three backed-up packages of which one is already present, only
				// two rows are inserted.
				query = "select count(*) from applock where packagename = ? ";
				
				cursor = db.rawQuery(query, filtersStr);
				count = 0;
				while(cursor.moveToNext()) {
					count = cursor.getInt(0);
					break;
				}
				
				// Closed inside the loop because each iteration assigns a new cursor; the finally
				// block only covers the last one if an exception interrupts the loop.
				if(cursor != null) {
					cursor.close();
				}
				
				if(count > 0) {
					continue;
				}
				
				// idx is left out so the table assigns it; the two flags are bound from isChecked
				// and isFakeEnabled.
				query = " insert into applock (name, packagename, classname, enabled, fakeenabled, passwordmethod, regdate ) values (? ,?, ?, ?, ?, ?, ?) ";
				
				objects[0] = record.getName();
				objects[1] = record.getPackageName();
				objects[2] = record.getVersionName();
				objects[3] = record.isChecked();
				objects[4] = record.isFakeEnabled();
				objects[5] = record.getNotes();
				objects[6] = record.getIconPath();
				
				db.execSQL(query, objects);
				
			}//for
			
			return 892;
			
		}catch(Exception e) {
			
			Log.e(TAG, null, e);
			
		}finally {
			
			try{
				
				if(ois != null) {
					ois.close();
				}
				
			}catch(Exception e1) {
				//ignore
			}
			
			if(cursor != null) {
				cursor.close();
			}
			
		}
		
		return 893;
		
	}


}
