/*
 * Read-only content provider that serves files from the app's assets. The URI path minus its
 * leading slash is used as the asset path. The open methods return the asset's descriptor from
 * AssetManager, and any IOException becomes a FileNotFoundException with a localized message.
 * query opens the asset only to read its length and returns one row with name, MIME type, data
 * and, when the size is known, size. Writes are no-ops, and every file is reported as image/jpeg.
 */
package com.mivorio.dev523435.app591719;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {


    /**
     * Set in onCreate, which the system runs before any other provider call uses it.
     */
    private AssetManager assetManager;

    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    public String getType(final Uri uri) {
        // Fixed value regardless of URI; query reports the same type.
        return "image/jpeg";
    }

    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // Strips the leading slash: "/images/a.jpg" becomes "images/a.jpg", the path relative to
        // the assets root.
        final String localPath = uri.getPath().substring(1);
        if (localPath == null) throw new FileNotFoundException(buildErrorMessage(uri));
        try {
            // openFd works only for assets stored uncompressed; compressed ones raise an
            // IOException and surface as FileNotFoundException.
            return assetManager.openFd(localPath);
        } catch (final IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    /**
     * Plain file descriptors are not offered; reads go through openAssetFile and
     * openTypedAssetFile.
     */
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    /**
     * Ignores mimeTypeFilter and opts and resolves the asset the same way as openAssetFile.
     */
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        final String localPath = uri.getPath().substring(1);
        if (localPath == null) throw new FileNotFoundException(buildErrorMessage(uri));
        try {
            return assetManager.openFd(localPath);
        } catch (final IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // Stays 0 when the asset cannot be opened or is empty, and both cases are treated as size
        // unknown.
        long size = 0;
        final String localPath = uri.getPath().substring(1);
        if (localPath != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(localPath);
                if (afd != null) {
                    size = afd.getLength();
                    // Opened only to learn the length, then closed at once.
                    afd.close();
                }
            } catch (final IOException e) {
                // ignore
            }
        }
        String[] columns;

        // The size column is only reported when the size is known.
        if (size == 0) {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        final MatrixCursor cursor = new MatrixCursor(columns);

        Object[] values;

        // Values follow the column order chosen above. Name and data are both the last path
        // segment, so "/images/a.jpg" gives "a.jpg".
        if (size == 0) {
            values = new Object[3];
            values[0] = uri.getLastPathSegment();
            values[1] = "image/jpeg";
            values[2] = uri.getLastPathSegment();
        } else {
            values = new Object[4];
            values[0] = uri.getLastPathSegment();
            values[1] = size;
            values[2] = "image/jpeg";
            values[3] = uri.getLastPathSegment();
        }

        cursor.addRow(values);
        return cursor;
    }

    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }


    private static String buildErrorMessage(final Uri uri) {
        // Formats the URI into the app's unable_to_open_file string, which needs the application
        // instance to be available.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

}
