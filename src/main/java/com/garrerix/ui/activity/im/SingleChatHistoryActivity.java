/*
 * Shows the settings page for a one-to-one chat partner: the target user id comes from the launch
 * extras, the IM SDK's friendship manager is asked for that friend's info, and the result fills
 * the name, remark, phone, address, avatar and the pin and receive-option switches. The
 * friend-info callback is what stores mUserData and builds both popups, so the history, send,
 * remark, phone and delete taps do nothing until it has run. A single edit popup serves both
 * remark and phone, and its state value (0 for remark, 1 for phone) routes the submitted text to
 * updateRemark or updatePhone. Deleting removes the friend, then the c2c conversation, then leaves
 * the page and posts an UpdateIMListEvent. Pinning is not done here; setTop only posts a
 * SetSingleTopEvent carrying the conversation id.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.aries.ui.view.radius.RadiusSwitch;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.SetSingleTopEvent;
import com.garrerix.event.UpdateIMListEvent;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.SingleChatHistoryCovenant;
import com.garrerix.mvp.SingleChatHistoryPresenter;
import com.garrerix.popup.CustomSingleEditPopup;
import com.garrerix.utils.AddFriendUtil;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.event.BackHomeEvent;
import com.belratro.common.event.RemarkUpdate;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class SingleChatHistoryActivity extends BaseMvpActivity<SingleChatHistoryPresenter> implements SingleChatHistoryCovenant.MvpView, View.OnClickListener {


    TextView tv_name;
    TextView tv_name_content;

    TextView tv_address;
    TextView tv_remark;
    RoundedImageView riv_img;
    TextView tv_phone;
    RadiusSwitch rs_top;
    RadiusSwitch rs_rec;
    ImageView ivApplyGroup;
    LinearLayout layout_user_info;
    LinearLayout ll_send;
    LinearLayout ll_del;
    /**
     * Contact passed in under the "content" extra; when present, its id is used for the lookup
     * instead of targetUid.
     */
    private ContactItemBean mContact;
    private V2TIMFriendInfo mUserData;
    /**
     * Only forwarded to ChatHistoryActivity as "search_conversation_id"; it is never read here.
     */
    private String mConversationId = null;
    private CustomSingleEditPopup mCustomSingleEditPopup;
    private CustomMessagePopup mCustomMessagePopup;
    /**
     * Fallback user id when no contact was passed; it is also forwarded as "toUid" and preferred
     * as the id in RemarkUpdate events.
     */
    private String targetUid = "";
    private String fromUid = "";
    /**
     * True switches the page to the group-invite layout: the invite icon and delete row show,
     * while the profile block and send row hide.
     */
    private boolean isCanAddGroup;
    /**
     * When true, a successful delete also finishes any open ChatActivity, not just this page.
     */
    private boolean mIsChat;

    @Override
    public void beforeSetView() {
        // Runs before initView, so every field that initView reads is already set here; missing
        // string extras fall back to "" and missing booleans to false.
        if (getIntent().getExtras() != null) {
            mContact = (ContactItemBean) getIntent().getExtras().getSerializable("content");
            mConversationId = getIntent().getExtras().getString("search_conversation_id", "");
            targetUid = getIntent().getExtras().getString("search_target_uid", "");
            fromUid = getIntent().getExtras().getString("fromUid", "");
            isCanAddGroup = getIntent().getExtras().getBoolean("isCanAddGroup", false);
            mIsChat = getIntent().getExtras().getBoolean("isChat");
        }
    }

    /**
     * Receives BackHomeEvent posts and closes this page; isRegisterEventBus returns true to ask
     * for EventBus registration.
     */
    @Subscribe
    public void closeFinish(BackHomeEvent backHomeEvent) {
        finish();
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_single_chat_history;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tv_name = (TextView) findViewById(com.garrerix.R.id.tv_name);
        tv_name_content = (TextView) findViewById(com.garrerix.R.id.tv_name_content);
        tv_address = (TextView) findViewById(com.garrerix.R.id.tv_address);
        tv_remark = (TextView) findViewById(com.garrerix.R.id.tv_remark);
        riv_img = (RoundedImageView) findViewById(com.garrerix.R.id.riv_img);
        tv_phone = (TextView) findViewById(com.garrerix.R.id.tv_phone);
        rs_top = (RadiusSwitch) findViewById(com.garrerix.R.id.rs_top);
        rs_rec = (RadiusSwitch) findViewById(com.garrerix.R.id.rs_rec);
        ivApplyGroup = (ImageView) findViewById(com.garrerix.R.id.tv_apply_group);
        layout_user_info = (LinearLayout) findViewById(com.garrerix.R.id.layout_user_info);
        ll_send = (LinearLayout) findViewById(com.garrerix.R.id.ll_send);
        ll_del = (LinearLayout) findViewById(com.garrerix.R.id.ll_del);
        findViewById(com.garrerix.R.id.fl_history).setOnClickListener(this);
        findViewById(com.garrerix.R.id.ll_send).setOnClickListener(this);
        findViewById(com.garrerix.R.id.tv_remark).setOnClickListener(this);
        findViewById(com.garrerix.R.id.tv_phone).setOnClickListener(this);
        findViewById(com.garrerix.R.id.tv_apply_group).setOnClickListener(this);
        ll_del.setOnClickListener(this);
        // The lookup always holds exactly one id: the contact's id if a contact was passed,
        // otherwise targetUid.
        List<String> mList = new ArrayList<>();
        if (mContact != null) {
            mList.add(mContact.getId());
        } else {
            mList.add(targetUid);
        }
        // All four visibilities come from isCanAddGroup, so the two layouts never show at the same
        // time.
        ivApplyGroup.setVisibility(isCanAddGroup ? View.VISIBLE : View.GONE);
        layout_user_info.setVisibility(isCanAddGroup ? View.GONE : View.VISIBLE);
        ll_send.setVisibility(isCanAddGroup ? View.GONE : View.VISIBLE);
        ll_del.setVisibility(isCanAddGroup ? View.VISIBLE : View.GONE);
        // Asynchronous: every view that depends on mUserData, the switch listeners and the popups
        // are set up only inside onSuccess.
        V2TIMManager.getFriendshipManager().getFriendsInfo(mList, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                LoggerUtil.e("im", "错误：" + i + s);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // Only the first result is read, because the request held a single id.
                mUserData = v2TIMFriendInfoResults.get(0).getFriendInfo();
                // With a remark, the remark becomes the title and the nickname moves to the
                // secondary line; without one, the nickname is the title and the secondary line is
                // hidden.
                if (!TextUtils.isEmpty(mUserData.getFriendRemark())) {
                    tv_name.setText(mUserData.getFriendRemark());
                    tv_remark.setText(mUserData.getFriendRemark());
                    tv_name_content.setVisibility(View.VISIBLE);
                    tv_name_content.setText("昵称：" + mUserData.getUserProfile().getNickName());
                    setSexIcon(tv_name, mUserData.getUserProfile().getGender());
                } else {
                    tv_name.setText(mUserData.getUserProfile().getNickName());
                    tv_remark.setText("请输入");
                    tv_name_content.setVisibility(View.INVISIBLE);
                    tv_name_content.setText("没有备注");
                    setSexIcon(tv_name, mUserData.getUserProfile().getGender());
                }
                // The phone saved by updatePhone (friend field) comes first, else the profile's
                // "phone". A missing entry and an empty one both show the placeholder text. onClick
                // later compares against that placeholder to decide whether to prefill the editor.
                byte[] phoneBytes = mUserData.getFriendCustomInfo().get("Tag_SNS_Custom_phone");
                if (phoneBytes == null) {
                    phoneBytes = mUserData.getUserProfile().getCustomInfo().get("phone");
                }
                if (phoneBytes == null) {
                    tv_phone.setText("请输入");
                } else {
                    // Decoded with the platform default charset (UTF-8 on Android), which matches
                    // content.getBytes() in updatePhone.
                    String phone = new String(phoneBytes);

                    if (phone.length() == 0) {
                        tv_phone.setText("请输入");
                    } else {
                        tv_phone.setText(phone);
                    }
                }
                // The address line is written only when the profile has an "address" entry;
                // otherwise it keeps its layout text.
                if (mUserData.getUserProfile().getCustomInfo().get("address") != null) {
                    String address = new String(mUserData.getUserProfile().getCustomInfo().get("address"));

                    if (address.length() == 0) {
                        tv_address.setText("地区：" + "暂无地址");
                    } else {
                        tv_address.setText("地区：" + address);
                    }
                }

                // The initial state is applied before the listener is attached, so loading the
                // pinned state does not fire setTop.
                rs_top.setChecked(ConversationManagerKit.getInstance().isTopConversation(mUserData.getUserID()));
                // There is no isPressed check here, so any later change to the checked state calls
                // setTop; the new value is not passed on.
                rs_top.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean groupAvroid) {
                        setTop();
                    }
                });

                // Asynchronous. The listener below may already be attached when this setChecked
                // runs, which is why that listener only acts on presses.
                C2CChatManagerKit.getInstance().getC2CReceiveOpt(mUserData.getUserID(), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data instanceof Boolean) {
                            rs_rec.setChecked((Boolean) data);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });

                rs_rec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean groupAvroid) {
                        // isPressed is true only for a user touch, so the programmatic setChecked
                        // calls (the load above and the rollback below) do not send a new setting.
                        if (buttonView.isPressed()) {
                            C2CChatManagerKit.getInstance().setC2CReceiveOpt(mUserData.getUserID(), groupAvroid, new IUIKitCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    ToastUtil.toastLongMessage("设置成功");
                                }

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // Puts the switch back to its old state after a failed update;
                                    // because this change is not a press, it does not trigger
                                    // another request.
                                    rs_rec.setChecked(!groupAvroid);
                                    ToastUtil.toastLongMessage("设置失败");
                                }
                            });
                        }
                    }
                });

                // Relative face URLs get a fixed upload prefix, and anything beginning with "http"
                // (https included) is used as is; for example "a/b.png" becomes the prefix
                // followed by "a/b.png".
                String url = mUserData.getUserProfile().getFaceUrl();
                String headUrl;
                if (!url.startsWith("http")) {
                    headUrl = "https://files.example/uploads/" + url;
                } else {
                    headUrl = url;
                }
                GlideUtil.loadImageViewCrop(SingleChatHistoryActivity.this, headUrl, riv_img, R.mipmap.defalut_user, R.mipmap.defalut_user);
                // Debounced so that rapid taps do not send repeated requests; the presenter's
                // answer comes back through onGetImUserInfoSuccess.
                riv_img.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                    @Override
                    public void onDebouncingClick(View v) {
                        if (mUserData != null) {
                            Map<String, RequestBody> params = IMHttpUtils.getImUserInfo(String.valueOf(mUserData.getUserID()));
                            mvpPresenter.getImUserInfo(params);
                        }
                    }
                });
                // Built only here because the delete prompt may need the nickname from mUserData,
                // which exists only after this callback.
                initPopup();
            }
        });
    }

    private void initPopup() {
        AnimationHelper.AnimationBuilder inAnimation1 = new AnimationHelper.AnimationBuilder();
        inAnimation1.withScale(ScaleConfig.BOTTOM_TO_TOP);
        inAnimation1.toShow(null);

        AnimationHelper.AnimationBuilder outAnimation = new AnimationHelper.AnimationBuilder();
        outAnimation.withScale(ScaleConfig.TOP_TO_BOTTOM);
        outAnimation.toDismiss(null);
        // A single popup instance is reused for both remark and phone; onClick sets its title and
        // state before each show.
        mCustomSingleEditPopup = new CustomSingleEditPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCustomSingleEditPopup.setCustomSingleEditOnClick(new CustomSingleEditPopup.CustomSingleEditOnClick() {
            @Override
            public void onClick(View view, String content, int state) {
                // State 0 saves a remark of any length, including empty. Any other state is the
                // phone path, which checks only the length: ten characters are rejected with a
                // toast and the popup stays open, while eleven go on to updatePhone.
                if (state == 0) {
                    updateRemark(view, content);
                } else {
                    if (content.length() != 11) {
                        showToast("请输入正确手机号");
                        return;
                    }
                    updatePhone(content);
                }
            }
        });
        mCustomSingleEditPopup.setPopupGravity(Gravity.CENTER);
        // The confirmation names the contact's nickname when a contact was passed, otherwise the
        // friend profile's nickname.
        if (mContact != null) {
            mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "删除好友", "是否将好友“" + mContact.getNickname() + "”删除？");
        } else {
            mCustomMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "删除好友", "是否将好友“" + mUserData.getUserProfile().getNickName() + "”删除？");
        }
        mCustomMessagePopup.setCustomMessageClick(new CustomMessagePopup.CustomMessageClick() {
            @Override
            public void onCustomMessageClick(View view) {
                deleteFriend();
            }
        });
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
    }

    private void deleteFriend() {
        // Stops here if the friend info never loaded, because there is no user id to delete.
        if (mUserData == null || TextUtils.isEmpty(mUserData.getUserID())) {
            return;
        }
        List<String> deleteUserList = new ArrayList<>();
        deleteUserList.add(mUserData.getUserID());
        // Deletes in both directions, so the user is also removed from the other side's friend
        // list.
        V2TIMManager.getFriendshipManager().deleteFromFriendList(deleteUserList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtil.e("im", "deleteFriends err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                LoggerUtil.i("im", "deleteFriends success");
                // "c2c_" plus the user id is the same conversation id format that setTop posts.
                V2TIMManager.getConversationManager().deleteConversation("c2c_" + mUserData.getUserID(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (SingleChatHistoryActivity.this != null)
                            showToast("删除好友成功");
                        // Opened from a chat, the underlying ChatActivity is closed as well, so
                        // going back does not land in a chat with the removed friend.
                        if (mIsChat) {
                            ActivityUtils.finishActivity(ChatActivity.class);
                        }
                        // The page is left first and the list refresh is posted afterwards. If the
                        // conversation delete fails, the error is only logged and the page stays
                        // open.
                        onBackPressed();
                        EventBus.getDefault().post(new UpdateIMListEvent(mUserData.getUserID(), 0));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LoggerUtil.i("im", "deleteConversation error:" + code + ", desc:" + desc);
                    }
                });
            }
        });
    }


    /**
     * 设置置顶
     */
    public void setTop() {
        // The event carries only the conversation id, so whatever handles SetSingleTopEvent
        // decides whether to pin or unpin.
        EventBus.getDefault().post(new SetSingleTopEvent("c2c_" + mUserData.getUserID()));
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSexIcon(TextView view, int sex) {
        // A gender value of 1 shows the man icon; every other value, including unset, shows the
        // woman icon.
        Drawable drawable_sex = getResources().getDrawable(sex == 1 ? R.drawable.role_man : R.drawable.role_woman);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions first.
        drawable_sex.setBounds(0, 0, drawable_sex.getMinimumWidth(), drawable_sex.getMinimumHeight());
        view.setCompoundDrawablePadding(10);
        view.setCompoundDrawables(null, null, drawable_sex, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startChatActivity(ConversationInfo conversationInfo) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());
        Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        Log.e("CCC", "设置数据数据 SingleChatHistoryActivity chatInfo = " + chatInfo.toString());
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        Bundle bundle = new Bundle();
        bundle.putString("search_conversation_id", chatInfo.getId());
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getInstances().startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Opens the message history with the friend's id and nickname and forwards the ids
        // received in the launch extras.
        if (view.getId() == com.garrerix.R.id.fl_history) {
            if (mUserData != null) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(mUserData.getUserID());
                chatInfo.setChatName(mUserData.getUserProfile().getNickName());
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                startActivity(ChatHistoryActivity.class, new BundleBuilder().putSerializable("chatInfo", chatInfo).putString("search_conversation_id", mConversationId).putString("fromUid", fromUid).putString("toUid", targetUid).create());
            }
        } else if (view.getId() == com.garrerix.R.id.ll_send) {
            // The ChatInfo goes through LargeParamsUtil under "chatInfo" rather than in the
            // intent; the extras carry only the user id as the conversation id.
            if (mUserData != null) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(mUserData.getUserID());
                chatInfo.setChatName(mUserData.getUserProfile().getNickName());
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
                LargeParamsUtil.pushParams("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("search_conversation_id", chatInfo.getId());
                intent.putExtras(bundle);
                startActivityForResult(intent, 1001);
            }
        } else if (view.getId() == com.garrerix.R.id.tv_remark) {
            // clearContent runs first so text from the previous edit, remark or phone, does not
            // carry over; the current remark is prefilled unless the row still shows the
            // placeholder.
            if (mCustomSingleEditPopup != null && !mCustomSingleEditPopup.isShowing()) {
                mCustomSingleEditPopup.clearContent();
                mCustomSingleEditPopup.setTitle("备注");
                mCustomSingleEditPopup.setState(0);
                if (!tv_remark.getText().toString().trim().equals("请输入")) {
                    mCustomSingleEditPopup.setContent(tv_remark.getText().toString());
                }
                mCustomSingleEditPopup.showPopupWindow();
            }
        } else if (view.getId() == com.garrerix.R.id.tv_phone) {
            if (mCustomSingleEditPopup != null && !mCustomSingleEditPopup.isShowing()) {
                mCustomSingleEditPopup.clearContent();
                mCustomSingleEditPopup.setTitle("手机号");
                if (!tv_phone.getText().toString().trim().equals("请输入")) {
                    mCustomSingleEditPopup.setContent(tv_phone.getText().toString());
                }
                // State 1 makes the popup's submit go to the phone branch with its
                // eleven-character check.
                mCustomSingleEditPopup.setState(1);
                mCustomSingleEditPopup.showPopupWindow();
            }
        } else if (view.getId() == com.garrerix.R.id.tv_apply_group) {
            // Opens the group member picker with fromType 1 and the same single id that was used
            // for the friend lookup.
            startActivityForResult(GroupAddUserActivity.class, 1001, CommonCalls.bundleWithInt(1, "fromType").putString("ids", mContact == null ? targetUid : mContact.getId()).putBoolean("isCancel", false).create());
        } else if (view.getId() == com.garrerix.R.id.ll_del) {
            // The isShowing check stops a second tap from opening the confirmation twice.
            if (mCustomMessagePopup != null && !mCustomMessagePopup.isShowing()) {
                mCustomMessagePopup.showPopupWindow();
            }
        }
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> data) {
        // The user info fetched by an avatar tap is passed to AddFriendUtil.searchFriend together
        // with this activity.
        AddFriendUtil.searchFriend(data.getData(), this);
    }

    public void updateRemark(View view, String content) {
        // Only the user id and the remark are set, so only the remark is sent in this update.
        V2TIMFriendInfo v2TIMFriendInfo = new V2TIMFriendInfo();
        if (mContact != null) {
            v2TIMFriendInfo.setUserID(mUserData.getUserID());
        } else {
            v2TIMFriendInfo.setUserID(mUserData.getUserID());
        }
        v2TIMFriendInfo.setFriendRemark(content);
        V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.update_success));
                hideInput(view);
                // The id for the event is targetUid if it is non-empty, else the contact's id,
                // else "".
                EventBus.getDefault().post(new RemarkUpdate(TextUtils.isEmpty(targetUid) ? mContact != null ? mContact.getId() : "" : targetUid, content));
                // An empty remark restores the same no-remark layout that initView shows, with the
                // nickname as the title and the placeholder in the remark row.
                if (content.length() == 0) {
                    tv_name.setText(mUserData.getUserProfile().getNickName());
                    tv_remark.setText("请输入");
                    tv_name_content.setText("没有备注");
                    tv_name_content.setVisibility(View.INVISIBLE);
                } else {
                    tv_name.setText(content);
                    tv_remark.setText(content);
                    tv_name_content.setVisibility(View.VISIBLE);
                    tv_name_content.setText("昵称：" + mUserData.getUserProfile().getNickName());
                }
                // The popup closes whether the update succeeds or fails; on failure the rows keep
                // their old text.
                mCustomSingleEditPopup.dismiss();
            }

            @Override
            public void onError(int code, String desc) {
                showToast("修改失败");
                LoggerUtil.e("im", "modifyRemark err code = " + code + ", desc = " + desc);
                mCustomSingleEditPopup.dismiss();
            }
        });
    }

    public void updatePhone(String content) {
        V2TIMFriendInfo v2TIMFriendInfo = new V2TIMFriendInfo();
        // Uses the contact's id when a contact was passed, matching the id the lookup used.
        if (mContact != null) {
            v2TIMFriendInfo.setUserID(mContact.getId());
        } else {
            v2TIMFriendInfo.setUserID(mUserData.getUserID());
        }
        HashMap<String, byte[]> map = new HashMap<>();
        // Saved under the same friend custom key that initView reads first, so the saved number
        // shows the next time the page opens.
        map.put("Tag_SNS_Custom_phone", content.getBytes());
        v2TIMFriendInfo.setFriendCustomInfo(map);
        V2TIMManager.getFriendshipManager().setFriendInfo(v2TIMFriendInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.update_success));
                // Only the phone row changes; the popup's length check means the placeholder text
                // never gets saved here.
                tv_phone.setText(content);
                mCustomSingleEditPopup.dismiss();
            }

            @Override
            public void onError(int code, String desc) {
                showToast("修改失败");
                LoggerUtil.e("im", "modifyRemark err code = " + code + ", desc = " + desc);
                mCustomSingleEditPopup.dismiss();
            }
        });
    }

    private void hideInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard of the window that holds the popup view, which stays up after
        // editing the remark.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    public SingleChatHistoryPresenter createPresenter() {
        // Builds the presenter that handles getImUserInfo calls and reports back through
        // onGetImUserInfoSuccess.
        return new SingleChatHistoryPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setTitleBar() {
        // Sets the title bar text to the chat-info heading.
        titleBar.y("聊天信息");
    }


}
