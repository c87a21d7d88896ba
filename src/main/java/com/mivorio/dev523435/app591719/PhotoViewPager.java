/*
 * A plain ViewPager with the two standard constructors, plus a package-visible activeView field
 * that other classes set and clear directly.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The viewer's pager; the viewer clears activeView when another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    View activeView;

    public PhotoViewPager(final Context context) {
        super(context);
    }

    public PhotoViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
