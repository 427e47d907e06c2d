/*
 * Launches the PictureSelector gallery or camera with a shared UI style, compresses images with
 * Luban, and turns a returned LocalMedia list into File objects. Each gallery launcher builds a
 * fresh PictureSelectorStyle, fills it through setStyleUI, and opens the picker with request code
 * 100. Results therefore return through the host activity or fragment result callback, not through
 * this class. A selection can then go to getMoreResultFile or getResultFile, which resolve content
 * URIs to local paths through PicturesUtils. One lazily created instance serves the non-static
 * methods, and the class holds no per-instance state.
 */
package com.belratro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.VideoQuality;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;
import com.belratro.common.utils.picture.GlideEngine;
import com.belratro.common.utils.picture.PicturesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PictureSelectorUtils {

    /**
     * Log tag used by the compression callbacks.
     */
    private static final String TAG = "PictureSelectorUtils";

    /**
     * Lazily created by getInstance. The class has no instance fields, so this object only gives
     * access to the non-static methods.
     */
    private static PictureSelectorUtils mUtils;

    /**
     * 压缩图片
     * @param context 上下文
     * @param file 待压缩的图片
     * @param listener 压缩结果回调，失败时返回null
     */
    public static void compressImg(Context context, File file, CompressListener listener) {
        // The builder fields are set directly, and launch() comes last because it starts
        // compression with the file, threshold and listener already in place.
        Luban.Builder builder = Luban.with(context);
        builder.load(file);
        // Size threshold, 2048, that Luban uses to decide whether a file is small enough to skip
        // compression.
        builder.mLeastCompressSize = 2048;
        builder.mCompressListener = new OnCompressListener() {
            @Override
            public void onStart() {
                LoggerUtil.i(TAG,"开始压缩");
            }

            @Override
            public void onSuccess(File file) {
                LoggerUtil.i(TAG,"压缩成功");
                // On success the listener gets the compressed file; on error it gets null, so
                // callers must handle a null result.
                listener.result(file);
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged, the listener gets null, then the stack trace is printed.
                // Nothing is rethrown, so a failure never reaches the caller as an exception.
                LoggerUtil.i(TAG,"压缩异常  " + e.getMessage());
                listener.result(null);
                e.printStackTrace();
            }
        };
        builder.launch();
    }

    /**
     * Double-checked creation: the outer test avoids locking once the instance exists, and the
     * inner test under the lock stops two threads that both saw null from creating two instances.
     */
    public static PictureSelectorUtils getInstance(){
        if (mUtils == null){
            synchronized (PictureSelectorUtils.class){
                if (mUtils == null){
                    mUtils = new PictureSelectorUtils();
                }
            }
        }
        return mUtils;
    }

    /**
     * 设置选择风格
     */
    public static void setStyleUI(PictureSelectorStyle screen) {
        // 相册主题
        SelectMainStyle mainStyle = new SelectMainStyle();
        // 是否是仿微信主题
        mainStyle.setSelectNumberStyle(true);
        // Colors and pixel sizes are resolved through BaseApplication.getInstances(), so the
        // application object must exist before this runs. dip2px scales by screen density: 52dp at
        // density 3.0 gives 156 px for the preview gallery items.
        mainStyle.setPreviewSelectNumberStyle(false);
        mainStyle.setPreviewDisplaySelectGallery(true);
        mainStyle.setSelectBackground(R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.ps_color_53575e));
        mainStyle.setSelectNormalText(R.string.ps_send);
        mainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(BaseApplication.getInstances(), 52));
        mainStyle.setPreviewSelectText(R.string.ps_select);
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.ps_color_white));
        mainStyle.setPreviewSelectMarginRight(DensityUtil.dip2px(BaseApplication.getInstances(), 6));
        mainStyle.setSelectBackgroundResources(R.drawable.ps_select_complete_bg);
        // In the selected state the complete button shows ps_send_num on ps_select_complete_bg;
        // the unselected state set above shows ps_send on the normal background.
        mainStyle.setSelectText(R.string.ps_send_num);
        mainStyle.setSelectTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.ps_color_white));
        mainStyle.setMainListBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.ps_color_black));
        // Puts the complete button in the top bar and the preview select control at the bottom.
        // Turning off edge inclusion leaves no spacing on the grid's outer edges.
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        mainStyle.setAdapterItemIncludeEdge(false);

        // 头部TitleBar 风格
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setHideCancelButton(true);
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        // 底部NavBar 风格
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewNormalTextSize(16);
        bottomNavBarStyle.setCompleteCountTips(false);
        // 设置相册主题
        screen.setTitleBarStyle(titleBarStyle);
        // The three style objects take effect only once attached to the passed-in screen style,
        // which the launchers then hand to setSelectorUIStyle.
        screen.setBottomBarStyle(bottomNavBarStyle);
        screen.setSelectMainStyle(mainStyle);
    }

    /**
     * 将选择结果转换为文件，content 路径会先处理成本地文件路径
     * @param context 上下文
     * @param result 选择结果
     * @return 文件列表
     */
    public List<File> getMoreResultFile(Context context, List<LocalMedia> result){
        List<File> files =  new ArrayList<>();
        if (result.size() > 0) {
            for (LocalMedia m : result) {
                String mssg = m.getPath();
                File file = null;
                if (mssg.contains("content")) {
                    Uri uri = Uri.parse(mssg);
                     mssg = PicturesUtils.picturesProcessing(context,uri);
                     file = new File(mssg);
                }else {
                    file = new File(mssg);
                }
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Resolves paths the same way as getMoreResultFile, but only for the first entry. Further
     * entries are ignored, and an empty list returns null.
     */
    public File getResultFile(Context context, List<LocalMedia> result){
        if (result.size() > 0) {
            LocalMedia m = result.get(0);
            String mssg = m.getPath();
            File file = null;
            if (mssg.contains("content")) {
                Uri uri = Uri.parse(mssg);
                 mssg = PicturesUtils.picturesProcessing(context,uri);
                file = new File(mssg);
            }else {
                file = new File(mssg);
            }
            return file;
        }

        return null;
    }

    /**
     * The single callback compressImg uses for both outcomes; a null argument means the error
     * branch ran.
     */
    public interface CompressListener{
        void result(File file);
    }

    /**
     *
     * @param itemView fragment来源
     * @param maxNumber 最大选择数量
     * @param selectorTag 选择模式
     */
    public void startSelectorFragmentPicture(Fragment itemView, int maxNumber, int selectorTag,
                                     boolean isCompress, boolean isCrop, boolean isPreviewImg, boolean isPreviewVideo,
                                     int maxNum){
        // A new style object is built and filled per launch, so a change in setStyleUI reaches
        // every launcher.
        PictureSelectorStyle mStyle = new PictureSelectorStyle();
        setStyleUI(mStyle);
        // An image-only gallery from a Fragment; the result returns to that fragment under request
        // code 100. maxNumber caps the selection, at least one item is required, and selectorTag
        // picks the selection mode. The file size filter 1024*20 evaluates to 20480, and GIFs are
        // hidden.
        PictureSelector.create(itemView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(mStyle)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxNumber)
                .setMinSelectNum(1)// 最小选择数量
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(0)
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .setSelectionMode(selectorTag)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(isPreviewImg)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isPreviewAudio(false) // 是否可播放音频
                .isSelectZoomAnim(true)// 图片选择缩放效果
                .setFilterMaxFileSize(1024*20)
                .isGif(false)// 是否显示gif图片
                .setFilterVideoMaxSecond(60)// 查询多少秒以内的视频
                .setFilterVideoMinSecond(1)
                .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)// 视频录制质量 0为低质量 1为高质量
                .setRecordVideoMaxSecond(60) // 视频秒数录制 默认60s
                .forResult(100);
    }

    /**
     *
     * @param itemView Activity
     * @param maxNumber 最大选择数量
     * @param selectorTag 选择模式
     */
    public void startSelectorPicture(Activity itemView, int maxNumber, int selectorTag,
                                    boolean isCompress, boolean isCrop, boolean isPreviewImg, boolean isPreviewVideo,
                                    int maxNum){
        // Same style and settings as startSelectorFragmentPicture.
        PictureSelectorStyle mStyle = new PictureSelectorStyle();
        setStyleUI(mStyle);
        // The host is an Activity here, so the result arrives in that Activity's result callback
        // with request code 100.
        PictureSelector.create(itemView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(mStyle)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxNumber)
                .setMinSelectNum(1)// 最小选择数量
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(0)
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .setSelectionMode(selectorTag)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(isPreviewImg)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isPreviewAudio(false) // 是否可播放音频
                .isSelectZoomAnim(true)// 图片选择缩放效果
                .setFilterMaxFileSize(1024*20)
                .isGif(false)// 是否显示gif图片
                .setFilterVideoMaxSecond(60)// 查询多少秒以内的视频
                .setFilterVideoMinSecond(1)
                .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)// 视频录制质量 0为低质量 1为高质量
                .setRecordVideoMaxSecond(60) // 视频秒数录制 默认60s
                .forResult(100);
    }

    public void startSelectorSendPicture(Activity itemView, int maxNumber, int selectorTag,
                                     boolean isCompress, boolean isCrop, boolean isPreviewImg, boolean isPreviewVideo,
                                     int maxNum){
        // Each launch gets its own styled PictureSelectorStyle, as in the other launchers.
        PictureSelectorStyle mStyle = new PictureSelectorStyle();
        setStyleUI(mStyle);
        // Unlike the other launchers, this gallery lists both images and videos through ofAll.
        // Because isWithSelectVideoImage is false, the two types cannot be mixed in one selection.
        // At most one video can be picked, and listed videos are limited to 1 to 60 seconds.
        PictureSelector.create(itemView)
                .openGallery(SelectMimeType.ofAll())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(mStyle)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxNumber)
                .setMinSelectNum(1)// 最小选择数量
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(0)
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .setSelectionMode(selectorTag)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(isPreviewImg)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isPreviewAudio(false) // 是否可播放音频
                .isSelectZoomAnim(true)// 图片选择缩放效果
                .setFilterMaxFileSize(1024*20)
                .isGif(false)// 是否显示gif图片
                .setFilterVideoMaxSecond(60)// 查询多少秒以内的视频
                .setFilterVideoMinSecond(1)
                .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)// 视频录制质量 0为低质量 1为高质量
                .setRecordVideoMaxSecond(60) // 视频秒数录制 默认60s
                .forResult(100);
    }

    public void takePicture(Activity itemView, int cameraSelectMode,boolean isCrop,boolean isCompress){
        // Opens the camera straight away for a still image. forResult() without an argument uses
        // the library's default request code, so the host must match that code rather than 100.
        PictureSelector.create(itemView)
                .openCamera(SelectMimeType.ofImage())
                .forResult();
    }

    public void takePicture(Fragment itemView, OnResultCallbackListener listener){
        // Returns the photo through the given OnResultCallbackListener instead of an activity
        // result, so no request code is involved.
        PictureSelector.create(itemView)
                .openCamera(SelectMimeType.ofImage())
                .forResultActivity(listener);
    }

    public void startSelectorPicture(Activity itemView, int maxNumber, int selectorTag,
                                     boolean isCompress, boolean isCrop, boolean isPreviewImg, boolean isPreviewVideo,
                                     int maxNum,boolean isGif){
        // Activity launcher that lets the caller decide whether GIFs appear.
        PictureSelectorStyle mStyle = new PictureSelectorStyle();
        setStyleUI(mStyle);
        // Apart from the caller-controlled GIF flag, every setting matches the Activity overload
        // without isGif, including the 60-second recording limit.
        PictureSelector.create(itemView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(mStyle)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxNumber)
                .setMinSelectNum(1)// 最小选择数量
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(0)
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .setSelectionMode(selectorTag)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(isPreviewImg)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isPreviewAudio(false) // 是否可播放音频
                .isSelectZoomAnim(true)// 图片选择缩放效果
                .setFilterMaxFileSize(1024*20)
                .isGif(isGif)// 是否显示gif图片
                .setFilterVideoMaxSecond(60)// 查询多少秒以内的视频
                .setFilterVideoMinSecond(1)
                .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)// 视频录制质量 0为低质量 1为高质量
                .setRecordVideoMaxSecond(60) // 视频秒数录制 默认60s
                .forResult(100);
    }

    public void startSelectorPicture(Fragment fragment, int maxNumber, int selectorTag,
                                     boolean isCompress, boolean isCrop, boolean isPreviewImg, boolean isPreviewVideo,
                                     int maxNum){
        // Fragment launcher with the same image-only settings as the Activity version.
        PictureSelectorStyle mStyle = new PictureSelectorStyle();
        setStyleUI(mStyle);
        // setRecordVideoMaxSecond is never called in this chain, so the recording limit stays at
        // the library default, and the 60-second filter is simply set twice.
        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(mStyle)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxNumber)
                .setMinSelectNum(1)// 最小选择数量
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(0)
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .setSelectionMode(selectorTag)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(isPreviewImg)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isPreviewAudio(false) // 是否可播放音频
                .isSelectZoomAnim(true)// 图片选择缩放效果
                .setFilterMaxFileSize(1024*20)
                .isGif(false)// 是否显示gif图片
                .setFilterVideoMaxSecond(60)// 查询多少秒以内的视频
                .setFilterVideoMinSecond(1)
                .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)// 视频录制质量 0为低质量 1为高质量
                .setFilterVideoMaxSecond(60)
                .forResult(100);
    }

    public void startSelectorPicture(Fragment fragment, int maxNumber, int selectorTag,
                                     boolean isCompress, boolean isCrop, boolean isPreviewImg, boolean isPreviewVideo,
                                     int maxNum,boolean isGif){
        // Fragment counterpart of the Activity isGif overload.
        PictureSelectorStyle mStyle = new PictureSelectorStyle();
        setStyleUI(mStyle);
        // Same settings as that overload, with GIF display left to the caller and recording capped
        // at 60 seconds.
        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(mStyle)
                .setLanguage(LanguageConfig.SYSTEM_LANGUAGE)
                .isWithSelectVideoImage(false)
                .setMaxSelectNum(maxNumber)
                .setMinSelectNum(1)// 最小选择数量
                .setMaxVideoSelectNum(1)
                .setMinVideoSelectNum(0)
                .setImageSpanCount(4)// 每行显示个数
                .isEmptyResultReturn(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .setSelectionMode(selectorTag)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(isPreviewImg)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isPreviewAudio(false) // 是否可播放音频
                .isSelectZoomAnim(true)// 图片选择缩放效果
                .setFilterMaxFileSize(1024*20)
                .isGif(isGif)// 是否显示gif图片
                .setFilterVideoMaxSecond(60)// 查询多少秒以内的视频
                .setFilterVideoMinSecond(1)
                .setVideoQuality(VideoQuality.VIDEO_QUALITY_HIGH)// 视频录制质量 0为低质量 1为高质量
                .setRecordVideoMaxSecond(60) // 视频秒数录制 默认60s
                .forResult(100);
    }
}
