package com.garrerix.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.app.AppApplication;
import com.garrerix.event.DelIndexEvent;
import com.garrerix.event.MessageListEvent;
import com.garrerix.event.SetGroupTopEvent;
import com.garrerix.event.SetSingleTopEvent;
import com.garrerix.event.UpdateIMListEvent;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.HomePresenter;
import com.garrerix.popup.MessagePopup;
import com.garrerix.popup.MessageSingleListPopup;
import com.garrerix.ui.activity.AddFriendActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.NewFriendActivity;
import com.garrerix.ui.activity.QRCodeActivity;
import com.garrerix.ui.activity.im.GroupAddUserActivity;
import com.garrerix.ui.activity.im.MyFriendActivity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.UpdateLawTeamEvent;
import com.belratro.common.event.SetGroupNumEvent;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.FaceUrlBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.search.SearchMainActivity;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageFragment extends BaseMvpLazyLoadFragment implements View.OnClickListener {
    private static final String TAG = "MessageFragment";
    TitleBarView titleBar;
    RecyclerView rv_message_lsit;
    UnreadCountTextView conversation_unread;
    LoadingLayout loadingLayout;
    private MessagePopup messagePopup;
    private MessageSingleListPopup mMessageSingleListPopup;
    private RecyclerCommonAdapter<ConversationInfo> mListAdapter;
    private ConversationInfo mConversationInfoTop;
    private String mDataFile;
    boolean isLoadData = false;
    private LinearLayout mLLayoutRight;
    private BlockingQueue<FaceUrlBean> mTaskList = new LinkedBlockingQueue<>();
    private int mSigUnreadTotal;

    @Override
    public HomePresenter createPresenter() {
        return null;
    }


    @Override
    public int getLayout() {
        return com.garrerix.R.layout.fragment_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_message_lsit = mView.findViewById(com.garrerix.R.id.rv_message_lsit);
        conversation_unread = mView.findViewById(com.garrerix.R.id.conversation_unread);
        loadingLayout = mView.findViewById(com.garrerix.R.id.loadingLayout);
        loadingLayout.setEmptyImage(R.mipmap.law_empty);
        loadingLayout.setEmptyText("您当前暂无会话");
        loadingLayout.setEmptyTextSize(16);
        loadingLayout.setEmptyTextBold(true);
        loadingLayout.setEmptyHorizontalTop(SizeUtils.dp2px(18f));
        loadingLayout.setEmptyTextMarginTop(SizeUtils.dp2px(30f));
        loadingLayout.setEmptyTextColor(ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_676767));
        mView.findViewById(com.garrerix.R.id.ll_my_friend).setOnClickListener(this);
        mView.findViewById(com.garrerix.R.id.rll_search).setOnClickListener(this);
        mView.findViewById(com.garrerix.R.id.ll_add_friend).setOnClickListener(this);
        mView.findViewById(com.garrerix.R.id.ll_my_group).setOnClickListener(this);
        initPopup();
        rv_message_lsit.setLayoutManager(new LinearLayoutManager(rv_message_lsit.getContext()));
        if (rv_message_lsit.getItemAnimator() != null) {
            ((SimpleItemAnimator) rv_message_lsit.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rv_message_lsit.setAdapter(mListAdapter = new RecyclerCommonAdapter<ConversationInfo>(mContext, com.garrerix.R.layout.item_team_message, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ConversationInfo info, int position) {
                if (info.isTop()) {
                    holder.setBackgroundColor(com.garrerix.R.id.cl_layout, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_F2F2F2));
                } else {
                    holder.setBackgroundColor(com.garrerix.R.id.cl_layout, ContextCompat.getColor(mContext, com.garrerix.R.color.white));
                }

                holder.setOnClickListener(com.garrerix.R.id.cl_layout, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mListAdapter.getDatas() != null && mListAdapter.getDatas().size() > 0) {
                            LoggerUtil.i(TAG, "数组:" + mListAdapter.getDatas().size() + "position:" + position);
                            startChatActivity(mListAdapter.getDatas().get(position));
                        }
                    }
                });

                Drawable drawable = getResources().getDrawable(R.mipmap.msg_not_notfy);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                TextView textView = (TextView) holder.getView(com.garrerix.R.id.tv_name);
                textView.setCompoundDrawables(null, null, info.isShowDisturbIcon() ? drawable : null, null);
                String imgUrl = info.getFaceUrl();
                if (!imgUrl.startsWith("http")) {
                    imgUrl = "https://files.example/uploads/" + imgUrl;
                }
                setConversation((SynthesizedImageView) holder.getView(com.garrerix.R.id.riv_img), info, imgUrl);

                holder.setText(com.garrerix.R.id.tv_name, info.getTitle());
                ((TextView) holder.getView(com.garrerix.R.id.tv_content)).setText("");
                if (info.getDraft() != null && !TextUtils.isEmpty(info.getDraft().getDraftText())) {
                    SpannableStringBuilder draftString = new SpannableStringBuilder("[草稿]");
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_FE3B30));
                    draftString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder draft = new SpannableStringBuilder(info.getDraft().getDraftText());
                    ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_60000000));
                    draft.setSpan(span2, 0, info.getDraft().getDraftText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(com.garrerix.R.id.tv_content)).append(draftString);
                    ((TextView) holder.getView(com.garrerix.R.id.tv_content)).append(draft);
                } else {
                    if (info.getLastMessage() != null) {
                        V2TIMCustomElem customElem = info.getLastMessage().getTimMessage().getCustomElem();

                        if (customElem != null && customElem.getData() != null) {
                            CustomHelloMessage ms = null;
                            try {
                                ms = new Gson().fromJson(new String(customElem.getData()),
                                        CustomHelloMessage.class);
                            } catch (Exception e) {
                                LoggerUtil.i(TAG, "invalid json: " + new String(customElem.getData()) + " " +
                                        e.getMessage());
                            }
                            if (ms == null) {
                                LoggerUtil.i(TAG, "No Custom Data: " + new String(customElem.getData()));
                            }
                            if (ms != null) {
                                if (ms.type.equals("ImgMsg")) {
                                    holder.setText(com.garrerix.R.id.tv_content, "图文消息");
                                } else if (ms.type.equals("evaluation")) {
                                    holder.setText(com.garrerix.R.id.tv_content, "评价消息");
                                } else if (ms.type.equals("repairOrderUrgent")) {
                                    holder.setText(com.garrerix.R.id.tv_content, "加急消息");
                                } else if (ms.type.equals("onlineEntrust")) {
                                    holder.setText(com.garrerix.R.id.tv_content, "请填写您的委托书内容");
                                } else if (ms.type.equals("DocMsg")) {
                                    holder.setText(com.garrerix.R.id.tv_content, "文件");
                                } else if (ms.type.equals("addFriend")) {
                                    holder.setText(com.garrerix.R.id.tv_content, TextUtils.isEmpty(ms.content) ? ms.desc : ms.content);
                                } else {
                                    String content = Html.fromHtml(info.getLastMessage().getExtra().toString()).toString();
                                    holder.setText(com.garrerix.R.id.tv_content, content);
                                }
                            }
                        } else {
                            String content = Html.fromHtml(info.getLastMessage().getExtra().toString()).toString();
                            holder.setText(com.garrerix.R.id.tv_content, content);
                        }
                    }
                }
                TextView conversationUnread = (TextView) holder.getView(com.garrerix.R.id.conversation_unread);
                if (info.getUnRead() > 0) {
                    conversationUnread.setVisibility(View.VISIBLE);
                    conversationUnread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
                } else {
                    conversationUnread.setVisibility(View.GONE);
                }
                if (info.getLastMessage() != null)
                    holder.setText(com.garrerix.R.id.tv_time, DateTimeUtil.getTimeFormatText(new Date(info.getLastMessage().getMsgTime() * 1000L)));
            }
        });
        mListAdapter.setOnItemLongClickListener(new RecyclerCommonAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                mConversationInfoTop = mListAdapter.getDatas().get(position);
                mMessageSingleListPopup.setTop(mConversationInfoTop);
                mMessageSingleListPopup.showPopupWindow(view);
                return false;
            }
        });
        //执行一次更新列表
        if (SerializableSpTools.isLogin() && !isLoadData) {
            isLoadData = true;
            EventBus.getDefault().post(new UpdateLawTeamEvent());
        }

    }

    private void initPopup() {
        messagePopup = new MessagePopup(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messagePopup.setAddFriendOnClick(new MessagePopup.AddFriendOnClick() {
            @Override
            public void onClick(View view) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_add_friend");
                messagePopup.dismiss();
                startActivity(AddFriendActivity.class);
            }
        });

        messagePopup.setCreateGroupClick(new MessagePopup.CreateGroupClick() {
            @Override
            public void onClick(View view) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_create_group");
                messagePopup.dismiss();
                startActivity(GroupAddUserActivity.class, new BundleBuilder().putInt("fromType", 1).create());
            }
        });

        messagePopup.setCodeOnClick(new MessagePopup.CodeOnClick() {
            @Override
            public void onClick(View view) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_qr");
                messagePopup.dismiss();
                qrCode();
            }
        });
        mMessageSingleListPopup = new MessageSingleListPopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mMessageSingleListPopup.setPopupGravity(Gravity.CENTER);

        mMessageSingleListPopup.setOnTopClick(new MessageSingleListPopup.OnTopClick() {
            @Override
            public void onClick(View view) {
                setTop();
            }

            @Override
            public void onDelClick(View view) {
                mSigUnreadTotal = mSigUnreadTotal - mConversationInfoTop.getUnRead();
                EventBus.getDefault().post(new SetGroupNumEvent(1, mSigUnreadTotal));
                ConversationManagerKit.getInstance().deleteConversation(mConversationInfoTop.getId(), false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.ll_my_friend) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_my_friend");
            startActivity(MyFriendActivity.class);
        } else if (v.getId() == com.garrerix.R.id.rll_search) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_search");
            startActivity(SearchMainActivity.class, new BundleBuilder().putInt("searchType", 0).create());
        } else if (v.getId() == com.garrerix.R.id.ll_add_friend) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_new_friend");
//            删除未读清空
            if (conversation_unread.getText().toString().trim().length() == 0) {
                startActivity(NewFriendActivity.class);
            } else {
                showLoading();
                V2TIMManager.getFriendshipManager().setFriendApplicationRead(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        hide();
                        showToast("错误信息：" + code + desc);
                    }

                    @Override
                    public void onSuccess() {
                        hide();
                        startActivity(NewFriendActivity.class);
                        TUIKitLog.i("loadConversation ", "MessageFragment onClick:");
                        ConversationManagerKit.getInstance().loadConversation(0L, null);
                    }
                });
            }
        } else if (com.garrerix.R.id.ll_my_group == v.getId()) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_my_group");
            JumpUtil.Companion.jumpTo("/app/im/group", new BundleBuilder().putInt("fromType", 1).create());
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void setTitleBar(Bundle savedInstanceState) {
        titleBar = mView.findViewById(com.garrerix.R.id.titleBar);
        titleBar.y(getString(R.string.message));
        titleBar.m(null);
        titleBar.z(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.C(18.0F);
        titleBar.A(true);
        mLLayoutRight = titleBar.g;
        titleBar.q(SizeUtils.dp2px(20.0F));
        titleBar.u(ContextCompat.getDrawable(mContext, com.garrerix.R.mipmap.message_close));
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_option");
                messagePopup.showPopupWindow(mLLayoutRight);
            }
        });
        titleBar.setBackgroundColor(ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_ffffff));
        titleBar.m(ContextCompat.getDrawable(mContext, com.belratro.common.R.drawable.ic_app_back));
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                getMyActivity().onBackPressed();
            }
        });
    }


    private void startChatActivity(ConversationInfo info) {
        mSigUnreadTotal = mSigUnreadTotal - info.getUnRead();
        EventBus.getDefault().post(new SetGroupNumEvent(1, mSigUnreadTotal));
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        chatInfo.setId(info.getId());
        chatInfo.setChatName(info.getTitle());

        Intent chatIntent = new Intent(AppApplication.getInstances(), ChatActivity.class);
        LargeParamsUtil.pushParams("chatInfo", chatInfo);
        chatIntent.putExtra("chatInfoUnread", mSigUnreadTotal);
        chatIntent.putExtra("search_conversation_id", info.getConversationId());
        chatIntent.putExtra("search_target_uid", info.getId());
        chatIntent.putExtra("dataFile", mDataFile);
        Bundle bundle = new Bundle();
        bundle.putString("search_conversation_id", chatInfo.getId());
        bundle.putString("search_target_uid", info.getId());
        chatIntent.putExtras(bundle);
        chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.getInstances().startActivity(chatIntent);
    }

    public void setConversation(SynthesizedImageView view, ConversationInfo info, String imgUrl) {
        view.setImageId(info.getConversationId());
        view.setRadius(ScreenUtil.getPxByDp(5.0F));
        if (info.isGroup()) {
            fillConversationUrlForGroup(view, info);
            return;
        }
        GlideUtil.loadImageViewCrop(mContext, imgUrl, view, R.drawable.logo, R.drawable.logo);
    }


    private void fillConversationUrlForGroup(SynthesizedImageView mIconView, final ConversationInfo info) {
        if (info.getIconUrlList() == null || 0 == info.getIconUrlList().size()) {

            ThreadHelper.INST.execute(new Runnable() {
                @Override
                public void run() {
                    String avatar = ConversationManagerKit.getInstance().getGroupConversationAvatar(info.getConversationId());
                    if (TextUtils.isEmpty(avatar)) {
                        fillFaceUrlList(mIconView, info.getId(), info);
                    } else {
                        List<Object> avatarList = new ArrayList<>();
                        avatarList.add(avatar);
                        info.setIconUrlList(avatarList);
                        setIconUrls(mIconView, avatarList);
                    }
                }
            });
        } else {
            setIconUrls(mIconView, info.getIconUrlList());
        }
    }

    /**
     * 填充群聊面板 展示群聊的群成员头像
     */
    private void fillFaceUrlList(SynthesizedImageView mIconView, String groupID, ConversationInfo info) {
        LoggerUtil.i(TAG, "getGroupMemberList ==" + TAG + " fillFaceUrlList  " + 713);
        V2TIMManager.getGroupManager().getGroupMemberList(groupID,
                V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e("ConversationIconView", "getGroupMemberList failed! groupID:" + groupID + "|code:" + code + "|desc: " + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult memberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> infos = memberInfoResult.getMemberInfoList();
                        int sz = Math.min(infos.size(), 9);
                        List<Object> faceUrlList = new ArrayList<>();
                        for (int i = 0; i < sz; ++i) {
                            V2TIMGroupMemberFullInfo member = infos.get(i);
                            if (TextUtils.isEmpty(member.getFaceUrl())) {
                                faceUrlList.add(R.drawable.logo);
                            } else {
                                faceUrlList.add(member.getFaceUrl());
                            }
                        }
                        info.setIconUrlList(faceUrlList);
                        setIconUrls(mIconView, faceUrlList);
                    }
                });
    }

    private void pollFaceUrlsTask() {
        if (mTaskList.size() > 0) {
            BackgroundTasks.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FaceUrlBean task = mTaskList.poll();
                    if (task != null) {
                        fillConversationUrlForGroup(task.getmIconView(), task.getInfo());
                    }
                }
            }, 50);
        }
    }

    public void setIconUrls(final SynthesizedImageView mIconView, final List<Object> iconUrls) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIconView.displayImage(iconUrls).load();
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void setData(MessageListEvent event) {
        mSigUnreadTotal = event.getSigUnreadTotal();
        // status 1 shows the empty view, 0 shows the list
        if (event.getInfosTotal().size() == 0 && loadingLayout != null) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        } else {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(event.getInfosTotal());
        mListAdapter.notifyDataSetChanged();
        isLoadData = true;
        getFriends(mSigUnreadTotal);
    }


    @Subscribe
    public void setTop(SetSingleTopEvent event) {
        mConversationInfoTop = null;
        for (ConversationInfo conversationInfo : mListAdapter.getDatas()) {
            if (event.getConversationId().equals(conversationInfo.getConversationId())) {
                mConversationInfoTop = conversationInfo;
            }
        }
        if (mConversationInfoTop == null) return;
        boolean top = !mConversationInfoTop.isTop();
        V2TIMManager.getConversationManager().pinConversation(mConversationInfoTop.getConversationId(), top, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtil.i(TAG, "setConversationTop code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                for (ConversationInfo conversationInfo : mListAdapter.getDatas()) {
                    if (mConversationInfoTop.getConversationId().equals(conversationInfo.getConversationId())) {
                        conversationInfo.setTop(top);
                    }
                }
                List<ConversationInfo> list = ConversationManagerKit.getInstance().sortConversations(mListAdapter.getDatas());
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(list);
                mListAdapter.notifyDataSetChanged();
                if (top) {
                    showToast("置顶成功");
                } else {
                    showToast("取消置顶");
                }
            }
        });
    }

    @Subscribe
    public void setTop(SetGroupTopEvent event) {
        mConversationInfoTop = null;
        for (ConversationInfo c : mListAdapter.getDatas()) {
            if (event.getConversationId().equals(c.getConversationId())) {
                mConversationInfoTop = c;
            }
        }
        if (mConversationInfoTop == null) return;
        setTop();
    }

    public void setTop() {
        boolean top = !mConversationInfoTop.isTop();
        ConversationManagerKit.getInstance().setConversationTop(mConversationInfoTop.getConversationId(), top, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                mMessageSingleListPopup.dismiss();
                LoggerUtil.i(TAG, "setConversationTop code:" + code + "|desc:" + desc);
            }

            @Override
            public void onSuccess() {
                mConversationInfoTop.setTop(top);
                List<ConversationInfo> list = ConversationManagerKit.getInstance().sortConversations(mListAdapter.getDatas());
                mListAdapter.getDatas().clear();
                mListAdapter.getDatas().addAll(list);
                mListAdapter.notifyDataSetChanged();
                mMessageSingleListPopup.dismiss();
            }
        });
    }

    private void qrCode() {
        PermissionUtils.request(getMyActivity(),
                new IPermission[]{PermissionLists.getCameraPermission()},
                "为了正常使用扫码功能，需要获取您的相机权限",
                new PermissionUtils.PermissionCallback() {

                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> grantedList) {
                        if (!SerializableSpTools.isLogin()) {
                            startActivity(LoginActivity.class);
                        } else {
                            startActivity(QRCodeActivity.class);
                        }
                    }
                });
    }

    public void getFriends(int sigUnreadTotal) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtil.i(TAG, "getPendencyList err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                if (v2TIMFriendApplicationResult.getUnreadCount() == 0) {
                    conversation_unread.setVisibility(View.GONE);
                } else {
                    conversation_unread.setVisibility(View.VISIBLE);
                    conversation_unread.setText(String.valueOf(v2TIMFriendApplicationResult.getUnreadCount()));
                }
                int unread = v2TIMFriendApplicationResult.getUnreadCount();
                mSigUnreadTotal = sigUnreadTotal + unread;
                EventBus.getDefault().post(new SetGroupNumEvent(1, mSigUnreadTotal));
                EventBus.getDefault().post(new SetGroupNumEvent(18, unread));
            }
        });
    }

    @Subscribe
    public void setGroupNum(SetGroupNumEvent event) {
        if (event.getState() == 18) {
            if (event.getNum() == 0) {
                conversation_unread.setVisibility(View.GONE);
            } else {
                if (event.getState() == 15) {
                    return;
                }
                conversation_unread.setVisibility(View.VISIBLE);
                conversation_unread.setText(String.valueOf(event.getNum()));
            }
        }
    }

    @Subscribe
    public void updateList(UpdateIMListEvent updateIMListEvent) {
        LoggerUtil.d(TAG, "刷新会话数据 ：： 个人  updateList");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                List<ConversationInfo> conversationInfos = mListAdapter.getDatas();
                //                使用CopyOnWriteArrayList创建一个数据的副本  免得会产生数据冲突的问题
                CopyOnWriteArrayList<ConversationInfo> copyList = new CopyOnWriteArrayList<>(conversationInfos);
                ConversationInfo delInfo = null;
                for (ConversationInfo info : copyList) {
                    if (updateIMListEvent.getState() == 0) {
                        if (info.getConversationId().equals("c2c_" + updateIMListEvent.getId())) {
                            delInfo = info;
                            copyList.remove(info);
                        }
                    } else {
                        if (info.getConversationId().equals(updateIMListEvent.getId())) {
                            delInfo = info;
                            copyList.remove(info);
                        }
                    }
                }
                if (copyList.size() == 0 && loadingLayout != null) {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                } else {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                mListAdapter.getData().clear();
                mListAdapter.getDatas().addAll(copyList);
                mListAdapter.notifyDataSetChanged();
                if (updateIMListEvent.getState() == 0) {
                    EventBus.getDefault().post(new DelIndexEvent(delInfo));
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        if (mListAdapter.getDatas().size() > 0) {
            mListAdapter.getDatas().clear();
        }
        super.onDestroy();
    }
}
