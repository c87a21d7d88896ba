/*
 * STAND-IN for the ad network's interstitial: its ad is never loaded or ready, so
 * InterstitialHelperBase runs each pending action at once. Actions are set to run after the ad.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;

final class StandInInterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShowAd() {
        return false;
    }

    @Override
    protected int getAdState() {
        return InterstitialState.AFTER_AD;
    }

    @Override
    protected boolean isAdLoading() {
        return false;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected void loadAd() {
        // The stand-in network has no ad to load.
    }

    @Override
    protected boolean showAdInActivity(final Activity activity) {
        return false;
    }
}
