/*
 * Wraps one RequestManager from Glide.with for the given context. create is the only way to build
 * one, and pages read the field directly within the package.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * What the viewer's pages share from their activity: the Glide requests tied to its life.
 */
public final class ViewerState {
    final RequestManager requestManager;

    private ViewerState(final RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ViewerState create(final Context context) {
        return new ViewerState(Glide.with(context));
    }
}
