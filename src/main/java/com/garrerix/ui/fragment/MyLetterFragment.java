/*
 * Shows a paged list of letters for one group and lets the user edit, preview or send each one to
 * that group's chat. The arguments from getInstance set the list state and group id. initView
 * binds the list and pull-to-refresh, then lazyLoad asks the presenter for page 1, and the
 * presenter answers through setMyLetter, setLetterDetail and letterDownSuc. Sending or previewing
 * a document first fetches the letter detail with an event code, and the mFileName field carries
 * the display name from the tap to the answer. Form invitations and document messages go out as
 * custom group messages through the Tencent IM SDK, with offline push data attached.
 */
package com.garrerix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.entity.CreateLetter;
import com.garrerix.entity.LetterEntity;
import com.garrerix.mvp.MyLetterCovenant;
import com.garrerix.mvp.MyLetterPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.contract.Constants;
import com.belratro.common.contract.PushConfig;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.event.LetterNumEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.CustomHelloMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MVP view: the presenter built in createPresenter reports results back through the
 * overridden callbacks below.
 */
public class MyLetterFragment extends BaseMvpLazyLoadFragment<MyLetterPresenter> implements MyLetterCovenant.MvpView {
    /**
     * The 1-based page sent with every list request. Load-more raises it before the call, and
     * setMyLetter lowers it again when that page comes back empty.
     */
    private int mPage = 1;
    /**
     * The list kind from the arguments. State 2 makes rows show generate time, generator and
     * preview; state 1 makes setMyLetter publish the total count.
     */
    private int mState;
    private String mGroupId;
    private AuthInfo mAuthInfo;
    /**
     * The display name for the next document send or preview. It is set on tap, before the detail
     * request, and read when the answer arrives, so a later tap overwrites it.
     */
    private String mFileName;

    RecyclerView recycler;
    MySmartRefreshLayout refreshLayout;
    LoadingLayout loadingLayout;
    private RecyclerCommonAdapter<LetterEntity> mListAdapter;
    CustomMessagePopup customMessagePopup;

    /**
     * Stores state and groupId under the same keys that beforeSetView reads back.
     */
    public static MyLetterFragment getInstance(int state, String groupId) {
        MyLetterFragment myLetterFragment = new MyLetterFragment();
        Bundle args = new BundleBuilder()
                .putInt("state", state)
                .putString("groupId", groupId)
                .create();
        myLetterFragment.setArguments(args);
        return myLetterFragment;
    }

