/*
 * Sends a friend request to the user whose id arrives in the launch extras. Tapping send asks the
 * server, through the presenter, whether the pair may become friends. canFriendAdd receives that
 * verdict and, only on true, calls addFriend, which submits the request through the IM SDK. The
 * result code picks a toast: success sends a greeting message, opens the one-to-one chat and
 * finishes with RESULT_OK, while 30539 also requests a server push to the target. The wording is
 * prefilled from the stored user name, and both fields are length-capped.
 */
package com.garrerix.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.aries.ui.view.radius.RadiusEditText;
import com.google.gson.Gson;
import com.garrerix.entity.BusinessCardEntity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.ApplyFriendCovenant;
import com.garrerix.mvp.ApplyFriendPresenter;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.contract.PushConfig;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 发送好友申请
 */
public class ApplyFriendActivity extends BaseMvpActivity<ApplyFriendPresenter> implements ApplyFriendCovenant.MvpView, View.OnClickListener {

    /**
     * Target user id. If it is null or empty, the send button has no effect, because onClick
     * checks it before any request.
     */
    private String mFriendId;

    private boolean isFw;

    private UserSearchFriendEntity mUserSearchFriendEntity;

    /**
     * 申请内容
     */
    RadiusEditText ret_content;

    /**
     * 备注
     */
    RadiusEditText ret_remarks;


