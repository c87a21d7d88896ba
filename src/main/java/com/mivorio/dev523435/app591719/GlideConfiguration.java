package com.mivorio.dev523435.app591719;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Holds no state; only the builder's decode format is changed.
 */
public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {
    // Decode images as full-colour ARGB_8888 bitmaps.
    @Override
    public final void applyOptions(Context context, GlideBuilder options) {
        options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