    @Override
    public void beforeSetView(Bundle arguments) {
        // With no arguments, mState stays 0 and mGroupId stays null, so requests carry no group id
        // and rows use the layout for states other than 2.
        if (getArguments() != null) {
            mState = getArguments().getInt("state");
            mGroupId = getArguments().getString("groupId");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_letter;
    }

    @Override
    public void initView(Bundle bundle) {
        // Loaded before the adapter is set, because convert calls mAuthInfo.getRole() for every
        // row.
        mAuthInfo = SerializableSpTools.getAuthInfo();
        recycler = mView.findViewById(R.id.recycler);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        initRefresh();
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view,
                                       @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16dp margin on the left, right and bottom and none on top, so rows are
                // spaced only by the gap below each one.
                outRect.set(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(0.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(16.0F));
            }
        });
        // The adapter starts with an empty list; setMyLetter fills its data and notifies it.
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<LetterEntity>(mContext,
                R.layout.item_my_letter_content, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LetterEntity item, int position) {
                holder.setText(R.id.tvSendPeople, item.getRecipientName());
                holder.setText(R.id.tvMoneyNumber, TextUtils.isEmpty(item.getAmountMoney()) ? "" :
                        item.getAmountMoney() + "元");
                holder.setText(R.id.tvMoneyType, item.getAmountName());
                // Rows in state 2 label and show the generate time; every other state shows the
                // update time.
                holder.setText(R.id.tvLabelTime, mState == 2 ? "生成时间：" : "编辑时间：");
                holder.setText(R.id.tvTime, mState == 2 ? item.getGenerateTime() : item.getUpdateTime());
                holder.setVisible(R.id.tvLabelEventPeo, mState == 2);
                holder.setVisible(R.id.tvEventPeo, mState == 2);
                holder.setVisible(R.id.rtvCheck, mState == 2);
                // For role 2, send-link is always shown and send-document only in state 2. Other
                // roles always get edit, and get send-to-group in state 2. Preview shows in state
                // 2 for every role.
                holder.setVisible(R.id.rtvEdit, mAuthInfo.getRole() != 2);
                holder.setVisible(R.id.rtvSendGroup, mState == 2 && mAuthInfo.getRole() != 2);
                holder.setVisible(R.id.rtvSendDoc, mAuthInfo.getRole() == 2 && mState == 2);
                holder.setVisible(R.id.rtvSendDocLink, mAuthInfo.getRole() == 2);

                if (mState == 2)
                    holder.setText(R.id.tvEventPeo, item.getGenerateName());

                holder.setOnClickListener(R.id.rtvEdit, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        jumpWebLetter(item);
                    }
                });
                holder.setOnClickListener(R.id.rtvCheck, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The name is set before the request because setLetterDetail reads it.
                        // Event 5 makes that callback open a preview instead of sending.
                        mFileName = item.getRecipientName() + item.getAmountName();
                        sendWordToGroup(item.getId(), 5);
                    }
                });
                holder.setOnClickListener(R.id.rtvSendDoc, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showDialogPop(1, item);
                    }
                });
                holder.setOnClickListener(R.id.rtvSendDocLink, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showDialogPop(2, item);
                    }
                });
                holder.setOnClickListener(R.id.rtvSendGroup, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The button is visible only when the role is not 2, so this passes 1, the
                        // document prompt, unless the role changes after binding.
                        showDialogPop(mAuthInfo.getRole() != 2 ? 1 : 2, item);
                    }
                });
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no row is fully visible, so the <= 0 test treats that case like being at
                // the top. Pull-to-refresh is allowed only there.
                int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                LoggerUtil.i("fbw", "第一个完全可见的pos = " + firstItem);
                refreshLayout.setEnableRefresh(firstItem <= 0);
                refreshLayout.setEnableOverScrollDrag(firstItem <= 0);
                refreshLayout.setDisableContentWhenRefresh(firstItem <= 0);
            }
        });
        // Marks the views as ready, then tries the first load. lazyLoad returns early until the
        // fragment is also visible, and after setMyLetter has set mHasLoadedOnce.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        if (mHasLoadedOnce || !isVisible || !isPrepared) {
            return;
        }
        // The full-screen loading state is used only for this first load; refresh and load-more
        // use the refresh layout's own indicators.
        loadingLayout.setStatus(LoadingLayout.LOADING);

        Map<String, RequestBody> params = HttpUtils.getMyLetter(String.valueOf(mState), mGroupId, String.valueOf(mPage));
        // Passing true makes setMyLetter replace the list instead of appending to it.
        mvpPresenter.getMyLetter(params, true);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Content is blocked while loading or refreshing. Load-more stays off when the content
        // does not fill the screen, so a short list does not page.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the call asks for the next page. For example, if
                // page 3 returns nothing, setMyLetter drops mPage back to 2, and the next pull
                // asks for page 3 again.
                mPage++;
                mvpPresenter.getMyLetter(HttpUtils.getMyLetter(String.valueOf(mState), mGroupId, String.valueOf(mPage)), false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1, and passes true so the current rows are replaced.
                mPage = 1;
                mvpPresenter.getMyLetter(HttpUtils.getMyLetter(String.valueOf(mState), mGroupId, String.valueOf(mPage)), true);
            }
        });

    }

    @Override
    public void setMyLetter(List<LetterEntity> dataList, boolean isRefresh, int total) {
        if (mState == 1) {
            // Only the state-1 list publishes its total count on the default EventBus.
            EventBus.getDefault().post(new LetterNumEvent(total));
        }
        // Setting this stops later lazyLoad calls from reloading. Both indicators are finished
        // because this one callback serves refresh and load-more alike.
        mHasLoadedOnce = true;
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        if (isRefresh) {
            // A refresh replaces all rows, and an empty result switches the layout to its empty
            // status.
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(dataList);
            mListAdapter.notifyDataSetChanged();
            loadingLayout.setStatus(mListAdapter.getDatas().isEmpty() ? LoadingLayout.EMPTY : LoadingLayout.SUCCESS);
        } else {
            if (dataList.size() == 0) {
                // An empty page undoes the increment made by onLoadMore, and never lowers mPage
                // below 1.
                mPage = mPage > 1 ? mPage - 1 : mPage;
            } else {
                // Appends after the current rows. With 10 rows shown and 10 new ones, positions 10
                // to 19 are reported as inserted.
                int start = mListAdapter.getDatas().size();
                mListAdapter.getDatas().addAll(dataList);
                mListAdapter.notifyItemRangeInserted(start, dataList.size());
            }
            loadingLayout.setStatus(mListAdapter.getDatas().isEmpty() ? LoadingLayout.EMPTY : LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void setCreateSuc(CreateLetter entity) {

    }

    @Override
    public MyLetterPresenter createPresenter() {
        return new MyLetterPresenter(this);
    }

    private void jumpWebLetter(LetterEntity letterEntity) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // The query carries the group id, letter id and IM user id; role 2 also adds kfid, taken
        // from fw_id.
        String params = "from=app&groupid=" + mGroupId + "&entrustid=" + letterEntity.getId() + "&userid=" + authInfo.getIm_id();
        if (authInfo.getRole() == 2) {
           params = params + "&kfid=" + authInfo.getFw_id();
        }
        // The current time in tmp gives each opening a different URL ahead of the hash route.
        String entrustUrl = Constants.getLetterBaseUrl() +
                "tmp=" + System.currentTimeMillis() + "#/GeneratePowerAttorney?" + params;
        Bundle bundle = new BundleBuilder()
                .putString("url", entrustUrl)
                .putString("title", "委托书")
                .putString("shareTitle", "")
                .putString("shareImage", "")
                .putString("shareContent", "")
                .putString("htmlData", "")
                .putBoolean("isNoVisibility", false)
                .putBoolean("isVisibilityClose", false)
                .putInt("rightTitleState", 2)
                .create();
        // Request code 1001 is the one onActivityResult checks for.
        JumpUtil.Companion.navigateForResult("/app/web", bundle).navigation(getActivity(), 1001);
    }

    private void showDialogPop(int curType, LetterEntity letterEntity) {
        // Type 1 asks about sending the document, and any other type asks about sending the edit
        // form.
        customMessagePopup = new CustomMessagePopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, "提示", curType == 1 ? "是否发送文档至群聊？" :
                "是否发送编辑表单至群聊？", com.dalrivia.module.ibase.R.color.c_4B4B4B, com.dalrivia.module.ibase.R.color.c_006EDC);
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setEnableCancel(true);
        customMessagePopup.setTitleEnable(true);
        customMessagePopup.setContentColor(com.dalrivia.module.ibase.R.color.c_4B4B4B);
        customMessagePopup.setConfirmColor(com.dalrivia.module.ibase.R.color.c_006EDC);
        customMessagePopup.setContentFontSize(16);
        customMessagePopup.setContentStyle(Typeface.DEFAULT);
        customMessagePopup.setConfirmStyle(Typeface.DEFAULT);
        customMessagePopup.setCancelStyle(Typeface.DEFAULT);
        customMessagePopup.setConfirmContent("发送至群聊");
        customMessagePopup.setCancelContent("取消");

        // Confirm closes the popup first. Type 1 stores the file name and requests the detail with
        // event 3 (send to group); any other type sends the form invitation.
        customMessagePopup.setCustomMessageClick((view) -> {
            customMessagePopup.dismiss();
            if (curType == 1) {
                mFileName = letterEntity.getRecipientName() + letterEntity.getAmountName();
                sendWordToGroup(letterEntity.getId(), 3);
            } else {
                sendMessageToGroup(letterEntity.getId());
            }
        });
        customMessagePopup.setOutSideTouchable(false);
        // Touching outside does not dismiss the popup, so it closes only through its buttons.
        customMessagePopup.setOutSideDismiss(false);
        customMessagePopup.showPopupWindow();

    }

    private void sendWordToGroup(String letterId, int event) {
        // Only the granted callback is overridden here, so the detail request is made only after
        // the storage permission is granted.
        PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionExt.getExtPermission()}, "为了正常使用聊天功能，需要获取您的存储权限",
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> granted) {
                        // The event code passes unchanged to the presenter and comes back in
                        // setLetterDetail, where it picks between sending and previewing.
                        mvpPresenter.getMyLetterDetail(letterId, SerializableSpTools.getAuthInfo().getAppid(), event);
                    }
                });
    }

    private String getSavePath() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) { //Android 11及以上版本，设置私有文件地址
            return getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        return Environment.getExternalStorageDirectory() + "/";
    }

    private void sendMessageToGroup(String letterId) {
        Gson gson = new Gson();
        CustomHelloMessage helloMessage = new CustomHelloMessage();
        // Builds an onlineEntrust invitation that carries the letter id, the fw_id as kfid and the
        // group id, so the receiver can open the matching form.
        helloMessage.businessID = "";
        helloMessage.type = "onlineEntrust";
        helloMessage.setEntrustid(letterId);
        helloMessage.setTitle("法务邀请您填写委托书");
        helloMessage.setContent("请按实际情况填写您的律师函委托书内容");
        helloMessage.setKfid(mAuthInfo.getFw_id());
        helloMessage.setGroupid(mGroupId);
        // Gson serializes the message, then the msgID key is removed from the JSON when present. A
        // JSONException is rethrown unchecked.
        String msgBaseStr = gson.toJson(helloMessage);
        try {
            JSONObject jsonObject = new JSONObject(msgBaseStr);
            if (jsonObject.has("msgID")) {
                jsonObject.remove("msgID");
                msgBaseStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        MessageInfo message = MessageInfoUtil.buildCustomMessage(msgBaseStr);

        // The offline push payload packs the content, sender, and this user's nickname and avatar
        // from the TUIKit config; it is serialized to JSON bytes as the push ext.
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = message.getExtra().toString();
        entity.sender = message.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        // Fixed sound and channel settings for the platform push services. The vendor category
        // becomes VOIP only for a video message type, otherwise IM.
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("300345988");
        v2TIMOfflinePushInfo.setAndroidSound("call_video");
        v2TIMOfflinePushInfo.setIOSSound("ios.wav");
        v2TIMOfflinePushInfo.setDesc(PushConfig.getNewPushContent(message.getExtra().toString()));
        v2TIMOfflinePushInfo.setAndroidHuaWeiCategory(message.getMsgType() == MessageInfo.MSG_TYPE_VIDEO ? "VOIP" : "IM");
        v2TIMOfflinePushInfo.setAndroidVIVOCategory("IM");
        v2TIMOfflinePushInfo.setAndroidMeizuNotifyType(1);
        // 发送消息
        V2TIMMessage timMessage = message.getTimMessage();
        // An empty receiver plus mGroupId sends a group message, with priority 0. It is not
        // online-only, so offline members get the push.
        V2TIMManager.getMessageManager().sendMessage(timMessage, "", mGroupId,
                0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    // 发送消息回调
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.v("AbsChatLayout", "sendMessage fail:" + code + "=" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // On success the sent message is handed to GroupChatManagerKit so an open
                        // chat can show it. Then the host activity closes and a toast confirms the
                        // send.
                        GroupChatManagerKit.getInstance().onReceiveMessage(v2TIMMessage);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        ToastUtil.toastShortMessage("发送成功");
                    }

                });
    }

    /**
     * Wraps the file link and display name in a DocMsg custom message, with the msgID key removed,
     * then sends it through sendMessage.
     */
    private void sendFileMsgToGroup(String link, String fileName) {
        CustomHelloMessage helloMessage = new CustomHelloMessage();
        helloMessage.setType("DocMsg");
        helloMessage.setContent(fileName);
        helloMessage.setUrl(link);
        String msgBaseStr = new Gson().toJson(helloMessage);
        try {
            JSONObject jsonObject = new JSONObject(msgBaseStr);
            if (jsonObject.has("msgID")) {
                jsonObject.remove("msgID");
                msgBaseStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        MessageInfo message = MessageInfoUtil.buildCustomMessage(msgBaseStr);
        sendMessage(message);
    }

    /**
     * Does the same push setup and group send as sendMessageToGroup. Its success path shows the
     * toast before finishing the activity.
     */
    private void sendMessage(MessageInfo info) {
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = info.getExtra().toString();
        entity.sender = info.getFromUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        v2TIMOfflinePushInfo.setAndroidOPPOChannelID("300345988");
        v2TIMOfflinePushInfo.setAndroidSound("call_video");
        v2TIMOfflinePushInfo.setIOSSound("ios.wav");
        v2TIMOfflinePushInfo.setDesc(PushConfig.getNewPushContent(info.getExtra().toString()));
        v2TIMOfflinePushInfo.setAndroidHuaWeiCategory(info.getMsgType() == MessageInfo.MSG_TYPE_VIDEO ? "VOIP" : "IM");
        v2TIMOfflinePushInfo.setAndroidVIVOCategory("IM");
        v2TIMOfflinePushInfo.setAndroidMeizuNotifyType(1);
        // 发送消息
        V2TIMMessage timMessage = info.getTimMessage();
        V2TIMManager.getMessageManager().sendMessage(timMessage, "", mGroupId,
                0, false, v2TIMOfflinePushInfo, new V2TIMSendCallback<V2TIMMessage>() {
                    // 发送消息回调
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.v("AbsChatLayout", "sendMessage fail:" + code + "=" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        GroupChatManagerKit.getInstance().onReceiveMessage(v2TIMMessage);
                        ToastUtil.toastShortMessage("发送成功");
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                });

    }

    @Override
    public void letterDownSuc(String path, String fileName) {
        // A null or empty path sends nothing.
        if (!TextUtils.isEmpty(path)) {
            // The display name keeps the file extension. A path ending in a1b2.docx gives tagName
            // a1b2, and with mFileName RecipientFee the result is RecipientFee.docx. The last
            // segment must contain a dot, otherwise substring(0, -1) throws.
            String fileType = path.substring(path.lastIndexOf("/") + 1);
            String tagName = fileType.substring(0, fileType.lastIndexOf("."));
            String finalName = fileType.replace(tagName, mFileName);
            sendFileMsgToGroup(path, finalName);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 comes from jumpWebLetter. RESULT_OK closes the host activity; any other result
        // reloads page 1 and replaces the list.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().finish();
            } else {//刷新界面数据
                mPage = 1;
                mvpPresenter.getMyLetter(HttpUtils.getMyLetter(String.valueOf(mState), mGroupId, String.valueOf(mPage)), true);
            }

        }
    }

    @Override
    public void setLetterDetail(LetterEntity data, int event) {
        // A null detail is ignored. The Word link's last segment must contain a dot, for the same
        // name derivation as in letterDownSuc.
        if (data != null) {
            String link = data.getWord_link();
            String fileType = link.substring(link.lastIndexOf("/") + 1);
            String tagName = fileType.substring(0, fileType.lastIndexOf("."));
            String finalName = fileType.replace(tagName, mFileName);
            // Event 3 sends the file to the group, and event 5 opens the preview route with the
            // link, a title and the derived file name. Other events do nothing.
            if (event == 3) {//群聊
                sendFileMsgToGroup(link, finalName);
            } else if (event == 5) {//预览
                Bundle bundle = new BundleBuilder()
                        .putString("url", link)
                        .putString("title", "文件预览")
                        .putString("fileName", finalName)
                        .create();
                JumpUtil.Companion.jumpTo("/app/office", bundle);
            }
        }
    }
}
