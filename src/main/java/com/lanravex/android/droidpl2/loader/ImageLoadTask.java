/*
 * Runs on the loader's thread pool: it loads the drawable through the subclass's loadDrawable,
 * stores it in the cache and sends it to the view's handler only while the view is shown.
 */
package com.lanravex.android.droidpl2.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageLoadTask implements Runnable {
    final ImageLoader loader;
    private final String key;
    private final ImageView view;
    private final Handler handler;

    ImageLoadTask(ImageLoader loader, String key, ImageView view, Handler handler) {
        this.loader = loader;
        this.key = key;
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        Drawable drawable = loader.loadDrawable(key);
        // A null result is cached as well; getCached then returns null for it, so the next display
        // call queues another load.
        loader.addToCache(key, drawable);

        if (view.isShown()) {
            Message msg = Message.obtain();
            msg.obj = drawable;
            handler.sendMessage(msg);
        }
    }
}
