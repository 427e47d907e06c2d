/*
 * Receives a shared file URI and hands it to the chat forwarding screen once the IM login
 * succeeds. beforeSetView stores the URI and works out a file name, saved through
 * SerializableSpTools. It then checks for stored IM credentials, logs in, and starts
 * ForwardSelectChatActivity. The rest of the class loads conversation pages into mListAdapter and
 * resolves conversation avatars. Group avatars come from a cached list, a group avatar, or up to
 * nine member faces, and are drawn on the UI thread. startChatActivity opens a chat with the same
 * URI once storage permission is granted.
 */
package com.garrerix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.app.AppApplication;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.iresource.R;
import com.garrerix.utils.IMMessageManager;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.ILoadConversationCallback;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class SendFileGroupActivity extends BaseMvpActivity {

    RecyclerView rv_list;

    /**
     * Content URI of the shared file, passed unchanged to whichever screen is opened next;
     * isExternalLinks is replaced by the intent extra when a URI is present.
     */
    private Uri mUri;
    private boolean isExternalLinks = true;
    private RecyclerCommonAdapter<ConversationInfo> mListAdapter;

    private String mFileName;

    /**
     * Paging cursor for loadConversation; it is only advanced while more pages remain.
     */
    private long mNextSeq = 0;

    /**
     * Tries three avatar sources in order: the icon list already cached on info, then the group
     * avatar held by ConversationManagerKit, then member faces. The lookup runs on a ThreadHelper
     * worker, and the result is stored on info, so the next call for the same conversation takes
     * the else branch.
     */
    private void fillConversationUrlForGroup(final SynthesizedImageView mIconView, final ConversationInfo info) {
        if (info.getIconUrlList() == null || info.getIconUrlList().size() == 0) {
            ThreadHelper.INST.execute(new Runnable() {
                @Override
                public void run() {
                    String groupConversationAvatar = ConversationManagerKit.getInstance().getGroupConversationAvatar(info.getConversationId());
                    if (TextUtils.isEmpty(groupConversationAvatar)) {
                        fillFaceUrlList(mIconView, info.getId(), info);
                    } else {
                        ArrayList<Object> iconUrlList = new ArrayList<>();
                        iconUrlList.add(groupConversationAvatar);
                        info.setIconUrlList(iconUrlList);
                        setIconUrls(mIconView, iconUrlList);
                    }
                }
            });
        } else {
            setIconUrls(mIconView, info.getIconUrlList());
        }
    }


    /**
     * Requests the first page of members (filter 0, seq 0) and keeps at most nine. For example, 12
     * members give 9 entries. A member with no face URL contributes the logo drawable id instead,
     * so the list mixes Strings and ints, hence List<Object>. On error the failure is only logged
     * and the icon is left unchanged.
     */
    private void fillFaceUrlList(final SynthesizedImageView mIconView, final String groupID, final ConversationInfo info) {

        V2TIMManager.getGroupManager().getGroupMemberList(groupID,
                0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                        int max = Math.min(memberInfoList.size(), 9);
                        ArrayList<Object> iconUrlList = new ArrayList<>();

                        for (int i = 0; i < max; i++) {
                            if (TextUtils.isEmpty(memberInfoList.get(i).getFaceUrl())) {
                                iconUrlList.add(R.drawable.logo);
                            } else {
                                iconUrlList.add(memberInfoList.get(i).getFaceUrl());
                            }
                        }
                        info.setIconUrlList(iconUrlList);
                        setIconUrls(mIconView, iconUrlList);
                    }

                    @Override
                    public void onError(int i, String s) {
                        TUIKitLog.e("ConversationIconView", "getGroupMemberList failed! groupID:"
                                + groupID + "|code:" + i + "|desc: " + s);
                    }
                });
    }

    @Override
    public void beforeSetView() {
        getIntent().getAction();
        // Clears the name left by an earlier share, so a share without a fileName extra does not
        // reuse it.
        SerializableSpTools.clearSendFileName();

        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            isExternalLinks = getIntent().getBooleanExtra("externalLinks", true);
            mUri = uri;

            if (getIntent().getExtras() != null) {
                mFileName = getIntent().getExtras().getString("fileName");
                if (!TextUtils.isEmpty(mFileName)) {
                    // A name with a recognised type is stored as is. Otherwise the extension is
                    // taken from the URI path, so name "report" with path "/files/report.pdf" is
                    // stored as "report.pdf". A path without a dot gives dotIndex -1, and the name
                    // is stored unchanged.
                    int fileType = FileTypeUtil.getFileType(mFileName);
                    if (fileType != FileTypeUtil.FILE_TYPE_NONE) {
                        SerializableSpTools.setSendFileName(mFileName);
                    } else {
                        int dotIndex = mUri.getPath().lastIndexOf(".");
                        String endStr = mUri.getPath().substring(dotIndex + 1);
                        SerializableSpTools.setSendFileName(dotIndex < 0 ? mFileName : mFileName + "." + endStr);
                    }
                }
            }

        }

        // An empty login sign means no stored IM credentials, so the user is sent to login and the
        // IM login below is skipped.
        if (SerializableSpTools.getIMLoginInfo().getLoginSign().length() == 0) {
            finish();
            startActivity(LoginActivity.class);
            return;
        }

        // The hand-off happens only in the success callback; on failure this screen stays open and
        // shows a toast.
        IMMessageManager.getInstances().imLogin(new ImCallBack() {
            @Override
            public void onSuccess() {
                LoggerUtil.i("fbw", "登录成功");
                try {
                    Intent intent = new Intent(AppApplication.getInstances(), ForwardSelectChatActivity.class);
                    Bundle bundle = new BundleBuilder().putInt("forward_mode", 2).create();
                    // The next screen can read the shared URI. setFlags replaces any earlier
                    // flags.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setData(mUri);
                    intent.putExtra("isExternalLinks", isExternalLinks);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing after the start means Back does not return to this screen, which
                    // shows no content of its own.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int i, String str) {
                showToast("登录失败");
                LoggerUtil.i("fbw", "登录失败code:" + i + "msg:" + str);
            }
        });
    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_send_file_group;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    /**
     * Loads one page starting at seq and replaces, rather than appends to, the adapter's list.
     * Each entry is copied into a new ConversationInfo with only id, title, face URL and the group
     * fields. Groups whose conversation id contains "LAW" are collected and then removed from the
     * result. An empty page leaves the adapter as it was.
     */
    public void loadConversation(final long seq) {
        ConversationManagerKit.getInstance().loadConversation(seq, new ILoadConversationCallback() {
            @Override
            public void onSuccess(ConversationProvider dataSource, boolean isEnd, final long nextSeq) {
                if (dataSource.getDataSource() != null && dataSource.getDataSource().size() > 0) {
                    ArrayList<ConversationInfo> conversationInfos = new ArrayList<>();
                    ArrayList<ConversationInfo> login = new ArrayList<>();
                    for (ConversationInfo provider : dataSource.getDataSource()) {
                        ConversationInfo conversationInfo = new ConversationInfo();
                        conversationInfo.setId(provider.getId());
                        conversationInfo.setTitle(provider.getTitle());
                        conversationInfo.setFaceUrl(provider.getFaceUrl());
                        if (provider.isGroup()) {
                            conversationInfo.setGroupType(provider.getGroupType());
                            conversationInfo.setGroup(true);
                            if (provider.getConversationId().contains("LAW")) login.add(conversationInfo);
                        }
                        conversationInfos.add(conversationInfo);
                    }
                    for (ConversationInfo info : login) {
                        conversationInfos.remove(info);
                    }
                    mListAdapter.getDatas().clear();
                    mListAdapter.getDatas().addAll(conversationInfos);
                    mListAdapter.notifyDataSetChanged();
                }
                // On the last page mNextSeq keeps its previous value.
                if (!isEnd) {
                    mNextSeq = nextSeq;
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                showToast("获取会话失败");
            }
        });
    }

    public void setConversation(final SynthesizedImageView mIconView, final ConversationInfo info, final String avatarUrl) {
        mIconView.setImageId(info.getConversationId());
        if (info.isGroup() && info.getId().startsWith("@TGS")) {
            fillConversationUrlForGroup(mIconView, info);
        } else {
            GlideUtil.loadImageViewCrop(this, avatarUrl, mIconView, R.drawable.logo, R.drawable.logo);
        }
    }

    /**
     * Posted to the UI thread because callers reach this from the ThreadHelper worker and from IM
     * callbacks.
     */
    public void setIconUrls(final SynthesizedImageView mIconView, final List<Object> iconUrls) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIconView.displayImage(iconUrls).load();
            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("分享");
    }

    /**
     * No presenter is used, so this returns null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * The chat is opened only after storage permission is granted. ChatInfo travels through
     * LargeParamsUtil under "chatInfo" rather than in the intent, with type 2 for groups and 1
     * otherwise. putExtras runs after putExtra, so "search_conversation_id" ends up holding the id
     * from chatInfo.
     */
    private void startChatActivity(final ConversationInfo conversationInfo) {
        PermissionUtils.request(this, new IPermission[]{PermissionExt.getExtPermission()},
                "为了正常使用聊天会话功能，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(@NonNull List<? extends IPermission> granted) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);
                        chatInfo.setId(conversationInfo.getId());
                        chatInfo.setChatName(conversationInfo.getTitle());
                        Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
                        LargeParamsUtil.pushParams("chatInfo", chatInfo);
                        intent.putExtra("search_conversation_id", conversationInfo.getConversationId());
                        intent.setData(mUri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putString("search_conversation_id", chatInfo.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                });
    }

}
