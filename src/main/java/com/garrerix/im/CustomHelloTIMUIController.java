/*
 * Renders the app's custom IM message types into TUIKit chat bubbles. Each draw method inflates
 * its own layout, attaches it to the given ICustomMessageViewGroup, fills it from a
 * CustomHelloMessage or from plain arguments, and wires click handlers. Clicks lead out of this
 * class in a few ways: EventBus posts (MsgJumpEvent, ChatCommentEvent, SwitchLawEvent,
 * UpdateMessageEvent), JumpUtil route jumps, or activities started with FLAG_ACTIVITY_NEW_TASK.
 * Case-invitation buttons go through a confirmation popup and then a Retrofit request; its
 * response can rewrite the message's custom JSON and post a row update. Evaluation buttons first
 * ask the server whether the user is muted, and only then post the rating. Most methods are
 * static; the few instance draw methods are reached through the shared object from getInstances().
 */
package com.garrerix.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.R;
import com.dalrivia.module.ibase.event.MsgJumpEvent;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.ai.ImObjApi;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.GetNoSpeakingEntity;
import com.garrerix.event.ChatCommentEvent;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.CaseSourceCovenant;
import com.garrerix.ui.activity.OfficeRedActivity;
import com.garrerix.ui.activity.ShowPhotoViewActivity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.CaseMsgType;
import com.belratro.common.base.CaseSourceClient;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.contract.Constants;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.EvaluationImgBean;
import com.belratro.common.event.SwitchLawEvent;
import com.belratro.common.event.UpdateMessageEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JSONUtil;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMCompleteCallback;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义消息的绘制
 * 单例初始化一次即可
 */
public class CustomHelloTIMUIController {
    private int mTypeEvaluation = -1;
    private int mSettle = -1;
    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();
    private RecyclerCommonAdapter<EvaluationImgBean> mListAdapter;
    /**
     * Holds the shared instance. It is created on the first getInstances() call and reused after
     * that.
     */
    private static CustomHelloTIMUIController mCustomHelloTIMUIController;

    public CustomHelloTIMUIController() {

    }

    /**
     * Creates the instance only when none exists yet, so every later call returns the same object.
     * The non-static draw methods below are called on it.
     */
    public static CustomHelloTIMUIController getInstances() {
        if (mCustomHelloTIMUIController == null) {
            mCustomHelloTIMUIController = new CustomHelloTIMUIController();
        }
        return mCustomHelloTIMUIController;
    }

