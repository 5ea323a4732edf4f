/*
 * Turns a Uri into a file system path. File and scheme-less Uris use their path directly, while
 * content Uris are looked up through the ContentResolver's DATA column.
 */
package cn.pribetra.app.uilts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri 转文件路径；取不到时返回空串。
 */
public class UriToPath {

    public static String getRealFilePath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // Starts as "" so that an unknown scheme, a null cursor, an empty result or a missing
        // column all return "".
        String path = "";
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                // The cursor is closed once its first row, if any, has been read.
                cursor.close();
            }
        }
        return path;
    }
}
