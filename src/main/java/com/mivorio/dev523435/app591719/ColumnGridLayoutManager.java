/*
 * GridLayoutManager that fits its column count to the RecyclerView's actual width. On attach it
 * keeps a weak reference to the view and recomputes the span count. If the view has no width yet,
 * a one-shot global-layout listener repeats the computation after layout. The computation keeps
 * each column close to the width that the current count would give across the full screen, and
 * setSpanCount stores the result as the base for later recomputations. Detaching clears the
 * reference, so computeSpanCount then returns its input unchanged.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ColumnGridLayoutManager extends GridLayoutManager {
    // Last value passed to setSpanCount; it is the starting count for the next computeSpanCount
    // call.
    protected int spanCount;
    // Held weakly so the manager does not keep a detached view alive; it is empty before attach
    // and after detach.
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Only tries counts from spanCount to spanCount+8, so it never returns fewer columns than its
    // input. Example: screen 1080 px, spanCount 3, target 360. A view 1440 px wide gives 480 (off
    // by 120) for 3 columns, 360 (off by 0) for 4, and 288 (off by 72) for 5, which stops the loop
    // and returns 4.
    protected final int computeSpanCount(final int spanCount) {
        final RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return spanCount;
        } else if (recyclerView.getWidth() == 0) {
            // Not laid out yet: recompute once the view has a width.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return spanCount;
        }
        Context c = recyclerView.getContext();
        if (ScreenUtils.supportsAdaptiveColumns(c)) {
            final int viewWidth = recyclerView.getWidth();
            final int screenWidth = ScreenUtils.getScreenWidth(c);
            final int targetColumnWidth = screenWidth / spanCount;
            int lastSubtraction = Integer.MAX_VALUE;
            int currentSpanCount = spanCount;
            int currentSubtraction = Integer.MAX_VALUE;
            final int maxSpanCountOffset = 9;
            // Pick the column count whose column width is closest to the target width.
            for (int i = 0; i < maxSpanCountOffset; i++) {
                // A tie with the best so far neither replaces it nor stops the loop.
                int columnCount = spanCount + i;
                currentSubtraction = Math.abs((viewWidth / columnCount) - targetColumnWidth);

                if (currentSubtraction < lastSubtraction) {
                    lastSubtraction = currentSubtraction;
                    currentSpanCount = columnCount;
                } else if (currentSubtraction > lastSubtraction) {
                    // The difference has started growing again, so wider counts are assumed only
                    // to get worse.
                    break;
                }
            }

            return currentSpanCount;
        } else {
            return spanCount;
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerViewRef = new WeakReference<>(view);
        // setSpanCount also updates the field, so the next attach starts from this result.
        setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    // Removes itself on the first layout pass so it runs once, then reapplies the count through
    // the view's own layout manager.
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
        @SuppressWarnings({"FieldCanBeLocal", "unused"})
        private RecyclerView recyclerView;
        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Before API 16 the removal method has the older name; from Jelly Bean the renamed one
            // is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
        }

    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
