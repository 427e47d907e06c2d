/*
 * Wraps Glide image loading in preset option chains and parses image fields that may hold several
 * URLs joined by '|'. Most loaders first pass the string through getUrl, which prefixes the
 * backend host onto paths starting with /profile and leaves other strings as they are. The split
 * helpers let callers pick one URL or all of them from a multi-image field before loading. The two
 * cache helpers have thread rules: disk clearing must run off the main thread, and memory clearing
 * on it.
 */
package com.belratro.common.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.picture.GlideRoundTransform;
import com.belratro.common.widget.picture.RoundedCornersTransform;

import java.util.ArrayList;

public class GlideUtil {

    public static void GuideClearDiskCache(Context context) {
        // This method must be called on a background thread.
         Glide.get(context).clearDiskCache();
    }

    public static void GuideClearMemory(Context context) {
        // This method must be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 多种图片切割加载Url,都切割取第一个URL
     */
    public static String getSplitFristUrl(String imgUrl) {
        // Null or blank input yields "" rather than null; for example "a.jpg|b.jpg" gives "a.jpg",
        // and input with no pipe comes back unchanged.
        if (imgUrl == null || imgUrl.trim().equals("")) return "";
        if (imgUrl.contains("|")) {
            // split takes a regex, so the pipe must be escaped; unescaped, it would match the
            // empty string and split between every character.
            return imgUrl.split("\\|")[0];
        }
        return imgUrl;
    }

    public static boolean isServerImage(String imgUrl) {
        // Only a /upload or /profile prefix counts, and startsWith checks the untrimmed string, so
        // " /upload/a.png" and full http URLs both return false.
        return imgUrl != null && !imgUrl.trim().equals("") && (imgUrl.startsWith("/upload") || imgUrl.startsWith("/profile"));
    }

    public static ArrayList<String> getSplitUrlList(String imgUrl) {
        ArrayList<String> imgUrls = new ArrayList<>();
        // Blank input gives an empty list, never null.
        if (imgUrl == null || imgUrl.trim().equals("")) return imgUrls;
        String[] split;
        if (imgUrl.contains("|")) {
            split = imgUrl.split("\\|");
        } else {
            split = new String[]{imgUrl};
        }
        for (int i = 0; i < split.length; i++) {
            String imgOne = split[i];
            // Blank segments are dropped and the kept ones are not trimmed; for example
            // "a.jpg||b.jpg" gives two entries here but three in getSplitUrl.
            if (imgOne == null || imgOne.trim().equals("")) continue;
            imgUrls.add(split[i]);
        }
        return imgUrls;
    }


    public static String[] getSplitUrl(String imgUrl) {
        // Unlike getSplitUrlList, empty segments between pipes stay in the array; only trailing
        // ones vanish because String.split removes them, so "a.jpg|b.jpg|" yields two elements.
        if (imgUrl == null || imgUrl.trim().equals("")) return new String[]{};
        String[] split;
        if (imgUrl.contains("|")) {
            split = imgUrl.split("\\|");
        } else {
            split = new String[]{imgUrl};
        }
        return split;
    }

    public static String getUrl(String imgUrl) {
        if (imgUrl == null || imgUrl.trim().equals("")) return "";
        String returnUlr = imgUrl;
        // Absolute http(s) URLs and local /storage paths pass through. Among the rest, only
        // /profile paths gain the host prefix, so /upload paths and bare file names are returned
        // unchanged.
        if (!imgUrl.startsWith("http") &&
                !imgUrl.startsWith("/storage")) {
            // 服务器相对路径补全为完整地址
            if (imgUrl.startsWith("/profile")) {
                returnUlr = "https://appbackend.example".concat(imgUrl);
            }
        }
        return returnUlr;
    }

    /// 根据文件路径获取文件扩展名
    private static String getFileExp(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return null;
        }

        // Takes the text after the last dot: "img/a.b.png" gives "png", and a trailing dot gives
        // "".
        if (filePath.contains(".")) {
            return filePath.substring(filePath.lastIndexOf(".") + 1);
        }
        return null;
    }

