/*
 * Robolectric tests that start MainActivity and check the dashboard: the title and action bar, one
 * tile per entry of activity_000_classes in a two-column grid, more columns in landscape, a tap
 * starting the first section, and the share menu's chooser. Robolectric's shadow records every
 * started activity, so getNextStartedActivity shows what a tap or menu item launched.
 */
package com.mivorio.dev523435.app591719;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static MainActivity start() {
        // setup runs create, start, resume and visible, so layout has happened and the tiles are
        // attached before any assertion.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherShowsTitleAndOneTilePerSection() {
        final MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        // getSupportActionBar is non-null here because MainActivity keeps its action bar.
        assertTrue(activity.getSupportActionBar().isShowing());
        final RecyclerView tiles = activity.findViewById(R.id.recycler);
        // The layout's recycler is expected to be the DetachingRecyclerView subclass.
        assertTrue(tiles instanceof DetachingRecyclerView);
        assertTrue(tiles.getLayoutManager() instanceof ColumnGridLayoutManager);
        // This counts laid-out children, so it matches the array only while every tile fits in the
        // view.
        assertEquals(activity.getResources().getStringArray(R.array.activity_000_classes).length, tiles.getChildCount());
        // Portrait keeps the starting two columns.
        assertEquals(2, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
        // The content-ad place stays empty: the ad stand-in has no ad.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void viewWiderThanPortraitScreenGetsMoreColumns() {
        // 470 px wide against a 320 px portrait width: columns of 160 fit best at 3 (156 px).
        final RecyclerView tiles = start().findViewById(R.id.recycler);
        assertEquals(470, tiles.getWidth());
        // Three columns rather than two, because the view is wider than the portrait width.
        assertEquals(3, ((GridLayoutManager) tiles.getLayoutManager()).getSpanCount());
    }

    @Test
    public void tappingTileStartsItsSection() {
        final MainActivity activity = start();
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The first entry of the classes array is expected to name Gallery86517.
        assertEquals(Gallery86517.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareMenuStartsChooserNamingTheApp() {
        final MainActivity activity = start();
        final MenuItem share = shadowOf(activity).getOptionsMenu().findItem(R.id.share);
        // True means the share item was consumed by the menu handling.
        assertTrue(activity.onOptionsItemSelected(share));
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real intent in EXTRA_INTENT.
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app name, taken from createShareIntent.
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
