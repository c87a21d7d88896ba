/*
 * Checks how InterstitialHelperBase runs a pending action and how its static audio receiver reacts
 * to broadcasts, under Robolectric. The first test passes showAd a Runnable that counts its runs.
 * It drives the helper AdManager hands out and then ReadyAd subclasses in each InterstitialState,
 * checking which of onAdDismissed or onAdFailed lets the action run, and that it runs once. The
 * second test wires the receiver into a LocalBroadcastManager through the class's static fields,
 * then unregisters it. JUnit builds a new instance for each test, so runs starts at zero, and the
 * first test resets it between cases.
 */
package com.mivorio.dev523435.app591719;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /** An interstitial in a given state whose ad is ready, which the stand-in's never is. */
    private static final class ReadyAd extends InterstitialHelperBase {
        /**
         * Returned by getAdState, so each case changes only the state the base class reads; every
         * readiness answer is fixed.
         */
        private final int state;

        ReadyAd(final int state) {
            this.state = state;
        }

        /**
         * Able to show, ready and not loading, so the ad counts as present; showAdInActivity
         * reporting success is what lets showAd return true.
         */
        @Override protected boolean canShowAd() { return true; }
        @Override protected int getAdState() { return state; }
        @Override protected boolean isAdLoading() { return false; }
        @Override protected boolean isAdReady() { return true; }
        @Override protected void loadAd() { }
        @Override protected boolean showAdInActivity(final Activity activity) { return true; }
    }

    private int runs;
    /**
     * Counts runs, so each case can tell "once" from "never" or "twice".
     */
    private final Runnable action = () -> runs++;

    @Test
    public void pendingActionRunsOnceWhenStateAndReadinessSay() {
        // The stand-in never has an ad: the action runs at once, and AdManager hears of it.
        final int finished = AdManager.interstitialsFinished;
        // AdManager's helper has canShowAd and isAdReady false with state AFTER_AD, yet the action
        // must already have run when showAd returns: with no ad, the state does not hold it back.
        assertFalse(AdManager.getInterstitialHelper().showAd(action));
        assertEquals(1, runs);
        assertEquals(finished + 1, AdManager.interstitialsFinished);

        // For BEFORE_AD and DURING_AD the action must have run once by the end of one dismissal;
        // the test does not tell whether it ran at showAd or at the dismissal.
        for (final int state : new int[] {InterstitialState.BEFORE_AD, InterstitialState.DURING_AD}) {
            runs = 0;
            final ReadyAd ad = new ReadyAd(state);
            assertTrue(ad.showAd(action));
            ad.onAdDismissed();
            assertEquals(1, runs);
        }

        runs = 0;
        // AFTER_AD holds the action until a dismissal, and the second dismissal must not run it
        // again, so runs ends at 1, not 2.
        final ReadyAd after = new ReadyAd(InterstitialState.AFTER_AD);
        after.showAd(action);
        assertEquals(0, runs);
        after.onAdDismissed();
        after.onAdDismissed();
        assertEquals(1, runs);

        runs = 0;
        // IF_AD_FAILS ignores a normal dismissal and runs the action only on onAdFailed.
        final ReadyAd ifFails = new ReadyAd(InterstitialState.IF_AD_FAILS);
        ifFails.showAd(action);
        ifFails.onAdDismissed();
        assertEquals(0, runs);
        ifFails.onAdFailed();
        assertEquals(1, runs);
    }

    @Test
    public void audioReceiverKeepsFirstPauseUntilUnregistered() {
        // The manager and a fresh AudioServiceReceiver are put into InterstitialHelperBase's
        // static fields and registered here, so that unregisterAudioReceiver later has both to
        // work on.
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        InterstitialHelperBase.localBroadcastManager = manager;
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        manager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        InterstitialHelperBase.awaitingPlayback = true;

        // sendBroadcastSync delivers on this thread before it returns, so the flag can be read at
        // once; a "Playing" state must leave awaitingPlayback set.
        manager.sendBroadcastSync(new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingPlayback);
        manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingPlayback);
        // One key carries both the state and the item, so a state's broadcast brings no item.
        assertNull(InterstitialHelperBase.pendingAudioItem);

        // Once unregistered, the static receiver is null and a later pause reaches nothing, so the
        // flag set again stays true.
        InterstitialHelperBase.unregisterAudioReceiver();
        assertNull(InterstitialHelperBase.audioReceiver);
        InterstitialHelperBase.awaitingPlayback = true;
        manager.sendBroadcastSync(new Intent("").putExtra("", "Paused"));
        assertTrue(InterstitialHelperBase.awaitingPlayback);
    }
}
