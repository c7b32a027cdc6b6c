/*
 * Turns a chosen Uri into a file-system path: a file Uri gives its own path, and any other Uri is
 * asked of its content provider for the DATA column, giving the first row's value, or null when
 * there is no cursor or no row.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

// The file path behind a Uri that a file chooser returns
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed in finally, so it is released even when reading the column
            // throws.
            cursor.close();
        }
    }
}
