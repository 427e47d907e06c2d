/*
 * Static helpers that load images into an ImageView with Glide, tied to a Fragment's lifecycle.
 * Every public load overload ends in the seven-argument load. That method shows the holder for a
 * null or empty model, hands Integer resource ids to setSrc and sends ".gif" URLs to
 * getGifBuilder. It then lets preLoad rewrite URLs that the static type hook reports as on the
 * Aliyun server, and otherwise builds a bitmap request with getBitmapBuilder. The static type
 * field is shared state: while it is null, no URL is rewritten. getFromUrl is a separate path that
 * loads a Bitmap for an Activity and passes it to a callback instead of an ImageView.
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
import androidx.fragment.app.Fragment;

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

/**
 * Every member is static, so callers use the class directly and never create an instance.
 */
public class ImageLoaderFragment {

    /**
     * Size threshold: when both sides exceed it, load and getFromUrl pass the sizes through
     * AutoLayout.getWidth; when both sides are at or below it, getBitmapBuilder forces ARGB_8888.
     */
    private static final int MIN_WIDTH = 200;
    private static final int MIN_HEIGHT = 200;

    /**
     * 以图片的什么边圆角
     */
    public static final int TYPE_ALL = 0x05;
    /**
     * Each value from 0x01 to 0x09 maps to one CornerType in getTransformation; any other value
     * makes it return null, so no rounding is applied.
     */
    public static final int TYPE_TOP = 0x01;
    public static final int TYPE_BOTTOM = 0x02;
    public static final int TYPE_LEFT = 0x03;
    public static final int TYPE_RIGHT = 0x04;
    public static final int TYPE_TOP_LEFT = 0x06;
    public static final int TYPE_TOP_RIGHT = 0x07;
    public static final int TYPE_BOTTOM_LEFT = 0x08;
    public static final int TYPE_BOTTOM_RIGHT = 0x09;

    /**
     * Shared hook read by preLoad; while it is null, Aliyun URL rewriting is skipped and every
     * string URL takes the plain bitmap path.
     */
    public static ImageLoader.ImageLoadType type;

