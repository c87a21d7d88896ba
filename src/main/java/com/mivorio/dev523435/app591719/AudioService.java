/*
 * Holds only the PlaybackState enum, and its private constructor keeps the class from being
 * instantiated.
 */
package com.mivorio.dev523435.app591719;

/**
 * The audio service's playback states, as its broadcasts name them.
 */
public final class AudioService {

    private AudioService() {
    }

    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }
}
