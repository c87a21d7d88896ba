/*
 * Runs on the thread pool that BitmapCache.getBitmap starts it on. doInBackground opens the asset,
 * decodes it, stores the drawable in the cache and returns it. onPostExecute then sets the
 * drawable on the view only if the view's tag still equals the path. The tag therefore marks the
 * pending request, so a recycled view bound to another path ignores a late result.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset off the main thread into the BitmapCache, and shows it on the view while the
 * view still waits for that path (its tag).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final ImageView imageView;
    private final String path;
    private final Context context;

    public ImageLoadTask(final ImageView imageView, final String path) {
        this.imageView = imageView;
        this.path = path;
        // Assets and resources are read through the application context rather than through the
        // view's activity.
        this.context = imageView.getContext().getApplicationContext();
    }

    @Override
    protected BitmapDrawable doInBackground(final Void... params) {
        try {
            final InputStream in = context.getAssets().open(path);
            try {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode, and nothing is cached in
                // that case.
                if (bitmap == null) {
                    return null;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // Cached here, before onPostExecute, so the cache holds the drawable even if the
                // view has moved on to another path.
                BitmapCache.getInstance(context).put(path, drawable);
                return drawable;
            } finally {
                in.close();
            }
        } catch (final IOException e) {
            // A missing or unreadable asset is logged and yields null, which leaves the view
            // unchanged.
            Log.e("ImageLoadTask", "Cannot load " + path, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        if (drawable != null && path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served; any later result for this path fails the
            // equals check.
            imageView.setTag(null);
        }
    }
}
