/*
 * Robolectric tests for the Gallery86517 grid and its viewer, plus helpers shared with other
 * tests. ASSETS is the asset folder, idleUntil drives the main looper while background decodes
 * finish, chooseContextItem simulates choosing from a long-press menu, and assertSharesPhoto
 * checks the share chooser. The tests cover thumbnail sizing and caching, opening the viewer at
 * the tapped index, sharing from the context menu, Up finishing the screen, and the application
 * theme.
 */
package com.mivorio.dev523435.app591719;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Package-visible so that FileAssetProviderTest builds its URIs from the same folder.
     */
    static final String ASSETS = "Gallery86517/gallery_591719_523435_86517/";

    static void idleUntil(final BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s in all, each running pending main-thread work
        // such as onPostExecute; the final assertion fails if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the thread-pool decode time to progress between idles.
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Long-presses the view and chooses the context menu's entry of the given group. */
    static void chooseContextItem(final Activity activity, final View view, final int groupId) {
        final ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Asks the view to fill the menu as a long press would, which for a registered view
        // includes the activity's own menu entries.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                // The first item of the group is chosen, and the activity must report that it
                // handled it.
                assertTrue(activity.onContextItemSelected(menu.getItem(i)));
                return;
            }
        }
        // Reached only when no item carries that group id.
        throw new AssertionError("no context item in group " + groupId);
    }

    static void assertSharesPhoto(final Activity activity, final String file) {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream is the provider URI for the asset, not a file path.
        assertEquals(Uri.parse("content://com.mivorio.dev523435.app591719.provider.FileAssetProvider/" + ASSETS + file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static boolean hasActionBarOverlay(final Activity activity) {
        // Reads the attribute from the activity's current theme, defaulting to false when it is
        // not set.
        return activity.getTheme().obtainStyledAttributes(new int[] {R.attr.windowActionBarOverlay}).getBoolean(0, false);
    }

    private static Gallery86517 start() {
        return Robolectric.buildActivity(Gallery86517.class).setup().get();
    }

    @Test
    public void gridShowsOneSquareThumbnailPerPhotoThroughTheCache() throws Exception {
        final Gallery86517 activity = start();
        final BitmapCache cache = BitmapCache.getInstance(activity);
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        final String[] files = activity.getResources().getStringArray(R.array.Gallery86517_photo_index_files);
        // One child per index entry, since every thumbnail fits on the test screen.
        assertEquals(files.length, grid.getChildCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        for (int i = 0; i < files.length; i++) {
            final ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            // 320x470 screen: a third of 320 leaves room, so 4 columns of 80.
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // Thumbnails load asynchronously through ImageLoadTask, so the test waits for each
            // drawable in turn.
            idleUntil(() -> thumbnail.getDrawable() != null);
            // assertSame proves the view shows the very drawable held in the cache, not a second
            // decode.
            assertSame(cache.cache.get(ASSETS + files[i]), thumbnail.getDrawable());
        }
        // A second bind of a photo is served from the cache at once, with nothing pending.
        final Gallery86517.PhotoAdapter.PhotoViewHolder holder = activity.photoAdapter.onCreateViewHolder(grid, 0);
        // All files are cached by now, so binding position 2 should hit the cache.
        activity.photoAdapter.onBindViewHolder(holder, 2);
        assertSame(cache.cache.get(ASSETS + files[2]), holder.thumbnail.getDrawable());
        // A null tag means this holder awaits no ImageLoadTask result.
        assertNull(holder.thumbnail.getTag());
    }

    @Test
    public void clickingThumbnailOpensViewerOnThatPhoto() {
        final Gallery86517 activity = start();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(2).performClick();
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery86517_Content.class.getName(), intent.getComponent().getClassName());
        // The tapped position reaches the viewer as the index_position extra.
        assertEquals(2, intent.getIntExtra("index_position", -1));
        // The recorded intent is replayed to build the viewer, as the system would start it.
        final Gallery86517_Content viewer = Robolectric.buildActivity(Gallery86517_Content.class, intent).setup().get();
        // The pager opens on the photo that was tapped.
        assertEquals(2, viewer.photoPager.getCurrentItem());
    }

    @Test
    public void longPressShareSharesThatPhoto() {
        final Gallery86517 activity = start();
        // Group 3 is the share entry's group in this activity's context menu.
        chooseContextItem(activity, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1), 3);
        // The shared file comes from photo_files, while the grid's thumbnails use
        // photo_index_files.
        assertSharesPhoto(activity, activity.getResources().getStringArray(R.array.Gallery86517_photo_files)[1]);
    }

    @Test
    public void upFinishesAndThemeIsTheApplications() {
        final Gallery86517 activity = start();
        // The gallery's theme does not overlay the action bar on the content.
        assertFalse(hasActionBarOverlay(activity));
        // A menu item carrying the Up id, built without a real options menu.
        final MenuItem home = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(home));
        // Up is handled by finishing the screen, which leaves the activity finishing.
        assertTrue(activity.isFinishing());
    }
}
