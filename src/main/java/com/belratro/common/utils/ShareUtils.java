/*
 * Shares either a bitmap image or a web link to one chosen platform through the Umeng ShareAction
 * API. Each method wraps its content in UMImage or UMWeb media, attaches a UMShareListener and
 * starts share(). Every result, error and cancel callback is moved onto the activity's UI thread
 * with runOnUiThread before it reaches the caller. The overloads that take a ShareListener pass
 * outcomes to it, while the overloads without one show Toasts instead. Cancels are reported the
 * same way as failures, only with a different message.
 */
package com.belratro.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {
    /**
     * Both callbacks run on the activity's UI thread; a cancel arrives as onError("分享取消"), so the
     * message text is the only way to tell it apart from a failure.
     */
    public interface ShareListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * The listener is called without a null check, so it must be non-null; the activity is both
     * the share context and the thread used for the callbacks.
     */
    public static void shareImage(final Activity activity, Bitmap bitmap, String msg, SHARE_MEDIA media, final ShareListener listener){
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap is wrapped a second time as the thumbnail, so the preview shows the
        // shared picture itself, and SCALE sets how the SDK compresses it.
        UMImage thuImage = new UMImage(activity, bitmap);
        image.setThumb(thuImage);
        image.setDescription(msg);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(activity).setPlatform(media).withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Posting through runOnUiThread lets the listener touch views no matter
                        // which thread the SDK calls back on.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess();
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("分享失败，请检测相关应用是否正常使用");

                            }
                        });

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("分享取消");

                            }
                        });

                    }
                }).share();
    }

    /**
     * Same media setup as the listener overload, but each outcome is shown as a Toast on the
     * activity instead of being reported to the caller.
     */
    public static void shareImage(final Activity activity, Bitmap bitmap, String msg, SHARE_MEDIA media){
        UMImage image = new UMImage(activity, bitmap);
        UMImage thuImage = new UMImage(activity, bitmap);
        image.setThumb(thuImage);
        image.setDescription(msg);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(activity).setPlatform(media).withMedia(image)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "分享失败，请检测相关应用是否正常使用", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                }).share();
    }


    /**
     * The link is shared with a title, a description and a thumbnail; the thumbnail comes from
     * ovImage unless that string is empty or null.
     */
    public static void shareWeb(final Activity activity, String url, String title, String description
            , String ovImage, int resImage, SHARE_MEDIA media,final ShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        // TextUtils.isEmpty treats both null and "" as empty; for example, with ovImage "" and
        // resImage set to a drawable id, the local resource becomes the thumbnail.
        if (TextUtils.isEmpty(ovImage)) {
            web.setThumb(new UMImage(activity, resImage));  //本地缩略图
        } else {
            web.setThumb(new UMImage(activity, ovImage));
        }
        new ShareAction(activity).setPlatform(media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // When the platform's enum name is WEIXIN_FAVORITE, the listener
                                // gets no call at all; onSuccess runs only for other platforms.
                                if (share_media.name().equals("WEIXIN_FAVORITE")) {

                                } else {
                                    listener.onSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // The throwable's message is logged only when one is passed in; the
                        // user-facing message is fixed either way.
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("分享失败，请检测相关应用是否正常使用");

                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("分享取消");

                            }
                        });


                    }
                }).share();
    }

    /**
     * Same link setup as the listener overload: error and cancel show Toasts, while a successful
     * result shows nothing.
     */
    public static void shareWeb(final Activity activity, String url, String title, String description
            , String ovImage, int resImage, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        if (TextUtils.isEmpty(ovImage)) {
            web.setThumb(new UMImage(activity, resImage));  //本地缩略图
        } else {
            web.setThumb(new UMImage(activity, ovImage));
        }
        new ShareAction(activity).setPlatform(media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                share_media.name().equals("WEIXIN_FAVORITE");
                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (t != null) {
                            Log.d("throw", "throw:" + t.getMessage());
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "分享失败，请检测相关应用是否正常使用", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();

                            }
                        });


                    }
                }).share();
    }


}
