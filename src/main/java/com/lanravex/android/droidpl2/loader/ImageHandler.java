/*
 * Applies a finished image load to its ImageView, on the thread whose looper the handler was
 * created on. The result is applied only when the loader still maps that view to this key and the
 * view is shown, and a null drawable is replaced by the fallback.
 */
package com.lanravex.android.droidpl2.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler {
    final ImageLoader loader;
    private final String key;
    private final ImageView view;
    private final Drawable fallback;

    ImageHandler(ImageLoader loader, ImageView view, String key, Drawable fallback) {
        this.loader = loader;
        this.view = view;
        this.key = key;
        this.fallback = fallback;
    }

    public void handleMessage(Message msg) {
        String id = (String) this.loader.pendingViews.get(view);
        // The key comparison drops stale results when the view has since been given a different
        // URL by a later display call.
        if (id != null && id.equals(this.key) && view.isShown()) {
            if (msg.obj != null) {
                view.setImageDrawable((Drawable) msg.obj);
            } else {
                view.setImageDrawable(fallback);
                view.invalidate();
            }
        }
    }
}
