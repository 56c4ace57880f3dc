/*
 * Copies the content behind a Uri into the app's external "Temp" files directory and returns the
 * copy's absolute path, or null if writing fails. run opens the source stream into the field is,
 * reads the Uri's metadata row, then names the copy through getFileName. getFileName prefers the
 * provider's display name and otherwise uses the last segment of the Uri path.
 */
package ru.quasafen.android.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CopyFileTask {

    /**
     * The Uri is fixed at construction, so each instance copies exactly one source.
     */
    public final Uri uri;
    public InputStream is = null;

    public CopyFileTask(Uri uri) {
        this.uri = uri;
    }

    public String run(Context context) {
        File tempDir = context.getExternalFilesDir("Temp");

        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);

        try {
            is = context.getContentResolver().openInputStream(uri);;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            if (returnCursor != null) {
                if (returnCursor.moveToFirst()) {
                    if (uri.getScheme() != null) {
                        if (uri.getScheme().equals("content")) {
                            returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
                        } else if (uri.getScheme().equals("file")) {
                            new File(uri.getPath()).length();
                        }
                    }
                }
            }
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }

        // copy the file to temporary place.
        File tempFile = new File(tempDir, new File(getFileName(uri, context)).getName());
        // Buffers reads from the stream opened above, and the loop below copies it in 8 KB chunks.
        InputStream in = new BufferedInputStream(is);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            int read = 0;
            byte[] bytes = new byte[1024 * 8]; //per 8 KB
            // read returns -1 at end of stream, and only the bytes actually read are written. For
            // example, a 20000-byte source is written as 8192, 8192 and 3616 bytes.
            while ((read = in.read(bytes)) != -1) {
                fos.write(bytes, 0, read);
            }
            fos.flush();
            fos.close();
            // The path is returned only after the data has been flushed and the stream closed
            // successfully.
            return tempFile.getAbsolutePath();
        } catch (IOException e) {
            e.getMessage();
            // On a write error the partial copy is removed, so no truncated file is left behind,
            // and the method falls through to null.
            tempFile.delete();
        }
        return null;
    }

    /**
     * Resolves a bare file name for the Uri, which run then passes through File.getName to strip
     * any directory part.
     */
    public final String getFileName(Uri uri, Context context) {
        String result = null;
        if (uri.getScheme() != null) {
            if (uri.getScheme().equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        // Only content Uris are asked for OpenableColumns.DISPLAY_NAME, and only
                        // the first row is read.
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        // The fallback keeps the part after the last slash: "/docs/a/report.pdf" gives
        // "report.pdf", and a path with no slash is used whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
}
