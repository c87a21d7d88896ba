/*
 * A process-wide LRU of decoded asset thumbnails, keyed by asset path and sized in kilobytes.
 * getInstance creates the single instance lazily from the device memory class. getBitmap answers a
 * hit at once; on a miss it starts the caller's ImageLoadTask, which decodes off the main thread
 * and calls put, so the drawable is found on a later lookup.
 */
package com.mivorio.dev523435.app591719;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;

/**
 * One per app: decoded thumbnails by asset path, limited to an eighth of the app's memory class.
 */
public final class BitmapCache {
    private static BitmapCache instance;

    final LruCache<String, BitmapDrawable> cache;

    private BitmapCache(final int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(final String path, final BitmapDrawable drawable) {
                // Sizes are in kilobytes to match the limit, and the +1 keeps a small bitmap from
                // counting as zero: 1000 bytes gives 0 + 1 = 1.
                return drawable.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized BitmapCache getInstance(final Context context) {
        if (instance == null) {
            final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // For example, a memory class of 64 MB gives 64 * 1024 / 8 = 8192 KB.
            instance = new BitmapCache(memoryClass * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or starts the task that loads it and returns null.
     */
    public BitmapDrawable getBitmap(final String path, final ImageLoadTask task) {
        final BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(final String path, final BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
