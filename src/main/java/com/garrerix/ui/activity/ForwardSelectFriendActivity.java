/*
 * Lets the user pick friends as targets for forwarding messages. A single-choice mode forwards
 * right after a confirmation dialog; a multi-choice mode keeps a strip of chosen friends and a
 * confirm button that hands the choice back to the caller. beforeSetView reads the message or
 * messages, the mode, the image path, the single-choice flag and any earlier selection from the
 * launching intent. initView builds the list and loads every friend from the IM SDK, and typing in
 * the search box swaps in server search results. mSelectConversationIconsLast is the shared record
 * of chosen targets, and resetSelectedStatus keeps the per-row select flags in step with it.
 */
package com.garrerix.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.MainActivity;
import com.garrerix.adapter.ForwardChatContactSelectorAdapter;
import com.garrerix.event.ForwardDataEvent;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.SuspensionDecoration;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener only for the confirm button registered in initView; every other
 * click goes through a lambda or an anonymous listener.
 */
public class ForwardSelectFriendActivity extends BaseMvpActivity implements View.OnClickListener {

    private static final String TAG = ForwardSelectFriendActivity.class.getSimpleName();

    /**
     * Full friend list built from getFriendList. It is put back into the adapter, index bar and
     * decoration whenever the search box is emptied, so it is never overwritten by search results.
     */
    private List<ConversationInfo> mSearchFriendEntityList = new ArrayList<>();

    /**
     * Latest search results. Its ConversationInfo objects are built fresh and are separate from
     * those in mSearchFriendEntityList, so a select flag has to be written to both lists.
     */
    private List<ConversationInfo> mFilterFriendEntityList = new ArrayList<>();

    private EditText mEdtSearch;

    private ImageView mImgvDelete;

    RecyclerView rv_list;

    RecyclerView forward_select_list;

    IndexBar contact_indexBar;

    TextView contact_tvSideBarHint;

    private CustomLinearLayoutManager mManager;

    private SuspensionDecoration mDecoration;

    RelativeLayout forward_select_list_layout;

    private RecyclerCommonAdapter<ConversationInfo> mListAdapter;

    private RecyclerCommonAdapter<String> mUserListAdapter;

    private ForwardChatContactSelectorAdapter mAdapter;

    private LoadingLayout mLoadingLayout;

    /**
     * Read from the extras only in modes 0 and 1, so in mode 2 it stays null. In mode 0 it is used
     * only when mMessageInfo is null.
     */
    private List<MessageInfo> mMessageInfoList;

    private MessageInfo mMessageInfo;

    private Uri mUri;

    private String savePicPath;

    /**
     * Chooses the forwarding path in ForwardMessagesList: 1 posts the message list as an event, 2
     * sends each message directly, and any other value posts a mode-0 event.
     */
    private int mMode;

    /**
     * Switches handleItemClick between the confirm-and-forward dialog and the toggle-selection
     * path, and hides the check icon and the selection strip when set.
     */
    private boolean mIsSingle;

    // 二级界面再次进入初始化会话列表选中状态
    private List<ConversationInfo> mSelectConversationIconsLast;

    private int mPosition;

