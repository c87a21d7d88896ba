/*
 * Tests the content provider that serves assets through the ContentResolver. For an existing file
 * it checks the MIME type, compares the bytes of an opened descriptor with the asset itself, and
 * checks the OpenableColumns row. For a missing file it checks that the row has no size column and
 * that opening throws FileNotFoundException with the expected message. Each URI is the provider
 * authority followed by the asset path.
 */
package com.mivorio.dev523435.app591719;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The authority plus a trailing slash, with the asset path appended as the URI path.
     */
    private static final String BASE = "content://com.mivorio.dev523435.app591719.provider.FileAssetProvider/";

    /**
     * readFully throws on a short stream and the -1 assertion fails on a long one, so the bytes
     * returned are exactly length long with nothing after them.
     */
    private static byte[] read(final InputStream in, final int length) throws Exception {
        try (DataInputStream stream = new DataInputStream(in)) {
            final byte[] bytes = new byte[length];
            stream.readFully(bytes);
            assertEquals(-1, stream.read());
            return bytes;
        }
    }

    @Test
    public void sharedPhotoIsServedThroughTheResolver() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final ContentResolver resolver = app.getContentResolver();
        final String path = GalleryTest.ASSETS + "blue.jpg";
        final Uri uri = Uri.parse(BASE + path);
        assertEquals("image/jpeg", resolver.getType(uri));

        final AssetFileDescriptor afd = resolver.openAssetFileDescriptor(uri, "r");
        final int length = (int) afd.getLength();
        // Both streams are read to the descriptor's length with the end check, so equal arrays
        // also prove the asset and the descriptor have the same size.
        assertArrayEquals(read(app.getAssets().open(path), length), read(afd.createInputStream(), length));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The display name is only the last path segment, without the folder.
            assertEquals("blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
            // DATA holds the bare file name here, not a filesystem path.
            assertEquals("blue.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
        }
    }

    @Test
    public void missingAssetHasNoSizeAndCannotBeOpened() {
        final Application app = RuntimeEnvironment.getApplication();
        final Uri uri = Uri.parse(BASE + GalleryTest.ASSETS + "missing.jpg");
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // -1 means the column is absent, so the row reports no size rather than a size of
            // zero.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        try {
            app.getContentResolver().openAssetFileDescriptor(uri, "r");
            // Reached only if opening did not throw.
            fail();
        } catch (final FileNotFoundException e) {
            // The message is the unable_to_open_file string formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
    }
}
