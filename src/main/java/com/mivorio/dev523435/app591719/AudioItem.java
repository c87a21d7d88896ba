/*
 * Parcelable item with no fields: writing to a parcel stores nothing, and CREATOR builds a fresh
 * instance without reading from the parcel.
 */
package com.mivorio.dev523435.app591719;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A media item which is audio.
 */
public final class AudioItem implements Parcelable {


    /**
     * Private, so new instances come only from CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