    /**
     * Dispatches on data.type: "reference" draws a quoted message and "outTimeNotice" draws a
     * renewal reminder. Any other value, including null, adds no view at all. data must not be
     * null here, because data.type is read before any check.
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage data, MessageInfo info) {
        if ("reference".equals(data.type)){
            onDrawReference(parent, data, info);
        } else if ("outTimeNotice".equals(data.type)) {
            onDrawOutTimeNotice(parent, data, info);
        }
    }

    //绘制储值续费提醒消息
    public static void onDrawOutTimeNotice(ICustomMessageViewGroup parent, CustomHelloMessage data, MessageInfo info) {
        // The layout is inflated with the application context and a null root, so the XML root's
        // layout params are not applied until the parent group adds the view.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.msg_item_expire_notice, null, false);
        parent.addMessageContentView(view, false);
        LinearLayout layout_root = view.findViewById(com.garrerix.R.id.layout_root);
        TextView tv_msg_content = view.findViewById(com.garrerix.R.id.tv_msg_content);
        TextView tv_notice = view.findViewById(com.garrerix.R.id.tv_notice);
        // Bubble alignment follows the sender: the user's own messages align to the end and
        // received messages to the start.
        if(info.isSelf()){
            layout_root.setGravity(Gravity.END);
        }else {
            layout_root.setGravity(Gravity.START);
        }
        if (data != null) {
            // The bubble background also follows the sender: bule_chat for the user's own messages
            // and while_chat for others.
            layout_root.setBackgroundResource(info.isSelf() ? com.garrerix.iresource.R.drawable.bule_chat: com.garrerix.iresource.R.drawable.while_chat);
            // Each missing field becomes "" before formatting. Otherwise String.format would print
            // the literal text null into the notice. For example, a message without a year shows
            // an empty slot at that place.
            String end_time = TextUtils.isEmpty(data.end_time) ? "" : data.end_time;
            String year = TextUtils.isEmpty(data.year) ? "" : data.year;
            String now_time = TextUtils.isEmpty(data.now_time) ? "" : data.now_time;
            String out_third_time = TextUtils.isEmpty(data.out_third_time) ? "" : data.out_third_time;
            // The format arguments go in the order year, end_time, out_third_time. now_time is not
            // part of the formatted text; it is shown separately in tv_notice.
            tv_msg_content.setText(view.getContext().getString(com.garrerix.iresource.R.string.im_service_expire_notice, year, end_time, out_third_time));
            tv_notice.setText(now_time);
        }
    }

    //绘制引用文本信息
    private static void onDrawReference(ICustomMessageViewGroup parent, CustomHelloMessage data, MessageInfo info){
        //引用消息类型：
        //文本消息："TIMTextElem"
        //图片消息："TIMImageElem"
        //视频消息："TIMVideoFileElem"
        //文件消息："TIMFileElem"
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.msg_item_refrence, null, false);
        // The view is attached before it is filled. The layout holds both the message's own
        // content and the quoted message's preview.
        parent.addMessageContentView(view, false);
        LinearLayout    layout_root    = view.findViewById(com.garrerix.R.id.layout_root);
        RelativeLayout  layout_content = view.findViewById(com.garrerix.R.id.layout_content);
        RelativeLayout  layout_reference = view.findViewById(com.garrerix.R.id.layout_reference);
        TextView        tv_content     = view.findViewById(com.garrerix.R.id.tv_content);
        TextView tv_ref_msg_sender     = view.findViewById(com.garrerix.R.id.tv_ref_msg_sender);
        ImageView  iv_bg               = view.findViewById(com.garrerix.R.id.iv_bg);
        ImageView  iv_ref_bg           = view.findViewById(com.garrerix.R.id.iv_ref_bg);
        ImageView  iv_play             = view.findViewById(com.garrerix.R.id.iv_play);
        ImageView  iv_ref_play         = view.findViewById(com.garrerix.R.id.iv_ref_play);

        //隐藏不必要的图层
        iv_bg.setVisibility(View.GONE);
        // All image and play overlays start hidden. Each reference type below shows again only the
        // layers it needs, so an unknown type shows none.
        iv_ref_bg.setVisibility(View.GONE);
        iv_play.setVisibility(View.GONE);
        iv_ref_play.setVisibility(View.GONE);

        if(info.isSelf()){
            layout_root.setGravity(Gravity.END);
        }else {
            layout_root.setGravity(Gravity.START);
        }
        if (data != null) {
            // The background is applied to layout_content, not to the root, so only the message's
            // own part takes the sender-coloured bubble.
            layout_content.setBackgroundResource(info.isSelf() ? com.garrerix.iresource.R.drawable.bule_chat: com.garrerix.iresource.R.drawable.while_chat);
            ///处理自身内容：
            if (!TextUtils.isEmpty(data.content)){
                // Any content containing the substring "http" anywhere, which also covers "https",
                // is coloured blue and underlined. This is styling only; no click handler is
                // attached to the link here.
                if (data.content.contains("http") || data.content.contains("https")){
                    tv_content.setTextColor(AppApplication.getInstances().getResources().getColor(R.color.c_006EDC));
                    tv_content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    tv_content.getPaint().setAntiAlias(true);
                }
                // handlerEmojiText puts the content into tv_content with emoji codes converted.
                // The colour and underline set on the paint just before still apply to the result.
                FaceManager.handlerEmojiText(tv_content, data.content, false);
            }else {
                // Reached only when content is null or empty, so the text view is simply given
                // that value.
                tv_content.setText(data.content);
            }

            //处理引用内容
            String referenceName = data.getReferenceName();
            // getReferenceName() must not return null, since length() is called on it. Names
            // longer than 11 characters are cut to 11 and "..." is appended. For example, a
            // 15-character name becomes 11 characters plus "...", 14 characters in all.
            if (referenceName.length() > 11){
                referenceName = referenceName.substring(0, 11) + "...";
            }
            // The label reads "name :quoted content". When the raw referenceName field is empty, a
            // fixed system-message label replaces the whole line and the quoted content is
            // dropped. Note the emptiness check reads the field, while the shortened name comes
            // from the getter.
            String content = TextUtils.isEmpty(data.referenceName) ? "系统消息" : referenceName + " :" + (TextUtils.isEmpty(data.referenceContent) ? "" : data.referenceContent) ;
            String referenceType = data.referenceType;
            // Only the four SDK element type names are handled. For any other referenceType, the
            // sender line keeps its layout default and the quote gets no click handler.
            if ("TIMTextElem".equals(referenceType)){ //文本消息
                tv_ref_msg_sender.setText(content);
            } else if ("TIMImageElem".equals(referenceType)){ //图片消息
                // An image URL that does not start with "http" is treated as relative and gets a
                // fixed upload base prepended. onReferenceImageClick applies the same rule, so the
                // thumbnail and the full view load the same address.
                tv_ref_msg_sender.setText(content);
                //加载图片
                Glide.with(view.getContext())
                        .load(data.referenceImgUrl.startsWith("http") ? data.referenceImgUrl : "https://files.example/uploads/" + data.referenceImgUrl)
                        .into(iv_ref_bg);
                // The thumbnail view is made visible only after Glide has been given its target.
                // It was hidden earlier along with the other layers.
                iv_ref_bg.setVisibility(View.VISIBLE);
                // Tapping the quoted image opens the full-size viewer.
                layout_reference.setOnClickListener(v -> onReferenceImageClick(view, data, v));
            } else if ("TIMVideoFileElem".equals(referenceType)){ //视频消息
                tv_ref_msg_sender.setText(content);
                // A video quote shows both the play overlay and a cover image. The cover URL is
                // passed to Glide as-is, with no base prefix, and a default picture is shown while
                // it loads.
                iv_ref_play.setVisibility(View.VISIBLE);
                iv_ref_bg.setVisibility(View.VISIBLE);
                ///加载视频封面
                Glide.with(view.getContext()).load(data.referenceImgUrl).placeholder(com.garrerix.iresource.R.mipmap.defalut_user).into(iv_ref_bg);
                // Tapping the quoted video hands both the video URL and the cover URL to the
                // player activity.
                layout_reference.setOnClickListener(v -> onReferenceVideoClick(view, data, v));
            } else if ("TIMFileElem".equals(referenceType)){ //文件消息
                tv_ref_msg_sender.setText(content);
                // A file quote has no preview image; a file icon is placed to the right of the
                // label instead.
                iv_ref_bg.setVisibility(View.GONE);
                Drawable nav_up = view.getContext().getResources().getDrawable(com.tencent.qcloud.tim.uikit.R.drawable.file_icon);
                // Bounds must be set explicitly, because setCompoundDrawables draws a drawable
                // only within the bounds it already has. Without this call, a drawable with no
                // bounds set would not be visible.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tv_ref_msg_sender.setCompoundDrawables(null, null, nav_up, null);//只放右边
                layout_reference.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        ArrayList<String> mList = new ArrayList<String>();
                        // The original file message is looked up by the ID stored in the quote.
                        // Only that single ID is requested.
                        mList.add(data.getReferenceMsgId());
                        //根据消息ID查找消息-解析文件信息
                        V2TIMManager.getMessageManager().findMessages(mList, new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onError(int code, String desc) {
                                // A failed lookup shows the same "file damaged" toast as the path
                                // check below.
                                ToastUtil.toastLongMessage("文件已损坏..");
                            }
                            @Override
                            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                // An empty result list does nothing: no toast and no download.
                                if (v2TIMMessages.size() > 0){
                                    V2TIMMessage v2TIMMessage = v2TIMMessages.get(0);
                                    V2TIMFileElem v2TIMFileElem = v2TIMMessage.getFileElem();

                                    // The local target path is the TUIKit download directory plus
                                    // referenceContent, which serves as the file name here.
                                    String path = TUIKitConstants.FILE_DOWNLOAD_DIR + "/" + data.referenceContent;
                                    // The canonical form of the path must lie inside the download
                                    // directory. For example, with a directory of /d and content
                                    // "../x/f", the path /d/../x/f resolves to /x/f. That does not
                                    // start with "/d/", so the click only shows the toast and
                                    // nothing is downloaded or opened.
                                    if (!isInsideDownloadDir(path)) {
                                        ToastUtil.toastLongMessage("文件已损坏..");
                                        return;
                                    }
                                    // The file type is worked out from the local path. It decides
                                    // whether the file is previewed remotely, or opened locally
                                    // through openFile.
                                    int fileType = FileTypeUtil.getFileType(path);
                                    // Documents are never downloaded here. The SDK resolves the
                                    // file's remote URL, and that URL is opened in the office
                                    // preview screen.
                                    if (FileTypeUtil.FILE_TYPE_DOC == fileType) {
                                        v2TIMFileElem.getUrl(new V2TIMValueCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                Intent intent = new Intent(v.getContext(), OfficeRedActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url",s);
                                                bundle.putString("title","文件预览");
                                                intent.putExtras(bundle);
                                                // FLAG_ACTIVITY_NEW_TASK allows the start to succeed
                                                // even when the view's context is not an Activity.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                v.getContext().startActivity(intent);
                                            }

                                            @Override
                                            public void onError(int i, String s) {

                                            }
                                        });
                                    } else {
                                        // A copy already at the target path is opened at once.
                                        // Otherwise the SDK downloads the file to that exact path
                                        // and openFile runs only after the download succeeds.
                                        if (new File(path).exists()){
                                            // 文件存在直接打开
                                            openFile(v2TIMMessage, path, fileType);
                                        } else {
                                            // 文件不存在，下载文件，下载完成后打开
                                            v2TIMFileElem.downloadFile(path, new V2TIMDownloadCallback() {
                                                @Override
                                                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                                                }
                                                @Override
                                                public void onSuccess() {
                                                    // openFile is reached only after the download
                                                    // reports success, so the file exists at path when
                                                    // the viewer event is posted.
                                                    openFile(v2TIMMessage, path, fileType);
                                                }
                                                @Override
                                                public void onError(int code, String desc) {

                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 绘制自定义文本消息，通过 {@link ICustomMessageViewGroup#addMessageContentView(View)} 添加 View
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage data) {
        // Draws a plain text custom message. A null data shows the fixed "unsupported custom
        // message" text instead of failing.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.test_custom_message_layout1, null, false);
        // This uses the single-argument addMessageContentView, unlike the reference and notice
        // methods, which pass false.
        parent.addMessageContentView(view);
        TextView textView = view.findViewById(com.garrerix.R.id.test_custom_message_tv);
        if (data == null) {
            textView.setText("不支持的自定义消息");
        } else {
            textView.setText(data.text);
        }
        // A clickable view handles touches itself instead of passing them to the parent bubble.
        view.setClickable(true);
    }

    /**
     * 绘制自定义提示消息，通过 {@link ICustomMessageViewGroup#addMessageContentView(View)} 添加 View
     */
    public static void onDrawCusTips(ICustomMessageViewGroup parent, CustomHelloMessage data) {
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.view_custom_tip_message, null, false);
        parent.addMessageContentView(view);
        TextView textView = view.findViewById(com.garrerix.R.id.test_custom_message_tv);
        if (data == null) {
            textView.setText("不支持的自定义消息");
        } else {
            // Prefers content and falls back to text when content is null or empty, so tips can
            // carry either field.
            textView.setText(TextUtils.isEmpty(data.content)?data.text:data.content);
        }
    }

    /**
     * Builds the case-invitation card. Unlike most methods here, it fills the view completely and
     * attaches it only at the end. position is passed through to the request callbacks, so the
     * list can redraw this row later.
     */
    public static void onDrawCase(ICustomMessageViewGroup parent, CustomHelloMessage data,MessageInfo info,int position) {
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.item_msg_case_invite, null, false);
        LinearLayout layoutConfirm = view.findViewById(com.garrerix.R.id.layoutConfirm);
        TextView tvMsgContent = view.findViewById(com.garrerix.R.id.tvMsgContent);
        TextView tvAgree = view.findViewById(com.garrerix.R.id.tvAgree);
        TextView tvDis = view.findViewById(com.garrerix.R.id.tvDis);
        TextView tvStatusName = view.findViewById(com.garrerix.R.id.tvStatusName);
        // The defaults hide both the confirm row and the status link. Each msg_type branch below
        // shows only the part it uses, and unknown types show only the name.
        layoutConfirm.setVisibility(View.GONE);
        tvStatusName.setVisibility(View.GONE);
        if (data != null) {
            tvMsgContent.setText(data.getName());
            String msg_type = data.getMsg_type();
            String status = data.getStatus();
            // Clears any background on the confirm row. Only a handled card (status "0") sets the
            // refused background again.
            layoutConfirm.setBackground(null);
            // Applying for a case and the considering state share the same behaviour. While status
            // is not "0", both buttons open a confirmation popup. Once status is "0", the buttons
            // are greyed out and get no listener, so the card can no longer be acted on.
            if (CaseMsgType.applyCaseSourceApply.getValue().equals(msg_type)) {
                tvAgree.setTextColor(view.getContext().getResources().getColor(R.color.c_006EDC));
                tvDis.setTextColor(view.getContext().getResources().getColor(R.color.c_006EDC));
                layoutConfirm.setVisibility(View.VISIBLE);
                tvStatusName.setVisibility(View.GONE);
                // "0" is the value that onCaseAgree and onCaseRefuse write into the message JSON.
                // After their update, the card redraws in this greyed-out form.
                if ("0".equals(status)) {
                    layoutConfirm.setBackgroundResource(com.belratro.common.R.drawable.case_refuse_bottom_bg);
                    tvAgree.setTextColor(view.getContext().getResources().getColor(R.color.c_999999));
                    tvDis.setTextColor(view.getContext().getResources().getColor(R.color.c_999999));
                } else {
                    tvAgree.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Both buttons carry the same main_id, info and position. They differ
                            // only in the agree flag, which picks the popup text and the request
                            // sent.
                            showPopup(tvAgree.getContext(), data.main_id, info, position, true);
                        }
                    });

                    tvDis.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            showPopup(tvDis.getContext(), data.main_id, info, position, false);
                        }
                    });
                }
            } else if (CaseMsgType.thinkAgainCaseSource.getValue().equals(msg_type) || CaseMsgType.agencyAllocationLawyer.getValue().equals(msg_type)) {
                layoutConfirm.setVisibility(View.GONE);
                tvStatusName.setVisibility(View.GONE);
            } else if (CaseMsgType.agreeCaseSource.getValue().equals(msg_type)) {
                layoutConfirm.setVisibility(View.GONE);
                tvStatusName.setVisibility(View.VISIBLE);
                tvStatusName.setText("前往案件详情");
                tvStatusName.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        JumpUtil.Companion.jumpTo("/app/caseDetail", new BundleBuilder().putString("sourceId", data.getMain_id()).create());
                    }
                });
            } else if (CaseMsgType.refuseCaseSource.getValue().equals(msg_type)) {
                layoutConfirm.setVisibility(View.GONE);
                tvStatusName.setVisibility(View.VISIBLE);
                tvStatusName.setText("选择其他律师");
                tvStatusName.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        EventBus.getDefault().post(new SwitchLawEvent(data.getMain_id()));
                    }
                });
            } else if (CaseMsgType.considerCaseSource.getValue().equals(msg_type)) {
                // Same handling as the applying type above: blue buttons while open, grey and
                // inert once status is "0".
                tvAgree.setTextColor(view.getContext().getResources().getColor(R.color.c_006EDC));
                tvDis.setTextColor(view.getContext().getResources().getColor(R.color.c_006EDC));
                layoutConfirm.setVisibility(View.VISIBLE);
                tvStatusName.setVisibility(View.GONE);
                if ("0".equals(status)) {
                    layoutConfirm.setBackgroundResource(com.belratro.common.R.drawable.case_refuse_bottom_bg);
                    tvAgree.setTextColor(view.getContext().getResources().getColor(R.color.c_999999));
                    tvDis.setTextColor(view.getContext().getResources().getColor(R.color.c_999999));
                } else {
                    tvAgree.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            showPopup(tvAgree.getContext(), data.main_id, info, position, true);
                        }
                    });

                    tvDis.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            showPopup(tvDis.getContext(), data.main_id, info, position, false);
                        }
                    });
                }
            }
        }
        // The view is attached only after every branch has set visibility and listeners, so it
        // never appears half-configured.
        parent.addMessageContentView(view);
    }

    //弹窗提示
    private static void showPopup(Context context, String mainId, MessageInfo info, int position, boolean agree) {
        // The popup text depends on agree: agreeing warns that the lawyer cannot be changed
        // afterwards, and refusing says other quoting lawyers remain available.
        CustomMessagePopup mCustomMessagePopups = new CustomMessagePopup(context, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "沟通提示", agree ? "若确认该律师承接您的案件后，则不可再次更换律师" : "若拒绝该律师承接您的案件，可以选择与其他报价律师沟通案件。", com.garrerix.iresource.R.color.theme_006EDC, com.garrerix.iresource.R.color.theme_006EDC);
        // The confirm-text label goes into the cancel slot and the cancel-text label into the
        // confirm slot. The agree or refuse request is bound to the cancel-click callback, while
        // the custom-message click only dismisses.
        mCustomMessagePopups.setCancelContent("确认");
        mCustomMessagePopups.setConfirmContent("取消");
        mCustomMessagePopups.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopups.setCustomMessageClick(view -> dismissPopup(mCustomMessagePopups, view));
        mCustomMessagePopups.setCustomMessageCancelClick(() -> {
            if (agree) {
                onCaseAgree(mainId, info, position);
            } else {
                onCaseRefuse(mainId, info, position);
            }
            // The popup is dismissed right after the request is queued, not when the response
            // arrives.
            mCustomMessagePopups.dismiss();
        });
        mCustomMessagePopups.showPopupWindow();
    }

    /**
     * Sends the agree request for the message's group. The request body comes from the message's
     * group ID and the stored user's originId; the source_id argument is not used to build it.
     */
    private static void onCaseAgree(String source_id, MessageInfo info, int position) {
        CaseSourceCovenant.MvpStores mvpStores = CaseSourceClient.getAppRetrofit().create(CaseSourceCovenant.MvpStores.class);
        // clone() produces a fresh Retrofit Call, because a single Call object can be executed
        // only once. enqueue runs the request asynchronously and reports through the callback.
        mvpStores.onAgreeCase(HttpUtils.onAgreeOrRefuseCase(info.getTimMessage().getGroupID(), SerializableSpTools.getAuthInfo().getOriginId())).clone().enqueue(new Callback<BaseModel>() {

            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // A body with code 0 only shows the server's message. A null body, or any non-zero
                // code, takes the branch that rewrites the card's status.
                if (response.body() != null && response.body().getCode() == 0) {
                    ToastUtil.toastLongMessage(response.body().getMsg());
                } else {
                    V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
                    String jsonString = "";
                    try {
                        // The custom element's raw bytes are decoded as a string with the platform
                        // default charset. If decoding throws, jsonString stays empty and no
                        // update is made.
                        jsonString = new String(v2TIMCustomElem.getData());
                    } catch (Exception e) {
                        LoggerUtil.e("chat", "invalid json: " + new String(v2TIMCustomElem.getData()) + " " + e.getMessage());
                    }
                    if (!TextUtils.isEmpty(jsonString)) {
                        // Setting "status" to "0" is what onDrawCase checks to grey out the
                        // buttons. The new JSON is written back into the element, so the same
                        // bytes carry the change.
                        jsonString = JSONUtil.updateValue(jsonString, "status", "0");
                        v2TIMCustomElem.setData(jsonString.getBytes());
                        // The same JSON is also stored as cloud custom data on the message,
                        // alongside the element data.
                        info.getTimMessage().setCloudCustomData(jsonString);
                        // The modified message is submitted through ConversationManagerKit.
                        // onComplete runs whatever the result code, swaps the returned message
                        // into info, and posts UpdateMessageEvent with the original list position
                        // so a subscriber can redraw that row.
                        ConversationManagerKit.getInstance().modifyMessageCustom(info.getTimMessage(), new V2TIMCompleteCallback<V2TIMMessage>() {
                            @Override
                            public void onComplete(int code, String desc, V2TIMMessage v2TIMMessage) {
                                info.setTimMessage(v2TIMMessage);
                                UpdateMessageEvent eventData = new UpdateMessageEvent(position, info);
                                EventBus.getDefault().post(eventData);
                            }
                        });
                        LoggerUtil.e("chat", "No Custom Data: " + new String(v2TIMCustomElem.getData()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                try {
                    ToastUtil.toastShortMessage("请求失败，请重新操作");
                    call.cancel();
                } catch (Exception e) {
                    ToastUtil.toastShortMessage("请求失败，请重新操作");
                }
            }
        });
    }

    /**
     * Identical to onCaseAgree except that it calls the refuse endpoint. Both paths write status
     * "0", so after either one the card ends in the same handled state.
     */
    private static void onCaseRefuse(String source_id, MessageInfo info, int position) {
        CaseSourceCovenant.MvpStores mvpStores = CaseSourceClient.getAppRetrofit().create(CaseSourceCovenant.MvpStores.class);
        mvpStores.onRefuseCase(HttpUtils.onAgreeOrRefuseCase(info.getTimMessage().getGroupID(), SerializableSpTools.getAuthInfo().getOriginId())).clone().enqueue(new Callback<BaseModel>() {

            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    ToastUtil.toastLongMessage(response.body().getMsg());
                } else {
                    V2TIMCustomElem v2TIMCustomElem = info.getTimMessage().getCustomElem();
                    String jsonString = "";
                    try {
                        jsonString = new String(v2TIMCustomElem.getData());
                    } catch (Exception e) {
                        LoggerUtil.e("chat", "invalid json: " + new String(v2TIMCustomElem.getData()) + " " + e.getMessage());
                    }
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonString = JSONUtil.updateValue(jsonString, "status", "0");
                        v2TIMCustomElem.setData(jsonString.getBytes());
                        info.getTimMessage().setCloudCustomData(jsonString);
                        ConversationManagerKit.getInstance().modifyMessageCustom(info.getTimMessage(), new V2TIMCompleteCallback<V2TIMMessage>() {
                            @Override
                            public void onComplete(int code, String desc, V2TIMMessage v2TIMMessage) {
                                info.setTimMessage(v2TIMMessage);
                                UpdateMessageEvent eventData = new UpdateMessageEvent(position, info);
                                EventBus.getDefault().post(eventData);
                            }
                        });
                        LoggerUtil.e("chat", "No Custom Data: " + new String(v2TIMCustomElem.getData()));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                try {
                    ToastUtil.toastShortMessage("请求失败，请重新操作");
                    call.cancel();
                } catch (Exception e) {
                    ToastUtil.toastShortMessage("请求失败，请重新操作");
                }
            }
        });
    }

    /**
     *  进入单身客服自定义消息
     * @param data-请求参数
     * @param parent-父类Layout
     */
    public static void onSingleServiceDraw(CustomHelloMessage data, ICustomMessageViewGroup parent){

        // With a null root, LayoutInflater ignores the attachToRoot flag, so true here returns the
        // inflated view unattached, the same as false.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.signgle_service_layout, null, true);
        parent.addMessageContentView(view, false);
        TextView tv_title     = view.findViewById(com.garrerix.R.id.tv_title);
        TextView tv_type      = view.findViewById(com.garrerix.R.id.tv_type);
        TextView tv_time      = view.findViewById(com.garrerix.R.id.tv_time);

        //设置标题
        tv_title.setText(data.getTitle());

        //进入单身客服详情信息
        int main_color = ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_999999);
        // Three colours are used: c_999999 for the fixed label prefixes, c_666666 for the type
        // value and c_E62819 for the service time value.
        ForegroundColorSpan typeGrayColorSpan = new ForegroundColorSpan(main_color);

        int gray_color = ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_666666);
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(gray_color);
        int redColor = ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_E62819);
        ForegroundColorSpan redColorSpan = new ForegroundColorSpan(redColor);

        // The content and the service time are placed into string resources with String.format.
        // The spans below assume fixed-length prefixes in those formatted results.
        String typeFormat = String.format(BaseApplication.getInstances().getString(com.garrerix.iresource.R.string.im_single_service_type), data.getContent());
        SpannableStringBuilder typeString = new SpannableStringBuilder(typeFormat);
        String timeFormat = String.format(BaseApplication.getInstances().getString(com.garrerix.iresource.R.string.im_single_service_day), data.getService_time());
        SpannableStringBuilder timeString = new SpannableStringBuilder(timeFormat);

        // The first 3 characters take the light grey and the rest take the darker grey. The
        // formatted string must be at least 3 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        typeString.setSpan(typeGrayColorSpan,0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeString.setSpan(grayColorSpan, 3, typeString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // AbsoluteSizeSpan with dip set to true means 12dp, so the size scales with screen
        // density. Bold then covers the whole string.
        typeString.setSpan(new AbsoluteSizeSpan(12, true), 0, typeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        typeString.setSpan(new StyleSpan(Typeface.BOLD), 0, typeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_type.setText(typeString);

        // Same scheme with a 7-character prefix, and the remainder in red. The formatted time
        // string must be at least 7 characters long for these spans to be valid.
        timeString.setSpan(typeGrayColorSpan,0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeString.setSpan(redColorSpan, 7, timeString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        timeString.setSpan(new AbsoluteSizeSpan(12, true), 0, timeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        timeString.setSpan(new StyleSpan(Typeface.BOLD), 0, timeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_time.setText(timeString);
    }

    /**
     * 进入充值楼层信息
     * @param data-请求参数
     * @param parent-父类Layout
     */
    @SuppressLint("SetTextI18n")
    public static void onStartPayDraw(CustomHelloMessage data, ICustomMessageViewGroup parent){
        // Draws a payment card. The view is filled after it is attached, and nothing on it is
        // clickable.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.start_pay_message_layout, null, true);

        parent.addMessageContentView(view, false);
        TextView  tv_price   = view.findViewById(com.garrerix.R.id.tv_price);
        TextView  tv_title   = view.findViewById(com.garrerix.R.id.tv_title);
        TextView  tv_content = view.findViewById(com.garrerix.R.id.tv_content);

        //设置标题
        tv_title.setText(data.getTitle());
        tv_content.setText(data.getContent());
        // The price is joined between a fixed prefix and a currency suffix by plain concatenation.
        // A null price therefore shows as the text null.
        tv_price.setText("支付金额：" + data.getPrice() + "元");
    }

    //绘制服务商信息
    public void onDrawServiceWorker(MessageInfo info, ICustomMessageViewGroup parent, CustomHelloMessage customHelloMessage) {
        // Draws a service work-order card. This is an instance method, reached through
        // getInstances().
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.add_service_worker_message_layout, null, true);

        parent.addMessageContentView(view, true);
        TextView tvWorkName = view.findViewById(com.garrerix.R.id.workName);
        TextView tvServiceType = view.findViewById(com.garrerix.R.id.tvServiceType);
        TextView tvDemandType = view.findViewById(com.garrerix.R.id.tvDemandType);
        TextView tvServiceUTime = view.findViewById(com.garrerix.R.id.tvServiceUTime);
        //工单状态　1未完结 2已完结 3已撤销，空时按1处理
        String mStatus;
        // Tapping anywhere on the card opens the work-order detail route, keyed by
        // server_order_id.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo("/app/serviceWorker_detail", new BundleBuilder().putString("id", customHelloMessage.server_order_id).create());
            }
        });
        // An empty status counts as 1. A non-empty, non-numeric status makes Integer.parseInt
        // throw NumberFormatException, so the card is left unfinished.
        int mStaus = TextUtils.isEmpty(customHelloMessage.getStatus()) ? 1 : Integer.parseInt(customHelloMessage.getStatus());
        // 1, 2 and 3 map to open, finished and revoked. Any other number falls back to the open
        // label, the same as an empty status.
        switch (mStaus) {
            case 1:
                mStatus = "未完结";
                break;
            case 2:
                mStatus = "已完结";
                break;
            case 3:
                mStatus = "已撤销";
                break;
            default:
                mStatus = "未完结";
                break;
        }
        // The fixed label is 7 characters including the full-width colon, so the span 0..7 colours
        // exactly the label and leaves the order name in the default colour.
        SpannableString ssbworkName = new SpannableString("综合工单名称：" + customHelloMessage.server_order_name);
        ForegroundColorSpan foregroundColorSpanRed = new ForegroundColorSpan(Color.parseColor("#666666"));
        ssbworkName.setSpan(foregroundColorSpanRed, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWorkName.setText(ssbworkName);
        // This label is one character shorter, so 0..6 again covers exactly the label and its
        // colon.
        SpannableString ssbType = new SpannableString("子工单名称：" + customHelloMessage.sub_work_order_name);
        ssbType.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvServiceType.setText(ssbType);
        tvDemandType.setText(mStatus);
        tvServiceUTime.setText(customHelloMessage.update_time);
    }

    /**
     * 绘制评价消息
     * @param parent 父View布局,把自定义的view添加到parent中
     * @param evaluation 自定义消息的数据实体类
     * @param is_evaluation // 是否已评价
     * @param info          // 由于是评分,需要用户选择各个按钮之后可以根据内容区分提交的数据
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage evaluation, boolean is_evaluation, MessageInfo info) {
        // Draws an evaluation card. Whether the rating buttons are live depends on is_evaluation,
        // on who sent the message, and on the stored user's role.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.evaluation_message_layout, null, false);
        parent.addMessageContentView(view);
        // A tap on the card itself does nothing beyond warning role-2 users that they cannot rate.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo.getRole() == 2) {
                    ToastUtil.toastLongMessage("您当前身份无法评价");
                }
            }
        });
        LinearLayout ll_layout = (LinearLayout) view.findViewById(com.garrerix.R.id.ll_layout);
        LinearLayout ll_evaluation = (LinearLayout) view.findViewById(com.garrerix.R.id.ll_evaluation);
        TextView tv_evaluation = (TextView) view.findViewById(com.garrerix.R.id.tvEveluationing);
        LinearLayout layoutError = (LinearLayout) view.findViewById(com.garrerix.R.id.layoutError);
        // An already-evaluated card shows the done state and hides the rating buttons. No button
        // listeners are set in that case.
        if (is_evaluation) {
            ll_evaluation.setVisibility(View.VISIBLE);
            ll_layout.setVisibility(View.GONE);
        } else {
            ll_evaluation.setVisibility(View.GONE);
            ll_layout.setVisibility(View.VISIBLE);
            // Only cards sent by someone else get rating listeners. On the user's own cards, the
            // buttons are shown but do nothing.
            if (!info.isSelf()) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                // The role is read once, at draw time. fw_id is read again at each click, so it
                // reflects the stored auth info at that moment.
                int role = authInfo.getRole();
                view.findViewById(com.garrerix.R.id.ll_no_good).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (role == 2) {
                            ToastUtil.toastLongMessage("您当前身份无法评价");
                            return;
                        }
                        String fw_id = SerializableSpTools.getAuthInfo().getFw_id();
                        // The rating goes ahead only when fw_id is empty. With a non-empty fw_id,
                        // the click does nothing at all.
                        if (fw_id.length() == 0) {
                            // Rank 2 is sent for the "not good" button; the other buttons send 3
                            // and 5.
                            noSpeaking(view, evaluation, 2, info, ll_evaluation, ll_layout, tv_evaluation, layoutError);
                        }
                    }
                });

                view.findViewById(com.garrerix.R.id.ll_same).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (role == 2) {
                            ToastUtil.toastLongMessage("您当前身份无法评价");
                            return;
                        }
                        String fw_id = SerializableSpTools.getAuthInfo().getFw_id();
                        if (fw_id.length() == 0) {
                            noSpeaking(view, evaluation, 3, info, ll_evaluation, ll_layout, tv_evaluation, layoutError);
                        }
                    }
                });

                view.findViewById(com.garrerix.R.id.ll_good).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (role == 2) {
                            ToastUtil.toastLongMessage("您当前身份无法评价");
                            return;
                        }
                        String fw_id = SerializableSpTools.getAuthInfo().getFw_id();
                        if (fw_id.length() == 0) {
                            noSpeaking(view, evaluation, 5, info, ll_evaluation, ll_layout, tv_evaluation, layoutError);
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks whether the user is muted before posting a rating. The check is asynchronous, so the
     * UI is switched to a pending state first and settled in the callback.
     */
    private static void noSpeaking(View view, CustomHelloMessage evaluation, int rank, MessageInfo info, LinearLayout ll_evaluation, LinearLayout ll_layout, TextView tv_evaluation, LinearLayout layoutError) {
        try {
            tv_evaluation.setVisibility(View.VISIBLE);
            // The pending text and the error area are shown in neutral grey while the request
            // runs. Later, on failure, the same text is replaced and turned red.
            layoutError.setVisibility(View.VISIBLE);
            tv_evaluation.setTextColor(ContextCompat.getColor(tv_evaluation.getContext(), R.color.c_666666));
            // All three buttons are made unclickable for the duration of the request, so repeated
            // taps cannot queue several checks or post several ratings.
            view.findViewById(com.garrerix.R.id.ll_no_good).setClickable(false);
            view.findViewById(com.garrerix.R.id.ll_same).setClickable(false);
            view.findViewById(com.garrerix.R.id.ll_good).setClickable(false);
            // The mute state is requested for the current user's IM ID from the stored auth info.
            ImObjApi imService = IMAppClient.getImHttp().create(ImObjApi.class);
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            Call<BaseModel<GetNoSpeakingEntity>> imlistCall = imService.getNoSpeaking(HttpUtils.getNoSpeaking(authInfo.getIm_id()));
            imlistCall.clone().enqueue(new Callback<BaseModel<GetNoSpeakingEntity>>() {
                @Override
                public void onResponse(Call<BaseModel<GetNoSpeakingEntity>> call, Response<BaseModel<GetNoSpeakingEntity>> response) {
                    // The buttons become clickable again for every response, whether it succeeds
                    // or not. onFailure does the same.
                    view.findViewById(com.garrerix.R.id.ll_no_good).setClickable(true);
                    view.findViewById(com.garrerix.R.id.ll_same).setClickable(true);
                    view.findViewById(com.garrerix.R.id.ll_good).setClickable(true);
                    // A missing body or missing data shows a toast, with the server code added
                    // when a body exists, and turns the pending text into a red retry message.
                    if (response.body() == null || response.body().getData() == null) {
                        ToastUtil.toastShortMessage((response.body() != null) ? "发送失败，请联系管理员" + response.body().getCode() : "发送失败，请联系管理员");
                        tv_evaluation.setText("服务评价失败，请重新评价");
                        tv_evaluation.setTextColor(ContextCompat.getColor(tv_evaluation.getContext(), R.color.c_E62819));
                    } else {
                        // A mute time of 0 means the user may send. The card then switches to the
                        // evaluated state and ChatCommentEvent carries the message, the rank and
                        // the info to a subscriber. Any other value only shows the muted toast and
                        // keeps the buttons.
                        if (response.body().getData().getGroupmsgNospeakingTime() == 0) {
                            layoutError.setVisibility(View.GONE);
                            ll_evaluation.setVisibility(View.VISIBLE);
                            ll_layout.setVisibility(View.GONE);
                            tv_evaluation.setVisibility(View.GONE);
                            ChatCommentEvent chatComment = new ChatCommentEvent(evaluation, rank, info);
                            EventBus.getDefault().post(chatComment);
                        } else {
                            ToastUtil.toastShortMessage("当前账号已被禁止发送消息，请联系管理员解决");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseModel<GetNoSpeakingEntity>> call, Throwable t) {
                    view.findViewById(com.garrerix.R.id.ll_no_good).setClickable(true);
                    view.findViewById(com.garrerix.R.id.ll_same).setClickable(true);
                    view.findViewById(com.garrerix.R.id.ll_good).setClickable(true);
                    tv_evaluation.setText("服务评价失败，请重新评价");
                    tv_evaluation.setTextColor(ContextCompat.getColor(tv_evaluation.getContext(), R.color.c_E62819));
                    try {
                        ToastUtil.toastShortMessage("发送失败，请联系管理员");
                        call.cancel();
                    } catch (Exception e) {
                        ToastUtil.toastShortMessage("发送失败，请联系管理员");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制图片消息
     * @param parent 父View布局,把自定义的view添加到parent中
     * @param img_message 自定义消息的数据实体类,
     */
    public static void onDraw(ICustomMessageViewGroup parent, CustomHelloMessage img_message, V2TIMMessage timMessage) {
        // Draws an image message with a caption taken from content.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.img_message_layout, null, false);
        parent.addMessageContentView(view);
        TextView tv_title = (TextView) view.findViewById(com.garrerix.R.id.tv_title);
        ImageView iv = view.findViewById(com.garrerix.R.id.iv_img);
        tv_title.setText(img_message.content);
        // Glide is bound to the application context, so the load follows the application lifecycle
        // rather than a screen. A failed load shows the app logo instead.
        Glide.with(TUIKit.getAppContext()).load(img_message.url).apply(new RequestOptions().error(com.garrerix.R.mipmap.mine_logo)).into(iv);
    }

    /**
     * 绘制点击链接类型
     * @param parent        父View布局,把自定义的view添加到parent中
     * @param text_content  自定义消息的数据实体类
     * @param info          消息信息
     * @param timMessage    原始消息
     */
    public void onDraw(MessageInfo info, ICustomMessageViewGroup parent, CustomHelloMessage text_content, V2TIMMessage timMessage, String customValue) {
        //绘制点击链接
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.link_message_layout, null, true);

        // Draws a link card. Tapping it routes the URL by file type.
        parent.addMessageContentView(view, true);
        RadiusLinearLayout ll_layout = (RadiusLinearLayout) view.findViewById(com.garrerix.R.id.ll_layout);
        TextView tv_title = (TextView) view.findViewById(com.garrerix.R.id.tv_title);
        tv_title.setText(text_content.getContent());
        ll_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The URL's file type picks the action. Video, audio and image post MsgJumpEvent
                // codes 1, 3 and 2, the same codes openFile uses, but with no MessageInfo.
                // Documents open the preview screen, and an unrecognised type gets a toast.
                String url = text_content.url;
                int fileType = FileTypeUtil.getFileType(url);
                switch (fileType){
                    case FileTypeUtil.FILE_TYPE_VIDEO:
                        EventBus.getDefault().post(new MsgJumpEvent(url,1,null));
                        break;
                    case FileTypeUtil.FILE_TYPE_AUDIO:
                        EventBus.getDefault().post(new MsgJumpEvent(url,3, null));
                        break;
                    case FileTypeUtil.FILE_TYPE_IMAGE:
                        EventBus.getDefault().post(new MsgJumpEvent(url,2, null));
                        break;
                    case FileTypeUtil.FILE_TYPE_DOC:
                        String qq = "";
                        // An extension is taken only if the last path segment contains a dot. For
                        // x/dir/report.pdf the segment report.pdf qualifies and the extension is
                        // ".pdf". For x/dir/b there is none, so a dot in an earlier part of the
                        // URL is never used.
                        if (url.substring(url.lastIndexOf("/")+1).contains(".")){
                            qq = url.substring( url.lastIndexOf("."));
                        }
                        // 跳转文件预览
                        Intent intent = new Intent(TUIKit.getAppContext(), OfficeRedActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url",url);
                        intent.putExtra("title","文件预览");
                        // The preview's file name is the message content plus the extracted
                        // extension. For example, content "Contract" and URL x/report.pdf give
                        // "Contract.pdf".
                        intent.putExtra("fileName",text_content.content + qq);
                        TUIKit.getAppContext().startActivity(intent);
                        break;
                    case FileTypeUtil.FILE_TYPE_NONE:
                        ToastUtil.toastShortMessage("不能识别的文件格式");
                        break;
                }
            }
        });
    }


    /**
     * 绘制类型
     * @param parent 父View布局,把自定义的view添加到parent中
     * @param text_content 显示的文本
     */
    public void onDraw(MessageInfo info, ICustomMessageViewGroup parent, String text_content) {
        //绘制加好友分割线
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.add_friend_message_layout, null, false);
        // Draws a divider-style line showing only the given text; it has no listeners.
        parent.addMessageContentView(view);
        TextView tv_text = (TextView) view.findViewById(com.garrerix.R.id.tv_text);
        tv_text.setText(text_content);
    }

    /**
     * 绘制工单消息
     * @param parent 父View布局,把自定义的view添加到parent中
     * @param title 工单标题
     * @param status 工单状态
     * @param status_revoke 为1时表示已撤回
     */
    public void onDraw(MessageInfo info, ICustomMessageViewGroup parent, String orderNo,String title,String status,int status_revoke) {
        //绘制工单消息
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.add_work_order_message_layout, null, true);
        // Draws a work-order status card. It is attached first and filled afterwards.
        parent.addMessageContentView(view, true);
        TextView tv_title = (TextView) view.findViewById(com.garrerix.R.id.tv_title);
        TextView tv_state = (TextView) view.findViewById(com.garrerix.R.id.tv_state);
        // A revoke flag of 1 takes priority over status, so a revoked order never shows its stored
        // stage.
        if (status_revoke == 1) {
            tv_state.setText("当前状态: 已撤回");
        } else {
            // Statuses "1" to "6" map to stages from awaiting assignment through completed. Any
            // other value keeps the layout's default text. status must not be null unless the
            // order is revoked, because equals is called on it.
            if (status.equals("1")) {
                tv_state.setText("当前状态：待分配");
            } else if (status.equals("2")) {
                tv_state.setText("当前状态：初审中");
            } else if (status.equals("3")) {
                tv_state.setText("当前状态：初审未通过");
            } else if (status.equals("4")) {
                tv_state.setText("当前状态：终审中");
            } else if (status.equals("5")) {
                tv_state.setText("当前状态：终审完成");
            } else if (status.equals("6")) {
                tv_state.setText("当前状态：已完结");
            }
        }
        tv_title.setText(title);
    }


    /**
     * 绘制急速沟通自定义消息
     *
     */
    public static void onDraw(CustomHelloMessage data, ICustomMessageViewGroup parent) {

        // Draws an urgent-communication payment card. It fills the same fields as onStartPayDraw
        // but passes true when attaching.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.urgent_message_layout, null, true);

        parent.addMessageContentView(view, true);
        TextView tv_price = (TextView) view.findViewById(com.garrerix.R.id.tv_price);
        TextView tv_title = (TextView) view.findViewById(com.garrerix.R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(com.garrerix.R.id.tv_content);



        //设置标题
        tv_title.setText(data.getTitle());
        tv_content.setText(data.getContent());
        // As in onStartPayDraw, a null price is concatenated as the text null.
        tv_price.setText("支付金额：" + data.getPrice() + "元");

    }

    /**
     * 绘制需求自定义消息
     *
     */
    public static void onDraw(CustomHelloMessage data, ICustomMessageViewGroup parent,String title,String doim,String doim_desc,String request_status,String status, String doimId, String demand_node_id) {
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.requirement_message_layout, null, true);
        // Draws a requirement card. Each empty argument is replaced by a fixed placeholder, so no
        // text view is left blank.
        parent.addMessageContentView(view, false);
        TextView tv_title = (TextView) view.findViewById(com.garrerix.R.id.tv_title);
        TextView tvReqDoim = (TextView) view.findViewById(com.garrerix.R.id.tvReqDoim);
        TextView tvReqDoimType = (TextView) view.findViewById(com.garrerix.R.id.tvReqDoimType);
        TextView tvReqRole = (TextView) view.findViewById(com.garrerix.R.id.tvReqRole);
        TextView tvReqStatus = (TextView) view.findViewById(com.garrerix.R.id.tvReqStatus);
        tv_title.setText(TextUtils.isEmpty(title) ? "需求消息" : title);
        tvReqDoimType.setText(TextUtils.isEmpty(doim) ? "未识别类型" : doim);
        tvReqDoim.setText(TextUtils.isEmpty(doim_desc) ? "暂无描述" : doim_desc);
        tvReqRole.setText(TextUtils.isEmpty(request_status) ? "暂无描述" : request_status);
        tvReqStatus.setText(TextUtils.isEmpty(status) ? "暂无描述" : status);

        //需求详情
        view.findViewById(com.garrerix.R.id.tvReqDetail).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                // The detail page address joins the demand ID, the node ID, the stored user ID and
                // the IM ID, with a fixed userType of 4.
                String url = "https://third.example/demand/#/CustomerEmand/Detail?demandId=" + doimId + "&demandNodeId=" + demand_node_id + "&userId=" + authInfo.getId() +"&userType=4&backType=false&imId=" + authInfo.getIm_id();
                // The web route is opened with empty share fields, and rightTitleState is 0. The
                // letter card uses 2.
                JumpUtil.Companion.navigateForResult("/app/web", new BundleBuilder().putString("url", url).putString("title", "需求详情").putString("shareTitle", "").putString("shareImage", "").putString("shareContent", "").putString("htmlData", "").putBoolean("isNoVisibility", false).putBoolean("isVisibilityClose", false).putInt("rightTitleState", 0).create()).navigation();
            }
        });
    }

    /**
     * Reports whether path lies strictly inside the TUIKit download directory. getCanonicalPath
     * resolves ".." segments and symbolic links before the prefix test.
     */
    private static boolean isInsideDownloadDir(String path) {
        try {
            String basePath = new File(TUIKitConstants.FILE_DOWNLOAD_DIR).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // Appending the separator stops a sibling whose name merely starts the same way from
            // passing. For example, base /d/file against /d/file2/x fails because "/d/file/" is
            // not a prefix. The directory itself is rejected too.
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            // Any failure to resolve either path counts as outside, so the caller refuses the
            // file.
            return false;
        }
    }

    /**
     * Hands a file that is already on disk to the viewer. It is only reached from the non-document
     * branch of the file-quote click, so FILE_TYPE_DOC never arrives here, and types not listed do
     * nothing.
     */
    private static void openFile(V2TIMMessage v2TIMMessage, String path, int fileType) {
        // The local path is recorded as local custom data on the SDK message before the
        // MessageInfo is built.
        v2TIMMessage.setLocalCustomData(path);
        // A new MessageInfo is assembled from the SDK message, with the local path as its data
        // path, so subscribers get the same shape of data as a normal file message.
        MessageInfo info = new MessageInfo();
        info.setId(v2TIMMessage.getMsgID());
        info.setCustomInt(v2TIMMessage.getLocalCustomInt());
        info.setFromUser(v2TIMMessage.getSender());
        info.setDataPath(path);
        info.setMsgTime(v2TIMMessage.getTimestamp());
        info.setTimMessage(v2TIMMessage);
        switch (fileType){
            case FileTypeUtil.FILE_TYPE_VIDEO:
                // The codes are 1 for video, 3 for audio and 2 for image, the same as in the link
                // card's handler.
                EventBus.getDefault().post(new MsgJumpEvent(path,1,info));
                break;
            case FileTypeUtil.FILE_TYPE_AUDIO:
                EventBus.getDefault().post(new MsgJumpEvent(path,3,info));
                break;
            case FileTypeUtil.FILE_TYPE_IMAGE:
                EventBus.getDefault().post(new MsgJumpEvent(path,2,info));
                break;
            case FileTypeUtil.FILE_TYPE_NONE:
                ToastUtil.toastShortMessage("不能识别的文件格式");
                break;
        }
    }

    /**
     * 绘制委托书消息，通过 {@link ICustomMessageViewGroup#addMessageContentView(View)} 添加 View
     */
    public static void onDrawLetter(CustomHelloMessage data, ICustomMessageViewGroup parent) {
        // Draws a power-of-attorney card. Tapping it opens the attorney web page for this group
        // and entrust ID.
        View view = LayoutInflater.from(AppApplication.getInstances()).inflate(
                com.garrerix.R.layout.letter_message_layout, null, true);
        parent.addMessageContentView(view,true);
        TextView title = view.findViewById(com.garrerix.R.id.tv_title);
        TextView content = view.findViewById(com.garrerix.R.id.tv_content);
        title.setText(data.getTitle());
        content.setText(data.getContent());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The current time in milliseconds goes into a tmp query value before the hash
                // route, so each click requests a distinct URL.
                String url = Constants.getLetterBaseUrl()+ "tmp=" + System.currentTimeMillis()+"#/GeneratePowerAttorney?";
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                String from = "from=app";
                // The parameters go after the route's "?": the source marker, the group ID, the
                // entrust ID and the user's IM ID.
                String params = from + "&groupid="+data.getGroupid()+"&entrustid="+data.getEntrustid()+"&userid="+authInfo.getIm_id();
                // Only role-2 users also send their fw_id, as kfid.
                if(authInfo.getRole() == 2){
                    params += "&kfid="+authInfo.getFw_id();
                }
                url += params;
                JumpUtil.Companion.navigateForResult("/app/web", new BundleBuilder().putString("url", url).putString("title", "委托书").putString("shareTitle", "").putString("shareImage", "").putString("shareContent", "").putString("htmlData", "").putBoolean("isNoVisibility", false).putBoolean("isVisibilityClose", false).putInt("rightTitleState", 2).create()).navigation();
            }
        });
    }

    /**
     * 点击引用图片，查看大图
     */
    private static void onReferenceImageClick(View view, CustomHelloMessage data, View v){
        // Opens the full-size image with the same relative-path rule as the thumbnail, so both use
        // the same address. The v argument is not used.
        Intent intent = new Intent(view.getContext(), ShowPhotoViewActivity.class);
        intent.putExtra("url", data.referenceImgUrl.startsWith("http") ? data.referenceImgUrl : "https://files.example/uploads/" + data.referenceImgUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    /**
     * 点击引用视频，打开播放
     */
    private static void onReferenceVideoClick(View view, CustomHelloMessage data, View v){
        //点击打开视频
        Intent intent = new Intent(view.getContext(), OpenVideoViewActivity.class);
        // The video URL and its cover URL are passed unchanged. The cover gets no base prefix
        // here, matching the way the thumbnail loads it.
        Bundle bundle = new Bundle();
        bundle.putString("url",data.referenceVideoUrl);
        bundle.putString("urlImg",data.referenceImgUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        view.getContext().startActivity(intent);
    }

    /**
     * Closes the popup and nothing else. The clicked view is ignored, and no request is sent from
     * this path.
     */
    private static void dismissPopup(CustomMessagePopup customMessagePopup, View view){
        customMessagePopup.dismiss();
    }
}
