package com.garnelor.myapplication;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a Uri picked from the gallery (ACTION_GET_CONTENT) into a file path, as
 * upload_video.getPath does for videos. Returns null when no path can be found.
 */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file:// Uris already carry the path
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }

        // A MediaStore Uri (content://media/...) has the DATA column itself
        String path = getDataColumn(context, uri, null, null);
        if (path != null) {
            return path;
        }

        // A document Uri, e.g. "image:1234": the part after the last ':' is the MediaStore _ID.
        // Only the media documents' "image:" and Downloads' "msf:" ids are MediaStore ids; another
        // app's id would find no row or another file.
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String document_id = DocumentsContract.getDocumentId(uri);
                if (!document_id.startsWith("image:") && !document_id.startsWith("msf:")) {
                    return null;
                }
                document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + " = ? ", new String[]{document_id});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (idx >= 0) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception e) {
            // The provider may not know the DATA column
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
