/*
 * Renders a chat message that quotes an earlier one by filling a quote panel (fl_quote) next to
 * the bubble that the parent text holder draws. layoutVariableViews aligns the panel by sender and
 * then branches on the quoted element type. Text shows the sender prefix and emoji-parsed text,
 * image loads a rounded thumbnail and downloads it when needed, video goes to performVideo, and
 * file shows the name with an icon and routes taps to extracted. Download callbacks from the IM
 * SDK update the bound MessageInfo's status and data path, and media taps end in an EventBus
 * MsgJumpEvent or an item-click listener call. The downloadEles list and the mClicking flag
 * persist across binds of the same holder to suppress repeated downloads and repeated video taps.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.czt.mp3recorder.util.LogUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.MsgJumpEvent;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.dalrivia.module.ibase.utils.Md5Utils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SizeUtil;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.QuoteMessageBean;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends the text holder, so the bubble frame, read label, progress view, status image, adapter
 * and click listener used below come from the parent chain; this class only adds and fills the
 * quote panel.
 */
public class QuoteMessageHolder extends MessageTextHolder {

    /**
     * Corner radius passed to every GlideEngine.loadCornerImage call in this class.
     */
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Local path of the last thumbnail Glide loaded after a download; set in onResourceReady and
     * reset to null on load failure. It is compared with the next download path to decide whether
     * to clear the image view, and it is read by the photo tap handler.
     */
    String mImagePath = null;
    /**
     * UUIDs of thumbnails and video snapshots with a download in flight for this holder. In the
     * image branch, a UUID already present stops a second download for the same thumbnail; each
     * download callback removes the UUID on success or error.
     */
    final List<String> downloadEles = new ArrayList<>();
    private TextView tv_ref_msg_sender;
    ImageView ivRefBg;
    private ImageView ivRefPlay;
    RelativeLayout rlReferenceLayout;
    public FrameLayout fl_quote;
    private LinearLayout layout_root;
    /**
     * Video tap guard: set when a tap starts and cleared on a URL error, on a download error, or
     * 200 ms after playback starts, so taps in between are ignored.
     */
    private boolean mClicking;

    /**
     * Inflates msg_item_quote into the item's fl_quote container once and looks up the quote
     * views, so each bind only changes their content and visibility.
     */
    public QuoteMessageHolder(View itemView) {
        super(itemView);
        fl_quote = itemView.findViewById(R.id.fl_quote);
        fl_quote.setVisibility(View.VISIBLE);
        LayoutInflater.from(itemView.getContext())
                .inflate(R.layout.msg_item_quote, fl_quote);
        ivRefBg = (ImageView) fl_quote.findViewById(R.id.iv_ref_bg);
        ivRefPlay = (ImageView) fl_quote.findViewById(R.id.iv_ref_play);
        layout_root = fl_quote.findViewById(R.id.layout_root);
        tv_ref_msg_sender = (TextView) fl_quote.findViewById(R.id.tv_ref_msg_sender);
        rlReferenceLayout = (RelativeLayout) fl_quote.findViewById(R.id.layout_reference);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // The parent binds first; the code below then overrides the read label visibility and the
        // gravity that the parent may have set.
        super.layoutVariableViews(msg, position);
        // With no quote bean, only the parent's binding is applied and the quote views keep the
        // state from the previous bind.
        if (msg.getQuoteMessageBean() == null)
            return;

        QuoteMessageBean quoteBean = msg.getQuoteMessageBean();
        // One-to-one chats never show the read label here; in group chats it is hidden below only
        // for incoming messages.
        if (!msg.isGroup()) {
            isReadText.setVisibility(View.GONE);
        }
        layout_root.setPadding(0, SizeUtil.dp2px(10), 0, 0);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) fl_quote.getLayoutParams();
        LinearLayout.LayoutParams linearLayoutParamsContent = (LinearLayout.LayoutParams) msgContentFrame.getLayoutParams();
        // Outgoing check: when the stored auth info has a non-empty fw_id, the sender is compared
        // with it, otherwise with the auth id. A match aligns both the quote panel and the content
        // frame to the right; any other sender aligns both to the left and hides the read label.
        if (SerializableSpTools.getAuthInfo().getFw_id().length() != 0) {
            if (msg.getFromUser().equals(String.valueOf(SerializableSpTools.getAuthInfo().getFw_id()))) {
                linearLayoutParams.gravity = Gravity.RIGHT;
                fl_quote.setLayoutParams(linearLayoutParams);
                linearLayoutParamsContent.gravity = Gravity.RIGHT;
                msgContentFrame.setLayoutParams(linearLayoutParamsContent);
            } else {
                isReadText.setVisibility(View.GONE);
                linearLayoutParams.gravity = Gravity.LEFT;
                fl_quote.setLayoutParams(linearLayoutParams);
                linearLayoutParamsContent.gravity = Gravity.LEFT;
                msgContentFrame.setLayoutParams(linearLayoutParamsContent);
            }
        } else {
            if (msg.getFromUser().equals(SerializableSpTools.getAuthInfo().getId())) {
                linearLayoutParams.gravity = Gravity.RIGHT;
                fl_quote.setLayoutParams(linearLayoutParams);
                linearLayoutParamsContent.gravity = Gravity.RIGHT;
                msgContentFrame.setLayoutParams(linearLayoutParamsContent);
            } else {
                isReadText.setVisibility(View.GONE);
                linearLayoutParams.gravity = Gravity.LEFT;
                fl_quote.setLayoutParams(linearLayoutParams);
                linearLayoutParamsContent.gravity = Gravity.LEFT;
                msgContentFrame.setLayoutParams(linearLayoutParamsContent);
            }
        }

