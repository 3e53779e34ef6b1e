/*
 * HTTP response handler for AdFetchTask. On a 200 reply for an ad whose name stays inside the ad
 * folder, it decodes the body as a bitmap, stores the relative file name and the image on the
 * task's ad, and asks the ad view to save it.
 */
package com.lanravex.android.droidpl2.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;

class AdResponseHandler implements ResponseHandler {

	final AdFetchTask task;
	AdResponseHandler(AdFetchTask task) {
		this.task = task;
	}
	
	@Override
	public Object handleResponse(HttpResponse response) throws IOException {
		int resultCode = response.getStatusLine().getStatusCode();
		
		if (resultCode == HttpStatus.SC_OK && isInsideAdFolder(task.ad.getName())) {
			HttpEntity entity = response.getEntity();
			Bitmap image = BitmapFactory.decodeStream(entity.getContent());
			
			task.ad.setImageFileName("ad" + File.separator + task.ad.getName());
			task.ad.setImage(image);
			
			task.adView.saveAdImage(task.ad);
		}
		return null;
	}
	
	/**
	 * Resolves both paths canonically and requires a strict prefix match, so a name such as ../x
	 * resolves outside ad and returns false.
	 */
	private static boolean isInsideAdFolder(String fileName) throws IOException {
		if (fileName == null) {
			return false;
		}
		File base = new File("ad").getCanonicalFile();
		File target = new File(base, fileName).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}
}
