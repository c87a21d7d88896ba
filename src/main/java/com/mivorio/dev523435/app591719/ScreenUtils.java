/*
 * Static screen queries: whether the configuration reports a width in dp, and the portrait screen
 * width in pixels.
 */
package com.mivorio.dev523435.app591719;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Columns adapt where the configuration reports the screen's width (API 13 on).
     */
    public static boolean supportsAdaptiveColumns(final Context context) {
        // The SDK check comes first, so screenWidthDp is never read below API 13.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2
                && context.getResources().getConfiguration().screenWidthDp != Configuration.SCREEN_WIDTH_DP_UNDEFINED;
    }

    /**
     * The screen's width in portrait: the shorter side, whatever the current orientation.
     */
    public static int getScreenWidth(final Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // On a 470 x 320 landscape screen this gives 320, the same value as in portrait.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
