/*
 * Opens an ad's link when its view is clicked. It asks the package manager which activities handle
 * a view intent for the link and passes the default one, or else the first match, to the ad view's
 * openAdUrl.
 */
package com.lanravex.android.droidpl2.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.lanravex.android.droidpl2.model.ListItem;

import java.util.List;

class AdClickListener implements View.OnClickListener {
    final WebAdView adView;
	private final ListItem ad;
	
	AdClickListener(WebAdView adView, ListItem ad) {
		this.adView = adView;
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink()));
		PackageManager pkgManager = adView.getContext().getPackageManager();
		
		List<ResolveInfo> resolveInfos = pkgManager.queryIntentActivities(intent, 0);
		
		boolean shown = false;
		// When no activity matches, the click has no effect.
		if(!resolveInfos.isEmpty()) {
			for(ResolveInfo info : resolveInfos) {
				if (info.isDefault) {
					shown = true;
					adView.openAdUrl(info, ad.getLink());
					break;
				}
			}
			
			// No default handler: fall back to the first match.
			if (!shown) {
				adView.openAdUrl(resolveInfos.get(0), ad.getLink());
			}
		}
	}
}