        // Holders are reused, so both icons are hidden and the old tap is cleared first. Only the
        // image and video branches show the icons again.
        ivRefBg.setVisibility(View.GONE);
        ivRefPlay.setVisibility(View.GONE);
        rlReferenceLayout.setOnClickListener(null);

        // An empty sender gets a fixed system-message label; otherwise the sender plus " :"
        // becomes the prefix, so "Ann" gives "Ann :" and text quotes read "Ann :hello".
        String senderName;
        if (TextUtils.isEmpty(quoteBean.getOriginMsgSender())) {
            senderName = "系统消息";
        } else {
            senderName = quoteBean.getOriginMsgSender() + " :";
        }
        final List<String> ids = new ArrayList<>();
        ids.add(quoteBean.getOriginMsgId());

        if (TextUtils.isEmpty(senderName)) {
            return;
        }

        // A quoted message whose status is locally revoked shows only the fixed revoked notice,
        // with no icon, image or tap action.
        if (quoteBean.getContentMessageBean().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            MessageInfo tempMessageInfo = MessageInfoUtil.TIMMessage2MessageInfo(quoteBean.getContentMessageBean());
            tv_ref_msg_sender.setCompoundDrawables(null, null, null, null);
            tv_ref_msg_sender.setText("引用消息内容已撤回");
            return;
        }

