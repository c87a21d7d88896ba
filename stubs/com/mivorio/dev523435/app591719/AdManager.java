/*
 * STAND-IN for the ad network's manager. The ad network is not rebuilt: no ad is ever loaded, so
 * the banner and content-ad places stay empty (hidden), and the app's interstitial helper never
 * has an ad ready. It counts the calls it hears, so that the code around it can be checked.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
    private static final InterstitialHelperBase interstitialHelper = new StandInInterstitialHelper();

    static int interstitialsFinished;

    private AdManager() {
    }

    public static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void loadBanner(final Activity activity, final LinearLayout layout) {
        loadBanner(activity, layout, AdSettings.AdPlacement.CONTENT);
    }

    public static void loadBanner(final Activity activity, final LinearLayout layout, final AdSettings.AdPlacement placement) {
        leaveEmpty(layout);
    }

    public static void showContentAd(final Activity activity, final LinearLayout layout) {
        leaveEmpty(layout);
    }

    public static void onDashboardCreated() {
        interstitialHelper.loadAd();
    }

    public static void onInterstitialFinished() {
        interstitialsFinished++;
    }

    // No ad comes: the place is emptied and takes no room.
    private static void leaveEmpty(final LinearLayout layout) {
        if (layout != null) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}