    TextView mSureView;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void beforeSetView() {
        Intent intent = getIntent();
        if (intent != null) {
            mUri = intent.getData();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mMessageInfo = (MessageInfo) bundle.getSerializable("messageInfo");
                mMode = bundle.getInt("forward_mode");
                savePicPath = bundle.getString("savePath");
                // The message list is only expected for modes 0 and 1; mode 2 works from
                // mMessageInfo, mUri or savePicPath instead.
                if (mMode == 1 || mMode == 0) {
                    mMessageInfoList = (List<MessageInfo>) bundle.getSerializable("messageInfoList");
                }
                //转发选择单选
                mIsSingle = bundle.getBoolean("isSingle");

                // An earlier selection is kept only when it is non-empty. Otherwise the field
                // stays null until the first tap in multi mode creates a list.
                List<ConversationInfo> conversationLast = (List<ConversationInfo>) bundle.getSerializable("selectConversationIcons");
                if (conversationLast.size() > 0) {
                    mSelectConversationIconsLast = (List<ConversationInfo>) bundle.getSerializable("selectConversationIcons");
                }
            }

        }
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_forward_select_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLoadingLayout = findViewById(com.garrerix.R.id.loadingLayout);
        // Shows the loading state until the friend-list callback moves it to SUCCESS or EMPTY.
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        mEdtSearch = findViewById(com.garrerix.R.id.edt_search);
        mImgvDelete = findViewById(com.garrerix.R.id.imgv_delete);
        rv_list = findViewById(com.garrerix.R.id.rv_list);
        forward_select_list = findViewById(com.garrerix.R.id.forward_select_list);
        contact_indexBar = findViewById(com.garrerix.R.id.contact_indexBar);
        forward_select_list_layout = findViewById(com.garrerix.R.id.forward_select_list_layout);
        contact_tvSideBarHint = findViewById(com.garrerix.R.id.contact_tvSideBarHint);
        mSureView = findViewById(com.garrerix.R.id.btn_msg_ok);
        mSureView.setOnClickListener(this);
        mImgvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Emptying the box fires afterTextChanged with an empty key, which puts the full
                // friend list back.
                mEdtSearch.setText("");
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString();
                // An empty key restores the full list into the adapter, index bar and decoration.
                // Select flags on those objects stay as resetSelectedStatus last left them, so
                // selections made during a search still show.
                if (key.length() == 0) {
                    mImgvDelete.setVisibility(View.GONE);
                    List<ConversationInfo> temp = new ArrayList<>();
                    if (mSelectConversationIconsLast != null && mSelectConversationIconsLast.size() > 0) {
                        for (ConversationInfo info : mSearchFriendEntityList) {
                            ConversationInfo exist = info.isExist(mSelectConversationIconsLast);
                            if (exist != null) {
                                temp.add(exist);
                            }
                        }
                    }
                    mListAdapter.getDatas().clear();
                    mListAdapter.getData().addAll(mSearchFriendEntityList);
                    contact_indexBar.setSourceDatas(mSearchFriendEntityList).invalidate();
                    mDecoration.setDatas(mSearchFriendEntityList);
                    mListAdapter.notifyDataSetChanged();
                    RefreshSelectConversations();
                } else {
                    // Each edit starts a new server search. The results arrive asynchronously, and
                    // each callback replaces the list, so the screen shows whichever response
                    // lands last.
                    mImgvDelete.setVisibility(View.VISIBLE);
                    onSearchFriend(key);
                }


            }
        });
        // A no-op listener makes the selection strip clickable, so it absorbs taps on itself.
        forward_select_list_layout.setOnClickListener(ForwardSelectFriendActivity::ignoreClick);
        mManager = new CustomLinearLayoutManager(this);
        rv_list.setLayoutManager(mManager);
        mListAdapter = new RecyclerCommonAdapter<ConversationInfo>(this, com.garrerix.R.layout.item_forward_message, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ConversationInfo conversationInfo, int position) {
                //加载头像
                GlideUtil.loadImageViewCrop(ForwardSelectFriendActivity.this, conversationInfo.getFaceUrl(), (ImageView) holder.getView(com.garrerix.R.id.riv_img), com.garrerix.iresource.R.mipmap.defalut_user, com.garrerix.iresource.R.mipmap.defalut_user);
                holder.setText(com.garrerix.R.id.tv_name, conversationInfo.getTitle());
                holder.setText(com.garrerix.R.id.tv_time, "");
                holder.setVisible(com.garrerix.R.id.iv_img, true);
                // In single mode the check icon is hidden. Otherwise it shows the selected or
                // unselected image according to the row's isSelect flag.
                if (mIsSingle) {//单选
                    holder.setVisible(com.garrerix.R.id.iv_img, false);
                } else {
                    holder.setVisible(com.garrerix.R.id.iv_img, true);
                    if (conversationInfo.isSelect()) {
                        holder.setImageResource(com.garrerix.R.id.iv_img, com.belratro.common.R.mipmap.select_forward);
                    } else {
                        holder.setImageResource(com.garrerix.R.id.iv_img, com.belratro.common.R.mipmap.no_select_forward);
                    }
                }

            }
        };
        rv_list.setAdapter(mListAdapter);
        // The decoration starts on the full list; onSearchResultController later detaches it and
        // attaches a new one for whichever list it loads.
        rv_list.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSearchFriendEntityList));
        //使用indexBar
        contact_indexBar//设置文字提示View
                .setPressedShowTextView(contact_tvSideBarHint)
                .setNeedRealIndex(false)
                .setLayoutManager(mManager);
        mListAdapter.setOnItemClickListener(this::handleItemClick);
        forward_select_list.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new ForwardChatContactSelectorAdapter(this);
        forward_select_list.setAdapter(mAdapter);
        // Loads every friend once. Success goes through onSearchResultController with isSearch
        // false. An error shows the code and description in a toast and switches to the empty
        // state.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                onSearchResultController(v2TIMFriendInfos, false);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
                mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.contacts));
        titleBar.C(18.0f);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.A(true);
    }


    /**
     * pos indexes the adapter's current data, which is either the full list or the search results,
     * depending on what is on screen.
     */
    void handleItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
        if (mIsSingle) {
            UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this);
            builder.n("提示");
            builder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
            builder.f("是否转发？");
            builder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
            builder.i("取消", (dialog, which) -> dialog.dismiss());
            builder.j(com.aries.ui.widget.alert.R.color.colorAlertButton);
            // Confirming forwards only the tapped conversation, then sets RESULT_OK and finishes
            // the activity.
            builder.k("确定", (dialog, which) -> {
                List<ConversationInfo> selectList = new ArrayList<>();
                ConversationInfo info = mListAdapter.getDatas().get(pos);
                selectList.add(info);
                ForwardMessagesList(selectList);
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            });
            builder.i = SizeUtils.dp2px(120f);
            UIAlertDialog alertDialog = builder.p();
            alertDialog.b();
            alertDialog.show();
        } else {
            // Multi mode: a tap toggles the row in or out of mSelectConversationIconsLast and
            // mirrors the flag into both lists.
            mPosition = pos;
            ConversationInfo info = mListAdapter.getDatas().get(pos);
            if (info.isSelect()) {
                if (mSelectConversationIconsLast != null) {
                    // Matches entries by id rather than by object, because the selection may hold
                    // objects passed in through the intent. The break after remove is required,
                    // since continuing a for-each after a removal throws
                    // ConcurrentModificationException.
                    for (ConversationInfo temp : mSelectConversationIconsLast) {
                        if (info.getId().equals(temp.getId())) {
                            mSelectConversationIconsLast.remove(temp);
                            resetSelectedStatus(info.getId(), false);
                            break;
                        }
                    }
                }

            } else {
                // Created lazily because beforeSetView leaves the field null when no earlier
                // selection was passed in.
                if (mSelectConversationIconsLast == null) {
                    mSelectConversationIconsLast = new ArrayList<>();
                }
                mSelectConversationIconsLast.add(info);
                resetSelectedStatus(info.getId(), true);
            }
            // Rebinds every row so the check icons reflect the new flags, then updates the strip
            // and the button count.
            mListAdapter.notifyDataSetChanged();
            RefreshSelectConversations();
        }

    }

    static void ignoreClick(View v) {
    }

    /**
     * In multi mode, shows the strip and labels the confirm button with the count. For example,
     * three chosen friends give the sure text followed by "(3)". With no selection list yet, only
     * the strip's visibility is set.
     */
    private void RefreshSelectConversations() {
        if (mIsSingle) {
            forward_select_list_layout.setVisibility(View.GONE);
        } else {
            forward_select_list_layout.setVisibility(View.VISIBLE);
            if (mSelectConversationIconsLast != null) {
                mAdapter.setDataSource(mSelectConversationIconsLast);

                // An empty selection hides both the strip and its list and drops the count from
                // the button text.
                if (mSelectConversationIconsLast.size() == 0) {
                    mSureView.setText(getString(R.string.sure));
                    forward_select_list_layout.setVisibility(View.GONE);
                    forward_select_list.setVisibility(View.GONE);
                } else {
                    forward_select_list_layout.setVisibility(View.VISIBLE);
                    forward_select_list.setVisibility(View.VISIBLE);
                    mSureView.setText(getString(R.string.sure) + "(" + mSelectConversationIconsLast.size() + ")");
                }
            }
        }
    }

    /**
     * Searches friends by nickname and remark for the single typed keyword.
     */
    private void onSearchFriend(String key) {
        List<String> keywordList = com.aliyun.auikits.aiagent.CommonCalls.listOfOne(key);
        V2TIMFriendSearchParam param = new V2TIMFriendSearchParam();
        param.setKeywordList(keywordList);
        //不查询用户 ID
        param.setSearchUserID(false);
        //查询昵称
        param.setSearchNickName(true);
        //查询备注
        param.setSearchRemark(true);
        V2TIMManager.getFriendshipManager().searchFriends(param, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // A null or empty response changes nothing, so the previously shown list stays on
                // screen.
                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0) {
                    List<V2TIMFriendInfo> userFullInfoList = new ArrayList<>();
                    for (V2TIMFriendInfoResult friendInfoResult : v2TIMFriendInfoResults) {
                        // Only results whose relation is both-way are listed. If none qualify, an
                        // empty list reaches onSearchResultController, which only sets status 1.
                        if (friendInfoResult.getRelation() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                            userFullInfoList.add(friendInfoResult.getFriendInfo());
                        }
                    }
                    onSearchResultController(userFullInfoList, true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Search errors are only logged; the list is left as it was.
                com.aliyun.auikits.aiagent.CommonCalls.logFailure(code, "code = ", ", desc = ", desc, TAG);
            }
        });

    }

    /**
     * Converts SDK friend records into ConversationInfo rows. The title is the friend remark when
     * it is non-empty, otherwise the profile nickname. For example, a remark of "Boss" shows
     * "Boss" whatever the nickname is.
     */
    private void onSearchResultController(List<V2TIMFriendInfo> v2TIMUserFullInfoList, boolean isSearch) {
        // Null or empty input only sets the empty state and returns, leaving the adapter data as
        // it was.
        if (v2TIMUserFullInfoList == null || v2TIMUserFullInfoList.size() <= 0) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            return;
        }
        List<ConversationInfo> friendFilterEntity = new ArrayList<>();
        for (V2TIMFriendInfo friendInfo : v2TIMUserFullInfoList) {
            ConversationInfo friendFilterEntity1 = new ConversationInfo();
            friendFilterEntity1.setId(friendInfo.getUserID());
            String showName = TextUtils.isEmpty(friendInfo.getFriendRemark()) ? friendInfo.getUserProfile().getNickName() : friendInfo.getFriendRemark();
            friendFilterEntity1.setTitle(showName);
            friendFilterEntity1.setFaceUrl(friendInfo.getUserProfile().getFaceUrl());
            friendFilterEntity.add(friendFilterEntity1);
        }
        List<ConversationInfo> temp = new ArrayList<>();
        // Rows that isExist finds in the earlier selection are flagged as selected, so a returning
        // user sees their previous choices checked.
        if (mSelectConversationIconsLast != null && mSelectConversationIconsLast.size() > 0) {
            for (ConversationInfo info : friendFilterEntity) {
                ConversationInfo exist = info.isExist(mSelectConversationIconsLast);
                if (exist != null) {
                    info.setSelect(true);
                    temp.add(exist);
                }
            }
        }
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        mListAdapter.getDatas().clear();
        // Search results go only into mFilterFriendEntityList, never into mSearchFriendEntityList.
        // That is what lets an empty search box restore the full list without fetching it again.
        if (isSearch) {
            if (mDecoration != null) {
                // The old decoration is removed before a new one is added, so only one decoration
                // is ever attached to rv_list.
                rv_list.removeItemDecoration(mDecoration);
            }
            rv_list.addItemDecoration(mDecoration = new SuspensionDecoration(this, mFilterFriendEntityList));
            mFilterFriendEntityList.clear();
            mFilterFriendEntityList.addAll(friendFilterEntity);
            contact_indexBar.setSourceDatas(mFilterFriendEntityList).invalidate();
            mDecoration.setDatas(mFilterFriendEntityList);
            mListAdapter.getDatas().addAll(mFilterFriendEntityList);
        } else {
            if (mDecoration != null) {
                rv_list.removeItemDecoration(mDecoration);
            }
            rv_list.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSearchFriendEntityList));
            mSearchFriendEntityList.clear();
            mSearchFriendEntityList.addAll(friendFilterEntity);
            contact_indexBar.setSourceDatas(mSearchFriendEntityList).invalidate();
            mDecoration.setDatas(mSearchFriendEntityList);
            mListAdapter.getDatas().addAll(mSearchFriendEntityList);
        }

        mListAdapter.notifyDataSetChanged();
        RefreshSelectConversations();
    }

    /**
     * Sets the flag on the first row with a matching id in each list. Both are needed because the
     * full list and the search list hold separate objects for the same friend.
     */
    private void resetSelectedStatus(String id, boolean isSelected) {
        for (ConversationInfo info : mSearchFriendEntityList) {
            if (id.equals(info.getId())) {
                info.setSelect(isSelected);
                break;
            }
        }
        for (ConversationInfo info : mFilterFriendEntityList) {
            if (id.equals(info.getId())) {
                info.setSelect(isSelected);
                break;
            }
        }
    }

    /**
     * Nothing is forwarded here. The selection, or an empty list if none was ever made, is
     * returned under "infoList" with result code 101, and the screen closes through onBackPressed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.btn_msg_ok) {
            Intent intent = new Intent();
            BundleBuilder bundleBuilder = new BundleBuilder();
            intent.putExtras(bundleBuilder.putSerializableList("infoList", mSelectConversationIconsLast == null ? new ArrayList<>() : mSelectConversationIconsLast).create());
            setResult(101, intent);
            onBackPressed();
        }
    }

    /**
     * Turns each target into a ConversationBean whose type is 1 for a group and 0 otherwise,
     * before dispatching by mMode.
     */
    private void ForwardMessagesList(List<ConversationInfo> conversationInfoList) {
        ArrayList<ConversationBean> conversationList = new ArrayList<>();
        for (ConversationInfo conversationInfo : conversationInfoList) {
            ConversationBean conversationBean = new ConversationBean(conversationInfo.getId(), conversationInfo.isGroup() ? 1 : 0, conversationInfo.getTitle());
            conversationList.add(conversationBean);
        }
        if (mMode == 1) {
            // Mode 1 posts the whole message list and the targets on the default EventBus with
            // flag 1; the sending is left to whatever subscribes.
            EventBus.getDefault().post(
                    new ForwardDataEvent(mMessageInfoList, conversationList, 1)
            );
        } else if (mMode == 2) {
            // Mode 2 sends to each target itself. It prefers the passed message, then a file built
            // from mUri, and finally an image message from savePicPath.
            for (ConversationInfo conversationInfo : conversationInfoList) {
                if (mMessageInfo != null) {
                    sendNewMessage(conversationInfo, mMessageInfo);
                } else if (mUri != null) {
                    sendNewFileMessage(conversationInfo);
                } else {
                    sendNewMessage(conversationInfo);
                }
            }
        } else {
            List<MessageInfo> messageInfoList = new ArrayList<>();
            // Other modes forward the single message when present and otherwise the list, posted
            // with flag 0.
            if (mMessageInfo == null) {
                messageInfoList.addAll(mMessageInfoList);
            } else {
                messageInfoList.add(mMessageInfo);
            }
            EventBus.getDefault().post(new ForwardDataEvent(messageInfoList, conversationList, 0));
        }

        if (isExistMainActivity(MainActivity.class)) {
            setResult(RESULT_OK);
            onBackPressed();
            return;
        }
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void sendNewFileMessage(ConversationInfo conversationInfo) {
        // Builds a file message from the URI the activity was launched with and sends its
        // underlying SDK message.
        MessageInfo fileInfo = MessageInfoUtil.buildFileMessage(mUri);
        sendMessage(fileInfo.getTimMessage(), conversationInfo);
    }

    private void sendNewMessage(ConversationInfo conversationInfo) {
        // Creates an image message from the path given as savePath in the extras.
        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(savePicPath);
        sendMessage(message, conversationInfo);
    }


    private void sendNewMessage(ConversationInfo conversationInfo, MessageInfo messageInfo) {
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        // A MessageInfo without an underlying SDK message is skipped silently for this target.
        if (v2TIMMessage == null) {
            return;
        }
        sendMessage(v2TIMMessage, conversationInfo);
    }

    /**
     * Requests read receipts and sends to exactly one target. For a group the receiver ID is empty
     * and the group ID carries the conversation ID; for a one-to-one chat it is the reverse. On
     * success the sent message goes to the group or C2C chat kit through onCustomAddMessage.
     */
    private void sendMessage(V2TIMMessage v2TIMMessage, ConversationInfo conversationInfo) {
        v2TIMMessage.setNeedReadReceipt(true);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, conversationInfo.isGroup() ? "" : conversationInfo.getId(), conversationInfo.isGroup() ? conversationInfo.getId() : "", V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                (conversationInfo.isGroup() ? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance())
                        .onCustomAddMessage(message);
                TUIKitLog.i("", "sendTipsMessage onSuccess");
            }

            @Override
            public void onError(int code, String desc) {
                com.aliyun.auikits.aiagent.CommonCalls.logFailure(code, "sendTipsMessage fail:", "=", desc, "");
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Resolves the given activity class to a component, then scans at most 10 running tasks for
     * one whose base activity matches. The result is false when the class does not resolve or no
     * task matches.
     */
    private boolean isExistMainActivity(Class<?> activity) {
        Intent intent = new Intent(this, activity);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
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
}
