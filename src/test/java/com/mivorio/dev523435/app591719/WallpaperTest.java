/*
 * Tests setting a photo as wallpaper, from the grid (the first thumbnail's context menu) and from
 * the viewer (options menu). It covers the storage permission's rationale, request and denial;
 * export of the first photo's bytes into Pictures/3D Wallpapers, under a numbered name when the
 * plain one is taken; and finding or adding the file's media row. It then checks the
 * ACTION_ATTACH_DATA chooser, the ACTION_SET_WALLPAPER fallback and finally WallpaperManager.
 * setUp installs a fresh MediaStoreStandIn before each test, and its row ids are 1-based positions
 * in paths.
 */
package com.mivorio.dev523435.app591719;

import static com.mivorio.dev523435.app591719.GalleryTest.chooseContextItem;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * One per test instance, so each test reads the application Robolectric set up for it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static Gallery86517 startGrid() {
        return Robolectric.buildActivity(Gallery86517.class).setup().get();
    }

    private static Gallery86517_Content startViewer() {
        return Robolectric.buildActivity(Gallery86517_Content.class, new Intent().putExtra("index_position", 0)).setup().get();
    }

    /**
     * The first child the recycler has laid out, which is the first photo's tile.
     */
    private static View firstThumbnail(final Gallery86517 grid) {
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0);
    }

    /**
     * Where an exported file is expected: a "3D Wallpapers" folder in the public Pictures
     * directory.
     */
    private static File exported(final String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3D Wallpapers"), name);
    }

    /**
     * Test-host stand-in for the device's media store as Android 9 and older run it, rows keyed by
     * _data (Robolectric's own refuses _data, as Android 10 and later do).
     */
    public static final class MediaStoreStandIn extends ContentProvider {
        /**
         * Paths in insertion order; a path's row id is its index plus one, so a test can seed rows
         * by adding paths before the app runs.
         */
        final List<String> paths = new ArrayList<>();
        /**
         * The last cursor handed out, kept so a test can check that the app closed it.
         */
        Cursor lastQuery;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(final Uri uri, final String[] columns, final String selection, final String[] args, final String order) {
            // Each row holds one value, so a query naming more than one column throws from addRow
            // when it matches.
            final MatrixCursor cursor = new MatrixCursor(columns);
            lastQuery = cursor;
            // The selection is ignored and only the first argument is matched against paths; with
            // paths holding wallpaper.jpg, a query for it returns id 1, and any other path returns
            // no rows.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(final Uri uri, final ContentValues values) {
            // Ids follow list size: after one seeded path, the first insert returns id 2.
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(final Uri uri) {
            return null;
        }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override
        public int delete(final Uri uri, final String selection, final String[] args) {
            return 0;
        }

        @Override
        public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) {
            return 0;
        }
    }

    private MediaStoreStandIn mediaStore;

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY sends the app's media-store calls to this
        // provider instead of Robolectric's.
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    private byte[] firstPhoto() throws Exception {
        final String file = app.getResources().getStringArray(R.array.Gallery86517_photo_files)[0];
        try (InputStream in = app.getAssets().open(GalleryTest.ASSETS + file)) {
            // This relies on available() giving the whole asset size; the assertion makes a short
            // read fail rather than compare part of the file.
            final byte[] bytes = new byte[in.available()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    @Test
    public void withoutPermissionRationaleOrRequestAndDenialDoesNothing() {
        final Gallery86517 grid = startGrid();
        // With a rationale due, choosing the first context item must show the explanation dialog
        // and request nothing until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        chooseContextItem(grid, firstThumbnail(grid), 1);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(grid).getLastRequestedPermission());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, which makes the request with code 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);

        // Without a rationale, the viewer's option requests at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        final Gallery86517_Content viewer = startViewer();
        assertTrue(viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper)));
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // Cleared, so the check below sees only what the denial itself starts.
        shadowOf(app).clearNextStartedActivities();
        viewer.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertFalse(exported("wallpaper.jpg").exists());
    }

    @Test
    public void grantedExportsPhotoAndOffersSetAs() throws Exception {
        // Granted beforehand, so choosing the item exports at once instead of asking.
        shadowOf(app).grantPermissions(STORAGE);
        // Seeding the target path means the lookup finds row 1 and nothing is inserted, which is
        // why the chooser's data ends in 1.
        mediaStore.paths.add(exported("wallpaper.jpg").getAbsolutePath());
        final Gallery86517 grid = startGrid();
        chooseContextItem(grid, firstThumbnail(grid), 1);
        assertArrayEquals(firstPhoto(), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        final Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        // The cursor from the lookup must be closed once the app has read it.
        assertTrue(mediaStore.lastQuery.isClosed());

        // Granted through the request's answer, from the viewer: the next name is taken, and its
        // row is inserted.
        final Gallery86517_Content viewer = startViewer();
        // The grant arrives only as the request's answer; wallpaper.jpg now exists, so the export
        // must go to wallpaper1.jpg, miss in the lookup and be inserted as row 2.
        viewer.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(firstPhoto(), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), ((Intent) shadowOf(viewer)
                .getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        assertEquals(exported("wallpaper1.jpg").getAbsolutePath(), mediaStore.paths.get(1));
        assertTrue(mediaStore.lastQuery.isClosed());
    }

    @Test
    public void noSetAsAppFallsBackToPickerElseWallpaperManager() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);

        // checkActivities(true) makes starting an unresolved intent throw, so the app must check
        // that the intent resolves before starting it.
        shadowOf(app).checkActivities(true);
        final ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Pick";
        // Only a wallpaper picker is registered, so the viewer must fall back to
        // ACTION_SET_WALLPAPER instead of the attach chooser.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        final Gallery86517_Content viewer = startViewer();
        assertTrue(viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper)));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());

        // With the picker removed nothing handles either intent, so the grid must set the bitmap
        // itself through WallpaperManager and start nothing.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), "picker");
        final Gallery86517 grid = startGrid();
        // The asset manager's mNumRefs is read before and after, so an asset stream left open by
        // the wallpaper path would show as a changed count.
        final int openAssets = ReflectionHelpers.getField(app.getAssets(), "mNumRefs");
        chooseContextItem(grid, firstThumbnail(grid), 1);
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertEquals(openAssets, (int) ReflectionHelpers.getField(app.getAssets(), "mNumRefs"));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // Two change broadcasts must give one toast: the grid reacts to the first change only;
        // idling delivers them.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceThatBlocksWallpapersIsOfferedNone() {
        // With wallpapers unsupported, the options menu must lack the item, and the photo's
        // context menu must hold one item, in group 3.
        shadowOf(WallpaperManager.getInstance(app)).setIsWallpaperSupported(false);
        final Gallery86517_Content viewer = startViewer();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // The context menu is built straight from the photo view, so the test can count its items
        // without opening it.
        final ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        viewer.findViewById(R.id.photo).createContextMenu(menu);
        assertEquals(1, menu.size());
        assertEquals(3, menu.getItem(0).getGroupId());
    }
}
