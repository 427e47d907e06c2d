// Stand-in for com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil (TUIKit): builds messages to send and turns IM messages into MessageInfo.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        return TIMMessage2MessageInfo(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo buildCustomMessage(String data) {
        return TIMMessage2MessageInfo(V2TIMManager.getMessageManager().createCustomMessage(data == null ? new byte[0] : data.getBytes()));
    }

    public static MessageInfo buildFileMessage(Uri fileUri) {
        return buildFileMessage(fileUri, null);
    }

    /** Null when the Uri names no readable file. */
    public static MessageInfo buildFileMessage(Uri fileUri, String fileName) {
        String path = localPath(fileUri, fileName);
        if (path == null) return null;
        String name = TextUtils.isEmpty(fileName) ? new File(path).getName() : fileName;
        V2TIMMessage m = V2TIMManager.getMessageManager().createFileMessage(path, name);
        MessageInfo info = TIMMessage2MessageInfo(m);
        if (info != null) {
            info.setDataUri(fileUri.toString());
            info.setDataPath(path);
        }
        return info;
    }

    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage m) {
        if (m == null) return null;
        MessageInfo info = new MessageInfo();
        info.setTimMessage(m);
        info.setId(m.getMsgID());
        info.setFromUser(m.getSender());
        info.setSelf(m.isSelf());
        info.setGroup(!TextUtils.isEmpty(m.getGroupID()));
        info.setMsgTime(m.getTimestamp());
        info.setStatus(m.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC ? MessageInfo.MSG_STATUS_SEND_SUCCESS
                : m.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? MessageInfo.MSG_STATUS_SEND_FAIL
                : MessageInfo.MSG_STATUS_SENDING);
        switch (m.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(m.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                String desc = m.getCustomElem().getDescription();
                info.setExtra(TextUtils.isEmpty(desc) ? "[自定义消息]" : desc);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                info.setDataPath(m.getImageElem().getPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setExtra("[视频]");
                info.setDataPath(m.getVideoElem().getVideoPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                info.setMsgType(MessageInfo.MSG_TYPE_FILE);
                info.setExtra("[文件]");
                info.setDataPath(m.getFileElem().getPath());
                break;
            // Sound, face, location and other element types land here with an empty extra and the
            // message type left unset in this stub, unlike TUIKit, which also converts those kinds
            // of message.
            default:
                info.setExtra("");
        }
        return info;
    }

    /** A file path for the Uri: the file itself, or a copy of the content under the kit's file folder. */
    private static String localPath(Uri uri, String fileName) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            String p = uri.getPath();
            return p != null && new File(p).isFile() ? p : null;
        }
        String name = TextUtils.isEmpty(fileName) ? String.valueOf(uri.getLastPathSegment()) : fileName;
        File out = new File(TUIKitConstants.FILE_DOWNLOAD_DIR, name);
        try (InputStream in = TUIKit.getAppContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        } catch (Exception e) {
            return null;
        }
        return out.getPath();
    }
}