        if (quoteBean.getOriginMsgType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            final MessageInfo messageInfo = MessageInfoUtil.TIMMessage2MessageInfo(quoteBean.getContentMessageBean());
            if (messageInfo == null) {
                return;
            }
            tv_ref_msg_sender.setCompoundDrawables(null, null, null, null);

            // The quote is the sender prefix plus the text kept in the converted message's extra.
            // If that contains the app's revoke_tips string, the revoked notice is shown instead;
            // otherwise FaceManager renders the text with emoji codes turned into images.
            String quoteText = senderName + messageInfo.getExtra().toString();
            if (quoteText.contains(BaseApplication.getInstances().getString(R.string.revoke_tips))) {
                tv_ref_msg_sender.setText("引用消息内容已撤回");
            } else {
                FaceManager.handlerEmojiText(tv_ref_msg_sender, quoteText, false);
            }
        } else if (quoteBean.getOriginMsgType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            // Image branch: the image view is shown before any checks, so an unusable element
            // leaves it visible with no new load.
            ivRefBg.setVisibility(View.VISIBLE);
            tv_ref_msg_sender.setCompoundDrawables(null, null, null, null);
            tv_ref_msg_sender.setText(senderName);

            V2TIMMessage tMsg = quoteBean.getContentMessageBean();
            if (tMsg == null || tMsg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                return;
            }

            // First candidate is the URL of the first THUMB entry; it stays empty if the list has
            // no thumbnail.
            List<V2TIMImageElem.V2TIMImage> imgs = tMsg.getImageElem().getImageList();
            String imgPath = "";
            for (V2TIMImageElem.V2TIMImage img : imgs) {
                if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                    imgPath = img.getUrl();
                    break;
                }
            }
            // A non-empty origin image path for the bound message takes precedence over the
            // thumbnail URL.
            String archivePath = ImageUtil.getOriginImagePath(msg);
            if (!TextUtils.isEmpty(archivePath)) {
                imgPath = archivePath;
            }
            // With a candidate, an existing local file is loaded and opened in the photo screen on
            // tap. Otherwise the URL of the list's first entry is loaded and opened. Returning
            // here means the download loop below runs only when neither a thumbnail URL nor an
            // origin path was found.
            if (!TextUtils.isEmpty(imgPath)) {
                File file = new File(imgPath);
                if (imgPath != null && file.exists()) {
                    GlideEngine.loadCornerImage(ivRefBg, imgPath, null, DEFAULT_RADIUS);
                    final String photoUrl = imgPath;
                    rlReferenceLayout.setOnClickListener(v -> JumpUtil.Companion.jumpTo("/app/showPhoto",
                            new BundleBuilder().putSerializable("url", photoUrl).create()));
                } else {
                    GlideEngine.loadCornerImage(ivRefBg, imgs.get(0).getUrl(), null, DEFAULT_RADIUS);
                    rlReferenceLayout.setOnClickListener(v -> JumpUtil.Companion.jumpTo("/app/showPhoto",
                            new BundleBuilder().putSerializable("url", imgs.get(0).getUrl()).create()));
                }
                return;
            }
            // Download fallback for the first THUMB entry only. If its UUID is already in flight,
            // the loop stops and leaves the earlier download to fill the view.
            for (V2TIMImageElem.V2TIMImage image : imgs) {
                if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                    synchronized (downloadEles) {
                        if (downloadEles.contains(image.getUUID())) {
                            break;
                        }
                        downloadEles.add(image.getUUID());
                    }
                    // Target file path comes from ImageUtil.generateImagePath for the UUID and
                    // thumb type, and the remote URL is kept for the error fallback.
                    final String path = ImageUtil.generateImagePath(image.getUUID(), V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB);
                    final String oldUrl = image.getUrl();
                    // The view is cleared only when the target differs from the last loaded path,
                    // so rebinding the same thumbnail keeps the shown image while the download
                    // runs.
                    if (!path.equals(mImagePath)) {
                        GlideEngine.clear(ivRefBg);
                    }
                    image.downloadImage(path, new V2TIMDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            downloadEles.remove(image.getUUID());
                            // The downloaded file becomes the bound message's data path and is
                            // then loaded from that path.
                            msg.setDataPath(path);
                            GlideEngine.loadCornerImage(ivRefBg, msg.getDataPath(), new RequestListener() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    mImagePath = null;
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    // The tap listener is set only after Glide reports the image
                                    // ready; after a failed load mImagePath is null and this bind
                                    // adds no tap action.
                                    mImagePath = path;
                                    rlReferenceLayout.setOnClickListener(v -> JumpUtil.Companion.jumpTo("/app/showPhoto",
                                            new BundleBuilder().putSerializable("url", mImagePath).create()));
                                    return false;
                                }
                            }, DEFAULT_RADIUS);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            downloadEles.remove(image.getUUID());
                            // On download error, the thumbnail's remote URL captured before the
                            // call is loaded instead and the error code is logged.
                            GlideEngine.loadCornerImage(ivRefBg, oldUrl, null, DEFAULT_RADIUS);
                            TUIKitLog.e("MessageListAdapter img getImage", code + ":" + desc);
                        }

                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progress) {
                            TUIKitLog.i("downloadImage progress current:", progress.getCurrentSize() + ", total:" + progress.getTotalSize());
                        }
                    });
                    break;
                }
            }
        } else if (quoteBean.getOriginMsgType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            tv_ref_msg_sender.setCompoundDrawables(null, null, null, null);
            tv_ref_msg_sender.setText(senderName);
            // Video branch: the quoted SDK message is converted and passed with the adapter
            // position, which later refreshes this row.
            final MessageInfo videoMsg = MessageInfoUtil.TIMMessage2MessageInfo(quoteBean.getContentMessageBean());
            performVideo(videoMsg, position);
        } else if (quoteBean.getOriginMsgType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
            // File branch; any other element type in the content message leaves only the sender
            // line from earlier binds.
            V2TIMMessage tMsg = quoteBean.getContentMessageBean();
            if (tMsg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                final V2TIMFileElem fileElem = tMsg.getFileElem();
                final MessageInfo msgFile = MessageInfoUtil.TIMMessage2MessageInfo(tMsg);
                // The converted message's data path is the base from which extracted derives the
                // local file name.
                final String path = msgFile.getDataPath();
                ivRefBg.setVisibility(View.GONE);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // its minimum size before the icon is placed at the right of the text.
                Drawable drawable = BaseApplication.getInstances().getResources().getDrawable(R.drawable.file_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_ref_msg_sender.setCompoundDrawables(null, null, drawable, null);
                tv_ref_msg_sender.setText(new StringBuilder().append(senderName).append(fileElem.getFileName()).toString());

                String size = FileUtil.FormetFileSize(fileElem.getFileSize());

                // Taps are wired only outside multi-select mode; NoDoubleClickListener filters
                // rapid repeats before extracted runs.
                if (!isShowMutiSelect) {
                    rlReferenceLayout.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            extracted(fileElem, path, msgFile);
                        }
                    });
                }

                // Status values 4, 5 and 6 are the ones extracted sets at download start, on error
                // and on success. On a rebind, 0, 2 and 6 hide the progress view, 4 leaves it as
                // it is, and 5 wires the same retry tap again.
                if (msgFile.getStatus() == 2
                        || msgFile.getStatus() == 0) {
                    tv_ref_msg_sender.setText(new StringBuilder().append(senderName).append(fileElem.getFileName()).toString());
                    sendingProgress.setVisibility(View.GONE);
                } else if (msgFile.getStatus() == 4) {

                } else if (msgFile.getStatus() == 6) {
                    sendingProgress.setVisibility(View.GONE);
                } else if (msgFile.getStatus() == 5) {
                    if (!isShowMutiSelect) {
                        rlReferenceLayout.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                extracted(fileElem, path, msgFile);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Finds or downloads a local copy of a quoted file and opens it by type. The name is the
     * path's directory part, then the MD5 of the base name including its leading slash, then the
     * message time and extension. For example, "/d/a.pdf" gives base "/a", extension ".pdf" and
     * new path "/d" + md5("/a") + time + ".pdf".
     */
    private void extracted(V2TIMFileElem fileElem, String path, MessageInfo msg) {
        // Any exception, such as a path with no "." making substring throw, is printed and the tap
        // then has no effect.
        try {
            String name = fileElem.getFileName();
            String fileName = path.lastIndexOf("/") < path.lastIndexOf(".")
                    ? path.substring(path.lastIndexOf("/"), path.lastIndexOf(".")) : path.substring(path.lastIndexOf("/"));
            String nameType = path.substring(path.lastIndexOf("."));
            String newPath = path.substring(0, path.lastIndexOf("/")) + Md5Utils.md5(fileName) + msg.getMsgTime() + nameType;
            File file = new File(newPath);
            // The type comes from the file element's name, while the check below uses the
            // extension taken from the path, so the two can differ.
            int type = FileTypeUtil.getFileType(name);
            // When the extension alone maps to FILE_TYPE_NONE, nothing is downloaded. The remote URL
            // is fetched and posted as a jump event with code 4.
            if (FileTypeUtil.getFileType(nameType) == FileTypeUtil.FILE_TYPE_NONE) {
                fileElem.getUrl(new V2TIMValueCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new MsgJumpEvent(s, 4, msg));
                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.a("File", "错误：" + s);
                    }
                });
                return;
            }
            LoggerUtil.i("文件消息", "文件路径：：" + file.getPath() + " name = " + name);
            // With no local copy, a message that failed to send is refused; any other status
            // starts a download to the derived path.
            if (!file.exists()) {
                // A message that failed to send is refused instead of downloaded.
                if (msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                    ToastUtil.toastShortMessage("消息发送失败不可进行查看操作");
                } else {
                    // Status 4 marks the download in progress, and the progress view stays until
                    // the callback sets 6 on success or 5 on error.
                    msg.setStatus(4);
                    sendingProgress.setVisibility(View.VISIBLE);
                    fileElem.downloadFile(newPath, new V2TIMDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            msg.setDataPath(newPath);
                            msg.setStatus(6);
                            sendingProgress.setVisibility(View.GONE);
                            // After a completed download, the event code is 1 for video, 3 for
                            // audio and 2 for image, and an unknown type shows a toast. Other
                            // types, such as documents, do nothing after the download.
                            if (file.exists()) {
                                switch (type) {
                                    case FileTypeUtil.FILE_TYPE_VIDEO:
                                        EventBus.getDefault().post(new MsgJumpEvent(newPath, 1, msg));
                                        break;
                                    case FileTypeUtil.FILE_TYPE_AUDIO:
                                        EventBus.getDefault().post(new MsgJumpEvent(newPath, 3, msg));
                                        break;
                                    case FileTypeUtil.FILE_TYPE_IMAGE:
                                        EventBus.getDefault().post(new MsgJumpEvent(newPath, 2, msg));
                                        break;
                                    case FileTypeUtil.FILE_TYPE_NONE:
                                        ToastUtil.toastShortMessage("不能识别的文件格式");
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            LoggerUtil.i("", "getToFile fail:" + i + "=" + s);
                            msg.setStatus(5);
                            sendingProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progress) {

                        }
                    });
                }
            } else {
                // An existing local copy opens at once with the same event codes. Documents first
                // fetch the remote URL and pass the message time, file name, local path and URL to
                // onOfficeItemClick.
                if (type == FileTypeUtil.FILE_TYPE_VIDEO) {
                    EventBus.getDefault().post(new MsgJumpEvent(newPath, 1, msg));
                } else if (type == FileTypeUtil.FILE_TYPE_AUDIO) {
                    EventBus.getDefault().post(new MsgJumpEvent(newPath, 3, msg));
                } else if (type == FileTypeUtil.FILE_TYPE_IMAGE) {
                    EventBus.getDefault().post(new MsgJumpEvent(newPath, 2, msg));
                } else if (type == FileTypeUtil.FILE_TYPE_DOC) {
                    fileElem.getUrl(new V2TIMValueCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            onItemLongClickListener.onOfficeItemClick(msg.getMsgTime(), fileElem.getFileName(), newPath, s);
                        }

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.a("File", "错误：" + s);
                        }
                    });
                } else if (type == FileTypeUtil.FILE_TYPE_NONE) {
                    ToastUtil.toastShortMessage("不能识别的文件格式");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a quoted video's snapshot and play icon, sets the status indicators and wires the tap
     * that plays or downloads it. A converted message without an SDK message returns before any
     * icon is shown.
     */
    private void performVideo(final MessageInfo msg, final int position) {
        if (msg.getTimMessage() == null) {
            return;
        }
        ivRefPlay.setVisibility(View.VISIBLE);
        ivRefBg.setVisibility(View.VISIBLE);

        final V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            final V2TIMVideoElem videoEle = timMessage.getVideoElem();
            // An existing data path is reused as the snapshot. Otherwise the snapshot is
            // downloaded to IMAGE_DOWNLOAD_DIR plus its UUID and stored as the data path on
            // success, so the next bind loads it directly.
            if (!TextUtils.isEmpty(msg.getDataPath())) {
                GlideEngine.loadCornerImage(ivRefBg, msg.getDataPath(), null, DEFAULT_RADIUS);
            } else {
                synchronized (downloadEles) {
                    if (!downloadEles.contains(videoEle.getSnapshotUUID())) {
                        downloadEles.add(videoEle.getSnapshotUUID());
                    }
                }
                final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + videoEle.getSnapshotUUID();
                videoEle.downloadSnapshot(path, new V2TIMDownloadCallback() {
                    @Override
                    public void onSuccess() {
                        downloadEles.remove(videoEle.getSnapshotUUID());
                        msg.setDataPath(path);
                        GlideEngine.loadCornerImage(ivRefBg, msg.getDataPath(), null, DEFAULT_RADIUS);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        downloadEles.remove(videoEle.getSnapshotUUID());
                        TUIKitLog.e("MessageListAdapter video getImage", code + ":" + desc);

                    }

                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progress) {
                        TUIKitLog.i("downloadSnapshot progress current:", progress.getCurrentSize() + ", total:" + progress.getTotalSize());
                    }
                });
            }

            String duration = DateTimeUtil.formatSecondsTo00(videoEle.getDuration());
            // The expected local video file is VIDEO_DOWNLOAD_DIR plus the video UUID; both the
            // status indicators and the tap handler check it.
            final String downloadPath = TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoEle.getVideoUUID();
            final File videoFile = new File(downloadPath);

            // A sent message hides both indicators. A sending one with an existing file shows
            // progress. A failed one shows the status image.
            if (msg.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS) {
                statusImage.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.GONE);
            } else if (videoFile.exists() && (msg.getStatus() == MessageInfo.MSG_STATUS_SENDING)) {
                statusImage.setVisibility(View.GONE);
                sendingProgress.setVisibility(View.VISIBLE);
            } else if (msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                statusImage.setVisibility(View.VISIBLE);
                sendingProgress.setVisibility(View.GONE);
            }


            // The tap handler is added only outside multi-select mode, and mClicking drops taps
            // while one is still being handled.
            if (!isShowMutiSelect) {
                rlReferenceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mClicking) {
                            return;
                        }
                        sendingProgress.setVisibility(View.VISIBLE);
                        mClicking = true;
                        // The file counts as ready only when it exists and its length equals the
                        // SDK's video size; a 3 MB partial file for a 5 MB video asks for the URL
                        // and downloads again.
                        if (!videoFile.exists() || videoEle.getVideoSize() != videoFile.length()) {
                            //视频在第一次播放时，先下载
                            videoEle.getVideoUrl(new V2TIMValueCallback<String>() {
                                @Override
                                public void onSuccess(final String url) {
                                    // A non-empty URL starts a download that plays the video when
                                    // done. An empty URL sets status 3 and plays from the
                                    // element's own video path.
                                    if (!TextUtils.isEmpty(url)) {
                                        final String downloadPath = TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoEle.getVideoUUID();
                                        getVideo(videoEle, downloadPath, msg, true, position);
                                    } else {
                                        msg.setStatus(3);
                                        msg.setDataUri(videoEle.getVideoPath());
                                        play(msg);
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    sendingProgress.setVisibility(View.GONE);
                                    mClicking = false;
                                }
                            });
                        } else {
                            // Already downloaded: the row is refreshed, the local file becomes the
                            // data URI and the video plays; the guard is cleared 200 ms later on
                            // the main thread.
                            mAdapter.notifyItemChanged(position);
                            msg.setDataUri(TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoEle.getVideoUUID());
                            play(msg);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mClicking = false;
                                }
                            }, 200);
                        }
                    }
                });
            }
        }
    }

    /**
     * Hides both indicators and hands the snapshot path, video URI and message to onVideoItemClick
     * together with this holder.
     */
    private void play(MessageInfo msg) {
        statusImage.setVisibility(View.GONE);
        sendingProgress.setVisibility(View.GONE);
        onItemLongClickListener.onVideoItemClick(QuoteMessageHolder.this, msg.getDataPath(), msg.getDataUri(), msg);
    }

    /**
     * Downloads the video to the given path. On success it refreshes the row, plays when autoPlay
     * is set, and clears the tap guard after 200 ms. On error it sets status 6, shows the status
     * image and clears the guard at once.
     */
    private void getVideo(V2TIMVideoElem videoEle, String downloadPath, final MessageInfo msg, final boolean autoPlay, final int position) {
        videoEle.downloadVideo(downloadPath, new V2TIMDownloadCallback() {
            @Override
            public void onSuccess() {
                mAdapter.notifyItemChanged(position);
                if (autoPlay) {
                    play(msg);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mClicking = false;
                    }
                }, 200);
            }

            @Override
            public void onError(int code, String desc) {
                mAdapter.notifyItemChanged(position);
                // The toast uses the text that getFileSendFail maps from the error code. When that
                // is empty it falls back to the SDK's description, and then to a fixed
                // damaged-file message.
                String errorTips = FileTypeUtil.getFileSendFail("" + code);
                if (TextUtils.isEmpty(errorTips)) {
                    errorTips = TextUtils.isEmpty(desc) ? "文件已损坏" : desc;
                } else {
                    errorTips = FileTypeUtil.getFileSendFail("" + code);
                }
                ToastUtil.toastShortMessage(errorTips);
                msg.setStatus(6);
                sendingProgress.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
                mClicking = false;
            }

            @Override
            public void onProgress(V2TIMElem.V2ProgressInfo progress) {
                TUIKitLog.i("downloadVideo progress current:", progress.getCurrentSize() + ", total:" + progress.getTotalSize());
            }
        });
    }
}
