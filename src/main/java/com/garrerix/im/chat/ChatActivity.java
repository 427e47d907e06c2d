/*
 * Opens one IM conversation by deciding, from the launch intent, whether to show a ChatFragment,
 * jump to a face-to-face call screen, or fall back to the main screen. chat(intent) runs from
 * initView and again from onNewIntent. It checks the call map, reads push extras, and builds
 * mChatInfo either from an offline push or from the "chatInfo" entry in LargeParamsUtil. When IM
 * is already logged in it adds the fragment at once; otherwise loginIm logs in first and adds the
 * fragment on success. Title clicks, back presses and EventBus events then use mChatInfo,
 * mChatFragment, mConversationId and targetUid to open detail, history and media screens.
 */
package com.garrerix.im.chat;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.czt.mp3recorder.AudioPlayActivity;
import com.dalrivia.module.ibase.event.MsgJumpEvent;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.LogTxtUtil;
import com.google.gson.Gson;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.entity.ServiceUnreadNumEntity;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.select_question.OwnerServer;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.ChatCommentEvent;
import com.garrerix.event.SelectMainItemEvent;
import com.garrerix.im.BrandUtil;
import com.garrerix.im.helper.TIMPushHelper;
import com.garrerix.im.img.SelectPhotoViewActivity;
import com.garrerix.im.thirdpush.OfflineMessageDispatcher;
import com.garrerix.im.utils.HistoryFilterUtil;
import com.garrerix.im.utils.MessageNotification;
import com.garrerix.im.video.OpenVideoViewActivity;
import com.garrerix.mvp.ChatCovenant;
import com.garrerix.mvp.ChatPresenter;
import com.garrerix.ui.activity.LawyerFaceInfoActivity;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.ui.activity.WorkOrderDownActivity;
import com.garrerix.ui.activity.im.CusGroupDetailActivity;
import com.garrerix.ui.activity.im.GroupChatHistoryActivity;
import com.garrerix.ui.activity.im.SingleChatHistoryActivity;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CaseGroupDetailBean;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.event.CloseChatEvent;
import com.belratro.common.event.JumpGroupDetailEvent;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.SoftKeyboardFixerForFullscreen;
import com.belratro.common.utils.UserUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.model.CallModel;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BaseMvpActivity<ChatPresenter> implements ChatCovenant.MvpView {
    private static final String TAG = "ChatActivity";
    /**
     * Conversation descriptor, taken from an offline push or pulled from LargeParamsUtil in
     * chat(). If it is still null after the non-push path, chat() redirects to MainActivity and
     * finishes.
     */
    private ChatInfo mChatInfo;
    /**
     * Replaced by a new instance on each addFragment call and null until the first one.
     * onTitleRightClick checks for null, while jumpGroupDetail reads it directly.
     */
    private ChatFragment mChatFragment;
    /**
     * Comes from the "search_conversation_id" extra. The "" default keeps the startsWith and
     * contains checks on it from failing when the extra is absent.
     */
    private String mConversationId = "";
    /**
     * Comes from the "search_target_uid" extra. When it is non-empty it takes precedence over
     * mChatInfo's id as the target passed to detail screens and user lookups.
     */
    private String targetUid = "";
    private boolean backToMain = true;//判断是否返回首页
    /**
     * Holds the caller's "fromType" value. The bundle copy that becomes the fragment's arguments
     * may be overwritten to 1 for conversations whose id contains "LAW".
     */
    private int fromType = 0;

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void beforeSetView() {
        // Clears every pending notification from MessageNotification before the layout is set, so
        // notifications for the chat being opened do not linger.
        MessageNotification.getInstance().cancelAll();
    }

    @Override
    public int getLayout() {
        return R.layout.chat_activity;
    }

    @Override
    public void setTitleBar() {
        // This hook configures no title bar; it installs the full-screen soft-keyboard fixer on
        // this activity.
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }

    @Override
    public boolean isNaviBar() {
        return false;
    }

    @Override
    public boolean isDispatchTouchHideSoftInput() {
        return false;
    }

    @Override
    public void initView(Bundle bundle) {
        // Uses dark status-bar text, then processes the launch intent through the same chat() path
        // that onNewIntent uses.
        BaseActivity.setTextDark(this, true);
        chat(getIntent());
    }

    @Override
    public boolean isRegisterEventBus() {
        // Must stay true so that the @Subscribe methods below (closeChat, toTargetDetail,
        // jumpActivity) receive their events.
        return true;
    }

    @Override
    public void onUnReadDemand(int num) {

    }

    @Override
    public void onHistoryMsgFilter(List<V2TIMMessage> list, int num) {

    }


    /**
     * The steps run in a fixed order, and each early exit finishes the activity before the next
     * step runs: the call-state check, the face-to-face push redirect, the missing-ChatInfo
     * redirect, and finally fragment setup, which happens either now or after an IM login.
     */
    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        Map<String, Boolean> callMap = AVCallManager.getInstance().getCallMap();
        Set<Map.Entry<String, Boolean>> entries = callMap.entrySet();
        // The call map pairs keys with a Boolean flag. Any entry at all counts as an existing
        // invitation.
        boolean isHasInvited = entries.size() > 0;
        boolean isFinish = false;
        // Stops at the first entry whose flag is true. For example, {"a": false, "b": true} gives
        // isFinish true, and {"a": false} leaves it false.
        for (Map.Entry<String, Boolean> b : entries) {
            if (b.getKey() != null && callMap.containsKey(b.getKey())) {
                if (callMap.get(b.getKey())) {
                    isFinish = true;
                    break;
                }
            }
        }
        LogTxtUtil.INSTANCE.writeLog("呼叫状态  chatActivity：： isFinish = " + isFinish + " , isHasInvited = " + isHasInvited, TAG + "监测");
        LoggerUtil.d(TAG, "呼叫状态  chatActivity：： isFinish = " + isFinish + " , isHasInvited = " + isHasInvited);
        // A recorded call with a true flag closes this screen immediately without opening the
        // chat.
        if (isHasInvited && isFinish) {
            finish();
            return;
        }
        String ext = "";
        // On this brand the push payload sits inside the "key_message" serializable. It is read by
        // reflection through its getExtra() map, and the "ext" value is taken from there. Any
        // failure, such as a missing entry or a missing method, is caught and leaves ext as "".
        if (BrandUtil.isBrandXiaoMi()) {//适配小米离线推送透传内容
            try {
                Serializable serializable = bundle.getSerializable("key_message");
                Method getExtra = serializable.getClass().getMethod("getExtra");
                Map<String, Object> map = (Map<String, Object>) getExtra.invoke(serializable);
                if (map != null && map.containsKey("ext")) {
                    ext = map.get("ext").toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On other brands "ext" is read straight from the intent extras.
            if (bundle.containsKey("ext")) {
                ext = bundle.getString("ext");
            }
        }
        LoggerUtil.i(TAG, "im推送数据：ext = " + ext);
        int isFace = 0;
        String callId = "";
        // ext is parsed as JSON. A jump_type of "face_to_face" sets isFace, and jump_param is a
        // nested JSON string whose call_log_id becomes callId and is published to TIMPushHelper's
        // face-update holder. For example,
        // {"jump_type":"face_to_face","jump_param":"{\"call_log_id\":\"12\"}"} gives isFace 1 and
        // callId "12". Malformed JSON is caught, and any values set before the failure are kept.
        if (!TextUtils.isEmpty(ext)) {
            try {
                JSONObject json = new JSONObject(ext);
                if (json.has("jump_type") && "face_to_face".equals(json.getString("jump_type"))) {
                    isFace = 1;
                }
                if (json.has("jump_param")) {
                    JSONObject json2 = new JSONObject(json.getString("jump_param"));
                    if (json2.has("call_log_id")) {
                        callId = json2.getString("call_log_id");
                        LoggerUtil.d(TAG, "通知栏数据解析到的 callId = " + callId);
                        TIMPushHelper.INSTANCE.getFaceUpdate().setValue(callId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Face-to-face pushes never show the chat: LawyerFaceInfoActivity opens with the parsed
        // callLogId, which may be "" if jump_param was absent.
        if (isFace != 0) {
            Intent intent1 = new Intent(this, LawyerFaceInfoActivity.class);
            intent1.putExtra("callLogId", callId);
            startActivity(intent1);
            finish();
            return;
        }

        fromType = bundle.getInt("fromType", 0);
        // The default of true means the back press returns to the main screen unless the caller
        // passes false.
        backToMain = bundle.getBoolean("backToMain", true);
        if (intent.getData() != null) {
            // The bundle later becomes the fragment's arguments, so the intent's data URI is
            // copied in under "uri" for the fragment to receive.
            bundle.putParcelable("uri", intent.getData());
        }
        mConversationId = bundle.getString("search_conversation_id", "");
        targetUid = bundle.getString("search_target_uid", "");
        //与律师单聊
        if (!TextUtils.isEmpty(mConversationId) && mConversationId.contains("LAW")) {
            bundle.putInt("fromType", 1);
        }
        // A non-null bean means the activity was launched from an offline push. A null bean sends
        // the code to the LargeParamsUtil path.
        OfflineMessageBean bean = OfflineMessageDispatcher.parseOfflineMessage(intent);
        if (bean != null) {
            LogTxtUtil.INSTANCE.writeLog("ChatActivity  解析到的离线消息 = " + bean.toString(), TAG + "监测");
        } else {
            LogTxtUtil.INSTANCE.writeLog("ChatActivity  解析到的离线消息 是空的 ", TAG + "监测");
        }
        LoggerUtil.i(TAG, "im推送数据： bean = " + bean);
        CallModel model = null;
        if (bean != null) {
            // Only for action 2 is the push content decoded as a CallModel. For any other action,
            // model stays null.
            if (bean.action == 2) {
                LoggerUtil.i(TAG, "offline mChatInfo: loginIm = suc,bean = " + bean.toString());
                model = new Gson().fromJson(bean.content, CallModel.class);
            }

            mChatInfo = new ChatInfo();
            // Without a model, the push's own chatType is used. With a model, an empty groupId
            // gives C2C and any other value gives a group. For example, groupId "" gives C2C with
            // id = bean.sender, and groupId "g1" gives a group whose id is replaced by "g1" below.
            mChatInfo.setType(model == null ? bean.chatType : TextUtils.isEmpty(model.groupId) ? V2TIMConversation.V2TIM_C2C : V2TIMConversation.V2TIM_GROUP);
            mChatInfo.setId(bean.sender);
            //群聊 callModel.groupId
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP && model != null) {
                mChatInfo.setId(model.groupId);
            }
            // A non-empty group name is used as the title; otherwise the sender's nickname is
            // used.
            if (bean.groupname.length() != 0) {
                mChatInfo.setChatName(bean.getGroupname());
            } else {
                mChatInfo.setChatName(bean.getNickname());
            }
            // Stored under the same "chatInfo" key that the non-push branch below reads from.
            LargeParamsUtil.pushParams("chatInfo", mChatInfo);
            //群组聊天
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP && mChatInfo.getId().contains("LAW")) {
                bundle.putInt("fromType", 1);
            }
            // Push launches always start with an unread count of 0, while the non-push branch
            // keeps whatever count the caller passed.
            bundle.putInt("chatInfoUnread", 0);
            LoggerUtil.i(TAG, "offline mChatInfo: action = " + bean.action);
        } else {
            // The launcher is expected to have put the ChatInfo into LargeParamsUtil under
            // "chatInfo". Group conversations whose id contains "LAW" get fromType 1, as on the
            // push path.
            if (LargeParamsUtil.isContainsKey("chatInfo")) {
                Log.e(TAG, "接受数据  chatInfo = " + LargeParamsUtil.pullParams("chatInfo").toString());
                mChatInfo = (ChatInfo) LargeParamsUtil.pullParams("chatInfo");
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP && mChatInfo.getId().contains("LAW")) {
                    bundle.putInt("fromType", 1);
                }
            }
            bundle.putInt("chatInfoUnread", bundle.getInt("chatInfoUnread", 0));
            // With no conversation to show, MainActivity is started with selectItem 2. If
            // MainActivity was already the base of a running task, which is checked before
            // starting it, a SelectMainItemEvent(2) is also posted so the existing instance
            // switches item.
            if (mChatInfo == null) {
                boolean isApped = isExistMainActivity(MainActivity.class);
                startActivity(MainActivity.class, new BundleBuilder().putInt("selectItem", 2).create());
                if (isApped) {
                    EventBus.getDefault().post(new SelectMainItemEvent(2));
                }

                finish();
                return;
            }
        }
        LoggerUtil.i(TAG, "offline loginStatus: " + V2TIMManager.getInstance().getLoginStatus());

        LogTxtUtil.INSTANCE.writeLog("ChatActivity  当前im登录状态 = " + V2TIMManager.getInstance().getLoginStatus(), TAG + "监测");
        // Logged in: the fragment is added right away, while any room check for a call push runs
        // asynchronously beside it.
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            if (bean != null && bean.action == 2 && model != null) {//推送消息 video_call
                // The content is parsed again into a separate local because model is assigned
                // twice, so it is not effectively final and cannot be captured by the anonymous
                // callback.
                CallModel finalModel = new Gson().fromJson(bean.content, CallModel.class);
                // The room id sent for checking is the numeric roomId when it is non-zero,
                // otherwise strRoomId. For example, roomId 0 with strRoomId "abc" gives "abc", and
                // roomId 123 gives "123". Only a successful check redirects the push through
                // OfflineMessageDispatcher; a failure is only logged.
                mvpPresenter.onCheckRoom(finalModel.roomId == 0 ? finalModel.strRoomId : finalModel.roomId + "", new ImCallBack() {
                    @Override
                    public void onSuccess() {
                        LogTxtUtil.INSTANCE.writeLog("ChatActivity im登录状态下 房间可用", TAG + "监测");
                        Log.i(TAG, "ChatActivity  model.CallId = " + finalModel.callId);
                        OfflineMessageDispatcher.redirect(bean);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        LogTxtUtil.INSTANCE.writeLog("ChatActivity im登录状态下 房间不可用", TAG + "监测");
                    }
                });
            }
            addFragment(bundle);
        } else {
            LoggerUtil.i(TAG, "offline loginStatus: 重新登录");
            if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                IMLoginInfo info = IMLoginHelper.getInstance().getIMLoginInfo();
                // A stored login id leads to loginIm, which adds the fragment only after login
                // succeeds. Without one, the user is logged out and asked by toast to sign in
                // again, and no fragment is added on this branch.
                if(!TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())){
                    loginIm(info.getLoginId(), info.getLoginSign(), bundle, bean);
                }else {
                    UserUtils.logout();
                    ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
                }
            }
        }
    }


    /**
     * Resolves the class to a component and reports whether it is the base activity of any of the
     * at most ten tasks returned by getRunningTasks. It returns false when the class does not
     * resolve.
     */
    private boolean isExistMainActivity(Class<?> mainActivity) {
        Intent intent = new Intent(this, mainActivity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Opens GroupChatHistoryActivity with mChatInfo, the fragment's detail data and the
     * conversation id. showManager is true only when the fragment's owner server exists, isShow()
     * is true and getAccountManagerJoin() equals 1. The method reads mChatFragment directly, so it
     * relies on addFragment having run.
     */
    private void jumpGroupDetail() {
        BundleBuilder builder = new BundleBuilder().putSerializable("chatInfo", mChatInfo)
                .putBoolean("showManager", mChatFragment.getOwnerServer() != null && mChatFragment.getOwnerServer().isShow()
                        && mChatFragment.getOwnerServer().getAccountManagerJoin() == 1)
                .putSerializable("detail", mChatFragment.getDetailData())
                .putString("search_conversation_id", mConversationId);
        // Target order: targetUid if it is non-empty, otherwise mChatInfo's id, otherwise "".
        String toId = TextUtils.isEmpty(targetUid) ? mChatInfo == null ? "" : mChatInfo.getId() : targetUid;
        builder.putString("search_target_uid", toId);
        startActivity(GroupChatHistoryActivity.class, builder
                .create());
    }

    /**
     * Logs in with the stored IM credentials. On success it repeats the call-push room check from
     * chat() and then adds the fragment. On failure it shows the error, opens LoginActivity and
     * finishes.
     */
    private void loginIm(String userId, String userSign, Bundle bundle, OfflineMessageBean bean) {
        IMMessageManager.getInstances().loginIm(userId, userSign, new ImCallBack() {
            @Override
            public void onSuccess() {
                LoggerUtil.i(TAG, "offline loginStatus: 重新登录成功");
                // Unlike the logged-in path, this check does not require a pre-parsed model; the
                // call content is decoded here whenever action is 2.
                if (bean != null && bean.action == 2) {
                    CallModel model = new Gson().fromJson(bean.content, CallModel.class);
                    LoggerUtil.e("fbw", "mCurCallID:" + model.callId + ",roomId = " + model.roomId);
                    LogTxtUtil.INSTANCE.writeLog("ChatActivity  当前im登录成功之后校验房间 onCheckRoom = ", TAG + "监测");
                    mvpPresenter.onCheckRoom(model.roomId == 0 ? model.strRoomId : model.roomId + "", new ImCallBack() {
                        @Override
                        public void onSuccess() {
                            LogTxtUtil.INSTANCE.writeLog("ChatActivity im登录成功 房间可用", TAG + "监测");
                            OfflineMessageDispatcher.redirect(bean);
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            LogTxtUtil.INSTANCE.writeLog("ChatActivity im登录成功 房间不可用", TAG + "监测");
                        }
                    });
                }
                addFragment(bundle);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                showToast("登录失败" + errorMsg);
                startActivity(LoginActivity.class);
                finish();
            }
        });
    }

    /**
     * Creates a fresh ChatFragment with the bundle as its arguments and replaces whatever is in
     * empty_view. A later intent therefore swaps the conversation rather than stacking a second
     * fragment.
     */
    public void addFragment(Bundle bundle) {
        mChatFragment = new ChatFragment();
        mChatFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.empty_view, mChatFragment);
        fragmentTransaction.commit();
    }

    @Subscribe
    public void closeChat(CloseChatEvent event) {
        // Any CloseChatEvent closes this screen, whatever conversation is showing.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed straight to chat(). setIntent is not called, so getIntent()
        // still returns the original launch intent.
        chat(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * With backToMain, the check for a running MainActivity is made before finishing, and
     * MainActivity is started only when no task has it as its base. Without backToMain, RESULT_OK
     * is returned to the caller.
     */
    public void onTitleLeftClick() {
        if (backToMain) {
            boolean isApped = isExistMainActivity(MainActivity.class);
            finish();
            //跳转首页
            if (!isApped) {
                startActivity(MainActivity.class);
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back press follows the same path as the title's left button.
        onTitleLeftClick();
    }

    /**
     * For C2C chats this looks up the peer's profile and routes by its "owner_type" custom field.
     * For other chats it opens a group detail screen.
     */
    public void onTitleRightClick() {
        if (mChatInfo != null && mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            //查询用户信息
            List<String> userIDList = new ArrayList<>();
            // Looks up targetUid if it is set, otherwise the chat id. Only one id is requested, so
            // only the first profile returned is used.
            userIDList.add(TextUtils.isEmpty(targetUid) ? mChatInfo != null ? mChatInfo.getId() : "" : targetUid);
            V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    TUIKitLog.e(TAG, "getUsersInfo code:" + "|desc:" + desc);
                    showToast(getString(R.string.im_user_info_error));
                }

                @Override
                public void onSuccess(List<V2TIMUserFullInfo> imUserInfo) {
                    Map<String, byte[]> infoMap = imUserInfo.get(0).getCustomInfo();
                    V2TIMUserFullInfo v2TUserFullInfo = imUserInfo.get(0);
                    LawyerInfoBean lawyerInfoBean = new LawyerInfoBean();
                    lawyerInfoBean.setId(v2TUserFullInfo.getUserID());
                    lawyerInfoBean.setImg(v2TUserFullInfo.getFaceUrl());
                    lawyerInfoBean.setName(v2TUserFullInfo.getNickName());
                    if (infoMap != null) {
                        byte[] type = infoMap.get("owner_type");
                        if (type != null) {
                            // owner_type "" or "4" opens SearchWhetherFriendActivity after the
                            // friend check, whatever its result. "2", or a user id containing
                            // "KF", opens LawyerMessageActivity. Any other owner type leads to no
                            // navigation.
                            String ownerType = new String(type);
                            if (ownerType.length() == 0 || ownerType.equals("4")) {
                                UserSearchFriendEntity entity = new UserSearchFriendEntity();
                                entity.setId(v2TUserFullInfo.getUserID());
                                entity.setName(v2TUserFullInfo.getNickName());
                                entity.setAvatar(v2TUserFullInfo.getFaceUrl());
                                entity.setGender(v2TUserFullInfo.getGender());
                                entity.setIm_id(v2TUserFullInfo.getUserID());
                                IMMessageManager.getInstances().checkSingleFriend(v2TUserFullInfo.getUserID(), new CheckSingleFriendCallback() {
                                    @Override
                                    public void onSuccess(String imID, boolean isFriend) {
                                        startActivity(SearchWhetherFriendActivity.class, new BundleBuilder()
                                                .putSerializable("friendList", entity).create());
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        showToast(errorMessage);
                                    }
                                });
                            } else if (ownerType.equals("2") || v2TUserFullInfo.getUserID().contains("KF")) {
                                startActivity(LawyerMessageActivity.class, new BundleBuilder()
                                        .putSerializable("lawyerInfo", lawyerInfoBean)
                                        .putString("groupId", mChatInfo.getId()).create());
                            }
                        } else {
                            // With no owner_type, ids containing "KF" go to LawyerMessageActivity,
                            // ids containing "系统" lead nowhere, and all other ids go through the
                            // friend check. If infoMap itself is null, nothing opens.
                            if (v2TUserFullInfo.getUserID().contains("KF")) {
                                startActivity(LawyerMessageActivity.class, new BundleBuilder()
                                        .putSerializable("lawyerInfo", lawyerInfoBean)
                                        .putString("groupId", mChatInfo.getId()).create());
                            } else if (!v2TUserFullInfo.getUserID().contains("系统")) {
                                UserSearchFriendEntity entity = new UserSearchFriendEntity();
                                entity.setId(v2TUserFullInfo.getUserID());
                                entity.setIm_id(v2TUserFullInfo.getUserID());
                                entity.setName(v2TUserFullInfo.getNickName());
                                entity.setAvatar(v2TUserFullInfo.getFaceUrl());
                                entity.setGender(v2TUserFullInfo.getGender());
                                IMMessageManager.getInstances().checkSingleFriend(v2TUserFullInfo.getUserID(), new CheckSingleFriendCallback() {
                                    @Override
                                    public void onSuccess(String imID, boolean isFriend) {
                                        // Friends open SearchWhetherFriendActivity. Non-friends
                                        // open SingleChatHistoryActivity between the current user,
                                        // whose id comes from AuthInfo and is "" when that is
                                        // missing, and the looked-up user.
                                        if (isFriend) {
                                            startActivity(SearchWhetherFriendActivity.class, new BundleBuilder()
                                                    .putSerializable("friendList", entity).create());
                                        } else {
                                            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                                            String userId = "";
                                            if (authInfo != null) {
                                                userId = authInfo.getId();
                                            }
                                            startActivity(SingleChatHistoryActivity.class, new BundleBuilder()
                                                    .putString("fromUid", userId)
                                                    .putString("search_target_uid", imUserInfo.get(0).getUserID())
                                                    .putString("toUid", imUserInfo.get(0).getUserID())
                                                    .putString("userId", userId)
                                                    .putBoolean("isCanAddGroup", true)
                                                    .putBoolean("isChat", true)
                                                    .create());
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        showToast(errorMessage);
                                    }
                                });
                            }

                        }
                    }

                }
            });
        } else {
            // Without a fragment there is no detail data to pass, so the click is ignored.
            if (mChatFragment == null) {
                return;
            }
            // This evaluates as (mChatInfo non-null and its id starting with "@TGS#") or
            // (mConversationId starting with "@TGS#"). The conversation-id prefix alone is
            // therefore enough, even when mChatInfo is null. Such conversations open
            // CusGroupDetailActivity; all others open GroupChatHistoryActivity.
            if (mChatInfo != null && mChatInfo.getId().startsWith("@TGS#") || mConversationId.startsWith("@TGS#")) {
                BundleBuilder builder = new BundleBuilder().putSerializable("chatInfo", mChatInfo)
                        .putSerializable("detail", mChatFragment.getDetailData())
                        .putString("search_conversation_id", mConversationId);
                String toId = TextUtils.isEmpty(targetUid) ? mChatInfo == null ? "" : mChatInfo.getId() : targetUid;
                builder.putString("search_target_uid", toId);
                startActivity(CusGroupDetailActivity.class, builder
                        .create());
            } else {
                jumpGroupDetail();
            }
        }
    }

    @Subscribe
    public void toTargetDetail(JumpGroupDetailEvent event) {
        // Lets other screens open the group history for this chat through the event bus.
        jumpGroupDetail();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1211 with RESULT_OK is handled: the OK result is passed up to this
        // activity's caller and the chat closes.
        if (requestCode == 1211) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Opens a viewer for message content by toType: 1 opens video, 2 opens a single image, 3 opens
     * audio and 4 opens a file download. Other values are ignored. The message info is cast before
     * any branch, so it must be a MessageInfo or null.
     */
    @Subscribe
    public void jumpActivity(MsgJumpEvent event) {
        MessageInfo messageInfo = (MessageInfo) event.getMessageInfo();
        if (event.getToType() == 1) {
            startActivity(OpenVideoViewActivity.class, new BundleBuilder().putString("url", event.getPath())
                    .putSerializable("msg", messageInfo).create());
            return;
        }
        if (event.getToType() == 2) {
            ArrayList<V2TIMMessage> history = new ArrayList<>();
            if (event.getMessageInfo() != null) {
                MessageInfo info = (MessageInfo) event.getMessageInfo();
                V2TIMMessage message = info.getTimMessage();
                // The message's data path is stored as its local custom data before the
                // one-message list is handed to HistoryFilterUtil for SelectPhotoViewActivity.
                message.setLocalCustomData(info.getDataPath());
                history.add(message);
            }
            HistoryFilterUtil.getInstance().setHistory(history);
            // The index 0 points at the only message in the history list.
            startActivity(SelectPhotoViewActivity.class, new BundleBuilder().putSerializable("current",0).create());
        } else if (event.getToType() == 3) {
            Intent intent = new Intent(this, AudioPlayActivity.class);
            intent.putExtra("audio_path", event.getPath());
            startActivity(intent);
        } else if (event.getToType() == 4) {
            String url = event.getPath();
            // The suffix comes from the last path segment; for example ".../report.pdf" gives ".pdf"
            // and the file name "聊天文件.pdf". Without a "." in that segment the suffix is empty.
            int dot = url.lastIndexOf(".");
            String suffix = dot > url.lastIndexOf("/") ? url.substring(dot) : "";

            // The file is handed to WorkOrderDownActivity with its URL and a display name made
            // from a fixed prefix and the derived suffix.
            Intent intent = new Intent(AppApplication.getInstances(), WorkOrderDownActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("url", url);
            mbundle.putString("fileName", "聊天文件" + suffix);
            intent.putExtras(mbundle);
            startActivity(intent);
        }
    }


    @Override
    public void onChangeVerificationSuc(BaseModel<Object> result) {

    }

    @Override
    public void onCaseGroupDetail(CaseGroupDetailBean caseGroupDetailBean) {

    }

    @Override
    public void onCaseAgree() {

    }

    @Override
    public void onGetGroupDetailSuccess(BaseModel<GroupDetailEntity> result) {

    }

    @Override
    public void onGetGroupDetailFailure(BaseModel<Object> result) {

    }

    @Override
    public void checkCall(boolean checkCall) {

    }

    @Override
    public void onIMEvaluationFailure(BaseModel<Object> entity) {

    }

    @Override
    public void onImEvaluationSuccess(ChatCommentEvent imCommentEvent, BaseModel<Object> entity) {

    }

    @Override
    public void onUrgentOrderSuccess(BaseModel<Object> entity) {

    }

    @Override
    public void onUrgentOrderFailure(BaseModel<Object> entity) {

    }

    @Override
    public void onStatisOrderSuc(int entity) {

    }

    @Override
    public void onUrgentWxOrderSuccess(BaseModel<WxBuy> entity) {

    }

    @Override
    public void onUrgentWxOrderFailure(BaseModel<Object> entity) {

    }

    @Override
    public void authGroupResult(boolean suc, boolean admin) {

    }

    @Override
    public void onGetVipInfoFailure(BaseModel<Object> b) {

    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> s) {

    }

    @Override
    public void onGetImUserInfoFailure(BaseModel<Object> b) {

    }

    @Override
    public void onNoRedWorkOrderSuccess(BaseModel<Integer> s) {

    }

    @Override
    public void onNoRedWorkOrderFailure(BaseModel<Object> b) {

    }

    @Override
    public void onThinkCase(int type, MessageInfo info, boolean isContinue) {

    }

    @Override
    public void onNoRedServiceWorkOrderSuccess(ServiceUnreadNumEntity bean) {

    }

    @Override
    public void onGetSingleServiceListSuccess(int unread) {

    }

    @Override
    public void setOwnerServiceData(OwnerServer data, boolean suc) {

    }
}
