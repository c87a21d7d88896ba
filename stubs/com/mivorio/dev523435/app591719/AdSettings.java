/*
 * STAND-IN for the ad network's settings: only the placement the app names.
 */
package com.mivorio.dev523435.app591719;

public final class AdSettings {

    private AdSettings() {
    }

    public enum AdPlacement {
        CONTENT
    }
}