    /**
     * 加载普通图片
     */
    public static void loadImageView(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context).load(getUrl(imgUrl)).into(imageView);
    }

    /**
     * 加载普通图片
     */
    public static void loadImageView(Context context, int imgUrl, ImageView imageView) {
        // Boxing the int makes Glide treat it as a resource id; this value does not go through
        // getUrl.
        Glide.with(context).load(Integer.valueOf(imgUrl)).into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadImageViewCircleCrop(Context context, String imgUrl, ImageView imageView, int loadimg, int errimg) {
        // The placeholder id is shown while the image loads and the error id if the load fails,
        // and dontAnimate swaps in the result without a fade.
        Glide.with(context)
                .load(getUrl(imgUrl))
                .centerCrop()
                .placeholder(loadimg)//默认图
                .error(errimg)//图片错误
                .circleCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * 只加载普通图片
     */
    public static void loadImageViewCrop(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context)
                .load(getUrl(imgUrl))
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * 加载圆角图片
     */
    public static void loadImageViewRoundCrop(Context context, String imgUrl, int radius, ImageView imageView, int loadimg, int errimg) {
        RequestOptions mOptions = new RequestOptions()
                .transform(new GlideRoundTransform(context, radius));
        // The radius goes to GlideRoundTransform, which is built with the context.
        Glide.with(context)
                .load(getUrl(imgUrl))
                .dontAnimate()
                .centerCrop()
                .placeholder(loadimg)//默认图
                .error(errimg)//图片错误
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * 加载自定义圆角图片
     */
    public static void loadImageViewCustomerRoundCrop(Context context, String imgUrl, ImageView imageView, int loadimg, int errimg, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight, final int radius) {
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(context, radius);
        roundedCornersTransform.setNeedCorner(topLeft, topRight, bottomLeft, bottomRight);
        RequestOptions mOptions = new RequestOptions()
                .centerCrop()
                .placeholder(loadimg)//默认图
                .error(errimg)
                .transform(roundedCornersTransform);
        // apply merges mOptions, which already carries the placeholder, error image and the
        // configured corner transform, into this bitmap request.
        Glide.with(context)
                .asBitmap()
                .load(getUrl(imgUrl))
                .dontAnimate()
                .centerCrop()
                .apply(mOptions)
                .into(imageView);
    }


    /**
     * 加载图片使用大小规定
     */
    public static void loadImageViewSize(Context context, String imgUrl, int width, int height, ImageView imageView) {
        // override fixes the decoded size in pixels instead of taking it from the ImageView's
        // measured size.
        Glide.with(context)
                .load(getUrl(imgUrl))
                .override(width, height) //调整图片尺寸
                .into(imageView);
    }


    /**
     * 加载图片使用大小规定
     */
    public static void loadImageViewLodingSize(Context context, String imgUrl, int width, int height, ImageView imageView, int loadimg, int errimg) {
        Glide.with(context)
                .load(getUrl(imgUrl))
                .override(width, height) //调整图片尺寸
                .placeholder(loadimg)//默认图
                .error(errimg)//图片错误
                .into(imageView);
    }


    /**
     * 加载普通图片
     */
    public static void loadImageViewLoding(Context context, String imgUrl, ImageView imageView, int loadimg, int errimg) {
        Glide.with(context)
                .load(getUrl(imgUrl))
                .placeholder(loadimg)//默认图
                .error(errimg)//图片错误
                .into(imageView);
    }

    /**
     * 加载图片，不使用内存缓存
     */
    public static void loadImageViewCache(Context context, String imgUrl, ImageView imageView) {
        // Only the memory cache is skipped; the disk cache is still used, so repeat loads decode
        // again but need not download again.
        Glide.with(context)
                .load(getUrl(imgUrl))
                .skipMemoryCache(true)//不缓存到内存
                .into(imageView);
    }

    /**
     * 以普通优先级加载图片
     */
    public static void loadImageViewPriority(Context context, String imgUrl, ImageView imageView) {
        Glide.with(context)
                .load(getUrl(imgUrl)) //优先级
                .priority(Priority.NORMAL)
                .into(imageView);
    }


    /**
     * 加载图片并指定磁盘缓存策略
     */
    public static void loadImageViewDiskCache(Context context, String imgUrl, ImageView imageView) {
        // ALL keeps both the original data and the transformed result in the disk cache.
        Glide.with(context)
                .load(getUrl(imgUrl))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 先加载缩略图再加载原图
     */
    public static void loadImageViewThumbnail(Context context, String imgUrl, ImageView imageView) {
        // 0.1f requests a thumbnail at a tenth of the target size, which is shown until the full
        // image is ready.
        Glide.with(context)
                .load(getUrl(imgUrl))
                .thumbnail(0.1f)
                .into(imageView);
    }

    /**
     * 只加载普通图片
     */
    public static void loadImageViewCrop(Context context, String imgUrl, ImageView imageView, int loadimg, int errimg) {
        Glide.with(context)
                .load(getUrl(imgUrl))
                .dontAnimate()
                .centerCrop()
                .placeholder(loadimg)//默认图
                .error(errimg)//图片错误
                .into(imageView);
    }

    /**
     * 加载图片并按屏幕宽度设置尺寸
     */
    public static void loadImageViewBCWidth(Context context, String imgUrl, ImageView imageView) {
        // A CustomTarget is used instead of into(imageView) so the view's layout size can be set
        // once the bitmap arrives.
        Glide.with(context).asBitmap()
                .load(getUrl(imgUrl))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        // Width is 27.2% of the screen width, truncated (1080 px gives 293 px);
                        // height is always 18 dp, whatever the bitmap's aspect ratio.
                        para.width = (int) (SizeUtil.getScreenWidth() * 0.272F);
                        para.height = SizeUtils.dp2px(18.0F);
                        imageView.setLayoutParams(para);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // No placeholder is set on this request, so the drawable here can be null,
                        // and the view stops showing the cleared bitmap.
                        imageView.setImageDrawable(placeholder);
                    }
                });

    }


}
