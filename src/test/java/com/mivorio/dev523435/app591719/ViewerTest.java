/*
 * Exercises the photo viewer Gallery86517_Content, which is started with an "index_position" extra
 * that picks the first page. The helpers reach into the pager adapter's fragmentRefs for a page's
 * view and run the main looper before reading caption visibility. They also route menu items
 * through onOptionsItemSelected and expect it to report them handled. The tests cover page text
 * and image decoding, the captions toggle across recreation and later pages, sharing from both
 * menus, and Up, theme and ad flags. assertSharesPhoto, chooseContextItem, hasActionBarOverlay and
 * idleUntil come from GalleryTest.
 */
package com.mivorio.dev523435.app591719;

import static com.mivorio.dev523435.app591719.GalleryTest.assertSharesPhoto;
import static com.mivorio.dev523435.app591719.GalleryTest.chooseContextItem;
import static com.mivorio.dev523435.app591719.GalleryTest.hasActionBarOverlay;
import static com.mivorio.dev523435.app591719.GalleryTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * setup() runs through resume, so the pager has built its first pages before page() looks for
     * them.
     */
    private static ActivityController<Gallery86517_Content> start(final int index) {
        final Intent intent = new Intent().putExtra("index_position", index);
        return Robolectric.buildActivity(Gallery86517_Content.class, intent).setup();
    }

    /**
     * This works only for pages whose fragment the pager has made; the tests read the current page
     * or the one beside it.
     */
    private static View page(final Gallery86517_Content viewer, final int index) {
        return viewer.photoAdapter.fragmentRefs.get(index).get().getView();
    }

    private static int captionVisibility(final Gallery86517_Content viewer, final int index) {
        // Idling one second runs posted and delayed main-thread work, so a caption change has
        // taken effect before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page(viewer, index).findViewById(R.id.caption).getVisibility();
    }

    private static void chooseOption(final Gallery86517_Content viewer, final int id) {
        // findItem gives null for an id the menu lacks; handled items must make
        // onOptionsItemSelected return true.
        assertTrue(viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(id)));
    }

    @Test
    public void pagesShowPhotoTitleAndCaption() throws Exception {
        final Gallery86517_Content viewer = start(0).get();
        final String[] titles = viewer.getResources().getStringArray(R.array.Gallery86517_photo_titles);
        final String[] captions = viewer.getResources().getStringArray(R.array.Gallery86517_photo_captions);
        // One page per title.
        assertEquals(titles.length, viewer.photoAdapter.getCount());
        assertEquals(16, viewer.photoPager.getPageMargin());
        // AdManager here removes every view from the ad layout, so it must have no children.
        assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
        for (final int index : new int[] {0, 1}) {
            // Without smooth scrolling the switch happens at once, so page(index) exists right
            // after.
            viewer.photoPager.setCurrentItem(index, false);
            final View page = page(viewer, index);
            assertEquals(titles[index], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(captions[index], ((TextView) page.findViewById(R.id.caption)).getText().toString());
            final ImageView photo = page.findViewById(R.id.photo);
            // Glide loads off the main thread; the loop waits until the bitmap drawable has been
            // set.
            idleUntil(() -> photo.getDrawable() instanceof GlideBitmapDrawable);
            // GlideConfiguration, read from the manifest, decodes in full colour.
            assertSame(Bitmap.Config.ARGB_8888, ((GlideBitmapDrawable) photo.getDrawable()).getBitmap().getConfig());
        }
    }

    @Test
    public void captionsToggleOnLivePagesAndSurviveRecreation() {
        ActivityController<Gallery86517_Content> controller = start(0);
        Gallery86517_Content viewer = controller.get();
        // The toggle flips state each time: hidden, shown, then hidden again before recreation.
        chooseOption(viewer, R.id.captions);
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        chooseOption(viewer, R.id.captions);
        assertEquals(View.VISIBLE, captionVisibility(viewer, 0));
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));
        chooseOption(viewer, R.id.captions);
        // recreate() destroys the activity and builds a new one from saved state, so the viewer is
        // fetched again, and captions must still be hidden.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        // A page made later follows the state.
        viewer.photoPager.setCurrentItem(3, false);
        assertEquals(View.GONE, captionVisibility(viewer, 3));
    }

    @Test
    public void shareFromOptionsAndContextMenuSharesCurrentPhoto() {
        // Starting at index 2 makes the third photo current, which is why the third entry of
        // photo_files is the expected file.
        final Gallery86517_Content viewer = start(2).get();
        final String file = viewer.getResources().getStringArray(R.array.Gallery86517_photo_files)[2];
        chooseOption(viewer, R.id.share);
        assertSharesPhoto(viewer, file);
        // The photo's context menu must share the same current photo as the options item.
        chooseContextItem(viewer, page(viewer, 2).findViewById(R.id.photo), 3);
        assertSharesPhoto(viewer, file);
    }

    @Test
    public void upFinishesAndUnpinnedThemeIsPinned() {
        final Gallery86517_Content viewer = start(0).get();
        // The application theme is this unpinned style, yet the viewer must still get an overlaid
        // action bar.
        assertEquals(R.style.DetailOverrides_UnpinnedWithBackgroundImage, viewer.getApplicationInfo().theme);
        assertTrue(hasActionBarOverlay(viewer));
        assertFalse(viewer.isAdEnabled());
        // android.R.id.home is the Up button; handling it must finish the viewer.
        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(viewer.isFinishing());
    }
}
