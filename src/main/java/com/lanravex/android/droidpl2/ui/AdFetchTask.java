/*
 * Background task that downloads one ad's image and records it. doInBackground sends a GET for the
 * ad's label and name and lets AdResponseHandler decode and store the image on the shared ad
 * object. onPostExecute then runs on the UI thread and updates the ad database only if the ad now
 * has an image.
 */
package com.lanravex.android.droidpl2.ui;

import android.os.AsyncTask;

import com.lanravex.android.droidpl2.model.ListItem;
import com.lanravex.android.droidpl2.net.ServerAddress;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AdFetchTask extends AsyncTask<Void, Integer, Void> {
    final WebAdView adView;
	
	ListItem ad = null;
	
	public AdFetchTask(WebAdView adView, ListItem ad) {
		this.adView = adView;
		this.ad = ad;
	}
	
	/**
	 * Errors are printed and swallowed, and the client is shut down in every case, so showResult
	 * decides from the ad's image alone.
	 */
	protected Void fetchAd(Void... param) {
		HttpClient client = new DefaultHttpClient();
		
		try {
			String strUrl = String.format("http://ads.example/mobile/ad/%s/%s", ad.getLabel(), ad.getName());
			HttpGet get = new HttpGet(ServerAddress.resolve(strUrl));
			
			AdResponseHandler handler = new AdResponseHandler(this);
			client.execute(get, handler);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try {
				client.getConnectionManager().shutdown();
			} catch (Exception ie) {}
		}
		return null;
	}
	
	protected void showResult(Void v) {
		if (ad.getImage() != null) {
			adView.updateAdDatabase(ad, 3);
			if (adView.currentAd == null) {
				adView.adLooper.pause();
				adView.adLooper.resume();
			}
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchAd(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
