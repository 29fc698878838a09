/*
 * Turns a content Uri into a filesystem path by looking up the MediaStore DATA column, with one
 * static method per range of Android versions; the caller picks which one to call. The API 19
 * variant resolves document Uris through the images table by numeric id and falls back to the
 * Uri's own path otherwise. The other two query the given Uri directly and take the first row.
 */
package com.cyvalia.stallion.addon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

public class RealPathUtil {
    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API19(Context context, Uri uri) {
        String filePath = "";
        Log.e("uri",uri.getPath());
        String wholeID="";

        if (DocumentsContract.isDocumentUri(context, uri)) {
            wholeID = DocumentsContract.getDocumentId(uri);
            Log.e("wholeID",wholeID);
            // Split at colon, use second item in the array
            if (wholeID.split(":").length==2) {
                String id = wholeID.split(":")[1];

                String[] column = { MediaStore.Images.Media.DATA };

                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";

                // Always queries the external images table, so only ids of images in that table
                // find a row; no row leaves filePath as "".
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{ id }, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        }else
            filePath=uri.getPath();

        // Removes every "/raw/" occurrence from the path in both branches before returning it. A
        // row without a path gives null.
        return filePath != null ? filePath.replaceAll("/raw/","") : null;

    }

    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        if(cursor != null){
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst())
                result = cursor.getString(column_index);
            cursor.close();
        }
        return result != null ? result.replaceAll("/raw/","") : null;
    }

    /**
     * Reads the first row's DATA value and returns it without removing "/raw/".
     */
    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index
                = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }
}