    @Override
    public void beforeSetView() {
        // Extras are optional. Without them every field keeps its default, so mFriendId stays
        // null.
        if (getIntent().getExtras() != null) {
            mFriendId = getIntent().getExtras().getString("friendId");
            isFw = getIntent().getExtras().getBoolean("fw", false);
            mUserSearchFriendEntity = (UserSearchFriendEntity) getIntent().getExtras().getSerializable("friendList");
        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_apply_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ret_content = findViewById(com.garrerix.R.id.ret_content);
        ret_remarks = findViewById(com.garrerix.R.id.ret_remarks);

        findViewById(com.garrerix.R.id.rtv_send).setOnClickListener(this);
        findViewById(com.garrerix.R.id.iv_back).setOnClickListener(this);

        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Prefills only when a stored login with a non-empty name exists; otherwise the wording
        // field starts empty.
        if (authInfo != null && !TextUtils.isEmpty(authInfo.getName())) {
            ret_content.setText("我是 " + authInfo.getName());
        }

        ret_remarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 30 characters keeps the first 24 and moves the caret to the end. The
                // setText call re-enters this method with length 24, which fails the check, so the
                // truncation does not loop.
                if (s.length() > 24) {
                    ret_remarks.setText(s.toString().substring(0, 24));
                    ret_remarks.setSelection(24);
                    showToast("备注不能超过24个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ret_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same truncate-and-warn rule as the remark field, with a 60-character cap on the
                // request wording.
                if (s.length() > 60) {
                    ret_content.setText(s.toString().substring(0, 60));
                    ret_content.setSelection(60);
                    showToast("申请内容不能超过60个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public ApplyFriendPresenter createPresenter() {
        return new ApplyFriendPresenter(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.garrerix.R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == com.garrerix.R.id.rtv_send) {
            // The server check needs the logged-in user's ids. With no stored login or no target
            // id, the tap is silently ignored.
            if (!TextUtils.isEmpty(mFriendId)) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo != null) {
                    Map<String, RequestBody> map = IMHttpUtils.getCheckFriendAdd(authInfo.getFw_id(), authInfo.getId(), mFriendId);
                    // Guarded so that a null presenter skips the request instead of throwing.
                    if (null != mvpPresenter) {
                        mvpPresenter.checkFriendAdd(map);
                    }
                }
            }
        }
    }

    /**
     * 增加好友操作
     */
    public void addFriend() {
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(mFriendId);
        // Wording and remark are read at submit time, so they already respect the 60- and
        // 24-character caps enforced by the watchers.
        application.setAddWording(ret_content.getText().toString());
        application.setFriendRemark(ret_remarks.getText().toString());
        application.setAddType(2);
        application.setAddSource("android");
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            // Any SDK failure shows one fixed message, whatever the code or desc.
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(getString(R.string.friend_add_unregister_error));
            }

            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // onSuccess means the SDK answered, not that the friendship exists. The result
                // code tells the outcomes apart, and only 0 leads on to the chat screen.
                switch (v2TIMFriendOperationResult.getResultCode()) {
                    case 30010:
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.friend_limit));
                        break;
                    case 30001:
                        // 30001 is split by result text. The exact info string selects the
                        // already-friends message; any other text falls back to the friend-limit
                        // message.
                        if (TextUtils.equals(v2TIMFriendOperationResult.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                            ToastUtil.toastShortMessage(getString(com.garrerix.R.string.have_be_friend));
                        } else {
                            ToastUtil.toastShortMessage(getString(com.garrerix.R.string.friend_limit));
                        }
                        break;
                    case 30539:
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.wait_agree_friend));
                        // For this code the server is also asked to push a notification whose text
                        // names the current user. Its success is handled in
                        // onAddFriendPushSuccess.
                        Map<String, RequestBody> map = IMHttpUtils.addFriendPush("我是" + SerializableSpTools.getAuthInfo().getName() + "，我想添加您为好友", mFriendId);
                        if (null != mvpPresenter) {
                            mvpPresenter.addFriendPush(map);
                        }
                        break;
                    case 30516:
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.forbid_add_friend));
                        break;
                    case 30525:
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.set_in_blacklist));
                        break;
                    case 30515:
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.in_blacklist));
                        break;
                    case 30014:
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.other_friend_limit));
                        break;
                    case 0:// 添加成功
                        ToastUtil.toastShortMessage(getString(com.garrerix.R.string.success));
                        // The greeting is sent before this screen closes. Its send callback only
                        // toggles the loading indicator, so a failed greeting does not stop
                        // navigation.
                        addFriendSuccess(mFriendId);
                        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                        // Uses an empty string, not null, when no login is stored, so the bundle
                        // still receives the id keys.
                        String userId = "";
                        if (authInfo != null) {
                            userId = authInfo.getId();
                        }
                        // fromUid and userId both carry the current user; toUid and
                        // search_target_uid carry the new friend.
                        startActivity(SingleChatHistoryActivity.class, new BundleBuilder()
                                .putString("fromUid", userId)
                                .putString("search_target_uid", mFriendId)
                                .putString("toUid", mFriendId)
                                .putString("userId", userId)
                                .putBoolean("isCanAddGroup", false)
                                .putBoolean("isChat", true)
                                .create());
                        // The result is set before finish, so the screen that launched this one
                        // receives RESULT_OK.
                        setResult(RESULT_OK, new Intent());
                        finish();
                        break;
                    default:
                        // Codes not listed above are shown raw, as the code plus its info text, in
                        // a long toast.
                        ToastUtil.toastLongMessage(v2TIMFriendOperationResult.getResultCode() + " " + v2TIMFriendOperationResult.getResultInfo());
                        break;
                }
            }
        });
    }

    /**
     * Builds a JSON custom message with type and businessID both "addFriend" and the
     * became-friends text, then hands it to sendMessageAddFiendSuccess. The parameter shadows the
     * field of the same name.
     */
    public void addFriendSuccess(String mFriendId) {
        Gson gson = new Gson();
        CustomHelloMessage helloCustomMessage = new CustomHelloMessage();
        helloCustomMessage.version = TUIKitConstants.version;
        helloCustomMessage.type = "addFriend";
        helloCustomMessage.businessID = "addFriend";
        helloCustomMessage.setDesc("你们已经成为好友，可以开始聊天了");
        helloCustomMessage.link = "https://cloud.tencent.com/document/product/269/3794";
        String customStr = gson.toJson(helloCustomMessage);
        MessageInfo info = MessageInfoUtil.buildCustomMessage(customStr);
        sendMessageAddFiendSuccess(mFriendId, info);
    }

    @Override
    public void onAddFriendPushSuccess(BaseModel<Object> objectBaseModel) {
        showToast("发送好友通知成功");
        onBackPressed();
    }

    @Override
    public void onFriendAddSuccess(BaseModel<Object> result) {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void canFriendAdd(boolean b) {
        // Only a true verdict from the server check reaches the IM SDK; false stops here with a
        // toast.
        if (b) {
            addFriend();
        } else {
            ToastUtil.toastShortMessage(getString(R.string.no_can_user_friend));
        }
    }

    @Override
    public void onBusinessCardSuccess(BaseModel<BusinessCardEntity> businessCardEntityBaseModel) {

    }

    /**
     * Sends the greeting to the new friend with offline push data attached, so a recipient who is
     * not online can still be notified.
     */
    public void sendMessageAddFiendSuccess(String id, MessageInfo info) {

        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        // The push extension carries the message JSON plus the sender's id, nickname and avatar
        // from the kit's general config, serialized by Gson into bytes below.
        entity.content = info.getExtra().toString();
        entity.sender = info.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        //离线推送自定义的文字及扩展字段
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        // Device-maker push settings follow: a channel id, sounds, categories and a notify type
        // for individual vendors' push services.
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("300345988");
        v2TIMOfflinePushInfo.setAndroidSound("call_video");
        v2TIMOfflinePushInfo.setIOSSound("ios.wav");
        v2TIMOfflinePushInfo.setDesc(PushConfig.getNewPushContent(info.getExtra().toString()));
        // Video messages use a call category; every other message type uses the IM category.
        v2TIMOfflinePushInfo.setAndroidHuaWeiCategory(info.getMsgType() == MessageInfo.MSG_TYPE_VIDEO ? "VOIP" : "IM");
        v2TIMOfflinePushInfo.setAndroidVIVOCategory("IM");
        v2TIMOfflinePushInfo.setAndroidMeizuNotifyType(1);

        V2TIMMessage v2TIMMessage = info.getTimMessage();
        v2TIMMessage.setNeedReadReceipt(true);
        // The empty group id makes this a one-to-one message to id. false means delivery is not
        // limited to online users, and the priority is the default.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, id, "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                hide();
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                hide();
            }

            @Override
            public void onProgress(int i) {
                // Progress shows the loading indicator, and both success and error hide it, so it
                // does not stay up after the send completes.
                showLoading();
            }
        });
    }
}
