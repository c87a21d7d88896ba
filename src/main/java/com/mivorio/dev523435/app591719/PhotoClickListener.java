/*
 * A one-method callback that gives its implementer a clicked photo's view index.
 */
package com.mivorio.dev523435.app591719;

public interface PhotoClickListener {
    void onPhotoClick(int viewIndex);
}
