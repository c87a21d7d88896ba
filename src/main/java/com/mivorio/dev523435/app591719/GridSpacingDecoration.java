/*
 * Converts the dp spacing to pixels once, in the constructor, and gives half of it to every side
 * of each item.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing of the given dp around every grid cell, half on each side of a cell so that
 * neighbouring cells are a full spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(final Context context, final float dp) {
        // Rounded after halving: 5 dp at density 1.0 is 5 px, half is 2.5, which rounds to 3, so
        // neighbours end up 6 px apart.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Every position gets the same offsets, so edge cells also keep a half spacing toward the
        // grid's border.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
