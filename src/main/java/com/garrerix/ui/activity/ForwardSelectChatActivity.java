/*
 * Lets the user pick one or more recent IM conversations and forwards a message, a list of
 * messages, a local image or a file URI to them. beforeSetView reads the payload and forward mode
 * from the launching intent. initView then wires the views, loads up to 100 conversations from
 * V2TIMManager, drops those recorded as deleted, and shows the rest in rv_list. In single mode a
 * tap confirms and forwards to that one conversation; in multi mode taps toggle entries in
 * mSelectCurPageIcons, which drives the horizontal strip and the confirm button. The contact and
 * group pickers get the same payload plus the current selection and hand back an updated selection
 * through onActivityResult; ForwardMessagesList does the actual dispatch and then leaves the
 * screen.
 */
package com.garrerix.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.MainActivity;
import com.garrerix.adapter.ForwardChatContactSelectorAdapter;
import com.garrerix.event.ForwardDataEvent;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.LoadingLayout;
import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.DelConverstaionBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.forward.base.ConversationBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardSelectChatActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Forward modes come from the "forward_mode" extra. ForwardMessagesList posts a merged
     * ForwardDataEvent for 1, sends directly from here for 2, and treats every other value,
     * including 0, as one-by-one.
     */
    public final static int FORWARD_MODE_ONE_BY_ONE = 0;
    public final static int FORWARD_MODE_MERGE = 1;
    public final static int FORWARD_SEND_NEW_MESSAGE = 2;
    private LoadingLayout mLoadingLayout;
    private RecyclerCommonAdapter<ConversationInfo> mListAdapter;
    /**
     * Single message from the "messageInfo" extra. In one-by-one mode it wins over
     * mMessageInfoList; in send-new mode, if it is non-null, its own V2TIMMessage is resent.
     */
    private MessageInfo mMessageInfo;
    /**
     * Only assigned in modes 0 and 1, both in beforeSetView and in setParams; in mode 2 it stays
     * null.
     */
    private List<MessageInfo> mMessageInfoList;
    private int mMode;
    private ForwardChatContactSelectorAdapter mAdapter;
    /**
     * Intent data URI. In send-new mode without mMessageInfo, a non-null value selects a file
     * message; a null value selects an image message built from savePicPath.
     */
    private Uri mUri;
    private String savePicPath;
    /**
     * True means a tap forwards immediately after confirmation; false means a tap only toggles
     * selection. It starts true in initView and is flipped by rtv_send.
     */
    private boolean mIsSingle;
    /**
     * Adapter position of the row last tapped in multi mode, read back within the same click
     * handler.
     */
    private int mPosition;
    /**
     * Current multi-selection, matched against list rows by getId. It is appended to by taps,
     * emptied and refilled from picker results, and passed to mAdapter on every refresh.
     */
    private List<ConversationInfo> mSelectCurPageIcons = new ArrayList<>();
    private boolean mIsCycle;
    RecyclerView forward_select_list;
    RelativeLayout forward_select_list_layout;
    TextView mSureView;
    RecyclerView rv_list;
    RadiusTextView rtv_send;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLoadingLayout = findViewById(com.garrerix.R.id.loadingLayout);
        // Stays in the loading state until the conversation callback sets SUCCESS or EMPTY.
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        rv_list = findViewById(com.garrerix.R.id.rv_list);

        rtv_send = findViewById(com.garrerix.R.id.rtv_send);
        forward_select_list = findViewById(com.garrerix.R.id.forward_select_list);
        forward_select_list_layout = findViewById(com.garrerix.R.id.forward_select_list_layout);
        mSureView = findViewById(com.garrerix.R.id.btn_msg_ok);
        findViewById(com.garrerix.R.id.iv_close).setOnClickListener(this);
        findViewById(com.garrerix.R.id.fl_contacts).setOnClickListener(this);
        findViewById(com.garrerix.R.id.fl_law).setOnClickListener(this);
        findViewById(com.garrerix.R.id.fl_group).setOnClickListener(this);
        rtv_send.setOnClickListener(this);
        mSureView.setOnClickListener(this);
        // Single mode is the starting state, so the selection indicator column is hidden on the
        // first bind.
        mIsSingle = true;
        //拦截点击，不向下传递
        forward_select_list_layout.setOnClickListener(ForwardSelectChatActivity::ignoreClick);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<ConversationInfo>(this, com.garrerix.R.layout.item_forward_message, new ArrayList<ConversationInfo>()) {
            @Override
            public void convert(RecyclerViewHolder viewHolder, ConversationInfo info, int position) {
                // Conversation IDs starting with "@TGS" get their avatar from
                // ConversationManagerKit into a SynthesizedImageView. All other conversations load
                // faceUrl through Glide at 50dp square.
                if (info.getConversationId().startsWith("@TGS")) {
                    SynthesizedImageView faceImg = (SynthesizedImageView) viewHolder.getView(com.garrerix.R.id.riv_img);
                    ConversationManagerKit.getInstance().setConversation(faceImg, info);
                } else {
                    String faceUrl = info.getFaceUrl();
                    // Relative face URLs get the upload base prepended, e.g. "a/b.png" becomes the
                    // base followed by "a/b.png". A null faceUrl is passed on to Glide unchanged.
                    if (faceUrl != null && !faceUrl.startsWith("http")) {
                        faceUrl = "https://files.example/uploads/" + faceUrl;
                    }
                    GlideUtil.loadImageViewSize(ForwardSelectChatActivity.this, faceUrl, ScreenUtils.instance(mContext).dip2px(50), ScreenUtils.instance(mContext).dip2px(50), (ImageView) viewHolder.getView(com.garrerix.R.id.riv_img));
                }
                viewHolder.setText(com.garrerix.R.id.tv_name, info.getTitle());
                // The time column is always blanked on this screen.
                viewHolder.setText(com.garrerix.R.id.tv_time, "");
                // The tick icon only appears in multi mode and mirrors the row's isSelect flag,
                // which the click handler and refreshListAdapter keep in step with
                // mSelectCurPageIcons.
                if (!mIsSingle) {
                    viewHolder.setVisible(com.garrerix.R.id.iv_img, true);

                    if (info.isSelect()) {
                        viewHolder.setImageResource(com.garrerix.R.id.iv_img, com.belratro.common.R.mipmap.select_forward);
                    } else {
                        viewHolder.setImageResource(com.garrerix.R.id.iv_img, com.belratro.common.R.mipmap.no_select_forward);
                    }

                } else {
                    viewHolder.setVisible(com.garrerix.R.id.iv_img, false);
                }
            }
        });
        mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mIsSingle) {
                    //单个转发
                    UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(ForwardSelectChatActivity.this);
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
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Wraps the tapped row in a one-element list so single and multi
                            // forwarding share ForwardMessagesList. The position is captured when
                            // the row was tapped.
                            List<ConversationInfo> conversationBeanList = new ArrayList<>();
                            conversationBeanList.add(mListAdapter.getDatas().get(position));
                            ForwardMessagesList(conversationBeanList);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.i = SizeUtils.dp2px(120);
                    UIAlertDialog alertDialog = builder.p();
                    alertDialog.b();
                    alertDialog.show();
                } else {
                    mPosition = position;

                    // Deselect path: the entry is removed by id match rather than by identity,
                    // because entries can come back from the pickers as different objects. The
                    // break right after remove ends the for-each before its iterator runs again on
                    // the modified list, which would otherwise throw
                    // ConcurrentModificationException.
                    if (mListAdapter.getDatas().get(position).isSelect()) {
                        ConversationInfo conversationInfo = mListAdapter.getDatas().get(position);
                        for (ConversationInfo info1 : mSelectCurPageIcons) {
                            if (conversationInfo.getId().equals(info1.getId())) {
                                mSelectCurPageIcons.remove(info1);
                                //找到为取消选择的那一条
                                mListAdapter.getDatas().get(mPosition).setSelect(false);
                                break;
                            }
                        }
                        mListAdapter.notifyItemChanged(mPosition);
                        RefreshSelectConversations();
                        return;
                    } else {

                        // Select path: appends the adapter's own row object, so that object's flag
                        // and the selection list stay consistent.
                        mSelectCurPageIcons.add(mListAdapter.getDatas().get(position));
                        mListAdapter.getDatas().get(mPosition).setSelect(true);
                        mListAdapter.notifyItemChanged(mPosition);

                        RefreshSelectConversations();
                        return;
                    }

                }
            }
        });


        // 每页显示多少条数据
        int displayNum = 100;
        // Fetches one page starting at sequence 0 with at most 100 entries; conversations beyond
        // that page are never listed here.
        V2TIMManager.getConversationManager().getConversationList(0, displayNum,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onError(int code, String desc) {
                        LoggerUtil.e("app", "loadConversation getConversationList error, code = " + code + ", desc = " + desc);
                        // A failed fetch shows the empty state, and the list stays empty.
                        mLoadingLayout.setStatus(LoadingLayout.EMPTY);
                    }

                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        List<V2TIMConversation> v2TIMConversationList = v2TIMConversationResult.getConversationList();
                        ArrayList<ConversationInfo> conversationList = new ArrayList<>();
                        for (V2TIMConversation conversation : v2TIMConversationList) {
                            ConversationInfo conversationInfo = ConversationManagerKit.getInstance().TIMConversation2ConversationInfo(conversation, false);

                            // Skips any conversation whose getConversationId or getId equals an id
                            // in the deleted list. For example, a deleted entry with id "x" hides
                            // a conversation whose id is "x" under either getter.
                            List<DelConverstaionBean> delList = ConversationManagerKit.getInstance().getDelConversation();
                            boolean isDel = false;
                            for (int i = 0; i < delList.size(); i++) {
                                if (delList.get(i).getId().equals(conversationInfo.getConversationId())
                                        || delList.get(i).getId().equals(conversationInfo.getId())) {
                                    isDel = true;
                                    break;
                                }
                            }
                            if (isDel) continue;
                            conversationList.add(conversationInfo);
                        }
                        // Sorted by ConversationManagerKit before display. The adapter's data is
                        // then replaced wholesale, so rows are always shown in that sorted order.
                        List<ConversationInfo> list = ConversationManagerKit.getInstance().sortConversations(conversationList);
                        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);

                        mListAdapter.getDatas().clear();
                        mListAdapter.getDatas().addAll(list);
                        mListAdapter.notifyDataSetChanged();
                    }
                });

        // Horizontal strip that shows the selected conversations, fed by mAdapter.
        forward_select_list.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        forward_select_list.setAdapter(mAdapter = new ForwardChatContactSelectorAdapter(this));
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_forward_select;
    }

    private void RefreshSelectConversations() {
        // The strip receives the shared selection list on every refresh, so it always reflects the
        // latest taps or picker results.
        mAdapter.setDataSource(mSelectCurPageIcons); //刷新数据
        // With an empty selection the overlay, the strip and the confirm button are hidden and the
        // label is reset. Otherwise the label carries the count, e.g. three selections show the
        // sure text followed by "(3)".
        if (mSelectCurPageIcons.size() == 0) {
            forward_select_list_layout.setVisibility(View.GONE);
            mSureView.setText(getString(R.string.sure));
            mSureView.setVisibility(View.GONE);
            forward_select_list.setVisibility(View.GONE);
        } else {
            forward_select_list_layout.setVisibility(View.VISIBLE);
            forward_select_list.setVisibility(View.VISIBLE);
            mSureView.setVisibility(View.VISIBLE);
            mSureView.setText(getString(R.string.sure) + "(" + mSelectCurPageIcons.size() + ")");
        }
    }

    @Override
    public void beforeSetView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Runs before the views exist, so every field the views and callbacks read is already
            // set. A missing "forward_mode" extra yields 0, which is one-by-one mode.
            this.mUri = intent.getData();
            if (getIntent().getExtras() != null) {
                mMessageInfo = (MessageInfo) getIntent().getExtras().getSerializable("messageInfo");
                savePicPath = getIntent().getExtras().getString("savePath");
                mMode = getIntent().getExtras().getInt("forward_mode");
                mIsCycle = getIntent().getExtras().getBoolean("isCycle", false);
                // The message list is only read for merge and one-by-one modes; the same rule
                // applies in setParams.
                if (mMode == FORWARD_MODE_MERGE || mMode == FORWARD_MODE_ONE_BY_ONE)
                    mMessageInfoList = (List<MessageInfo>) getIntent().getExtras().getSerializable("messageInfoList");
            }
        }
    }

    @Override
    public void setTitleBar() {
    }

    @Override
    @RequiresApi
    public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both pickers return their updated selection under "infoList". It replaces the local
            // selection, then the row flags and the strip are resynced from it. If the picker
            // returns RESULT_OK, this screen finishes as well.
            case 101:
            case 1011: {
                if (data != null && data.getExtras() != null) {
                    List<ConversationInfo> infoList = (List<ConversationInfo>) data.getExtras().getSerializable("infoList");
                    mSelectCurPageIcons.clear();
                    mSelectCurPageIcons.addAll(infoList);

                    refreshListAdapter();
                    RefreshSelectConversations();
                }
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            }
            default: {
                if (requestCode == 1011 && resultCode == RESULT_OK) {
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.garrerix.R.id.iv_close) {
            onBackPressed();
        } else if (v.getId() == com.garrerix.R.id.rtv_send) {
            // The label always names the mode the next tap switches to. Leaving multi mode clears
            // every row flag, and refreshListAdapter then re-derives each flag from
            // mSelectCurPageIcons.
            if (mIsSingle) {//单选
                mIsSingle = false;
                rtv_send.setText("单选");
            } else {
                mIsSingle = true;
                rtv_send.setText("多选");
                for (ConversationInfo info : mListAdapter.getDatas()) {
                    info.setSelect(false);
                }
                refreshListAdapter();
                RefreshSelectConversations();
            }
            // Rebinding every row shows or hides the indicator column to match the new mode.
            mListAdapter.notifyDataSetChanged();
        } else if (v.getId() == com.garrerix.R.id.fl_contacts) {
            // The contact picker gets the full payload, the mode, the current selection and
            // mIsSingle so it can continue the same selection. Its result comes back under request
            // code 101.
            Intent intent = new Intent(ForwardSelectChatActivity.this, ForwardSelectFriendActivity.class);
            Bundle bundle = new BundleBuilder()
                    .putSerializable("messageInfo", mMessageInfo)
                    .putInt("forward_mode", mMode)
                    .putSerializableList("messageInfoList", mMessageInfoList)
                    .putSerializableList("selectConversationIcons", mSelectCurPageIcons)
                    .putBoolean("isSingle", mIsSingle)
                    .putString("savePath", savePicPath)
                    .create();

            // Read-URI permission is granted along with setData(mUri) so the picker can access the
            // shared file. setFlags replaces any flags already on the intent.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(mUri);
            intent.putExtras(bundle);
            startIntentActivityForResult(intent, 101, bundle);
        } else if (v.getId() == com.garrerix.R.id.fl_group) {
            // Same hand-off as the contact picker, plus isGroup=true, with request code 1011.
            Intent intent = new Intent(ForwardSelectChatActivity.this, ForwardSelectLawTeamActivity.class);
            Bundle bundle = new BundleBuilder()
                    .putSerializable("messageInfo", mMessageInfo)
                    .putInt("forward_mode", mMode)
                    .putSerializableList("messageInfoList", mMessageInfoList)
                    .putSerializableList("selectConversationIcons", mSelectCurPageIcons)
                    .putBoolean("isSingle", mIsSingle)
                    .putBoolean("isGroup", true)
                    .putString("savePath", savePicPath)
                    .create();

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setData(mUri);
            intent.putExtras(bundle);
            startIntentActivityForResult(intent, 1011, bundle);
        } else if (v.getId() == com.garrerix.R.id.btn_msg_ok) {
            // The confirm button only acts when at least one conversation is selected; the size
            // check is repeated inside the dialog's confirm listener before forwarding.
            if (mSelectCurPageIcons.size() > 0) {
                UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(ForwardSelectChatActivity.this);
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
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mSelectCurPageIcons.size() > 0) {
                            ForwardMessagesList(mSelectCurPageIcons);
                        }
                        dialogInterface.dismiss();
                    }
                });
                builder.i = SizeUtils.dp2px(120);
                UIAlertDialog alertDialog = builder.p();
                alertDialog.b();
                alertDialog.show();
            }
        } else if (v.getId() == com.garrerix.R.id.fl_law) {
            // Opens the same picker class as fl_group under code 1011. Unlike fl_group, the bundle
            // only goes through startIntentActivityForResult, and no isGroup extra or read-URI
            // flag is set on the intent.
            Intent intent = new Intent(ForwardSelectChatActivity.this, ForwardSelectLawTeamActivity.class);
            intent.setData(mUri);
            startIntentActivityForResult(intent, 1011, new BundleBuilder()
                    .putSerializable("messageInfo", mMessageInfo)
                    .putInt("forward_mode", mMode)
                    .putSerializableList("messageInfoList", mMessageInfoList)
                    .putSerializableList("selectConversationIcons", mSelectCurPageIcons)
                    .putBoolean("isSingle", mIsSingle)
                    .putString("savePath", savePicPath)
                    .create());
        }
    }

    /**
     * Replaces the message list only in merge or one-by-one mode; in any other mode the call is
     * ignored.
     */
    public void setParams(List<MessageInfo> messageInfoList) {
        if (mMode != FORWARD_MODE_MERGE && mMode != FORWARD_MODE_ONE_BY_ONE) {
            return;
        }
        mMessageInfoList = messageInfoList;
    }

    /**
     * Sets each row's flag to true exactly when some selected entry has the same getId. The cost
     * is rows times selections, e.g. 100 rows and 5 selections mean up to 500 comparisons.
     */
    private void refreshListAdapter() {
        //重置选中状态
        for (int i = 0; i < mListAdapter.getDatas().size(); i++) {
            boolean isSelected = false;
            for (ConversationInfo info : mSelectCurPageIcons) {
                if (mListAdapter.getDatas().get(i).getId().equals(info.getId())) {
                    isSelected = true;
                    break;
                }
            }
            mListAdapter.getDatas().get(i).setSelect(isSelected);
        }
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a ConversationBean for each target with its id, 1 for a group or 0 otherwise, and its
     * title, then dispatches by mode. The screen is closed right after dispatch, while direct
     * sends in mode 2 finish later in their callbacks.
     */
    private void ForwardMessagesList(List<ConversationInfo> conversationInfoList) {
        ArrayList<ConversationBean> conversationBeanList = new ArrayList<>();
        for (int i = 0; i < conversationInfoList.size(); i++) {
            conversationBeanList.add(new ConversationBean(
                    conversationInfoList.get(i).getId(),
                    conversationInfoList.get(i).isGroup() ? 1 : 0,
                    conversationInfoList.get(i).getTitle()
            ));
        }
        // Merge mode posts the whole message list and all targets as a single event for an
        // EventBus subscriber to handle.
        if (mMode == FORWARD_MODE_MERGE) {
            EventBus.getDefault().post(new ForwardDataEvent(mMessageInfoList, conversationBeanList, FORWARD_MODE_MERGE));
        } else if (mMode == FORWARD_SEND_NEW_MESSAGE) {//发送自定义消息
            for (ConversationInfo info : conversationInfoList) {
                if (mMessageInfo != null) {
                    sendNewMessage(info, mMessageInfo);
                } else {
                    if (mUri != null) {
                        sendNewFileMessage(info);
                    } else {
                        sendNewMessage(info);
                    }
                }
            }
        } else {
            // One-by-one mode forwards the single message if one was passed and the full list
            // otherwise, posted as one event.
            List<MessageInfo> infos = new ArrayList<>();
            if (mMessageInfo == null) {
                infos.addAll(mMessageInfoList);
            } else {
                infos.add(mMessageInfo);
            }
            EventBus.getDefault().post(new ForwardDataEvent(infos, conversationBeanList, FORWARD_MODE_ONE_BY_ONE));
        }
        if (isExistMainActivity(MainActivity.class)) {
            onBackPressed();
        } else {
            onBackPressed();
        }
    }


    /**
     * Resolves the component for the given class and returns true if it is the base activity of
     * any of up to 10 running tasks. On newer Android, getRunningTasks may report only the
     * caller's own tasks.
     */
    private boolean isExistMainActivity(Class<?> nowActivityClass) {
        boolean result = false;
        Intent intent = new Intent(this, nowActivityClass);
        //找到对应Activity
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        if (cmpName != null) {
            //获取运行中的任务栈
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            for (int i = 0; i < taskInfoList.size(); i++) {
                //找到栈底的那个Activity
                if (taskInfoList.get(i).baseActivity.equals(cmpName)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private void sendNewMessage(ConversationInfo info) {
        // Image message from savePicPath, used in send-new mode when neither a message nor a URI
        // was supplied.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(savePicPath);
        sendMessage(v2TIMMessage,info);
    }

    private void sendNewMessage(ConversationInfo info, MessageInfo messageInfo) {
        // Resends the existing V2TIMMessage as is; when it is null, nothing is sent to this
        // target.
        V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
        if (v2TIMMessage == null) {
            return;
        }
        sendMessage(v2TIMMessage,info);
    }

    private void sendNewFileMessage(ConversationInfo info) {
        // Builds a file message from mUri and returns silently if the build or its V2TIMMessage
        // comes back null.
        MessageInfo fileInfo = MessageInfoUtil.buildFileMessage(mUri);
        if (fileInfo == null || fileInfo.getTimMessage() == null) {
            return;
        }
        V2TIMMessage v2TIMMessage = fileInfo.getTimMessage();

        sendMessage(v2TIMMessage,info);//发送消息
    }

    private void sendMessage(V2TIMMessage v2TIMMessage,ConversationInfo info) {
        if (v2TIMMessage == null) {
            return;
        }
        IMLog.e("tag", "消息发送 准备发送" + " ==：：：：status = " + v2TIMMessage.getStatus());
        // Read receipts are requested on every forwarded message.
        v2TIMMessage.setNeedReadReceipt(true);
        // Group targets pass their id as the group ID with an empty receiver, while one-to-one
        // targets do the reverse. The priority is 0, delivery is not limited to online users, and
        // no offline push info is given.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage,
                info.isGroup()? "" : info.getId(),
                info.isGroup() ? info.getId() : "",
                0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e("", "sendTipsMessage fail:" + code + "=" + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // Chooses the group or C2C manager from the target's type and hands it the
                        // sent message through onCustomAddMessage after the success toast.
                        // Failures are only logged.
                        ChatManagerKit chatManagerKit = info.isGroup()? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance();
                        ToastUtil.toastLongMessage("转发成功");
                        IMLog.e("tag", "消息发送成功" + "==：：：：status = " + message.getStatus()+" ,msgId = "+message.getMsgID());
                        chatManagerKit.onCustomAddMessage(message);
                        TUIKitLog.i("", "sendTipsMessage onSuccess");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /**
     * Empty handler. Registering any click listener makes the overlay clickable, so taps on it are
     * consumed there.
     */
    static void ignoreClick(View v) {
    }

}
