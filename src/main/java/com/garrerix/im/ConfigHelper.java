/*
 * Builds the chat UI kit's global configuration. It sets general options, then installs a fresh
 * custom-face config holding one sticker group built from a string-array resource. getConfigs
 * writes into TUIKit's shared config object and returns that same object, so each call overwrites
 * the general and face settings made before it. The screen width and key array are read when the
 * helper or class is initialised, so the application instance must already exist by then.
 */
package com.garrerix.im;

import android.os.Environment;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.app.AppApplication;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.CustomFace;
import com.tencent.qcloud.tim.uikit.component.face.CustomFaceGroup;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.io.File;

public class ConfigHelper {
    /**
     * The width is captured once per instance, and faces built by this instance use it even if the
     * screen size later changes.
     */
    private int mScreenWidth = ScreenUtils.instance(BaseApplication.getInstances()).getScreenWidth();
    /**
     * This static array is loaded once when the class initialises, and each entry becomes one
     * face's file name.
     */
    private static String[] emojiFbFilters = BaseApplication.getInstances().getResources().getStringArray(R.array.emoji_fb_key);

    public TUIKitConfigs getConfigs() {
        GeneralConfig generalConfig = new GeneralConfig();
        generalConfig.setShowRead(true);
        generalConfig.setLogLevel(3);

        generalConfig.setAppCacheDir(AppApplication.getInstances().getFilesDir().getPath());
        // 存在标记文件时切换到测试环境
        File file = new File(BaseApplication.getInstances().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/111222333");
        if (file.exists()) {
            generalConfig.setTestEnv(true);
        }

        TUIKit.getConfigs().setGeneralConfig(generalConfig);
        TUIKit.getConfigs().setCustomFaceConfig(new CustomFaceConfig());
        // The group is added after a new CustomFaceConfig is set, so it lands in an empty config
        // rather than piling onto groups from earlier calls.
        TUIKit.getConfigs().getCustomFaceConfig().addFaceGroup(createCustomFaceGroup());

        return TUIKit.getConfigs();
    }

    private CustomFaceGroup createCustomFaceGroup() {

        CustomFaceGroup group = new CustomFaceGroup();
        // Five columns by two rows gives ten faces per page.
        group.setPageColumnCount(5);
        group.setPageRowCount(2);

        group.setFaceGroupId(1);//ID，用来回显对应的表情用
        group.setFaceIconPath("fbemoji/fbemoj.png");//可以是assets目录下，可以是本地Sd卡路径
        group.setFaceIconName("法保");

        //遍历生成assets目录下对应的gif文件
        int faceWidth = (mScreenWidth - ScreenUtils.instance(BaseApplication.getInstances()).dip2px(16) * 6) / 5;
        // Faces are square: the screen width minus six 16dp gaps is split into five columns. For
        // example, at 1080px with 16dp converting to 48px, (1080 - 288) / 5 = 158px.
        int faceHeight = faceWidth;
        for (int i = 0; i < emojiFbFilters.length; i++) {
            CustomFace emojiFace = new CustomFace();
            // A key k maps to asset fbemoji/emoj-k.gif and name emoj-k, and the array order sets
            // the face order.
            emojiFace.setAssetPath("fbemoji/emoj-" + emojiFbFilters[i] + ".gif");
            emojiFace.setFaceName("emoj-" + emojiFbFilters[i]);
            emojiFace.setFaceWidth(faceWidth);
            emojiFace.setFaceHeight(faceHeight);
            group.addCustomFace(emojiFace);
        }
        return group;
    }

}
