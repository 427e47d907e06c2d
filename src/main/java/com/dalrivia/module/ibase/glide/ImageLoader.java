/*
 * Loads images into ImageView instances through Glide. The public overloads differ only in the
 * crop, stroke, circle or rounded-corner transformation, the request size and the default drawable
 * they pass to the seven-argument load. That method settles null or empty models, resource ids and
 * drawables directly, and scales sizes above 200 through AutoLayout. It then picks a GIF, WebP or
 * bitmap request by URL suffix, and preLoad first rewrites URLs that the shared static type hook
 * marks as Aliyun-hosted. getFromUrl builds a similar bitmap request but hands the result to a
 * GetBitmapCall instead of a view.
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
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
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

public class ImageLoader {

    /**
     * Size threshold: requested sizes are scaled only when both exceed these, and overridden
     * bitmap sizes at or below both are decoded as ARGB_8888.
     */
    private static final int MIN_WIDTH = 200;
    private static final int MIN_HEIGHT = 200;

    /**
     * Callers supply this to decide which URLs get OSS processing parameters and to report network
     * speed, which is queried on each such load.
     */
    public static abstract class ImageLoadType {
        public abstract boolean isAliYunServer(String url);

        public abstract boolean isSlowNetWork();
    }

    /**
     * Shared by all loads; while it is null, preLoad returns false and every string URL that is
     * not GIF or WebP takes the plain bitmap path.
     */
    public static ImageLoadType type;

    /**
     * Non-positive ids are ignored, so 0 leaves the view's current image unchanged.
     */
    public static void setSrc(ImageView imageView, int srcId) {
        if (imageView == null || srcId <= 0) {
            return;
        }
        imageView.setImageResource(srcId);
    }

    /**
     * A null drawable is passed through and clears the view's image.
     */
    public static void setSrc(ImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    /**
     * Passing -1 for both sizes means no size override downstream, because getBitmapBuilder only
     * overrides when both exceed 1.
     */
    public static <T> void load(ImageView imageView, T url, boolean needCenterCrop, Context context) {
        if (needCenterCrop) {
            load(imageView, url, -1, -1, new CenterCrop(), null, context);
        } else {
            load(imageView, url, -1, -1, null, null, context);
        }
    }

    public static <T> void loadCenterCropWithError(ImageView imageView, T url, boolean needCenterCrop, Drawable defaultRes, Context context) {
        if (needCenterCrop) {
            load(imageView, url, -1, -1, new CenterCrop(), defaultRes, context);
        } else {
            load(imageView, url, -1, -1, null, defaultRes, context);
        }
    }

    /**
     * The resource id is resolved against the ImageView's own context, and the drawable then
     * serves as placeholder, error and fallback image.
     */
    public static <T> void load(ImageView imageView, T url, int defaultRes, Context context) {
        load(imageView, url, -1, -1, null, ContextCompat.getDrawable(imageView.getContext(), defaultRes), context);
    }

    public static <T> void load(ImageView imageView, T url, Context context) {
        load(imageView, url, -1, -1, null, null, context);
    }

    /**
     * Resource ids and drawables are applied here before a CenterCrop is built; the core load
     * would handle them the same way.
     */
    public static <T> void load(ImageView imageView, T url, int requestWidth, int requestHeight, boolean needCenterCrop, Context context) {
        if (url instanceof Integer) {
            setSrc(imageView, (Integer) url);
            return;
        }
        if (url instanceof Drawable) {
            setSrc(imageView, (Drawable) url);
            return;
        }
        load(imageView, url, requestWidth, requestHeight, needCenterCrop ? new CenterCrop() : null, null, context);
    }

    public static <T> void load(ImageView imageView, T url, int requestWidth, int requestHeight, Context context) {
        if (url instanceof Integer) {
            setSrc(imageView, (Integer) url);
            return;
        }
        if (url instanceof Drawable) {
            setSrc(imageView, (Drawable) url);
            return;
        }
        load(imageView, url, requestWidth, requestHeight, null, null, context);
    }


    /**
     * strokeWidth and strokeColor go straight into GlideCircleBorderTransform, which
     * getBitmapBuilder then applies after CenterCrop.
     */
    public static <T> void loadStroke(ImageView imageView, T url, int strokeWidth, int strokeColor, Context context) {
        load(imageView, url, -1, -1, new GlideCircleBorderTransform(strokeWidth, strokeColor), null, context);
    }

    public static <T> void loadStrokeWithError(ImageView imageView, T url, int strokeWidth, int strokeColor, Drawable defaultRes, Context context) {
        load(imageView, url, -1, -1, new GlideCircleBorderTransform(strokeWidth, strokeColor), defaultRes, context);
    }

    public static <T> void loadStroke(ImageView imageView, T url, int strokeWidth, int strokeColor, int requestWidth, int requestHeight, Context context) {
        load(imageView, url, requestWidth, requestHeight, new GlideCircleBorderTransform(strokeWidth, strokeColor), null, context);
    }

    public static <T> void loadStrokeWithError(ImageView imageView, T url, int strokeWidth, int strokeColor, int requestWidth, int requestHeight, Drawable defaultRes, Context context) {
        load(imageView, url, requestWidth, requestHeight, new GlideCircleBorderTransform(strokeWidth, strokeColor), defaultRes, context);
    }

    /**
     * CircleCrop is passed as the transformation, so in the bitmap path it runs on the CenterCrop
     * result.
     */
    public static <T> void loadCircle(ImageView imageView, T url, int requestWidth, int requestHeight, Context context) {
        load(imageView, url, requestWidth, requestHeight, new CircleCrop(), null, context);
    }

    public static <T> void loadCircle(ImageView imageView, T url, Context context) {
        loadCircle(imageView, url, -1, -1, context);
    }

    public static <T> void loadCircleWithError(ImageView imageView, T url, int requestWidth, int requestHeight, Drawable defaultRes, Context context) {
        load(imageView, url, requestWidth, requestHeight, new CircleCrop(), defaultRes, context);
    }

    public static <T> void loadCircleWithError(ImageView imageView, T url, Drawable defaultRes, Context context) {
        loadCircleWithError(imageView, url, -1, -1, defaultRes, context);
    }

    /**
     * c and cornerType go to getTransformation; a cornerType outside TYPE_TOP to TYPE_BOTTOM_RIGHT
     * yields null, so the image loads with no transformation.
     */
    public static <T> void loadWidthCorner(ImageView imageView, T url, int requestWidth, int requestHeight, int c, int cornerType, Context context) {
        load(imageView, url, requestWidth, requestHeight, getTransformation(imageView.getContext(), c, cornerType), null, context);
    }

    public static <T> void loadWidthCorner(ImageView imageView, T url, int c, int cornerType, Context context) {
        loadWidthCorner(imageView, url, -1, -1, c, cornerType, context);
    }

    public static <T> void loadWidthCorner(ImageView imageView, T url, int requestWidth, int requestHeight, int c, int cornerType, Drawable defaultRes, Context context) {
        load(imageView, url, requestWidth, requestHeight, getTransformation(imageView.getContext(), c, cornerType), defaultRes, context);
    }

    /**
     * Resource ids and drawables are set directly; any other model loads with no transformation
     * and defaultRes as its placeholder and error image.
     */
    public static <T> void loadWithError(ImageView imageView,
                                         T url,
                                         int requestWidth,
                                         int requestHeight,
                                         Drawable defaultRes, Context context) {
        if (url instanceof Integer) {
            setSrc(imageView, (Integer) url);
            return;
        }
        if (url instanceof Drawable) {
            setSrc(imageView, (Drawable) url);
            return;
        }
        load(imageView, url, requestWidth, requestHeight, null, defaultRes, context);
    }

    public static <T> void loadWithError(ImageView imageView, T url, Drawable defaultRes, Context context) {
        load(imageView, url, -1, -1, null, defaultRes, context);
    }

    /**
     * Behaves exactly like loadWithError: the bitmap path uses the same drawable as placeholder,
     * error and fallback.
     */
    public static <T> void loadWithHolder(ImageView imageView, T url, Drawable defaultRes, Context context) {
        load(imageView, url, -1, -1, null, defaultRes, context);
    }

    /**
     * Every other load overload ends here. The order of checks matters: null and empty-string
     * models show defaultRes when both it and the view exist, then stop. A null view stops next,
     * and only after that are ids and drawables set directly, so no Glide request is built for any
     * of them.
     */
    @SuppressLint("CheckResult")
    public static <T> void load(ImageView imageView,
                                T url,
                                int requestWidth,
                                int requestHeight,
                                Transformation transformation,
                                Drawable defaultRes, Context context) {
        if (url == null) {
            if (defaultRes != null && imageView != null) {
                setSrc(imageView, defaultRes);
            }
            return;
        }
        if (url instanceof String && TextUtils.isEmpty((String) url)) {
            if (defaultRes != null && imageView != null) {
                setSrc(imageView, defaultRes);
            }
            return;
        }
        // The default-drawable branches above already require a view, so a missing view never
        // reaches Glide.
        if (imageView == null) {
            return;
        }
        if (url instanceof Integer) {
            setSrc(imageView, (Integer) url);
            return;
        }
        if (url instanceof Drawable) {
            setSrc(imageView, (Drawable) url);
            return;
        }
        // Both sizes must exceed 200 before either is scaled; for example 300x150 keeps its raw
        // values, while 300x400 passes both through AutoLayout.getWidth. The -1 sizes never
        // qualify.
        if (requestWidth > MIN_WIDTH) {
            if (requestHeight > MIN_HEIGHT) {
                requestHeight = AutoLayout.getWidth(requestHeight);
                requestWidth = AutoLayout.getWidth(requestWidth);
            }
        }

        // Only Strings are inspected for suffixes; other models such as a Uri or File go straight
        // to the bitmap request.
        if (url instanceof String) {
            String realUrl = (String) url;
            // The suffix test uses the part before the first '?', so "x.gif?v=2" still counts as a
            // GIF; endsWith is case-sensitive, so ".GIF" falls through to the bitmap branch.
            String[] end = realUrl.split("\\?");
            if (end[0].endsWith(".gif")) {
                // GIF requests take only the size; transformation and defaultRes are not applied.
                RequestBuilder<GifDrawable> builder = getGifBuilder(imageView, (String) url,
                        requestWidth, requestHeight, context);
                if (builder != null) {
                    builder.into(imageView);
                }
            } else if (end[0].endsWith(".webp")) {
                // WebP loads always get a circle crop, applied to static images and, through
                // WebpDrawableTransformation, to animated WebP, with no size override or default
                // drawable.
                CircleCrop transformation1 = new CircleCrop();
                RequestBuilder<Drawable> logoRequest = Glide.with(context).load(url)
                        .optionalTransform(transformation1)
                        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation1));
                logoRequest.into(imageView);
            } else {
                // A true result means preLoad has already started the Aliyun request, so returning
                // here avoids a second load into the same view.
                if (preLoad(imageView, (String) url, requestWidth, requestHeight, transformation, context)) {
                    return;
                }
                RequestBuilder<Bitmap> builder = getBitmapBuilder(imageView, url,
                        requestWidth, requestHeight, transformation, defaultRes, context);
                if (builder != null) {
                    builder.into(imageView);
                }
            }
        } else {
            RequestBuilder<Bitmap> builder = getBitmapBuilder(imageView, url,
                    requestWidth, requestHeight, transformation, defaultRes, context);
            if (builder != null) {
                builder.into(imageView);
            }
        }
    }

    /**
     * Only Activity contexts can cancel; an application or service context never does. Both
     * builders pass the view's context here, not the caller's.
     */
    private static boolean cancelLoad(Context context) {
        return (context instanceof Activity) && ((Activity) context).isFinishing();
    }

    // For Aliyun OSS images, appends quality/resize processing parameters and starts the load; returns true if it did.
    private static boolean preLoad(ImageView imageView, String url, int width, int height, Transformation transformation, Context context) {
        // Without a type hook, or for a URL the hook rejects, false hands the load back to the
        // ordinary bitmap path.
        if (type != null && type.isAliYunServer(url)) {
            // A URL that already carries processing parameters returns false, so the caller loads
            // it unchanged with its transformation and defaultRes.
            if (url.contains("?x-oss-process=")) {
                return false;
            }
            // Only the exact -1,-1 pair takes this branch; "a.jpg" becomes
            // "a.jpg?x-oss-process=image/quality,q_85" and "a.jpg?v=1" becomes
            // "a.jpg?v=1&x-oss-process=image/quality,q_85". A size such as -1 by 300 goes to the
            // else branch and gets only the quality part, because the resize step needs both sizes
            // above 1.
            if (width == -1 && height == -1) {
                url += (url.contains("?") ? "&" : "?") + "x-oss-process=image/quality,q_85";
                doAliYunLoad(imageView, url, url, width, height, type.isSlowNetWork(), transformation, context);
            } else {
                // line and slow start from the same text and get the same size and query, so both
                // URLs are identical. For example, "a.jpg?v=1" at 300x400 becomes
                // "a.jpg?x-oss-process=image/quality,q_85/resize,h_400,w_300&v=1", and "a.jpg" at
                // the same size becomes
                // "a.jpg?x-oss-process=image/quality,q_85/resize,h_400,w_300".
                String line = "x-oss-process=image/quality,q_85";
                String slow = line;
                if (width > 1 && height > 1) {
                    String size = "/resize,h_" + height + ",w_" + width;
                    line = line + size;
                    slow = slow + size;
                }
                // A URL ending in a bare '?' splits into one element because split drops trailing
                // empty strings, so "a.jpg?" becomes "a.jpg?x-oss-process=image/quality,q_85". In
                // this branch the processing parameter is placed ahead of the original query.
                if (url.contains("?")) {
                    String[] urls = url.split("\\?");
                    if (urls.length > 1) {
                        slow = urls[0] + "?" + slow + "&" + urls[1];
                        line = urls[0] + "?" + line + "&" + urls[1];
                    } else {
                        slow = urls[0] + "?" + slow;
                        line = urls[0] + "?" + line;
                    }
                } else {
                    slow = url + "?" + slow;
                    line = url + "?" + line;
                }
                doAliYunLoad(imageView, line, slow, width, height, type.isSlowNetWork(), transformation, context);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logs both URLs, then builds the request from the second URL argument with the size and
     * transformation but a null default drawable, so Aliyun loads show no placeholder or error
     * image.
     */
    private static void doAliYunLoad(ImageView imageView,
                                     String defaultUrl,
                                     String url,
                                     int requestWidth,
                                     int requestHeight,
                                     boolean slowNetwork,
                                     Transformation transformation,
                                     Context context) {
        LoggerUtil.i("===ImageLoader===", "wifi url is " + url + " default url is " + defaultUrl);

        RequestBuilder<Bitmap> bitmapRequestBuilder = getBitmapBuilder(imageView, url, requestWidth, requestHeight, transformation, null, context);
        if (bitmapRequestBuilder != null) {
            bitmapRequestBuilder.into(imageView);
        }
    }

    private static RequestBuilder<Bitmap> getBitmapBuilder(ImageView imageView,
                                                           Object url,
                                                           int requestWidth,
                                                           int requestHeight,
                                                           Transformation transformation,
                                                           Drawable defaultRes, Context context) {
        // Returns null when the view is missing or its activity is finishing; every caller checks
        // for null before calling into().
        if (imageView == null || cancelLoad(imageView.getContext())) {
            return null;
        }

        RequestBuilder<Bitmap> bitmapRequestBuilder;
        try {
            // Glide.with can throw, for example for a destroyed Activity; any such failure returns
            // null and the load is skipped without logging.
            bitmapRequestBuilder = Glide.with(context).asBitmap().load(url);
        } catch (Exception e) {
            return null;
        }

        // DiskCacheStrategy.ALL caches both the source data and the transformed result.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        boolean isOverride = false;
        // Both sizes must exceed 1, so the overloads' -1 leaves Glide to size the image from the
        // view.
        if (requestWidth > 1 && requestHeight > 1) {
            options = options.override(requestWidth, requestHeight);
            isOverride = true;
        }
        if (transformation != null) {
            // transforms() chains CenterCrop before the given transformation, so corners, circles
            // or borders are drawn on an image already cropped to the target size.
            options = options.format(DecodeFormat.PREFER_ARGB_8888).transforms(new CenterCrop(), transformation);
        }
        // Small overridden sizes are decoded in full colour.
        if (isOverride) {
            // For example, an override of 150x150 gets ARGB_8888, while 300x150 does not because
            // its width is above 200. With a transformation, ARGB_8888 was already set above.
            if (requestWidth <= MIN_WIDTH && requestHeight <= MIN_HEIGHT) {
                options = options.format(DecodeFormat.PREFER_ARGB_8888);
            }
        }
        if (defaultRes != null) {
            // Fallback applies only to a null model, which load settles before reaching here, so
            // placeholder and error are the ones that show.
            options = options.placeholder(defaultRes).error(defaultRes).fallback(defaultRes);
        }
        bitmapRequestBuilder.apply(options);

        return bitmapRequestBuilder;
    }

    private static RequestBuilder<GifDrawable> getGifBuilder(ImageView imageView,
                                                             String url,
                                                             int requestWidth,
                                                             int requestHeight,
                                                             Context context) {
        // Same finishing-activity guard as getBitmapBuilder; unlike it, a thrown exception is
        // printed before returning null.
        if (imageView == null || cancelLoad(imageView.getContext())) {
            return null;
        }
        RequestBuilder<GifDrawable> gifDrawableRequestBuilder;
        try {
            gifDrawableRequestBuilder = Glide.with(context)
                    .asGif()
                    .load(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Unlike the bitmap path, any positive pair counts here, so 1x1 is an override for GIFs
        // but not in getBitmapBuilder.
        if (requestWidth > 0 && requestHeight > 0) {
            options = options.override(requestWidth, requestHeight);
        }
        gifDrawableRequestBuilder.apply(options);
        return gifDrawableRequestBuilder;
    }


    /**
     * Corner selectors for getTransformation and loadWidthCorner; each value maps to the
     * RoundedCornersTransformation.CornerType of the same name.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_LEFT = 3;
    public static final int TYPE_RIGHT = 4;
    public static final int TYPE_ALL = 5;

    public static final int TYPE_TOP_LEFT = 6;
    public static final int TYPE_TOP_RIGHT = 7;

    public static final int TYPE_BOTTOM_LEFT = 8;
    public static final int TYPE_BOTTOM_RIGHT = 9;

    /**
     * borderWidth is used as the corner radius with zero margin. Any type other than 1 to 9,
     * including the 0 from the short getFromUrl overload, returns null, so callers skip the
     * transformation.
     */
    public static RoundedCornersTransformation getTransformation(Context context, int borderWidth, int type) {
        RoundedCornersTransformation result = null;
        if (type == TYPE_ALL) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.ALL);
        } else if (type == TYPE_TOP) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.TOP);
        } else if (type == TYPE_BOTTOM) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.BOTTOM);
        } else if (type == TYPE_LEFT) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.LEFT);
        } else if (type == TYPE_RIGHT) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.RIGHT);
        } else if (type == TYPE_TOP_LEFT) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.TOP_LEFT);
        } else if (type == TYPE_TOP_RIGHT) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT);
        } else if (type == TYPE_BOTTOM_LEFT) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
        } else if (type == TYPE_BOTTOM_RIGHT) {
            result = new RoundedCornersTransformation(borderWidth, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
        }
        return result;
    }

    public static void getFromUrl(final Activity activity, String url, int lightWidth, int lightHeight, final GetBitmapCall call) {
        // Passing 0 as type makes getTransformation return null, so this overload only resizes the
        // bitmap and never rounds it.
        getFromUrl(activity, url, lightWidth, lightHeight, call, 0, 0);
    }

    public static void getFromUrl(final Activity activity, String url, int lightWidth, int lightHeight, final GetBitmapCall call,
                                  int type, int borderWidth) {
        if (activity == null) {
            return;
        }
        // The request runs when RegexUtil.isCommonUrl accepts url, or when call is null. Otherwise
        // call is non-null and receives null at once.
        if (RegexUtil.isCommonUrl(url) || call == null) {
            if (lightWidth > MIN_WIDTH) {
                if (lightHeight > MIN_HEIGHT) {
                    lightHeight = AutoLayout.getWidth(lightHeight);
                    lightWidth = AutoLayout.getWidth(lightWidth);
                }
            }
            // The quality parameter is added unless "x-oss-process" appears anywhere in the URL,
            // and unlike load this path does not consult the type hook. For example, "a.png?s=1"
            // becomes "a.png?s=1&x-oss-process=image/quality,q_85".
            String urlalf = "?x-oss-process=image/quality,q_85";
            if (url.contains("?")) {
                urlalf = "&x-oss-process=image/quality,q_85";
            }
            if (!url.contains("x-oss-process")) {
                url += urlalf;
            }
            Log.e("===Share===", "begin load image url is " + url);
            RequestBuilder<Bitmap> builder = Glide.with(activity)
                    .asBitmap()
                    .load(url);
            RequestOptions options = new RequestOptions();
            // Without an override, the default SimpleTarget asks Glide for the original image
            // size.
            if (lightWidth > 0 && lightHeight > 0) {
                options = options.override(lightWidth, lightHeight);
            }

            RoundedCornersTransformation transformation = getTransformation(activity, borderWidth, type);
            if (transformation != null) {
                options = options
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .transforms(new CenterCrop(), transformation);
            }
            builder.apply(options.diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        // Guards against a double delivery: whichever of failure or success
                        // arrives first reaches call, and the later one is ignored.
                        boolean callBackCalled = false;

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (callBackCalled) {
                                return;
                            }
                            callBackCalled = true;
                            if (call != null) {
                                call.onGetBitmap(null);
                            }
                            Log.e("===Share===", "onLoadFailed...");
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (callBackCalled) {
                                return;
                            }
                            callBackCalled = true;
                            if (call != null) {
                                call.onGetBitmap(resource);
                            }
                            Log.e("===Share===", "onResourceReady...");
                        }
                    });
        } else {
            // call is non-null here, since the condition above fails only when call is non-null.
            call.onGetBitmap(null);
        }
    }
}
