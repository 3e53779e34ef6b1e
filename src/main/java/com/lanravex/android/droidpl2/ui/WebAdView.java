/*
 * Shows rotating banner ads in an ImageView, backed by the SQLite table web_ad and image files
 * under the app's files directory. On construction, or later from adjustWidth, it loads the stored
 * ads into ads and asks the server for a new list if the stored request time is more than a day
 * old. It then starts an AdRotationThread that shares ads, shuffledIndices and currentAd with this
 * view. parseAdList merges a received JSON list into the table and the files, and showAd swaps the
 * shown bitmap. Detaching the view or changing its window visibility stops, pauses or resumes the
 * thread.
 */
package com.lanravex.android.droidpl2.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lanravex.android.droidpl2.R;
import com.lanravex.android.droidpl2.database.DatabaseHelper;
import com.lanravex.android.droidpl2.model.ListItem;
import com.lanravex.android.droidpl2.net.json.JsonResponseTask;
import com.lanravex.android.droidpl2.util.PreferenceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class WebAdView extends ImageView {
	private static final String TAG = WebAdView.class.getSimpleName();
	
	/**
	 * One day in milliseconds (86,400,000); startAdLoop requests a new list only when the last
	 * stored request is older than this.
	 */
	private static final long AD_REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
	
	WindowManager windowManager;
	Animation fadeInAnimation;
	
	List<ListItem> ads;
	Random random;
	/**
	 * Queue of 1-based ad positions that getShowAdIndex takes from the front, so each ad comes up
	 * once before the queue is shuffled again.
	 */
	List shuffledIndices;
	AdRotationThread adLooper;
	ListItem currentAd;

	/**
	 * Given to JsonResponseTask in requestAdList along with this view's context.
	 */
	Handler handler = new AdMessageHandler(this);
	
	private boolean adEnabled;
	private boolean requestNewAds;
	private boolean started;

	public WebAdView(Context context) {
		this(context, null);
	}

	public WebAdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WebAdView, defStyle, 0);
		// Ads are off unless the layout sets adEnable, while asking the server for new ads is on
		// unless adNewRequest is false.
		adEnabled = a.getBoolean(R.styleable.WebAdView_adEnable, false);
		requestNewAds = a.getBoolean(R.styleable.WebAdView_adNewRequest, true);
		a.recycle();

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		// A disabled view is hidden and never creates its lists or thread; setAdEnable(true)
		// followed by adjustWidth can still start it later.
		if (!adEnabled) {
			setVisibility(View.GONE);				
		} else {
			initialize();
			startAdLoop();
		}
	}

	/**
	 * Refills the queue with every integer from start to end inclusive in random order; for
	 * example (1, 3) could give [3, 1, 2].
	 */
	private void fillShuffledIndices(int start, int end) {
		shuffledIndices.clear();
		
		for (int i = start; i <= end; i++) {
			shuffledIndices.add(i);
		}
		
		Collections.shuffle(shuffledIndices);
	}

	/**
	 * Opens the ad link in the specific activity chosen by the caller rather than letting the
	 * system pick one.
	 */
	void openAdUrl(ResolveInfo resolveInfo, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));		
    	ActivityInfo activityInfo = resolveInfo.activityInfo;
    	intent.setClassName(activityInfo.packageName, activityInfo.name);
    	
    	// Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK, because
    	// there is no existing task to place it in.
    	if (getContext() instanceof Service) {
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	}
    	
		getContext().startActivity(intent);
	}

	void showAd(ListItem listItem) {
		// Ads whose bitmap has not loaded yet are skipped, so the current image stays on screen.
		if (listItem.getImage() == null) {
			return;
		}
		
		// The view is redrawn only when the ad differs by ListItem.equals, so showing the same ad
		// again does not replay the fade-in.
		if (currentAd == null || !currentAd.equals(listItem)) {
			currentAd = listItem;

			
			setClickable(true);
			setImageBitmap(listItem.getImage());
			startAnimation(fadeInAnimation);

			setOnClickListener(new AdClickListener(this, listItem));
		}
	}

	// type: 1 = insert, 2 = update link and md5, 3 = update image file name
	synchronized void updateAdDatabase(ListItem listItem, int type) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = new DatabaseHelper(getContext()).getWritableDatabase();

			if (type == 1) {
				db.execSQL("insert into web_ad (name, linkurl, md5) "
						+ " values(?, ?, ?)",
						new Object[] { listItem.getName(),
								listItem.getLink(),
								listItem.getMd5() });

			} else if (type == 2) {
				db.execSQL("update web_ad set linkurl = ?, md5 = ?"
						+ " where name = ?",
						new Object[] { listItem.getLink(),
								listItem.getMd5(), listItem.getName() });

			} else if (type == 3) {
				db.execSQL("update web_ad set imagefilename = ?"
						+ " where name = ?",
						new Object[] { listItem.getImageFileName(),
								listItem.getName() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
	}

	/**
	 * Removes the ad's row and then its file under files/ad, using the ad name as the file name.
	 */
	private void deleteAd(String adName) {
		SQLiteDatabase db = null;

		try {
			db = new DatabaseHelper(getContext()).getWritableDatabase();
			db.execSQL(" delete from web_ad where name = ? ", new Object[] { adName });

		} catch (Exception e) {
			Log.e(TAG, null, e);

		} finally {
			if (db != null) {
				db.close();
			}
		}

		File adDir = new File(getContext().getFilesDir(), "ad");
		File adFile = new File(adDir, adName);
		try {
			// The canonical-path check keeps a name such as "../x" from deleting a file outside
			// the ad directory.
			if (isInside(adDir, adFile) && adFile.exists()) {
				adFile.delete();
			}
		} catch (IOException e) {
			Log.e(TAG, null, e);
		}
	}

	/**
	 * The trailing separator stops a sibling whose name shares the prefix from matching; for base
	 * /files/ad, the file /files/ad2/x gives "/files/ad2/x", which does not start with
	 * "/files/ad/".
	 */
	private static boolean isInside(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
	
	void parseAdList(JSONObject json) {
		try {
			String lang = json.getString("lang");
			JSONArray jsonArray = json.getJSONArray("list");

			// An empty list wipes every stored row and ad file; the loop below then adds nothing,
			// so ads ends up empty.
			if (jsonArray.length() == 0) {
				clearAds();
			}

			// Names of the ads held before this update; each name that the new list repeats is
			// removed, and the names left over are deleted at the end.
			List<String> adNames = new ArrayList<String>();

			for (ListItem listItem : ads) {
				adNames.add(listItem.getName());
			}

			ads.clear();
			ListItem listItem;

			for (int i = 0; i < jsonArray.length(); i++) {
				listItem = new ListItem();

				JSONObject lObj = (JSONObject) jsonArray.get(i);
				listItem.setLabel(lang);
				listItem.setName(lObj.getString("fileName"));
				listItem.setLink(lObj.getString("linkUrl"));
				listItem.setMd5(lObj.getString("md5"));

				adNames.remove(listItem.getName());

				ListItem existList = findAdByName(listItem.getName());

				if (existList == null) {
					updateAdDatabase(listItem, 1);
					loadAdImage(listItem);
					
				} else {
					
					// Unchanged link and md5: the stored item is kept as is, together with its
					// cached image file name.
					if (listItem.getLink().equals(existList.getLink()) && listItem.getMd5().equals(existList.getMd5())) {
						loadAdImage(existList);
						ads.add(existList);
						continue;
						
					} else {
						if (!listItem.getLink().equals(existList.getLink())) {
							updateAdDatabase(listItem, 2);
						}
						
						// A changed md5 leaves the new item without a file name, so loadAdImage
						// starts a download; with the same md5 the cached file is reused and only
						// the link changed.
						if (!listItem.getMd5().equals(existList.getMd5())) {
							loadAdImage(listItem);
						} else {
							listItem.setImageFileName(existList.getImageFileName());
							loadAdImage(listItem);
						}
					}
				}

				ads.add(listItem);
			}
			
			// Example: stored A and B, received A and C, so B is left in adNames and its row and
			// file are deleted, while C is inserted and fetched.
			for (String adName : adNames) {
				deleteAd(adName);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ListItem findAdByName(String name) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ListItem listItem = null;

		try {
			db = new DatabaseHelper(getContext()).getWritableDatabase();
			cursor = db.rawQuery("select name, length, linkurl, md5, imagefilename from web_ad"
					+ " where name = ?" 
					, new String[] { name });

			// Names are treated as unique, so only the first matching row is read.
			if (cursor.moveToNext()) {
				listItem = new ListItem();
				listItem.setName(cursor.getString(cursor.getColumnIndex("name")));
				listItem.setLink(cursor.getString(cursor.getColumnIndex("linkurl")));
				listItem.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
				listItem.setImageFileName(cursor.getString(cursor.getColumnIndex("imagefilename")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();

			if (db != null)
				db.close();
		}
		
		return listItem;
	}

	/**
	 * With no image file name recorded, the image is fetched through AdFetchTask; otherwise it is
	 * decoded from the files directory, and a missing or unreadable file leaves the image null.
	 */
	private void loadAdImage(ListItem listItem) {
		if (listItem.getImageFileName() == null) {
			AdFetchTask task = new AdFetchTask(this, listItem);
			task.execute();
			
		} else {
			try {
				File imageFile = new File(getContext().getFilesDir(), listItem.getImageFileName());
				if (!isInside(getContext().getFilesDir(), imageFile)) {
					return;
				}
				FileInputStream fis = new FileInputStream(imageFile);
				try {
					listItem.setImage(BitmapFactory.decodeStream(fis));
				} finally {
					fis.close();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initialize() {
		File adDir = new File(getContext().getFilesDir(), "ad");
		if (!adDir.exists()) {
			adDir.mkdirs();
		}

		ads = new ArrayList<ListItem>();
		// Holds Integer values; raw type.
		shuffledIndices = new ArrayList();
		random = new Random();
		
		fadeInAnimation = AnimationFactory.createAnimation(AnimationFactory.ALPHA); 
		fadeInAnimation.setDuration(1000);
		setScaleType(ScaleType.FIT_XY);
		setClickable(true);
	}
	
	/**
	 * Writes the bitmap as JPEG at quality 100 to the item's image file name under the files
	 * directory; nothing is written unless both the name and the bitmap are set.
	 */
	final void saveAdImage(ListItem listItem) {
		if (listItem.getImageFileName() != null && listItem.getImage() != null) {
			try {
				File imageFile = new File(getContext().getFilesDir(), listItem.getImageFileName());
				if (!isInside(getContext().getFilesDir(), imageFile)) {
					return;
				}
				FileOutputStream fos = new FileOutputStream(imageFile);
			
				try {
					listItem.getImage().compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void startAdLoop() {
		loadAdsFromDatabase();
		
		// A missing preference reads as 0, so the interval comes out huge and a first launch
		// always sends a request.
		if (requestNewAds) {
			long requestTime = PreferenceHelper.getAppPreferences(getContext())
					.getLong("shared:pref/webAdRequestTime", 0);
			long interval = System.currentTimeMillis() - requestTime;
			if (AD_REFRESH_INTERVAL < interval) {
				requestAdList();
			}
		} else if (ads.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		
		adLooper = new AdRotationThread(this, "AdLooper");
		adLooper.start();
		started = true;
	}
	
	private void requestAdList() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("lang", Locale.getDefault().getLanguage()));
		
		JsonResponseTask task = new JsonResponseTask(
				this.getContext(),
				handler,
				"http://transfer.example/mobile/ad_list.jsp",
				params,
				30000);
		
		task.start();
	}

	private void clearAds() {
		SQLiteDatabase db = null;

		try {
			db = new DatabaseHelper(getContext()).getWritableDatabase();
			db.execSQL(" delete from web_ad ");

		} catch (Exception e) {
			Log.e(TAG, null, e);

		} finally {
			if (db != null) {
				db.close();
			}
		}

		// Deletes every file in files/ad; listFiles returns null if the directory is missing.
		File[] deleteFiles = new File(getContext().getFilesDir(), "ad").listFiles();

		if (deleteFiles != null) {
			for (File delFile : deleteFiles) {
				if (delFile.exists()) {
					delFile.delete();
				}
			}
		}
	}

	private void loadAdsFromDatabase() {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ListItem listItem;

		ads.clear();
		
		try {
			db = new DatabaseHelper(getContext()).getWritableDatabase();
			cursor = db.rawQuery("select name, length, linkurl, md5, imagefilename"
					+ " from web_ad", null);

			while (cursor.moveToNext()) {
				listItem = new ListItem();
				listItem.setName(cursor.getString(cursor.getColumnIndex("name")));
				listItem.setLink(cursor.getString(cursor.getColumnIndex("linkurl")));
				listItem.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
				listItem.setImageFileName(cursor.getString(cursor.getColumnIndex("imagefilename")));

				loadAdImage(listItem);

				ads.add(listItem);
			}

			// An empty table just leaves ads empty; the return only skips the rest of the try
			// body.
			if (ads.isEmpty()) {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * Returns -1 with no ads, 1 with one ad, and otherwise the next 1-based position from the
	 * shuffled queue, which is refilled with 1..size once it is empty.
	 */
	final int getShowAdIndex() {
		int adIndex = -1;
		int adSize = ads.size();
		if (adSize == 0) {
		} else if (adSize == 1) {
			adIndex = 1;
		} else {
			if (shuffledIndices.isEmpty()) {
				fillShuffledIndices(1, adSize);
			}
		
			if (shuffledIndices.size() > 0) {
				adIndex = (Integer)shuffledIndices.remove(0);
			}
		}
		
		return adIndex;
	}
	
	public void adjustWidth() {
		Display display = windowManager.getDefaultDisplay();
		
		DisplayMetrics outMetrics = new DisplayMetrics ();
		display.getMetrics(outMetrics);
		
		float density = getResources().getDisplayMetrics().density; 
		float dpWidth  = outMetrics.widthPixels / density;

		// Caps the width at 480dp; for example, 1200px at density 2 is 600dp, so the width becomes
		// 960px, while narrower screens use MATCH_PARENT.
		if (dpWidth > 480) {
			int pxWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
			this.getLayoutParams().width = pxWidth;
		} else {
			this.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		
		// Starts the loop here if ads were enabled after construction; the started flag keeps a
		// second thread from being started.
		if (adEnabled && !started) {
			initialize();
			startAdLoop();
			
			if (started) {
				setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void pauseAdLoop() {
		if (adLooper != null) {
			adLooper.stop();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (adEnabled && adLooper != null) {
			adLooper.stop();
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		
		if (adEnabled && adLooper != null) {
			// INVISIBLE matches neither branch, so the thread keeps its current state.
			if (visibility == View.GONE) {
				adLooper.pause();
			} else if (visibility == View.VISIBLE) {
				adLooper.resume();
			}
		}
	}
	
	public void setAdEnable(boolean yn) {
		adEnabled = yn;
	}
}
