/*
 * Shows the signed-in user's pending friend and group-join applications from the IM SDK, grouped
 * into today, yesterday and older sections, and lets the user accept them. Loading starts in
 * initView or on a NewFriendDataEvent. Both first make sure the IM session is logged in, then
 * getFriends fetches friend applications and chains into getApplyJoinGroup for group applications.
 * notifyAdapter then splits the combined mNewFriendList into section objects for the outer
 * adapter, and each section row builds a nested list whose rows setItemData binds. Accepting a
 * friend records the ID in mAcceptedFriendIds, relabels the row and sends a hello message with
 * offline push info. mLoadGeneration lets only the newest load write the shared lists.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.UserInfo;
import com.garrerix.event.NewFriendDataEvent;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.ui.activity.im.NewFriendApplication;
import com.garrerix.ui.activity.im.SearchFriendActivity;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.contract.PushConfig;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.UserUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class NewFriendActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Raw applications of both kinds collected by one load. getFriends clears it, the two fetch
     * callbacks append to it in order, and notifyAdapter reads it.
     */
    private List<Object> mNewFriendList = new ArrayList<>();
    /**
     * Outer adapter whose data is the list of up to three section objects built by notifyAdapter.
     */
    private RecyclerCommonAdapter<NewFriendApplication> mNewFriendAdapter;
    // User IDs of friend applications accepted on this screen, so rebinding keeps them accepted.
    private final Set<String> mAcceptedFriendIds = new HashSet<>();
    // Incremented by each getFriends call; callbacks from an older load are ignored.
    private int mLoadGeneration;
    RecyclerView          rvNewFriend;

    @Override
    public int getLayout() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void setTitleBar() {
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.y(getString(com.garrerix.iresource.R.string.new_friend_title));
        titleBar.C(18f);
        TextView add = titleBar.e(Gravity.END);
        add.setText(getString(com.garrerix.iresource.R.string.add_friend));
        add.setTextSize(16);
        add.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333));
        add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_newFriend_addFriend");
                // Request code 1005 is matched in onActivityResult, where a RESULT_OK return also
                // closes this screen.
                startActivityForResult(AddFriendActivity.class, 1005);
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rvNewFriend = findViewById(R.id.rvNewFriend);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.ll_mail_list).setOnClickListener(this);
        initNewFriendRv();
        // Three outcomes. An app that is not logged in goes to MainActivity. An app login with no
        // IM session logs in to IM first, and loading then happens in loginIm's success callback.
        // Otherwise the list loads directly. update repeats this same logic.
        if (SerializableSpTools.isLogin()) {
            if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                IMLoginInfo arnLoginInfo = IMLoginHelper.getInstance().getIMLoginInfo();
                String imLoginInfo = IMLoginHelper.getInstance().getIMLoginInfo().getLoginId();
                // An empty stored login ID means the IM session cannot be restored, so the user is
                // logged out and told to sign in again instead of retrying.
                if (!TextUtils.isEmpty(imLoginInfo)) {
                    loginIm(arnLoginInfo.getLoginId(), arnLoginInfo.getLoginSign());
                } else {
                    UserUtils.logout();
                    ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
                }
            } else {
                getFriends();
            }
        } else {
            startActivity(MainActivity.class);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_search) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_newFriend_search");
            // Both entries open the same search screen and are told apart by "fromTYpe": 2 for the
            // search bar, 1 for the contact list entry.
            BundleBuilder bundleBuilder = new BundleBuilder().putSerializable("fromTYpe", 2);
            startActivity(SearchFriendActivity.class, bundleBuilder.create());
        } else if (v.getId() == R.id.ll_mail_list) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("msg_newFriend_mailList");
            startActivity(SearchFriendActivity.class, new BundleBuilder().putSerializable("fromTYpe", 1).create());
        }
    }

    private void initNewFriendRv() {
        rvNewFriend.setLayoutManager(new LinearLayoutManager(this));
        rvNewFriend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every section row gets 10dp of top spacing.
                outRect.set(0, SizeUtils.dp2px(10), 0, 0);
            }
        });
        // The adapter starts with its own empty list. notifyAdapter adds sections to getDatas() in
        // place and getFriends clears it in place, so that list object must stay the one the
        // adapter holds.
        mNewFriendAdapter = new RecyclerCommonAdapter<NewFriendApplication>(this, R.layout.view_new_friend, new ArrayList<NewFriendApplication>()) {
            @Override
            public void convert(RecyclerViewHolder holder, NewFriendApplication info, int position) {
                holder.setText(R.id.tvTitle, info.getTitle());
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_list);
                // Each bind gives the row's nested RecyclerView a new layout manager and adapter
                // over that section's items.
                initRv(recyclerView, info.getData());
            }
        };
        rvNewFriend.setAdapter(mNewFriendAdapter);

    }

    /**
     * Sets up the nested list inside one section row. Nested scrolling and focus are turned off so
     * the outer list scrolls as a whole. Items are bound by setItemData, and clicks go through
     * onHistoryFriendItemClick.
     */
    private void initRv(RecyclerView recyclerView, List<Object> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, SizeUtils.dp2px(0), 0, 0);
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        RecyclerCommonAdapter<Object> objectRecyclerCommonAdapter = new RecyclerCommonAdapter<Object>(this, R.layout.item_history_friend, data) {
            @Override
            public void convert(RecyclerViewHolder holder, Object info, int position) {
                setItemData(holder, info, position);
            }
        };
        recyclerView.setAdapter(objectRecyclerCommonAdapter);
        if (recyclerView.getAdapter() != null) {
            RecyclerCommonAdapter commonAdapter = (RecyclerCommonAdapter) recyclerView.getAdapter();
            // The nested adapter is passed along so the click handler indexes this section's
            // items, not the outer section list.
            commonAdapter.setOnItemClickListener((view, holder, position) -> onHistoryFriendItemClick(commonAdapter, view, holder, position));
        }
    }

    /**
     * Opens a one-to-one chat with the applicant, but only for friend-application rows.
     * Group-application rows and an empty list do nothing. The position indexes the section's own
     * data list.
     */
    private void onHistoryFriendItemClick(RecyclerCommonAdapter adapter, View view, RecyclerView.ViewHolder holder, int position) {
        List datas = adapter.getDatas();
        if (datas != null && datas.size() > 0 && datas.get(position) instanceof V2TIMFriendApplication) {
            V2TIMFriendApplication application = (V2TIMFriendApplication) datas.get(position);
            TextView rtvAdd = (RadiusTextView) view.findViewById(R.id.rtv_add);
            // Only an already added friend opens the chat
            if (getString(com.garrerix.iresource.R.string.already_add).equals(rtvAdd.getText().toString())) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(application.getUserID());
                chatInfo.setChatName(application.getNickname());
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                // The chat target is handed over two ways: the ChatInfo through LargeParamsUtil
                // under "chatInfo", and its user ID in the intent extras as
                // "search_conversation_id".
                Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
                LargeParamsUtil.pushParams("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putString("search_conversation_id", chatInfo.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Binds one nested row by its runtime type, friend or group application. Objects of any other
     * type leave the row's views untouched.
     */
    private void setItemData(RecyclerViewHolder holder, Object o, int position) {
        if (o instanceof V2TIMFriendApplication) {
            V2TIMFriendApplication v2TIMFriendApplication = (V2TIMFriendApplication) o;
            holder.setText(R.id.tv_name, v2TIMFriendApplication.getNickname());
            String faceUrl = v2TIMFriendApplication.getFaceUrl();
            ImageView imageView = (ImageView) holder.getView(R.id.riv_img);
            GlideUtil.loadImageViewCrop(this, faceUrl, imageView, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
            String applyMessage = v2TIMFriendApplication.getAddWording();
            holder.setText(R.id.tv_content, applyMessage);
            // Only an incoming application not yet accepted here gets an enabled accept button wired
            // to addFriends. The other branches disable the button, which also blocks any listener
            // left on a recycled row.
            if(v2TIMFriendApplication.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN && !mAcceptedFriendIds.contains(v2TIMFriendApplication.getUserID())) {
                RadiusTextView rtv_add = (RadiusTextView) holder.getView(R.id.rtv_add);
                rtv_add.setEnabled(true);
                rtv_add.getDelegate().P = ContextCompat.getColor(this, R.color.white);
                rtv_add.getDelegate().i = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC);
                rtv_add.setText("同意");
                rtv_add.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        addFriends(v2TIMFriendApplication, holder);
                    }
                });
            } else if(v2TIMFriendApplication.getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT) {
                RadiusTextView rtv_add = (RadiusTextView) holder.getView(R.id.rtv_add);
                rtv_add.getDelegate().P = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_70000000);
                rtv_add.getDelegate().i = ContextCompat.getColor(this,R.color.white);
                rtv_add.setText("待同意");
                rtv_add.setEnabled(false);
            }else {
                RadiusTextView rtv_add = (RadiusTextView) holder.getView(R.id.rtv_add);
                rtv_add.getDelegate().P = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_70000000);
                rtv_add.getDelegate().i = ContextCompat.getColor(this,R.color.white);
                rtv_add.setText(getString(com.garrerix.iresource.R.string.already_add));
                rtv_add.setEnabled(false);
            }


        } else if (o instanceof V2TIMGroupApplication) {
            V2TIMGroupApplication v2TIMGroupApplication = (V2TIMGroupApplication) o;
            holder.setText(R.id.tv_name, v2TIMGroupApplication.getFromUser());
            String faceUrl = v2TIMGroupApplication.getFromUserFaceUrl();
            ImageView imageView = (ImageView) holder.getView(R.id.riv_img);
            GlideUtil.loadImageViewCrop(this, faceUrl, imageView, com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
            // The content line for a group application is filled asynchronously by
            // showJoinGroupInfo from the group member's details, not from the application itself.
            showJoinGroupInfo(holder, v2TIMGroupApplication.getGroupID(), v2TIMGroupApplication.getToUser(), v2TIMGroupApplication.getFromUserNickName());
            // An unhandled application gets an enabled accept button wired to acceptGroupJoin. A
            // handled one gets a disabled button labelled with its result.
            if (v2TIMGroupApplication.getHandleStatus() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                RadiusTextView rtv_add = (RadiusTextView) holder.getView(R.id.rtv_add);
                rtv_add.setEnabled(true);
                rtv_add.getDelegate().P = ContextCompat.getColor(this, R.color.white);
                rtv_add.getDelegate().i = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC);
                rtv_add.setText("同意");
                rtv_add.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        acceptGroupJoin(v2TIMGroupApplication, holder);
                    }
                });
            }else {
                RadiusTextView rtv_add = (RadiusTextView) holder.getView(R.id.rtv_add);
                rtv_add.getDelegate().P = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_70000000);
                rtv_add.getDelegate().i = ContextCompat.getColor(this,R.color.white);
                rtv_add.setEnabled(false);
                if (v2TIMGroupApplication.getHandleResult() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE) {
                    rtv_add.setText("已拒绝");
                }else if(v2TIMGroupApplication.getHandleResult() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE){
                    rtv_add.setText("已同意");
                }else if(v2TIMGroupApplication.getHandleResult() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE){
                    rtv_add.setText("已拒绝");
                }else{
                    rtv_add.setText("已处理");
                }
            }
        }
    }

    /**
     * Looks up one member of the group by userId and writes a tips line naming the inviter and
     * that member into tv_content. On error or an empty result, tv_content keeps whatever text the
     * row already had.
     */
    private void showJoinGroupInfo(RecyclerViewHolder holder, String groupID, String userId, String inviteName) {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(userId);
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupID, strings, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                    V2TIMGroupMemberInfo v2TIMGroupMemberInfo = v2TIMGroupMemberFullInfos.get(0);
                    // Picks the display name by precedence: group name card, else nickname, else
                    // friend remark. For example, an empty name card with nickname "Ann" gives
                    // "Ann".
                    String nameCard = TextUtils.isEmpty(v2TIMGroupMemberInfo.getNameCard()) ? TextUtils.isEmpty(v2TIMGroupMemberInfo.getNickName()) ? v2TIMGroupMemberInfo.getFriendRemark() : v2TIMGroupMemberInfo.getNickName() : v2TIMGroupMemberInfo.getNameCard();
                    holder.setText(R.id.tv_content, getString(com.garrerix.iresource.R.string.group_join_group_tips, inviteName, nameCard));
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * EventBus handler that reruns the same login check and reload as initView, so any part of the
     * app can refresh this list by posting a NewFriendDataEvent.
     */
    @Subscribe
    public void update(NewFriendDataEvent event) {
        if (SerializableSpTools.isLogin()) {
            if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                IMLoginInfo arnLoginInfo = IMLoginHelper.getInstance().getIMLoginInfo();
                String imLoginInfo = IMLoginHelper.getInstance().getIMLoginInfo().getLoginId();
                if (!TextUtils.isEmpty(imLoginInfo)) {
                    loginIm(arnLoginInfo.getLoginId(), arnLoginInfo.getLoginSign());
                } else {
                    UserUtils.logout();
                    ToastUtil.toastShortMessage("登录已过期，请手动退出账号，重新登录");
                }
            } else {
                getFriends();
            }
        } else {
            startActivity(MainActivity.class);
        }

    }

    @Override
    public boolean isRegisterEventBus() {
        // Opting in to EventBus registration here is what lets update receive NewFriendDataEvent.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理群邀请
     */
    public void acceptGroupJoin(V2TIMGroupApplication v2TIMGroupApplication, RecyclerViewHolder viewHolder) {
        // Accepts the group application with an empty reason. On success only the tapped holder's
        // button changes to the disabled already-added state; the list is not reloaded.
        V2TIMManager.getGroupManager().acceptGroupApplication(v2TIMGroupApplication, "",
                new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        showToast("已同意加群申请");
                        RadiusTextView rtv_add = (RadiusTextView) viewHolder.getView(R.id.rtv_add);
                        rtv_add.getDelegate().P = ContextCompat.getColor(NewFriendActivity.this, com.dalrivia.module.ibase.R.color.c_70000000);
                        rtv_add.getDelegate().i = ContextCompat.getColor(NewFriendActivity.this,R.color.white);
                        rtv_add.setText(getString(com.garrerix.iresource.R.string.already_add));
                        rtv_add.setEnabled(false);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // On failure the button stays enabled, so the user can tap it again.
                        ToastUtil.toastShortMessage("处理异常，请稍后重试");

                    }
                });

    }

    /**
     * 处理好友
     */
    public void addFriends(V2TIMFriendApplication v2TIMFriendApplication, RecyclerViewHolder viewHolder) {
        // Accepts with AGREE_AND_ADD so the applicant is added as a friend in the same call.
        V2TIMManager.getFriendshipManager().acceptFriendApplication(v2TIMFriendApplication, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD,
                new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                        showToast("添加好友成功");
                        // The ID is recorded before the row is relabeled. Later binds of this
                        // application, from scrolling or from a reload that still reports it as
                        // incoming, then keep the disabled state instead of enabling the accept
                        // button again.
                        mAcceptedFriendIds.add(v2TIMFriendApplication.getUserID());
                        RadiusTextView rtv_add = (RadiusTextView) viewHolder.getView(R.id.rtv_add);
                        rtv_add.getDelegate().P = ContextCompat.getColor(NewFriendActivity.this, com.dalrivia.module.ibase.R.color.c_70000000);
                        rtv_add.getDelegate().i = ContextCompat.getColor(NewFriendActivity.this,R.color.white);
                        rtv_add.setText(getString(com.garrerix.iresource.R.string.already_add));
                        rtv_add.setEnabled(false);
                        // The new friend is then sent a hello message. Only the user ID decides
                        // the recipient; addFriendSuccess does not use the nickname.
                        addFriendSuccess(v2TIMFriendApplication.getNickname(),v2TIMFriendApplication.getUserID());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                    }

                });
    }

    /**
     * 成功后消息通知
     */
    public void addFriendSuccess(String nickName,String userId) {
        // Serializes a CustomHelloMessage with type and businessID "addFriend" to JSON. It wraps
        // that JSON as a custom MessageInfo and passes it to sendMessageAddFiendSuccess for
        // delivery to userId.
        Gson gson = new Gson();
        CustomHelloMessage customMessage = new CustomHelloMessage();
        customMessage.version = TUIKitConstants.version;
        customMessage.type = "addFriend";
        customMessage.businessID = "addFriend";
        customMessage.setDesc("你们已经成为好友，可以开始聊天了");
        customMessage.link = "https://cloud.tencent.com/document/product/269/3794";
        String data = gson.toJson(customMessage);
        MessageInfo messageInfo = MessageInfoUtil.buildCustomMessage(data);
        sendMessageAddFiendSuccess(userId, messageInfo);
    }


    /**
     * 获取好友申请列表
     */
    public void getFriends() {
        // Both the raw list and the adapter's sections are emptied before the fetch starts,
        // because notifyAdapter only appends. Without this clear, each reload would add duplicate
        // sections.
        mNewFriendList.clear();
        mNewFriendAdapter.getDatas().clear();
        // Each call raises the generation. For example, two quick events start loads 1 and 2; load
        // 1's callbacks then see 1 != 2 and return without touching either list.
        final int generation = ++mLoadGeneration;
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult v2TIMFriendApplicationResult) {
                if (generation != mLoadGeneration) {
                    return;
                }
                if (v2TIMFriendApplicationResult.getFriendApplicationList() != null && v2TIMFriendApplicationResult.getFriendApplicationList().size() != 0) {
                    mNewFriendList.addAll(v2TIMFriendApplicationResult.getFriendApplicationList());
                }
               // Group applications are fetched only after the friend fetch ends, on success or
               // error. mNewFriendList therefore holds friend applications first, then group ones.
               getApplyJoinGroup();
            }

            @Override
            public void onError(int code, String desc) {
                if (generation != mLoadGeneration) {
                    return;
                }
                LoggerUtil.e("fbw", "getPendencyList err code = " + code + ", desc = " + desc);
                getApplyJoinGroup();
            }
        });

    }

    /**
     * 获取加群申请列表
     */
    public void getApplyJoinGroup() {
        // Reads the generation without incrementing it, so this chained group fetch counts as part
        // of the load whose friend fetch started it.
        final int generation = mLoadGeneration;
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult v2TIMGroupApplicationResult) {
                if (generation != mLoadGeneration) {
                    return;
                }
                if (v2TIMGroupApplicationResult.getGroupApplicationList() != null && v2TIMGroupApplicationResult.getGroupApplicationList().size() != 0) {
                    mNewFriendList.addAll(v2TIMGroupApplicationResult.getGroupApplicationList());
                }
                notifyAdapter();
            }

            @Override
            public void onError(int code, String desc) {
                if (generation != mLoadGeneration) {
                    return;
                }
                notifyAdapter();
            }
        });

    }

    /**
     * Splits mNewFriendList into three sections by age relative to IM server time, in seconds. It
     * appends the non-empty sections in today, yesterday, older order. The buckets are rolling
     * 24-hour windows, not calendar days: an application 100000 seconds old has l above 86400 and
     * at most 172800, so it goes to yesterday.
     */
    private void notifyAdapter() {
        long currentTimeMillis = V2TIMManager.getInstance().getServerTime();
        NewFriendApplication today = new NewFriendApplication();
        today.setTitle(getString(com.garrerix.iresource.R.string.today));
        NewFriendApplication yesterday = new NewFriendApplication();
        yesterday.setTitle(getString(com.garrerix.iresource.R.string.yesterday));
        NewFriendApplication week = new NewFriendApplication();
        week.setTitle(getString(com.garrerix.iresource.R.string.threeDayAgo));
        for (Object pa : mNewFriendList) {
            if (pa instanceof V2TIMFriendApplication) {
                long addTime = ((V2TIMFriendApplication) pa).getAddTime();

                long l = currentTimeMillis - addTime;
                // An age of at most 86400 seconds, one day, counts as today. An add time later
                // than server time gives a negative age and also lands here.
                if (l <= 86400) {
                    today.getData().add(pa);
                } else if (l <= 86400 * 2) {
                    yesterday.getData().add(pa);
                } else {
                    week.getData().add(pa);
                }

                LoggerUtil.d("fbw", "添加时间：：" + addTime + "，服务器时间：" + currentTimeMillis);

            } else if (pa instanceof V2TIMGroupApplication) {
                // Group applications use the same age windows as friend applications, so both
                // kinds can share one section.
                long addTime = ((V2TIMGroupApplication) pa).getAddTime();

                long l = currentTimeMillis - addTime;
                if (l <= 86400) {
                    today.getData().add(pa);
                } else if (l <= 86400 * 2) {
                    yesterday.getData().add(pa);
                } else {
                    week.getData().add(pa);
                }
            }
        }
        // Empty sections are skipped so no header appears without items beneath it.
        if (today.getData().size() > 0) {
            mNewFriendAdapter.getDatas().add(today);
        }
        if (yesterday.getData().size() > 0) {
            mNewFriendAdapter.getDatas().add(yesterday);
        }
        if (week.getData().size() > 0) {
            mNewFriendAdapter.getDatas().add(week);
        }
        // A single full notify after all sections are added rebinds every section row, and each
        // bind rebuilds that row's nested adapter.
        mNewFriendAdapter.notifyDataSetChanged();
    }

    /**
     * 登录Im成功后获取Im消息
     */
    private void loginIm(String imId, String imSign) {
        // On success, syncs IM info and turns on auto login before loading the list. On failure,
        // it only shows the message and nothing is loaded.
        IMMessageManager.getInstances().loginIm(imId, imSign, new ImCallBack() {
            @Override
            public void onSuccess() {
                //更新新的消息
                IMMessageManager.getInstances().synIMInfo();
                UserInfo.getInstance().setAutoLogin(true);
                getFriends();
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the add-friend screen opened in setTitleBar closes this screen
        // as well.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // When ActivityUtils.isActivityExistsInStack(MainActivity.class) returns false, back opens MainActivity instead of the default
        // handling.
        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            super.onBackPressed();
        } else {
            startActivity(MainActivity.class);
        }
    }

    /**
     * 向对方发送加好友
     */
    public void sendMessageAddFiendSuccess(String inviteeID, MessageInfo messageInfo) {
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        // The push extension is the container bean as JSON. It carries the message extra as
        // content, plus this user's sender ID, nickname and face URL from the kit's general
        // config.
        entity.content = messageInfo.getExtra().toString();
        entity.sender = messageInfo.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setExt(new Gson().toJson(containerBean).getBytes());
        // Per-vendor push fields set a channel, sounds and categories. One category becomes "VOIP"
        // only when the message type is video; otherwise it is "IM".
        info.setAndroidOPPOChannelID("300345988");
        info.setAndroidSound("call_video");
        info.setIOSSound("ios.wav");
        info.setDesc(PushConfig.getNewPushContent(messageInfo.getExtra().toString()));
        info.setAndroidHuaWeiCategory(messageInfo.getMsgType() == MessageInfo.MSG_TYPE_VIDEO ? "VOIP" : "IM");
        info.setAndroidVIVOCategory("IM");
        info.setAndroidMeizuNotifyType(1);
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        // Asks for a read receipt on this message.
        v2TIMMessage.setNeedReadReceipt(true);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage,
                inviteeID, "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, info,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                        // A loading indicator is shown on progress updates and hidden on both
                        // success and error.
                        showLoading();
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        hide();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        hide();
                    }
                });
    }

}
