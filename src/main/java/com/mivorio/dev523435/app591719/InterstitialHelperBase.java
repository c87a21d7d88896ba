/*
 * Base for interstitial ad helpers. Subclasses supply the loading, readiness and display steps,
 * and this class decides from getAdState when the caller's follow-up action runs relative to the
 * ad. showAd stores the action, and the dismissed and failed callbacks run it for the states that
 * wait for the ad. Each completion path reports to AdManager.onInterstitialFinished. Static fields
 * hold an audio receiver and a paused audio item shared by all helpers.
 */
package com.mivorio.dev523435.app591719;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {
    boolean isEnabled = true;

    /**
     * Holds the action passed to showAd until a state rule says it may run.
     */
    private Runnable pendingAction;

    /**
     * When the playback state is Paused while awaitingPlayback is set, it keeps the item from the
     * intent and clears the flag, so only the first such pause is stored. Other states are
     * ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("".equals(action)) {
                    final String playbackStateStr = intent.getStringExtra("");
                    AudioService.PlaybackState playbackState = AudioService.PlaybackState.valueOf(playbackStateStr);

                    switch (playbackState) {
                        case Preparing:
                        case Playing:
                        case Stopped:
                            break;
                        case Paused:
                            if (InterstitialHelperBase.awaitingPlayback) {
                                InterstitialHelperBase.pendingAudioItem = intent.getParcelableExtra("");
                                InterstitialHelperBase.awaitingPlayback = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    static boolean awaitingPlayback = false;
    static AudioItem pendingAudioItem = null;

    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    static Context appContext;

    /**
     * Clears the action after running it, so it runs at most once even when several branches call
     * this.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract boolean canShowAd();
    protected abstract int getAdState();
    protected abstract boolean isAdLoading();
    protected abstract boolean isAdReady();
    protected abstract void loadAd();
    protected abstract boolean showAdInActivity(Activity activity);

    protected void onAdClosed() {
    }

    protected final void onAdDismissed() {
        // Only AFTER_AD waits for dismissal before running the action.
        if (getAdState() == InterstitialState.AFTER_AD) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    protected final void onAdFailed() {
        // IF_AD_FAILS and AFTER_AD both run the action when the ad fails.
        if (getAdState() == InterstitialState.IF_AD_FAILS || getAdState() == InterstitialState.AFTER_AD) {
            runPendingAction();
        }

        AdManager.onInterstitialFinished();
    }

    /**
     * BEFORE_AD runs the action immediately. The action also runs when no ad is ready or the state
     * is DURING_AD. In every other case it waits for onAdDismissed or onAdFailed. The return value
     * tells the caller whether an ad was ready.
     */
    public final boolean showAd(Runnable onAdClosedAction) {
        pendingAction = onAdClosedAction;

        if (getAdState() == InterstitialState.BEFORE_AD) {
            runPendingAction();

            AdManager.onInterstitialFinished();
        }

        boolean adWillShow = isAdReady();

        if (!adWillShow || getAdState() == InterstitialState.DURING_AD) {
            runPendingAction();

            AdManager.onInterstitialFinished();
        }

        return adWillShow;
    }

    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                // Removes every registration of the receiver, both by receiver and by action.
                localBroadcastManager.unregisterReceiver(audioReceiver);
            } catch (IllegalArgumentException e) {
                String msg = "IllegalArgumentException calling unRegisterReceiver: " + e.getMessage();

                Log.e("InterstitialHelperBase", msg);

                e.printStackTrace();
            }

            // Reset so a later registration starts from a null receiver.
            audioReceiver = null;
        }
    }
}
