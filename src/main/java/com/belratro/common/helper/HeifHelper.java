/*
 * Lazily creates one shared instance, then reads an image from a content URI, decodes it into a
 * Bitmap and passes it to ImgSaveUtils.saveSignImage, returning that call's string; any failure
 * yields an empty string.
 */
package com.belratro.common.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.belratro.common.utils.ImgSaveUtils;

import java.io.InputStream;

public class HeifHelper {
    private static final String TAG = HeifHelper.class.getSimpleName();
    private static volatile HeifHelper instance;

    public static HeifHelper getInstance(){
        if(instance == null){
            synchronized (HeifHelper.class){
                if(instance == null){
                    instance = new HeifHelper();
                }
            }
        }
        return instance;
    }

    public String convertHeifToJpeg(Context context, Uri heifUri, String jpegPath){
        ContentResolver resolver = context.getContentResolver();
        try(InputStream is= resolver.openInputStream(heifUri)){
            // decodeStream returns null for data it cannot decode, which falls through to the
            // empty-string return.
            Bitmap bitmap= BitmapFactory.decodeStream(is);
            if(bitmap!=null){
                // Only the last segment is passed: "/a/b/photo.jpg" gives lastIndexOf 4, so
                // "photo.jpg"; a path with no "/" gives -1 and keeps the whole string.
                return ImgSaveUtils.saveSignImage(context, jpegPath.substring(jpegPath.lastIndexOf("/") + 1), bitmap);
            }
        }catch(Exception e){
            LoggerUtil.i(TAG,"e ::" +e.getMessage());
        }
        return "";
    }
}
