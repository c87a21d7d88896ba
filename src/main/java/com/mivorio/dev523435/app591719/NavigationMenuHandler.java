/*
 * Stateless static helpers used by MivorioActivity: menu handling that knows only the Up item, and
 * the theme read from the application info.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Menu navigation shared by the screens, and the theme they take.
 */
public final class NavigationMenuHandler {

    private NavigationMenuHandler() {
    }

    /**
     * Up/home goes back by finishing the screen. Returns whether the item was handled.
     */
    public static boolean handleMenuItem(final Activity activity, final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // Any other item is left to the caller's own handling.
        return false;
    }

    /**
     * The application's theme from the manifest.
     */
    public static int getThemeResId(final Context context) {
        // Zero when the manifest sets no application theme.
        return context.getApplicationInfo().theme;
    }
}
