/*
 * Each check builds an intent and asks the application's PackageManager whether any activity
 * resolves it. startActivity throws when nothing handles the intent, which is why
 * isAlternativeAvailable tests the same ACTION_SET_WALLPAPER intent that startAlternative sends.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;
import android.content.Intent;

/**
 * Which routes to a wallpaper the device offers.
 */
public final class WallpaperUtils {

    private WallpaperUtils() {
    }

    /**
     * Whether some app takes an image through ACTION_ATTACH_DATA ("Set as").
     */
    public static boolean supportsAttachData() {
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /**
     * Whether the system's wallpaper picker can be started.
     */
    public static boolean isAlternativeAvailable() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void startAlternative(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(final Intent intent) {
        // Uses the application instance, so MivorioApplication.onCreate must already have run.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
