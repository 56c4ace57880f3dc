/*
 * getPath is the core: file uris and scheme-less ones pass through as their path, and other uris
 * are streamed into the cache directory under the name getFilename finds. getRealPathFromUri only
 * forwards to getPath, and getMimeType works on its own.
 */
package ru.quasafen.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves picked files (file: and content: uris) to local paths, names and mime types. A
 * content uri is copied into the app's cache, since its data has no path of its own.
 */
public class FileUtils {

    public static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /** The local path of the uri's data, or null when it can't be read. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A uri with no scheme is taken as a plain path too.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        // getName keeps only the last part of the name, so a display name with slashes can't leave
        // the cache directory; a second file of the same name overwrites the earlier copy.
        File target = new File(context.getCacheDir(), new File(getFilename(context, uri)).getName());
        // Both streams close on every exit, including the early return and the caught errors.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) return null;
            // Copied in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
        return target.getAbsolutePath();
    }

    /** Same as getPath: the path of a file uri, or of the cached copy of a content uri. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** The file's display name, else the last segment of the uri. */
    public static String getFilename(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        // "file" is used when the uri gives no name either.
        return name == null ? "file" : name;
    }

    /** The type the content provider reports, else the one of the file extension, else DEFAULT_MIME_TYPE. */
    public static String getMimeType(Context context, Uri uri) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null && !extension.isEmpty()) {
                // The extension is lowercased before the lookup, so PDF and pdf map alike.
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        return type == null ? DEFAULT_MIME_TYPE : type;
    }
}
