/*
 * Restores a contacts backup from the app's private storage by turning each line into a new phone
 * contact. run() queues three provider inserts per line, applies them all in one batch, deletes
 * the file and then reports the outcome to the handler, tagged with the command id.
 */
package com.lanravex.android.droidpl2.mdm.client;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Restores a downloaded contacts backup (app file, UTF-8, one "name TAB number" line a contact)
 * into the contacts provider, then deletes the file and posts 550 with arg1 = contacts restored
 * (or 551 on failure) and obj = the command id.
 */
public class ContactsRestoreThread extends Thread {
	static final String TAG = ContactsRestoreThread.class.getSimpleName();

	private final Context context;
	private final Handler handler;
	private final String fileName;
	private final long commandId;

	public ContactsRestoreThread(Context context, Handler handler, String fileName, long commandId) {
		this.context = context;
		this.handler = handler;
		this.fileName = fileName;
		this.commandId = commandId;
	}

	@Override
	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), "UTF-8"));
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			int count = 0;
			// count rises once per line read; any failure below jumps to the catch before the
			// batch is applied, so nothing partial is written.
			for (String line; (line = reader.readLine()) != null; count++) {
				// Limit 2 keeps any further tabs inside the number; a line without a tab gives a
				// one-element array, so contact[1] throws and the whole restore ends with 551.
				String[] contact = line.split("\t", 2);
				// back is the index the raw-contact insert is about to take in ops, e.g. 3 for the
				// second line; the two data rows refer back to it and so receive that new
				// contact's id when the batch runs.
				int back = ops.size();
				// Null account type and name give a raw contact that belongs to no account.
				ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
						.withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, back)
						.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, contact[0]).build());
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, back)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, contact[1])
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
			}
			reader.close();
			// All inserts go in one applyBatch call after the reader is closed; the file is
			// deleted only after the batch succeeds, so a failed restore leaves it in place.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			context.deleteFile(fileName);
			// commandId travels as obj, boxed to a Long, so the receiver can match the reply to
			// its command.
			handler.sendMessage(handler.obtainMessage(550, count, 0, commandId));
		} catch (Exception e) {
			Log.e(TAG, null, e);
			handler.sendMessage(handler.obtainMessage(551, 0, 0, commandId));
		}
	}
}
