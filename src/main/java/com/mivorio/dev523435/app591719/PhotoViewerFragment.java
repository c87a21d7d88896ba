package com.mivorio.dev523435.app591719;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * One page of the viewer: the photo, its title and its caption. A long press on the photo opens
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ViewerState viewerState;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(final String path, final String title, final String caption,
            final boolean captionsVisible, final ViewerState viewerState) {
        final Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionsVisible);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // This is a field, not an argument, so it is lost when the system recreates the fragment;
        // onCreateView falls back to Glide.with for that case.
        fragment.viewerState = viewerState;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        final ImageView photo = view.findViewById(R.id.photo);
        // A page restored by the pager after recreation has no ViewerState of its own.
        final RequestManager requestManager = viewerState != null ? viewerState.requestManager : Glide.with(this);
        requestManager.load(Uri.parse("file:///android_asset/" + args.getString(ARG_PATH))).into(photo);
        // Registering the photo makes a long press build the hosting activity's context menu.
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // No animation on first layout, so a page appears already in its final state.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        captionView = null;
    }

    /**
     * Shows or hides the caption, fading it when animate is set. The state is kept in the
     * arguments, so a page rebuilt later shows the same.
     */
    public void setCaptionVisible(final boolean visible, final boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        // Copied to a local so the end action keeps this exact view even if captionView is cleared
        // meanwhile.
        final TextView caption = captionView;
        if (caption == null) {
            return;
        }
        // Stops a fade that is still running before the new state is applied.
        ViewCompat.animate(caption).cancel();
        if (animate) {
            // Made visible first so that a fade-in from GONE can be seen; the end action sets the
            // final visibility.
            caption.setVisibility(View.VISIBLE);
            ViewCompat.animate(caption).alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // A fade-out ends as GONE, which frees the caption's space in the layout.
                    caption.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Alpha is reset too, because an earlier fade may have left it at 0.
            caption.setAlpha(visible ? 1f : 0f);
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
