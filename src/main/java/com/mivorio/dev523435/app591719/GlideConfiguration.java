package com.mivorio.dev523435.app591719;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Holds no state; only the one builder field below is changed.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {
    // Decode images as full-colour ARGB_8888 bitmaps.
    @Override
    public final void a(GlideBuilder options) {
        options.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
