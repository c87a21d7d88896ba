/*
 * Plain int constants name the four timings, and nothing here checks that a given value is one of
 * them.
 */
package com.mivorio.dev523435.app591719;

/**
 * When an action runs around an interstitial ad.
 */
public final class InterstitialState {
    public static final int BEFORE_AD = 0;
    public static final int DURING_AD = 1;
    public static final int AFTER_AD = 2;
    public static final int IF_AD_FAILS = 3;

    private InterstitialState() {
    }
}
