/*
 * Loads images into ImageViews with Glide through a family of static overloads that all end in the
 * general load(ImageView, path, width, height, Transformation, Drawable, Activity). That method
 * puts the placeholder on a null or empty path and sends Integer paths to setSrc. Paths whose part
 * before '?' ends in ".gif" go to getGifBuilder. URLs that the static type hook accepts get an
 * x-oss-process query through preLoad and doAliYunLoad, and everything else goes to
 * getBitmapBuilder. getFromUrl takes a different route: it decodes a Bitmap and hands it to a
 * GetBitmapCall instead of a view. The OSS branch runs only while the static type field is
 * non-null, so it must be set before loads that need it.
 */
package com.dalrivia.module.ibase.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrivia.module.ibase.bd.AutoLayout;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.RegexUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoaderActivity {

    /**
     * Shared hook read only by preLoad, through isAliYunServer and isSlowNetWork. Its declared
     * type is ImageLoader.ImageLoadType, not the nested ImageLoadType below; while it is null,
     * every URL skips the OSS rewrite.
     */
    public static ImageLoader.ImageLoadType type;
    /**
     * Corner codes understood by getTransformation; any other value, such as 0, produces no
     * rounding.
     */
    public static final int TYPE_ALL = 5;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_LEFT = 3;
    public static final int TYPE_RIGHT = 4;
    public static final int TYPE_TOP_LEFT = 6;
    public static final int TYPE_TOP_RIGHT = 7;
    public static final int TYPE_BOTTOM_LEFT = 8;
    public static final int TYPE_BOTTOM_RIGHT = 9;

    /**
     * Size threshold: dimensions above it (in both axes) are passed through AutoLayout.getWidth,
     * and override sizes at or below it force ARGB_8888 decoding in getBitmapBuilder.
     */
    private static final int MIN_WIDTH = 200;
    private static final int MIN_HEIGHT = 200;

    /**
     * Returns true only when the context is an Activity that is finishing; a non-Activity context
     * never cancels.
     */
    private static boolean cancelLoad(Context context){
        boolean result = false;
        if (context instanceof Activity) {
            result = ((Activity) context).isFinishing();
        }
        return result;
    }


    /**
     * Loads urlWifi into the view as a Bitmap with no placeholder; the method URL only appears in
     * the log line.
     */
    private static void doAliYunLoad(ImageView v, String method, String urlWifi,
                                     int width, int height, boolean isSlow,
                                     Transformation transformation, Activity activity){
        LoggerUtil.i("===ImageLoader===", "wifi url is " + urlWifi + " default url is "+method);
        RequestBuilder<Bitmap> builder = getBitmapBuilder(v, urlWifi, width, height, transformation, null, activity);
        if (builder != null) {
            builder.into(v);
        }
    }

    public static void getFromUrl(Activity activity, String url, int maxWidth, int maxHeight, GetBitmapCall getBitmapCall){
        getFromUrl(activity, url, maxWidth, maxHeight, getBitmapCall, 0, 0);
    }

    /**
     * Both maxHeight and maxWidth go through AutoLayout.getWidth. The early return on a rejected
     * URL happens only when a callback exists to receive null.
     */
    public static void getFromUrl(Activity activity, String url, int maxWidth, int maxHeight, GetBitmapCall getBitmapCall,
                                  int typeCorner, int radi){
        if(activity == null){
            return;
        }
        if (!RegexUtil.isCommonUrl(url) && getBitmapCall != null) {
            getBitmapCall.onGetBitmap(null);
            return;
        }

        if(maxWidth > MIN_WIDTH && maxHeight > MIN_HEIGHT){
            maxHeight = AutoLayout.getWidth(maxHeight);
            maxWidth = AutoLayout.getWidth(maxWidth);
        }

        String postfix = url.contains("?") ? "&x-oss-process=image/quality,q_85" : "?x-oss-process=image/quality,q_85";

        if(!url.contains("x-oss-process")){
            url += postfix;
        }

        Log.e("===Share===", "begin load image url is "+url);

        RequestBuilder<Bitmap> builder = Glide.with(activity)
                .asBitmap()
                .load(url);

        RequestOptions requestOptions = new RequestOptions();
        // Unlike getBitmapBuilder (which needs both above 1), any positive pair overrides here; -1
        // or 0 keeps Glide's own sizing.
        if (maxWidth > 0 && maxHeight > 0) {
            requestOptions = requestOptions.override(maxWidth, maxHeight);
        }
        // typeCorner 0 from the short overload gives null here, so no crop or rounding is added.
        RoundedCornersTransformation transformation = getTransformation(activity, radi, typeCorner);

        if (transformation != null) {
            requestOptions = requestOptions
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .transforms(new CenterCrop(), transformation);
        }
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        builder.apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {

                    // Per-request guard so the callback fires at most once, whichever of failure
                    // or success arrives first.
                    boolean callBackCalled = false;

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        if (callBackCalled) {
                            return;
                        }

                        callBackCalled = true;

                        if (getBitmapCall != null) {
                            // Failure is reported as a null Bitmap, the same signal as a rejected
                            // URL.
                            getBitmapCall.onGetBitmap(null);
                        }

                        Log.e("===Share===", "onLoadFailed...");
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (callBackCalled) {
                            return;
                        }

                        callBackCalled = true;

                        if (getBitmapCall != null) {
                            getBitmapCall.onGetBitmap(resource);
                        }

                        Log.e("===Share===", "onResourceReady...");
                    }
                });
    }

    /**
     * Returns null when there is no view, when the view's Activity is finishing, or when
     * Glide.with throws; callers then skip into() and the view keeps its current content. Note
     * that the finishing check uses the view's context while the request is tied to the activity
     * argument.
     */
    private static <T> RequestBuilder<Bitmap> getBitmapBuilder(ImageView v, T path, int width, int height,
                                                               Transformation transformation, Drawable placeholder,
                                                               Activity activity){
        if(v == null){
            return null;
        }
        if(cancelLoad(v.getContext())){
            return null;
        }
        RequestBuilder<Bitmap> builder;
        try {
            builder = Glide.with(activity)
                    .asBitmap()
                    .load(path);
        }catch (Exception e){
            return null;
        }

        boolean canOverride = false;

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // The -1 "unknown size" defaults fail this test, so no override is set. Example: 100x100
        // overrides and also triggers the ARGB_8888 branch below, whereas 300x300 overrides
        // without it.
        if(width > 1 && height > 1){
            requestOptions = requestOptions.override(width, height);
            canOverride = true;
        }
        if(transformation != null){
            requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888)
                    .transforms(new CenterCrop(), transformation);
        }

        if (canOverride && width <= MIN_WIDTH && height <= MIN_HEIGHT){
            requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        }

        // One drawable serves as placeholder, error and fallback image.
        if (placeholder != null){
            requestOptions = requestOptions
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fallback(placeholder);
        }

        return builder.apply(requestOptions);
    }

    /**
     * GIF requests take no transformation or placeholder. The size test here is above 0, so 1x1
     * overrides a GIF but not a bitmap.
     */
    private static RequestBuilder<GifDrawable> getGifBuilder(ImageView v, String path, int width, int height,
                                                             Activity activity){
        if(v == null){
            return null;
        }
        if(cancelLoad(v.getContext())){
            return null;
        }
        RequestBuilder<GifDrawable> builder;
        try {
            builder = Glide.with(activity)
                    .asGif()
                    .load(path);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        RequestOptions requestOptions = new RequestOptions();
        if(width > 0 && height > 0){
            requestOptions = requestOptions.override(width, height);
        }

        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

        return builder.apply(requestOptions);
    }

    /**
     * Returns true once it has started the load itself, so load must stop; false means load
     * continues with getBitmapBuilder on the unchanged URL, which is what happens when the URL
     * already contains "?x-oss-process=".
     */
    private static boolean preLoad(ImageView v, String url, int width, int height, Transformation transformation,
                                  Activity activity){
        if(type != null && type.isAliYunServer(url)){
            if(url.contains("?x-oss-process="))
                return false;

            String defaultUrl, urlWifi;
            if(width == -1 && height == -1){
                String repair = (url.contains("?") ? "&" : "?") + "x-oss-process=image/quality,q_85";
                defaultUrl = url + repair;
                urlWifi = defaultUrl;
            }else{
                defaultUrl = "x-oss-process=image/quality,q_85";
                urlWifi = defaultUrl;
                // Example: width 300, height 200 gives
                // "x-oss-process=image/quality,q_85/resize,h_200,w_300"; a 0 or 1 size keeps
                // quality only.
                if(width > 1 && height > 1){
                    String res = "/resize,h_" + height + ",w_" + width;
                    defaultUrl = defaultUrl + res;
                    urlWifi = urlWifi + res;
                }
                if(url.contains("?")){
                    String[] strs = url.split("\\?");
                    if(strs.length > 1){
                        urlWifi = url + "&" + urlWifi;
                        defaultUrl = url + "&" + defaultUrl;
                    }else{
                        urlWifi = strs[0] + "?" + urlWifi;
                        defaultUrl = strs[0] + "?" + defaultUrl;
                    }
                }else {
                    defaultUrl = url + "?" + defaultUrl;
                    urlWifi = url + "?" + urlWifi;
                }
            }
            doAliYunLoad(v, defaultUrl, urlWifi, width, height, type.isSlowNetWork(), transformation, activity);
            return true;
        }else {
            return false;
        }
    }

    public static <T> void loadWidthCorner(ImageView v, T path, int width, int height, int radi, int corner,
                                           Activity activity){
        loadWidthCorner(v, path, width, height, radi, corner, null, activity);
    }

    /**
     * Passes -1 sizes, so no override and no resize query apply.
     */
    public static <T> void loadWidthCorner(ImageView v, T path, int radi, int corner,
                                           Activity activity){
        loadWidthCorner(v, path, -1, -1, radi, corner, activity);
    }

    public static <T> void loadWidthCorner(ImageView v, T path, int width, int height, int radi, int corner, Drawable placeholder,
                                           Activity activity){
        load(v, path, width, height, getTransformation(v.getContext(), radi, corner), placeholder, activity);
    }

    @SuppressLint("CheckResult")
    public static <T> void load(ImageView v, T path, int width, int height, Transformation transformation, Drawable placeholder,
                                 Activity activity){
        // A null view or empty path never starts a request; the placeholder is shown only when a
        // view exists.
        if(path == null || (path instanceof String && TextUtils.isEmpty((String) path)) || v == null){
            if(placeholder != null && v != null){
                v.setImageDrawable(placeholder);
            }
            return;
        }else if(path instanceof Integer){
            setSrc(v, (int) path);
            return;
        }

        // Both sides must exceed 200. Example: 300x250 converts both, while 300x150 converts
        // neither. The converted values then drive the override and the OSS resize query.
        if(width > MIN_WIDTH && height > MIN_HEIGHT){
            height = AutoLayout.getWidth(height);
            width = AutoLayout.getWidth(width);
        }

        if(path instanceof String) {
            String url = (String) path;

            // The GIF test looks only at the text before the first '?' and is case-sensitive, so
            // "a.GIF" is loaded as a bitmap.
            String[] strs = url.split("\\?");
            String suffix = strs[0];
            // if it is gif
            if (suffix.endsWith(".gif")) {
                RequestBuilder<GifDrawable> builder = getGifBuilder(v, url, width, height, activity);
                if (builder != null) {
                    builder.into(v);
                }
                return;
            }

            if (preLoad(v, url, width, height, transformation, activity)) {
                return;
            }
        }

        // Reached by non-String paths (for example a Uri or File) and by strings that preLoad
        // declined.
        RequestBuilder<Bitmap> builder = getBitmapBuilder(v, path, width, height, transformation, placeholder,
                activity);
        if (builder != null) {
            builder.into(v);
        }
    }

    /**
     * Resource ids of 0 or below are ignored and leave the view as it was.
     */
    public static void setSrc(ImageView v, int id){
        if(v == null || id <= 0){
            return;
        }
        v.setImageResource(id);
    }

    /**
     * Hooks for the OSS branch: whether a URL belongs to that server, and the network-speed flag
     * passed along to doAliYunLoad.
     */
    public static abstract class ImageLoadType {
        public ImageLoadType(){}

        public abstract boolean isSlowNetWork();
        public abstract boolean isAliYunServer(String url);
    }

    /**
     * The resource id is resolved into a drawable and used as placeholder, error and fallback.
     */
    public static <T> void load(ImageView v, T path, int errDrawable, Activity activity){
        load(v, path, -1, -1, null,
                ContextCompat.getDrawable(v.getContext(), errDrawable), activity);
    }

    public static <T> void load(ImageView v, T path, boolean isCenterCrop, Activity activity){
        if(isCenterCrop){
            load(v, path, -1, -1, new CenterCrop(), null, activity);
        }else{
            load(v, path, -1, -1, null, null, activity);
        }
    }

    /**
     * Integer paths go straight to setSrc, so centre-crop and sizes have no effect on them.
     */
    public static <T> void load(ImageView v, T path, int width, int height, boolean isCenterCrop,
                                Activity activity){
        if(path instanceof Integer){
            setSrc(v, (int) path);
            return;
        }
        load(v, path, width, height, isCenterCrop ? new CenterCrop() : null, null, activity);
    }

    public static <T> void load(ImageView v, T path, Activity activity){
        load(v, path, -1, -1, null, null, activity);
    }

    public static <T> void loadWithHolder(ImageView v, T path, Drawable placeholder,
                                 Activity activity){
        load(v, path, -1, -1, null, placeholder, activity);
    }

    /**
     * An Integer path is applied with setSrc and errorDrawable is not used.
     */
    public static <T> void loadWithError(ImageView v, T path, int width, int height, Drawable errorDrawable,
                                Activity activity){
        if(path instanceof Integer){
            setSrc(v, (int) path);
            return;
        }
        load(v, path, width, height, null, errorDrawable, activity);
    }

    public static <T> void loadWithError(ImageView v, T path, Drawable errorDrawable,
                                         Activity activity){
        load(v, path, -1, -1, null, errorDrawable, activity);
    }

    public static <T> void load(ImageView v, T path, int width, int height, Activity activity){
        if(path instanceof Integer){
            setSrc(v, (int) path);
            return;
        }
        load(v, path, width, height, null, null, activity);
    }

    public static <T> void loadCenterCropWithError(ImageView v, T path, boolean centerCrop, Drawable errorDrawable,
                                                  Activity activity){
        if(centerCrop){
            load(v, path, -1, -1, new CenterCrop(), errorDrawable, activity);
        }else{
            load(v, path, -1, -1, null, errorDrawable, activity);
        }
    }


    /**
     * CircleCrop is passed as the transformation, so getBitmapBuilder adds CenterCrop before it
     * and decodes as ARGB_8888.
     */
    public static <T> void loadCircle(ImageView v, T path, Activity activity){
        load(v, path, -1, -1, new CircleCrop(), null, activity);
    }

    public static <T> void loadCircle(ImageView v, T path, int width, int height, Activity activity){
        load(v, path, width, height, new CircleCrop(), null, activity);
    }

    public static <T> void loadCircleWithError(ImageView v, T path, Drawable placeholder,
                                               Activity activity){
        load(v, path, -1, -1, new CircleCrop(), placeholder, activity);
    }

    public static <T> void loadCircleWithError(ImageView v, T path, int width, int height, Drawable placeholder,
                                               Activity activity){
        load(v, path, width, height, new CircleCrop(), placeholder, activity);
    }


    /**
     * The stroke transformation follows the same path as any other transformation: CenterCrop
     * first, then this one.
     */
    public static <T> void loadStroke(ImageView v, T path, int strokeRadi, int strokeColor, int width, int height,
                                      Activity activity){
        load(v, path, width, height, new GlideCircleBorderTransform(strokeRadi, strokeColor), null, activity);
    }

    public static <T> void loadStroke(ImageView v, T path, int strokeRadi, int strokeColor,
                                      Activity activity){
        load(v, path, -1, -1, new GlideCircleBorderTransform(strokeRadi, strokeColor), null, activity);
    }

    public static <T> void loadStrokeWithError(ImageView v, T path, int strokeRadi, int strokeColor,
                                               int width, int height, Drawable placeholder,
                                               Activity activity){
        load(v, path, width, height, new GlideCircleBorderTransform(strokeRadi, strokeColor), placeholder, activity);
    }

    public static <T> void loadStrokeWithError(ImageView v, T path, int strokeRadi, int strokeColor,
                                               Drawable placeholder,
                                               Activity activity){
        load(v, path, -1, -1, new GlideCircleBorderTransform(strokeRadi, strokeColor), placeholder, activity);
    }

    /**
     * Builds a rounding transformation with zero margin for codes 1 to 9; any other code returns
     * null, which callers treat as "no transformation".
     */
    public static RoundedCornersTransformation getTransformation(Context context, int radius, int corner){
        if(corner == TYPE_ALL){
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
        }else if(corner == TYPE_TOP){
            return new RoundedCornersTransformation(radius, 0,
                    RoundedCornersTransformation.CornerType.TOP);
        }else if(corner == TYPE_BOTTOM){
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM);
        }else if(corner == TYPE_LEFT){
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.LEFT);
        }else if(corner == TYPE_RIGHT){
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.RIGHT);
        }else if(corner == TYPE_TOP_LEFT){
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        }else if(corner == TYPE_TOP_RIGHT){
            return new RoundedCornersTransformation(radius, 0,
                    RoundedCornersTransformation.CornerType.TOP_RIGHT);
        }else if(corner == TYPE_BOTTOM_LEFT){
            return new RoundedCornersTransformation(radius, 0,
                    RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        }else if(corner == TYPE_BOTTOM_RIGHT){
            return new RoundedCornersTransformation(radius, 0,
                    RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        }
        return null;
    }
}
