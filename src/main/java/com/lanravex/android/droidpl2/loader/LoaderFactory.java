/*
 * Maps a loader type code to a CacheLoaderThread: 1 gives FolderLoader, 2 gives ThumbnailLoader
 * and 3 gives FileIconLoader. Any other code returns null, which callers must check.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public class LoaderFactory {
	
	public static CacheLoaderThread create(Context context, Handler handler, List dataList, int loaderType) {
		
		if (loaderType == 1) {
			return new FolderLoader(context, handler, dataList);
		}
		else if (loaderType == 2) {
			return new ThumbnailLoader(context, handler, dataList);
		}
		else if (loaderType == 3) {
			return new FileIconLoader(context, handler, dataList);
		}
		
		return null;
	}

}
