/*
 * Provides two static helpers. One resolves a content Uri to a file path through the MediaStore
 * DATA column. The other strips the directory and extension from a URL to get a bare file name.
 */
package com.garrerix.signature;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

public class FileUtils {
    public static String getFilePathFromUri(ContentResolver resolver, Uri uri) {
        String filePath = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = resolver.query(uri, proj, null, null, null)) {
            // A null cursor, an empty result or any exception leaves the result null;
            // try-with-resources closes the cursor in every case.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static String getUrlFileName(String mUrl) {
        String mFileName = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.length());
        // The last dot is cut off, so for a URL ending in /doc/report.pdf the name becomes report,
        // and for archive.tar.gz it becomes archive.tar.
        mFileName = mFileName.substring(0, mFileName.lastIndexOf("."));
        if (TextUtils.isEmpty(mFileName)) {
            mFileName = "";
        }
        return mFileName;
    }
}