    /**
     * Only an Activity context can stop a load, and only while it is finishing; any other context
     * returns false.
     */
    private static boolean cancelLoad(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * Loads wifiUrl as a bitmap and passes no holder, so this path sets no placeholder, error or
     * fallback drawable.
     */
    private static void doAliYunLoad(ImageView imageview, String defaultUrl,
                                     String wifiUrl, int width, int height,
                                     boolean isLowNet, Transformation<Bitmap> transformation,Fragment fragment) {
        String url = wifiUrl;
        LoggerUtil.i("===ImageLoader===", "wifi url is " + wifiUrl
                + " default url is " + defaultUrl);

        RequestBuilder<Bitmap> builder = getBitmapBuilder(imageview, url,
                width, height, transformation, null,fragment);
        if (builder != null) {
            builder.into(imageview);
        }
    }

    /**
     * Returns null when the view is null, when its Activity is finishing, or when Glide.with
     * throws; callers must check for null before calling into().
     */
    private static <T> RequestBuilder<Bitmap> getBitmapBuilder(ImageView imageView, T model, int width,
                                                               int height, Transformation<Bitmap> transformation,
                                                               Drawable holder,Fragment fragment) {
        if (imageView == null || cancelLoad(imageView.getContext())) {// 空防御

            return null;
        }
        RequestBuilder<Bitmap> builder;
        try {
            builder = Glide.with(fragment).asBitmap()
                    .load(model);
        } catch (Exception e) {
            return null;
        }

        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        boolean shouldResize = false;
        // The -1 defaults used by the overloads skip the override, and so does 1x1, because both
        // sides must be at least 2.
        if (width > 1 && height > 1) { // 指定了宽高，且有效
            options = options.override(width, height);
            shouldResize = true;
        }

        DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888; // 使用ARGB_8888编码
        // The transformation always runs after a CenterCrop, so circle, corner and border shapes
        // are cut from an image already cropped to fill the target.
        if (transformation != null) {
            // 先CenterCrop，再应用transformation
            options = options.format(decodeFormat).transforms(
                    new CenterCrop(), transformation);
        }

        // Example: 150x150 gets ARGB_8888 even without a transformation, while 300x150 does not,
        // because its width is over 200.
        if (shouldResize && width <= MIN_WIDTH && height <= MIN_HEIGHT) { // 小图，确保高画质
            options = options.format(decodeFormat);
        }

        // The same drawable serves as placeholder, error image and fallback for a null model.
        if (holder != null) {
            options = options.placeholder(holder).error(holder)
                    .fallback(holder);
        }

        builder = builder.apply(options);

        return builder;
    }

    /**
     * Passes type 0 and corner 0; 0 is not one of the TYPE constants, so getTransformation returns
     * null and the bitmap is not rounded.
     */
    public static void getFromUrl(Activity activity, String url, final int width, final int height, final GetBitmapCall call) {
        getFromUrl(activity,url,width,height,call,0,0);
    }
    private static RequestBuilder<GifDrawable> getGifBuilder(ImageView imageView, String model, int width,
                                                             int height,Fragment fragment) {
        if (imageView == null || cancelLoad(imageView.getContext())) {// 空防御

            return null;
        }
        RequestBuilder<GifDrawable> builder;
        try {
            builder = Glide.with(fragment).asGif().load(model);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Here any positive size triggers the override, including 1x1, while getBitmapBuilder
        // needs both sides to be above 1.
        if (width > 0 && height > 0) { // 指定了宽高，且有效
            options = options.override(width, height);
        }

        builder = builder.apply(options);

        return builder;
    }

    /**
     * Builds the rounding with margin 0 and the given radius; the context is not read.
     */
    public static RoundedCornersTransformation getTransformation(Context context, int radius, int type) {
        if (type == TYPE_ALL) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL);
        }else if (type == TYPE_TOP) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP);
        }else if (type == TYPE_BOTTOM ) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM);
        }else if (type == TYPE_LEFT) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.LEFT);
        }else if (type == TYPE_RIGHT ) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.RIGHT);
        }else if (type == TYPE_TOP_LEFT ) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        }else if (type == TYPE_TOP_RIGHT ) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        }else if (type == TYPE_BOTTOM_LEFT ) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        }else if (type == TYPE_BOTTOM_RIGHT ) {
            return new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public static <T> void load(ImageView imageView, T model, int width, int height,
                                Transformation<Bitmap> transformation, Drawable holder,Fragment fragment) {
        // Only a null model or an empty String counts as empty; other model types always go on to
        // a request.
        if (model == null || (model instanceof String && TextUtils.isEmpty((String) model))) {// 由于空model要让holder显示，所以空防御要放这里
            if (holder != null && imageView != null)
                imageView.setImageDrawable(holder);
            return;
        }
        if (imageView == null) {// 空防御
            return;
        }

        // A resource id never reaches Glide; setSrc ignores ids of 0 or below.
        if (model instanceof Integer) {
            setSrc(imageView, (Integer) model);
        } else {
            // Both sides must be over 200 for scaling; for example 300x150 stays as it is, and the
            // -1 defaults are never scaled.
            if (width > MIN_WIDTH && height > MIN_HEIGHT) {
                height = AutoLayout.getWidth(height);
                width = AutoLayout.getWidth(width);
            }
            if (model instanceof String) {
                String uri = (String) model;
                // Only the part before the first "?" is tested, so "a.gif?v=2" still loads as a
                // GIF. A GIF gets neither the transformation nor the holder.
                String[] param = uri.split("\\?");
                if (param[0].endsWith(".gif")) {
                    RequestBuilder<GifDrawable> builder = getGifBuilder(imageView, uri, width, height,fragment);
                    if (builder != null) {
                        builder.into(imageView);
                    }
                    return;
                }

                // A true result means preLoad has already started the request. A false result,
                // such as for a URL that already carries "?x-oss-process=", falls through to the
                // plain bitmap request with the holder.
                if(preLoad(imageView,uri,width,height,transformation,fragment)){
                    return;
                }
            }
            RequestBuilder<Bitmap> builder = getBitmapBuilder(imageView, model, width,
                    height, transformation, holder,fragment);
            if (builder != null) {
                builder.into(imageView);
            }
        }
    }

    /**
     * When needReset is false nothing is loaded and the view keeps its current image.
     */
    public static <T> void loadCenterCropWithError(ImageView imageView,
                                                   T model, boolean needReset,
                                                   Drawable errorHolder,Fragment fragment) {
        if (needReset) {
            load(imageView, model, -1, -1, new CenterCrop(), errorHolder,fragment);
        }
    }

    public static <T> void loadCircle(ImageView imageView, T model,Fragment fragment) {
        loadCircle(imageView, model, -1, -1,fragment);
    }

    /**
     * Width and height of -1 mean no size override; see getBitmapBuilder.
     */
    public static <T> void loadCircle(ImageView imageView, T model,
                                      int width, int height,Fragment fragment) {
        load(imageView, model, width, height, new CircleCrop(), null,fragment);
    }

    public static <T> void loadCircleWithError(ImageView imageView, T model,
                                               Drawable errorHolder,Fragment fragment) {
        loadCircleWithError(imageView, model, -1, -1, errorHolder,fragment);
    }

    public static <T> void loadCircleWithError(ImageView imageView, T model,
                                               int width, int height, Drawable errorHolder,Fragment fragment) {
        load(imageView, model, width, height, new CircleCrop(), errorHolder,fragment);
    }

    /**
     * The stroke width and colour go to GlideCircleBorderTransform, which is applied after
     * CenterCrop like any other transformation.
     */
    public static <T> void loadStroke(ImageView imageView, T model,
                                      int strokeWidth, int strokeColor,Fragment fragment) {
        load(imageView, model, -1, -1, new GlideCircleBorderTransform(
                strokeWidth, strokeColor), null,fragment);
    }

    public static <T> void loadStroke(ImageView imageView, T model,
                                      int strokeWidth, int strokeColor, int width,
                                      int height,Fragment fragment) {
        load(imageView, model, width, height, new GlideCircleBorderTransform(
                strokeWidth, strokeColor), null,fragment);
    }

    public static <T> void loadStrokeWithError(ImageView imageView, T model,
                                               int strokeWidth, int strokeColor,
                                               Drawable errorHolder,Fragment fragment) {
        load(imageView, model, -1, -1, new GlideCircleBorderTransform(
                strokeWidth, strokeColor), errorHolder,fragment);
    }

    public static <T> void loadStrokeWithError(ImageView imageView, T model,
                                               int strokeWidth, int strokeColor, int width,
                                               int height, Drawable errorHolder,Fragment fragment) {
        load(imageView, model, width, height, new GlideCircleBorderTransform(
                strokeWidth, strokeColor), errorHolder,fragment);
    }

    /**
     * 可基于位图指定圆角半径
     */
    public static <T> void loadWidthCorner(ImageView imageView, T model, int radius, int type,Fragment fragment) {
        loadWidthCorner(imageView, model, -1, -1, radius, type,fragment);
    }

    /**
     * imageView must be non-null, because its context is read before load checks it. A type
     * outside the TYPE constants gives a null transformation and a plain load.
     */
    public static <T> void loadWidthCorner(ImageView imageView, T model, int width, int height, int radius, int type,Fragment fragment) {
        load(imageView, model, width, height, getTransformation(imageView.getContext(), radius, type), null,fragment);
    }

    public static <T> void loadWidthCorner(ImageView imageView, T model,
                                           int width, int height, int radius, int type, Drawable errorHolder,Fragment fragment) {
        load(imageView, model, width, height, getTransformation(imageView.getContext(), radius, type), errorHolder,fragment);
    }

    public static <T> void loadWithError(ImageView imageView, T model,
                                         Drawable errorHolder,Fragment fragment) {
        load(imageView, model, -1, -1, null, errorHolder,fragment);
    }

    /**
     * An Integer model is set directly as a resource; any other model goes to load with the error
     * holder.
     */
    public static <T> void loadWithError(ImageView imageView, T model,
                                         int width, int height, Drawable errorHolder,Fragment fragment) {
        if (model instanceof Integer) {
            setSrc(imageView, (Integer) model);
        } else {
            load(imageView, model, width, height, null, errorHolder,fragment);
        }
    }

    public static <T> void loadWithHolder(ImageView imageView, T model,
                                          Drawable placeholder,Fragment fragment) {
        load(imageView, model, -1, -1, null, placeholder,fragment);
    }

    /**
     * 是否为阿里云图片地址，是的话按照阿里云支持的方式进行处理.
     */
    private static boolean preLoad(ImageView imageView, String uri, int width, int height, Transformation<Bitmap> transformation,Fragment fragment) {
        // Rewriting depends on the static type hook; a URL that already carries a
        // "?x-oss-process=" query is left to the plain path by returning false.
        if (type != null && type.isAliYunServer(uri)) {
            if (uri.contains("?x-oss-process=")) {
                return false;
            }

            // Only the exact pair -1,-1 takes this branch. Example: "a.jpg" becomes
            // "a.jpg?x-oss-process=image/quality,q_85", and "a.jpg?t=1" becomes
            // "a.jpg?t=1&x-oss-process=image/quality,q_85".
            if (width == -1 && height == -1) {
                String defaultPreloadStr = (uri.contains("?") ? "&" : "?") + "x-oss-process=image/quality,q_85";

                String defaultUrl = uri.concat(defaultPreloadStr);
                String wifiUrl = defaultUrl;

                doAliYunLoad(imageView, defaultUrl, wifiUrl, width, height,
                        type.isSlowNetWork(), transformation,fragment);
            } else {

                // Any other size, including 0x0 or -1x300, still adds quality 85; only the resize
                // part depends on both sides being above 1.
                String defaultPreloadStr = "x-oss-process=image/quality,q_85";
                String wifiPreloadStr = "x-oss-process=image/quality,q_85";

                String defaultUrl = null;
                String wifiUrl = null;

                // The resize size is added only when both sides exceed 1. For example, 300x200
                // gives "/resize,h_200,w_300".
                if (width > 1 && height > 1) {
                    String sizeParStr = "/resize,h_" + height + ",w_" + width;

                    defaultPreloadStr = defaultPreloadStr + sizeParStr;
                    wifiPreloadStr = wifiPreloadStr + sizeParStr;
                }

                // With an existing query the parameter goes first and the old query follows after
                // an ampersand. For example, "a.jpg?t=1" at 300x200 gives
                // "a.jpg?x-oss-process=image/quality,q_85/resize,h_200,w_300&t=1".
                if (uri.contains("?")) {
                    String[] param = uri.split("\\?");
                    // A URI that ends in "?" splits into one element, because split drops trailing
                    // empty strings. Example: "a.jpg?" gives
                    // "a.jpg?x-oss-process=image/quality,q_85".
                    if (param.length > 1) {
                        StringBuilder sbDefault = new StringBuilder();
                        wifiUrl = sbDefault.append(param[0]).append("?")
                                .append(wifiPreloadStr).append("&")
                                .append(param[1]).toString();

                        StringBuilder sbDefault2 = new StringBuilder();
                        defaultUrl = sbDefault2.append(param[0]).append("?")
                                .append(defaultPreloadStr).append("&")
                                .append(param[1]).toString();
                    } else {
                        defaultUrl = param[0] + "?" + defaultPreloadStr;
                        wifiUrl = param[0] + "?" + wifiPreloadStr;
                    }
                } else {
                    defaultUrl = uri + "?" + defaultPreloadStr;

                    wifiUrl = uri + "?" + wifiPreloadStr;
                }

                // isSlowNetWork is queried on the hook for each rewritten load.
                doAliYunLoad(imageView, defaultUrl, wifiUrl, width, height,
                        type.isSlowNetWork(), transformation,fragment);
            }

            // True means a request was started, or skipped inside getBitmapBuilder, so load must
            // not start a second one.
            return true;
        }
        return false;
    }

    /**
     * Ids of 0 or below are ignored and leave the view unchanged.
     */
    public static void setSrc(ImageView imageView, int resourceId) {
        if (imageView == null || resourceId <= 0) {
            return;
        }

        imageView.setImageResource(resourceId);
    }

    public static <T> void load(ImageView imageView, T model, int width,int height,Fragment fragment) {
        if (model instanceof Integer) {
            setSrc(imageView, (Integer) model);
        }else {
            load(imageView,model,width,height,null,null,fragment);
        }
    }

    /**
     * needReset only chooses between a CenterCrop and no transformation; the load happens either
     * way.
     */
    public static <T> void load(ImageView imageView, T model, int width,
                                int height, boolean needReset,Fragment fragment) {
        if (model instanceof Integer) {
            setSrc(imageView, (Integer) model);
        } else {
            load(imageView, model, width, height, needReset ? new CenterCrop()
                    : null, null,fragment);
        }
    }

    public static <T> void load(ImageView imageView, T model,Fragment fragment) {
        load(imageView, model, -1, -1, null, null,fragment);
    }

    /**
     * When needReset is false, nothing is loaded.
     */
    public static <T> void load(ImageView imageView, T model, boolean needReset,Fragment fragment) {
        if (needReset) {
            load(imageView, model, -1, -1, new CenterCrop(), null,fragment);
        }
    }

    /**
     * imageView must be non-null, because the holder drawable is resolved from its context before
     * load runs.
     */
    public static <T> void load(ImageView imageView, T model, int holderRes,Fragment fragment) {
        load(imageView, model, -1, -1, null, ContextCompat.getDrawable(
                imageView.getContext(), holderRes),fragment);
    }
    
    /**
     * Loads a bitmap tied to the Activity's lifecycle and reports it once through call. A null
     * Activity returns without calling back.
     */
    public static void getFromUrl(Activity activity, String url, final int width, final int height, final GetBitmapCall call,int type, int corner) {
        if(activity==null){
            return;
        }
        // A string rejected by RegexUtil.isCommonUrl gets a null callback, but only when call is
        // non-null; with a null call the load still goes ahead.
        if(!RegexUtil.isCommonUrl(url) && call!=null){
            call.onGetBitmap(null);
            return;
        }
        int w = width;
        int h = height;
        int quality = 85;
        // Uses the same over-200 scaling rule as load, on local copies, so the final width and
        // height parameters stay unchanged.
        if (w > MIN_WIDTH && h > MIN_HEIGHT) {
            h = AutoLayout.getWidth(h);
            w = AutoLayout.getWidth(w);
        }

        String params;
        // Example: "a.jpg?t=1" becomes "a.jpg?t=1&x-oss-process=image/quality,q_85". Unlike
        // preLoad, this runs for any URL, with no Aliyun server check.
        if(url.contains("?")) {
            params = "&x-oss-process=image/quality,q_" + quality;
        }else {
            params = "?x-oss-process=image/quality,q_" + quality;
        }
        // Any existing "x-oss-process" anywhere in the URL blocks the append, so no second quality
        // parameter is added.
        if(!url.contains("x-oss-process")) {
            url = url.concat(params);
        }

        Log.e("===Share===", "begin load image url is " + url);
        RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap()
                .load(url);
        RequestOptions options = new RequestOptions();

        if (w > 0 && h > 0) {
            options = options.override(w, h);
        }
        // Note the argument order: corner is the radius and type picks the corner set. An unknown
        // type, such as the 0 from the short overload, gives no rounding.
        RoundedCornersTransformation transformation = getTransformation(activity, corner, type);
        if (transformation != null) {
            options = options.format(DecodeFormat.PREFER_ARGB_8888).transforms(
                    new CenterCrop(), transformation);
        }
        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);

        builder.apply(options).into(new SimpleTarget<Bitmap>() {
            // Per-target flag that guards both callbacks, so call fires at most once whichever of
            // them runs first.
            boolean callBackCalled = false;

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if(callBackCalled){
                    return;
                }
                callBackCalled = true;
                if (call != null) {
                    call.onGetBitmap(null);
                }
                Log.e("===Share===", "onLoadFailed...");
            }

            @Override
            public void onResourceReady(Bitmap resource,
                                        Transition<? super Bitmap> transition) {
                if(callBackCalled){
                    return;
                }
                callBackCalled = true;
                if (call != null) {
                    call.onGetBitmap(resource);
                }
                Log.e("===Share===", "onResourceReady...");
            }
        });

    }

    /**
     * Hooks implemented elsewhere. isAliYunServer decides whether preLoad rewrites a URL, and
     * isSlowNetWork is read for each rewritten load.
     */
    public abstract static class ImageLoadType {

        public abstract boolean isAliYunServer(String uri);

        public abstract boolean isSlowNetWork();
    }
}
