// Stand-in for com.tencent.qcloud.tim.uikit.utils.ImageUtil (TUIKit): where downloaded images of messages are kept.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.File;

public class ImageUtil {

    public static String generateImagePath(String uuid, int imageType) {
        return TUIKitConstants.IMAGE_DOWNLOAD_DIR + uuid + "_" + imageType;
    }

    /** The original image of an image message: the sender's own file, or the downloaded copy. Null when neither is there. */
    public static String getOriginImagePath(MessageInfo msg) {
        V2TIMMessage m = msg.getTimMessage();
        if (m == null || m.getImageElem() == null) return null;
        String local = m.getImageElem().getPath();
        if (local != null && new File(local).isFile()) return local;
        for (V2TIMImageElem.V2TIMImage image : m.getImageElem().getImageList()) {
            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                String path = generateImagePath(image.getUUID(), V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN);
                if (new File(path).isFile()) return path;
            }
        }
        return null;
    }
}
