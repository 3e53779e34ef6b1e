/*
 * Caches drawables by URL and shows them in ImageViews; subclasses supply loadDrawable. display
 * checks the cache first, showing a hit at once, or shows the placeholder and submits an
 * ImageLoadTask paired with an ImageHandler to a pool of three threads. memoryCache holds soft
 * references, recentDrawables holds strong ones in insertion order, and pendingViews maps each
 * view, through a weak key, to the URL it last asked for.
 */
package com.lanravex.android.droidpl2.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanravex.android.droidpl2.util.RecycleUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ImageLoader {

    protected final String tag = this.getClass().getSimpleName();
    protected Context context;

    protected final Map memoryCache = new HashMap();

    /**
     * Strong references that keep recently added drawables from being reclaimed, oldest first.
     */
    protected final LinkedList recentDrawables = new LinkedList();
    /**
     * Weak keys let views be collected; iterate only while synchronized on the map itself, as
     * removeViewsFor does.
     */
    protected final Map pendingViews = Collections.synchronizedMap(new WeakHashMap());

    protected ExecutorService executor;
    private int threadCount = 3;
    /**
     * -1 turns off trimming of recentDrawables in addToCache.
     */
    private int maxCacheSize = -1;
    private Drawable placeholder;

    public ImageLoader(Context context) {
        this.context = context;
        executor = Executors.newFixedThreadPool(threadCount);
    }

    private void submitLoad(String url, ImageView imageView, Drawable image) {
        ImageHandler handler = new ImageHandler(this, imageView, url, image);
        executor.submit(new ImageLoadTask(this, url, imageView, handler));
    }

    /**
     * Returns null both for an unknown URL and for one whose soft reference has been cleared.
     */
    private synchronized Drawable getCached(String url) {
        Drawable drawable = null;
        if (memoryCache.containsKey(url)) {
            drawable = (Drawable) ((SoftReference) memoryCache.get(url)).get();
        }
        return drawable;
    }

    private void removeViewsFor(String url) {
        synchronized (pendingViews) {
            for (Iterator iterator =
            pendingViews.entrySet().iterator(); iterator.hasNext();) {
                java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                if (((String) entry.getValue()).equals(url)) {
                    iterator.remove();
                }
            }
        }
    }

    public abstract Drawable loadDrawable(String url);

    /**
     * Counts entries whose soft references may already be cleared.
     */
    public int cacheSize() {
        return memoryCache.size();
    }

    public void setPlaceholder(Drawable res) {
        placeholder = res;
    }

    /**
     * With a limit of 10 and 11 drawables held, the oldest 5 are dropped before adding, leaving 7;
     * their soft entries stay in memoryCache.
     */
    protected synchronized void addToCache(String url, Drawable drawable) {
        int recentSize = recentDrawables.size();
        if (maxCacheSize != -1 && recentSize > maxCacheSize) {
            recentDrawables.subList(0, (maxCacheSize / 2)).clear();
        }

        recentDrawables.addLast(drawable);
        memoryCache.put(url, new SoftReference(drawable));
    }

    public void display(String url, ImageView imageView) {
        // Recorded before the cache check, so the view's latest URL is known even on a hit.
        pendingViews.put(imageView, url);
        Drawable bitmap = getCached(url);
        if (bitmap != null) {
            imageView.setImageDrawable(bitmap);
        } else {
            imageView.setImageDrawable(placeholder);
            submitLoad(url, imageView, placeholder);
        }
    }

    /**
     * Removes every cached URL that is not a key of cache. The keys are collected first and
     * removed in a second loop, because removing from memoryCache while iterating its key set
     * would throw ConcurrentModificationException.
     */
    public synchronized void pruneCache(Map cache) {
        List staleUrls = new ArrayList();
        int i = 0;
        for (Iterator iterator =
        memoryCache.keySet().iterator(); iterator.hasNext();) {
            String url = (String) iterator.next();
            if (!cache.containsKey(url) && memoryCache.containsKey(url)) {
                staleUrls.add(url);
            }
        }
        for (Iterator iterator2 = staleUrls.iterator(); iterator2.hasNext();) {
            String url = (String) iterator2.next();
            Drawable drawable = (Drawable) ((SoftReference) memoryCache.remove(url)).get();
            pendingViews.remove(drawable);
            recentDrawables.remove(drawable);
            removeViewsFor(url);
            i++;
        }
        staleUrls.clear();
    }

    /**
     * shutdownNow interrupts running loads; a later display that misses the cache submits to a
     * shut-down executor, which rejects the task.
     */
    public synchronized void shutdown() {
        executor.shutdownNow();
        for (Iterator iterator =
        recentDrawables.iterator(); iterator.hasNext(); RecycleUtils.clearDrawableCallback((Drawable) iterator.next()));
        recentDrawables.clear();
        memoryCache.clear();
        pendingViews.clear();
    }

    /**
     * Drops one URL and every view still mapped to it; unknown URLs are ignored.
     */
    public synchronized void evict(String url) {
        if (memoryCache.containsKey(url)) {
            Drawable drawable = (Drawable) ((SoftReference) memoryCache.remove(url)).get();
            pendingViews.remove(drawable);
            recentDrawables.remove(drawable);
            removeViewsFor(url);
        }
    }


}
