/*
 * Two static helpers. isWallpaperBlocked asks WallpaperManager through the application instance,
 * so MivorioApplication.onCreate must already have run. createShareIntent wraps a text/plain
 * ACTION_SEND carrying the app name in a chooser.
 */
package com.mivorio.dev523435.app591719;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * What the device allows, and the intent that shares the app.
 */
public final class DeviceCheck {

    private DeviceCheck() {
    }

    /**
     * True when the device's WallpaperManager says wallpapers are unsupported or not allowed.
     * Both questions exist from API 24 on.
     */
    public static boolean isWallpaperBlocked() {
        final WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Below API 24 the check short-circuits to false, so older devices are never reported as
        // blocked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && (!manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed());
    }

    public static Intent createShareIntent(final Context context) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
