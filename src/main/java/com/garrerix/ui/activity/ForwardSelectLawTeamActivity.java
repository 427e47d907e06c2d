/*
 * Lets the user pick joined group conversations as forward targets, then either forwards to them
 * or hands the picks back to the caller. Intent extras set the forward mode, the message or
 * message list, a file Uri or image path, the starting selection, and whether only groups whose ID
 * starts with "@TGS" (isGroup true) or only the other joined groups are listed. initView fetches
 * the joined groups from the IM SDK into onSearchResultController. That method builds
 * ConversationInfo rows, ticks those already in mSelectConversationIconsLast, and feeds the list,
 * index bar and section decoration; typing a keyword reruns it with a name search.
 * mSelectConversationIconsLast is the shared selection read by item taps, the chip strip and the
 * confirm button.
 */
package com.garrerix.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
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
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupSearchParam;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.search.groupinterface.TUISearchGroupParam;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * beforeSetView stores the extras in fields that initView's callbacks later read, so those fields
 * hold the forward mode and starting selection before any row can be tapped.
 */
public class ForwardSelectLawTeamActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG = ForwardSelectLawTeamActivity.class.getSimpleName();

    /**
     * rv_list shows the candidate groups, while forward_select_list is the horizontal strip
     * showing the conversations picked so far.
     */
    RecyclerView rv_list, forward_select_list;
    IndexBar contact_indexBar;
    RelativeLayout forward_select_list_layout;
    TextView contact_tvSideBarHint, mSureView;
    private SuspensionDecoration mDecoration;
    private RecyclerCommonAdapter<ConversationInfo> mListAdapter;
    private LoadingLayout mLoadingLayout;
    private EditText mEdtSearch;
    private ImageView mImgvDelete;
    /**
     * mSearchFriendEntityList holds the full filtered group list from the first load, and
     * mFilterFriendEntityList holds the latest keyword result. mSelectConversationIconsLast is the
     * current selection; it stays null until the extras supply a non-empty list or the first tap
     * creates it.
     */
    private List<ConversationInfo> mSearchFriendEntityList = new ArrayList<>(), mFilterFriendEntityList = new ArrayList<>(), mSelectConversationIconsLast;
    private ForwardChatContactSelectorAdapter mAdapter;
    private CustomLinearLayoutManager mManager;
    private List<MessageInfo> mMessageInfoList;
    private MessageInfo mMessageInfo;
    /**
     * When true, tapping a row asks for confirmation and forwards at once to that single
     * conversation; when false, rows toggle in and out of a multi-selection.
     */
    private boolean mIsSingle;
    /**
     * mMode 1 posts the message list as an event, mode 2 sends directly through the SDK, and any
     * other value posts an event tagged 0. mPosition is the last tapped row.
     */
    private int mMode, mPosition;
    /**
     * In mode 2 with no mMessageInfo, mUri is sent as a file; if mUri is also null, the image at
     * savePicPath is sent.
     */
    private Uri mUri;
    private String savePicPath;
    /**
     * Chooses which subset of joined groups is listed and which title is shown.
     */
    private boolean isGroup = false;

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
                isGroup = bundle.getBoolean("isGroup", false);
                // The message list is only read for modes 0 and 1; mode 2 relies on mMessageInfo,
                // mUri or savePicPath instead.
                if (mMode == 1 || mMode == 0) {
                    mMessageInfoList = (List<MessageInfo>) bundle.getSerializable("messageInfoList");
                }
                mIsSingle = bundle.getBoolean("isSingle");
                // The starting selection is kept only when it is non-empty, so an empty list
                // leaves the field null until the first tap.
                if (((List<ConversationInfo>) bundle.getSerializable("selectConversationIcons")).size() > 0) {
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
        // The loading state stays on until the group-list callback switches it to SUCCESS or
        // EMPTY.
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
                // Clearing the text fires afterTextChanged with an empty string, which restores
                // the full list.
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
                String title = s.toString();
                // An empty query puts mSearchFriendEntityList back into the adapter, index bar and
                // decoration without a new SDK call. Selection flags on those objects were kept
                // current by resetSelectedStatus, so ticks survive the switch.
                if (title.length() == 0) {
                    mImgvDelete.setVisibility(View.GONE);
                    List<ConversationInfo> selectConversationIconsTemp = new ArrayList<>();
                    if (mSelectConversationIconsLast != null && mSelectConversationIconsLast.size() > 0) {
                        for (ConversationInfo entity :
                                mSearchFriendEntityList) {
                            ConversationInfo cf = entity.isExist(mSelectConversationIconsLast);
                            if (cf != null) {
                                selectConversationIconsTemp.add(cf);
                            }
                        }
                    }

                    mListAdapter.getDatas().clear();
                    mListAdapter.notifyDataSetChanged();
                    mListAdapter.getData().addAll(mSearchFriendEntityList);
                    contact_indexBar.setSourceDatas(mSearchFriendEntityList).invalidate();
                    mDecoration.setDatas(mSearchFriendEntityList);
                    mListAdapter.notifyDataSetChanged();
                    RefreshSelectConversations();
                } else {
                    mImgvDelete.setVisibility(View.VISIBLE);
                    // Each non-empty edit starts a new name search, and its results arrive
                    // asynchronously in onSearchResultController with search set to true.
                    onSearchGroup(title);
                }
            }
        });
        // Setting a click listener makes the strip layout clickable, so taps on it are consumed
        // there instead of reaching the list underneath.
        forward_select_list_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mManager = new CustomLinearLayoutManager(this);
        rv_list.setLayoutManager(mManager);

        mListAdapter = new RecyclerCommonAdapter<ConversationInfo>(this, com.garrerix.R.layout.item_forward_message, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holders, ConversationInfo Entity, int position) {
                String cid = Entity.getConversationId();
                // For IDs with the "@TGS" prefix, ConversationManagerKit draws the avatar into the
                // SynthesizedImageView. Other rows load faceUrl with Glide, prefixing values that
                // do not start with "http" with the upload base, so "a.png" becomes base plus
                // "a.png". The logo is used as placeholder and error image.
                if (!TextUtils.isEmpty(cid) && cid.startsWith("@TGS")) {
                    ConversationManagerKit.getInstance().setConversation((SynthesizedImageView) holders.getView(com.garrerix.R.id.riv_img), Entity);
                } else {
                    String photo = Entity.getFaceUrl();
                    if (!photo.startsWith("http")) {
                        photo = "https://files.example/uploads/" + photo;
                    }
                    GlideUtil.loadImageViewCrop(ForwardSelectLawTeamActivity.this, photo, ((ImageView) holders.getView(com.garrerix.R.id.riv_img)), com.garrerix.iresource.R.drawable.logo, com.garrerix.iresource.R.drawable.logo);
                }
                holders.setText(com.garrerix.R.id.tv_name, Entity.getTitle());
                holders.setText(com.garrerix.R.id.tv_time, "");
                holders.setVisible(com.garrerix.R.id.iv_img, true);
                // Single mode hides the tick icon; multi mode shows the selected or unselected
                // icon according to isSelect.
                if (mIsSingle) {
                    holders.setVisible(com.garrerix.R.id.iv_img, false);
                } else {
                    holders.setVisible(com.garrerix.R.id.iv_img, true);
                    if (Entity.isSelect()) {
                        holders.setImageResource(com.garrerix.R.id.iv_img, com.belratro.common.R.mipmap.select_forward);
                    } else {
                        holders.setImageResource(com.garrerix.R.id.iv_img, com.belratro.common.R.mipmap.no_select_forward);
                    }
                }
            }
        };
        rv_list.setAdapter(mListAdapter);
        // The first decoration is bound to the full list; onSearchResultController swaps in a new
        // one each time results arrive.
        rv_list.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSearchFriendEntityList));

        contact_indexBar.setPressedShowTextView(contact_tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(false)//设置是否需要真实的索引
                .setLayoutManager(mManager);//设置RecyclerView的LayoutManager

        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Single mode opens a confirm dialog; confirming forwards to the tapped row only
                // and then closes the screen.
                if (mIsSingle) {
                    UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(ForwardSelectLawTeamActivity.this);
                    builder.n("提示");
                    builder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
                    builder.f("是否转发？");
                    builder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
                    builder.i("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.j(com.aries.ui.widget.alert.R.color.colorAlertButton);
                    builder.k("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<ConversationInfo> list = new ArrayList<>();
                            // The row is read from the adapter's current data when confirm is
                            // pressed, using the position captured at tap time.
                            list.add(mListAdapter.getDatas().get(position));
                            ForwardMessagesList(list);
                            dialog.dismiss();
                            onBackPressed();
                        }
                    });
                    int height = SizeUtils.dp2px(120);
                    builder.i = height;
                    UIAlertDialog dialog = builder.p();
                    dialog.b();
                    dialog.show();
                } else {
                    mPosition = position;
                    ConversationInfo entity = mListAdapter.getDatas().get(position);
                    // Toggles the row: a selected row is removed from the selection by matching
                    // its id, and an unselected row is appended. resetSelectedStatus then sets the
                    // flag in both the full and the search lists.
                    if (entity.isSelect()) {
                        if (mSelectConversationIconsLast != null) {
                            for (ConversationInfo cc : mSelectConversationIconsLast
                            ) {
                                if (entity.getId().equals(cc.getId())) {
                                    // The loop breaks right after remove, so the for-each never
                                    // advances over the changed list; advancing would throw
                                    // ConcurrentModificationException.
                                    mSelectConversationIconsLast.remove(cc);
                                    resetSelectedStatus(entity.getId(), false);
                                    break;
                                }
                            }
                        }
                    } else {
                        if (mSelectConversationIconsLast == null) {
                            mSelectConversationIconsLast = new ArrayList<>();
                        }
                        mSelectConversationIconsLast.add(entity);
                        resetSelectedStatus(entity.getId(), true);
                    }
                    // Only the tapped row is rebound; the strip and the confirm count are then
                    // refreshed.
                    mListAdapter.notifyItemChanged(mPosition);
                    RefreshSelectConversations();
                }
            }
        });

        forward_select_list.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new ForwardChatContactSelectorAdapter(this);
        forward_select_list.setAdapter(mAdapter);

        // Loads all joined groups once, passing search false so the result becomes the full list.
        // On failure it shows a toast with the code and an empty state.
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMConversationList) {
                onSearchResultController(v2TIMConversationList, false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtil.toastShortMessage("Error code = " + errorCode + ", desc = " + errorMessage);
                mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            }
        });
    }

    @Override
    public void setTitleBar() {
        // The title follows the same isGroup flag that filters the list.
        titleBar.y(isGroup ? "群聊" : "法务部");
        titleBar.C(18);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.A(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Turns each target into a ConversationBean, then acts on mMode. Mode 1 posts
     * mMessageInfoList; mode 2 sends per target, using mMessageInfo if present, else the Uri file,
     * else the saved image. Other modes post either the single message or the list tagged 0.
     * Finally it sets RESULT_OK and closes.
     */
    private void ForwardMessagesList(List<ConversationInfo> conversationBeanList) {
        ArrayList<ConversationBean> conversationBeans = new ArrayList<>();
        for (ConversationInfo conversationBean : conversationBeanList) {
            // For example, a group conversation with id "g1" titled "Team" becomes
            // ConversationBean("g1", 1, "Team"); a non-group one gets 0.
            conversationBeans.add(new ConversationBean(conversationBean.getId(), conversationBean.isGroup() ? 1 : 0,
                    conversationBean.getTitle()));
        }

        if (mMode == 1) {
            EventBus.getDefault().post(new ForwardDataEvent(mMessageInfoList, conversationBeans, 1));
        } else if (mMode == 2) {
            // Sends are asynchronous, so the screen closes below without waiting for their
            // callbacks.
            for (ConversationInfo conversationBean : conversationBeanList) {
                if (mMessageInfo == null) {
                    if (mUri != null) {
                        sendNewFileMessage(conversationBean);
                    } else {
                        sendNewMessage(conversationBean);
                    }
                } else {
                    sendNewMessage(conversationBean, mMessageInfo);
                }
            }
        } else {
            ArrayList<MessageInfo> forwardMessages = new ArrayList<>();
            if (mMessageInfo == null) {
                forwardMessages.addAll(mMessageInfoList);
            } else {
                forwardMessages.add(mMessageInfo);
            }
            EventBus.getDefault().post(new ForwardDataEvent(forwardMessages,
                    conversationBeans, 0));
        }
        if (isExistMainActivity(MainActivity.class)) {
            setResult(RESULT_OK);
            onBackPressed();
        } else {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    /**
     * In single mode the strip is hidden. Otherwise the selection is bound to the strip and the
     * confirm text shows the count, so three picks read as the sure text plus "(3)". Zero picks
     * show the plain text and hide the strip. A null selection leaves the strip's contents and the
     * button text unchanged.
     */
    private void RefreshSelectConversations() {
        if (mIsSingle) {
            forward_select_list_layout.setVisibility(View.GONE);
            return;
        }
        forward_select_list_layout.setVisibility(View.VISIBLE);
        if (mSelectConversationIconsLast != null) {
            mAdapter.setDataSource(mSelectConversationIconsLast);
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

    /**
     * Resolves the component for the given class and checks whether it is the base activity of any
     * of up to 10 running tasks. Returns false when the class resolves to no component.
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

    /**
     * Wraps the single keyword in a list and searches by group name only. Only the keyword list
     * and the ID and name flags are copied into V2TIMGroupSearchParam, so the member flags set
     * above do not reach the query.
     */
    private void onSearchGroup(String title) {
        List<String> keywordList = CommonCalls.listOfOne(title);

        TUISearchGroupParam searchGroupParam = new TUISearchGroupParam();
        searchGroupParam.setKeywordList(keywordList);
        searchGroupParam.setSearchGroupID(false);
        searchGroupParam.setSearchGroupName(true);
        searchGroupParam.setSearchMemberUserID(false);
        searchGroupParam.setSearchMemberNickName(false);
        searchGroupParam.setSearchMemberNameCard(false);
        searchGroupParam.setSearchMemberRemark(false);

        V2TIMGroupSearchParam nativeOneParam = new V2TIMGroupSearchParam();
        nativeOneParam.setKeywordList(searchGroupParam.getKeywordList());
        nativeOneParam.setSearchGroupID(searchGroupParam.isSearchGroupID());
        nativeOneParam.setSearchGroupName(searchGroupParam.isSearchGroupName());

        V2TIMManager.getGroupManager().searchGroups(nativeOneParam, new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> messageSearchResultItems) {
                onSearchResultController(messageSearchResultItems, true);
            }

            @Override
            public void onError(int code, String desc) {
                // A failed search is only logged, and the list keeps whatever it showed before.
                CommonCalls.logFailure(code, "code = ", ", desc = ", desc, TAG);
            }
        });
    }

    private void onSearchResultController(List<V2TIMGroupInfo> messageSearchResultItems, boolean search) {
        if (messageSearchResultItems == null || messageSearchResultItems.size() <= 0) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            return;
        }
        List<ConversationInfo> groupHeads = new ArrayList<>();

        for (V2TIMGroupInfo groupInfo : messageSearchResultItems) {
            if (isGroup) {
                if (groupInfo.getGroupID().startsWith("@TGS")) {
                    ConversationInfo entity = new ConversationInfo();
                    entity.setConversationId(groupInfo.getGroupID());
                    entity.setId(groupInfo.getGroupID());
                    entity.setTitle(groupInfo.getGroupName());
                    entity.setFaceUrl(groupInfo.getFaceUrl());
                    entity.setGroup(true);
                    groupHeads.add(entity);
                }
            } else {
                if (!groupInfo.getGroupID().startsWith("@TGS")) {
                    ConversationInfo entity = new ConversationInfo();
                    entity.setId(groupInfo.getGroupID());
                    entity.setConversationId(groupInfo.getGroupID());
                    entity.setTitle(groupInfo.getGroupName());
                    entity.setFaceUrl(groupInfo.getFaceUrl());
                    entity.setGroup(true);
                    groupHeads.add(entity);
                }
            }
        }
        List<ConversationInfo> selectConversationIconsTemp = new ArrayList<>();
        if (mSelectConversationIconsLast != null && mSelectConversationIconsLast.size() > 0) {
            // Rows are new objects that start unselected, so ticks are restored by matching each
            // one against the selection with isExist.
            for (ConversationInfo entity : groupHeads) {
                ConversationInfo cf = entity.isExist(mSelectConversationIconsLast);
                if (cf != null) {
                    entity.setSelect(true);
                    selectConversationIconsTemp.add(cf);
                }
            }
        }

        // The state uses the filtered count, so a non-empty SDK result whose groups are all
        // filtered out still shows EMPTY.
        mLoadingLayout.setStatus(groupHeads.size() > 0 ? LoadingLayout.SUCCESS : LoadingLayout.EMPTY);

        mListAdapter.getDatas().clear();

        // Search results fill mFilterFriendEntityList and full loads fill mSearchFriendEntityList.
        // The old decoration is removed first so only one draws headers. The new decoration, the
        // index bar and the adapter all get the entries of the same list.
        if (search) {
            if (mDecoration != null) rv_list.removeItemDecoration(mDecoration);
            rv_list.addItemDecoration(mDecoration = new SuspensionDecoration(this, mFilterFriendEntityList));
            mFilterFriendEntityList.clear();
            mFilterFriendEntityList.addAll(groupHeads);
            contact_indexBar.setSourceDatas(mFilterFriendEntityList).invalidate();
            mDecoration.setDatas(mFilterFriendEntityList);
            mListAdapter.getDatas().addAll(mFilterFriendEntityList);
        } else {
            if (mDecoration != null) rv_list.removeItemDecoration(mDecoration);
            rv_list.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSearchFriendEntityList));
            mSearchFriendEntityList.clear();
            mSearchFriendEntityList.addAll(groupHeads);
            contact_indexBar.setSourceDatas(mSearchFriendEntityList).invalidate();
            mDecoration.setDatas(mSearchFriendEntityList);
            mListAdapter.getDatas().addAll(mSearchFriendEntityList);
        }
        mListAdapter.notifyDataSetChanged();

        // The strip and count are refreshed because the ticks were re-derived above.
        RefreshSelectConversations();
    }

    /**
     * Sets the flag on the first entry with a matching id in each list. The same group can exist
     * as separate objects in the full and search lists, and both must agree for ticks to persist
     * when the query changes.
     */
    private void resetSelectedStatus(String id, boolean needSelect) {
        for (ConversationInfo entity : mSearchFriendEntityList
        ) {
            if (id.equals(entity.getId())) {
                entity.setSelect(needSelect);
                break;
            }
        }
        for (ConversationInfo entity : mFilterFriendEntityList
        ) {
            if (id.equals(entity.getId())) {
                entity.setSelect(needSelect);
                break;
            }
        }
    }

    private void sendMessage(V2TIMMessage message, ConversationInfo conversationBean) {
        message.setNeedReadReceipt(true);
        // Group targets pass their id as groupID with an empty receiver; one-to-one targets do the
        // reverse. Priority is 0, onlineUserOnly is false and no offline push info is given. A
        // read receipt is requested first.
        V2TIMManager.getMessageManager().sendMessage(message, conversationBean.isGroup() ? "" : conversationBean.getId(),
                conversationBean.isGroup() ? conversationBean.getId() : "", 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        // Send failures are only logged, and no toast or retry follows.
                        CommonCalls.logFailure(code, "sendTipsMessage fail:", "=", desc, "");
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        (conversationBean.isGroup() ? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance())
                                .onCustomAddMessage(v2TIMMessage);
                        TUIKitLog.i("", "sendTipsMessage onSuccess");
                    }
                });
    }

    private void sendNewFileMessage(ConversationInfo conversationBean) {
        // Builds a file message from mUri; if it or its SDK message is null, this target is
        // skipped without notice.
        MessageInfo messageInfo = MessageInfoUtil.buildFileMessage(mUri);
        if (messageInfo == null || messageInfo.getTimMessage() == null) {
            return;
        }
        sendMessage(messageInfo.getTimMessage(), conversationBean);

    }

    // 发送传过来的消息
    private void sendNewMessage(ConversationInfo conversationBean, MessageInfo messageInfo) {
        // The carried SDK message is sent as is; a null one skips this target.
        V2TIMMessage forwardMessage = messageInfo.getTimMessage();
        if (forwardMessage == null) {
            return;
        }
        sendMessage(forwardMessage, conversationBean);
    }

    // 发送图片信息
    private void sendNewMessage(ConversationInfo conversationBean) {
        // A new image message is created from savePicPath on each call, so every target in the
        // loop gets its own message; a null result skips the target.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(savePicPath);
        if (v2TIMMessage == null) {
            return;
        }

        sendMessage(v2TIMMessage, conversationBean);
    }

    @Override
    public void onClick(View v) {
        // The confirm button does not forward anything itself. It returns the selection under
        // "infoList" with result code 1011, sending an empty list when nothing was chosen.
        if (v.getId() == com.garrerix.R.id.btn_msg_ok) {
            Intent intent = new Intent();
            intent.putExtras(
                    new BundleBuilder()
                            .putSerializableList("infoList", mSelectConversationIconsLast == null ? new ArrayList<ConversationInfo>() : mSelectConversationIconsLast)
                            .create());
            setResult(1011, intent);
            onBackPressed();
        }
    }
}
