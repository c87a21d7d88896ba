/*
 * Every start goes through AdManager's interstitial helper: startActivity runs only inside the
 * Runnable passed to showAd, so the activity starts when, and only if, the helper runs it.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities through the app's interstitial, which decides when the start happens.
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        AdManager.getInterstitialHelper().showAd(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
