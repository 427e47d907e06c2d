/*
 * Drives the add-member, group-creation and member-search screens. Each Presenter method either
 * calls the IM SDK's group manager directly or sends a multipart request through appStores, then
 * reports back through the attached MvpView and short toasts. Network calls first point appStores
 * at a client with resetAppStores: the IM client for group operations and the app client for
 * friend search. Group creation chains into sendMessageTips, which builds a JSON custom message
 * and hands it to a worker thread that waits briefly before posting it into the new group. Role
 * changes fan out one SDK call per member and join the results through a shared counter.
 */
package com.garrerix.mvp;

import android.os.Handler;
import android.text.TextUtils;

import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.google.gson.Gson;
import com.garrerix.iresource.R;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SearchJoinerEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.group.GroupInfo;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

public class AddFriendsPresenter extends BasePresenter<AddFriendsCovenant.MvpView, AddFriendsCovenant.MvpStores>
        implements AddFriendsCovenant.Presenter {


    /**
     * Attaches the view once; every callback below reads it through mvpView, and several success
     * branches use it without a null check, so the view must stay attached until responses arrive.
     */
    public AddFriendsPresenter(AddFriendsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }


    // 延迟后以自定义消息发送群提示
    private void sendDelayedTipMessage(String transparentData,String groupId){
        // The 200 ms sleep blocks whichever thread runs this; sendMessageTips runs it on a
        // ThreadHelper worker, so the wait stays off the SDK callback thread. An interrupt only
        // prints the trace, and the message is still sent.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The JSON string becomes the custom payload bytes, encoded by getBytes() with the
        // platform default charset.
        V2TIMMessage message=V2TIMManager.getMessageManager().createCustomMessage(transparentData.getBytes());
        message.setNeedReadReceipt(true);
        // Sent as a group message: receiver null, groupId as target, default priority, not
        // online-only, no offline push info. All three callbacks are empty, so a failed tip is
        // neither retried nor reported.
        V2TIMManager.getMessageManager().sendMessage(message, null,  groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
        });

    }


    // 为群聊发送一条群组提示消息
    private void sendMessageTips(String groupId,String memberInfo){
        // The tip's operator and its text both come from the stored login info, so authInfo must
        // be non-null here.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // 自定义消息
        Gson gson = new Gson();
        MessageCustom messageCustom = new MessageCustom();
        messageCustom.version = TUIKitConstants.version;
        messageCustom.businessID = "group_create";
        // opUser prefers fw_id and falls back to id when fw_id is null or empty.
        messageCustom.opUser = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
        String opName = authInfo.getName();
        // The tip text fills the group_create_group_tips resource with the creator's name and
        // memberInfo, which createGroup passes as its nickname list, trailing space included.
        messageCustom.content = BaseApplication.getInstances().getString(R.string.group_create_group_tips, opName,memberInfo);
        String data = gson.toJson(messageCustom);
        // The JSON is built here on the calling thread; only the delayed send runs on the worker.
        Runnable getGroupImRunnable = () -> sendDelayedTipMessage(data, groupId);
        ThreadHelper.INST.execute(getGroupImRunnable);
    }

    /**
     * Creates a Public group that needs authentication to join and adds each contact as an
     * ordinary member. The group is named after the creator plus the contacts' nicknames, cut to
     * at most 10 characters.
     */
    @Override
    public void createGroup(final List<ContactItemBean> ids) {
        final AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        final V2TIMGroupInfo groupInfo = new V2TIMGroupInfo();
        groupInfo.setGroupType("Public");
        groupInfo.setGroupAddOpt(GroupInfo.GROUP_ADD_OPTION_NEED_AUTHENTICATION);
        ArrayList<V2TIMCreateGroupMemberInfo> createGroupMemberInfoArrayList = new ArrayList<V2TIMCreateGroupMemberInfo>();
        StringBuilder nameBuilder = new StringBuilder();
        // Each contact becomes a member entry with MEMBER_ROLE_MEMBER, and its nickname is
        // appended with 、 between names and a single space after the last one.
        for (int i = 0; i < ids.size(); i++) {
            V2TIMCreateGroupMemberInfo v2TIMCreateGroupMemberInfo = new V2TIMCreateGroupMemberInfo();
            v2TIMCreateGroupMemberInfo.setUserID(ids.get(i).getId());
            v2TIMCreateGroupMemberInfo.setRole(GroupMemberInfo.MEMBER_ROLE_MEMBER);
            createGroupMemberInfoArrayList.add(v2TIMCreateGroupMemberInfo);
            nameBuilder.append(ids.get(i).getNickname());
            if (i != ids.size() - 1) {
                nameBuilder.append("、");
            }else {
                nameBuilder.append(" ");
            }
        }
        String group_name=authInfo.getName();
        group_name += "、" + nameBuilder.toString();
        // For example, creator Annie with contacts Bo and Cy gives Annie、Bo、Cy plus the trailing
        // space, 12 characters, so the name becomes Annie、Bo、C. Names of 10 characters or fewer
        // are kept whole, trailing space included.
        if (group_name.length() > 10) {
            groupInfo.setGroupName(group_name.substring(0, 10));
        } else {
            groupInfo.setGroupName(group_name);
        }
        // showLoading here is matched by hide in both callbacks below.
        if (mvpView!=null) mvpView.showLoading();
        V2TIMManager.getGroupManager().createGroup(groupInfo, createGroupMemberInfoArrayList, new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String error) {
                if (mvpView!=null) {
                    mvpView.hide();
                    // The group id is set only in onSuccess, so this failure report carries no id
                    // from this call.
                    mvpView.createGroupResult(false,groupInfo.getGroupID(),groupInfo.getGroupName());
                }
                // Error codes are looked up as strings in sendFailMap; an unknown code or empty
                // text falls back to a generic failure toast.
                String error_msg = FileTypeUtil.sendFailMap.get(""+code);
                ToastUtil.toastShortMessage(TextUtils.isEmpty(error_msg) ? "创建群聊失败" : error_msg);
            }

            @Override
            public void onSuccess(String data) {
                // The new id is stored first so createGroupResult can report it, and the tip
                // message is queued before the view is told.
                groupInfo.setGroupID(data);
                sendMessageTips(data, nameBuilder.toString());
                if (mvpView!=null) {
                    mvpView.hide();
                    mvpView.createGroupResult(true,groupInfo.getGroupID(),groupInfo.getGroupName());
                }
                ToastUtil.toastShortMessage("创建群聊成功");
            }
        });
    }

    /**
     * Invites contacts through the IM SDK, skipping ids already present in existsIDList; the view
     * gets inviteResult for both outcomes.
     */
    @Override
    public void inviteUserToGroup(final String groupID, final List<ContactItemBean> contactList, final String existsIDList) {
        ArrayList<String> userIds=new ArrayList<>();
        // Contacts whose id is listed in the comma-separated joined-id string are left out; an
        // empty result list is still sent to the SDK.
        for (ContactItemBean bean:contactList){
            // existsIDList must be non-null and is split again for each contact. For example,
            // "a,b" with contacts a and c invites only c. Matching is exact, so "a, b" with a
            // space would not exclude b.
            if (!Arrays.asList(existsIDList.split(",")).contains(bean.getId())) userIds.add(bean.getId());
        }
        V2TIMManager.getGroupManager().inviteUserToGroup(groupID, userIds, new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
            @Override
            public void onError(int code, String error) {
                if (mvpView!=null) mvpView.inviteResult(false);
                String error_msg = FileTypeUtil.sendFailMap.get(""+code);
                ToastUtil.toastShortMessage(TextUtils.isEmpty(error_msg) ? "邀请失败，请稍后重试" : error_msg);
            }

            @Override
            public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                if (mvpView!=null) mvpView.inviteResult(true);
                ToastUtil.toastShortMessage("已成功邀请");
            }
        });
    }


    /**
     * Invite sent by a bound user through the IM backend. Status 1 counts as success and calls
     * inviteResult(true); any other status only shows the server's message.
     */
    @Override
    public void onBindUserJoinMember(Map<String, RequestBody> map) {
        // resetAppStores runs before appStores is read so the request goes through the IM HTTP
        // client; in this class only searchFriend uses the app client instead.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onBindUserJoinMember(map), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // Failures are logged and toasted; the view is not told, so it never gets
                // inviteResult(false) from this path.
                LoggerUtil.d("fbw", msg);
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel data) {
                if (data.getStatus() == 1) {
                    // mvpView is used without a null check, so the view must still be attached
                    // when the response arrives.
                    ToastUtil.toastShortMessage(mvpView.getMContext().getString(R.string.im_group_invite_suc_new));
                    mvpView.inviteResult(true);
                }else{
                    if (!TextUtils.isEmpty(data.getMsg())) ToastUtil.toastShortMessage(data.getMsg());
                }
            }
        });
    }


    /**
     * Follows the same flow and path as onBindUserJoinMember, but the success toast is
     * im_group_auto_suc and inviteResult is called before the toast.
     */
    @Override
    public void onGroupMainOrKFJoinMember(Map<String, RequestBody> map) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onGroupMainOrKFJoinMember(map), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                LoggerUtil.d("fbw", msg);
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel data) {
                if (data.getStatus() == 1) {
                    mvpView.inviteResult(true);
                    ToastUtil.toastShortMessage(mvpView.getMContext().getString(R.string.im_group_auto_suc));
                }else{
                    if (!TextUtils.isEmpty(data.getMsg())) ToastUtil.toastShortMessage(data.getMsg());
                }
            }
        });
    }

    /**
     * On status 1 this only shows im_group_invite_suc. No view callback is made on success or
     * failure, so the screen gets no result from this call.
     */
    @Override
    public void onGroupManJoinMember(Map<String, RequestBody> map) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onGroupManJoinMember(map), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                LoggerUtil.d("fbw", msg);
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel data) {
                if (data.getStatus() == 1) {
                    ToastUtil.toastShortMessage(mvpView.getMContext().getString(R.string.im_group_invite_suc));
                }else{
                    if (!TextUtils.isEmpty(data.getMsg())) ToastUtil.toastShortMessage(data.getMsg());
                }
            }
        });
    }

    /**
     * Uses the same operation path as the invites. Only status 1 reaches the view, as
     * onKickOut(true); failures are shown as toasts alone.
     */
    @Override
    public void onKickOut(Map<String, RequestBody> map) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.onKickOut(map), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                LoggerUtil.d("fbw", msg);
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel data) {
                if (data.getStatus() == 1) {
                    ToastUtil.toastShortMessage(mvpView.getMContext().getString(R.string.im_group_auto_suc));
                    mvpView.onKickOut(true);
                }else{
                    if (!TextUtils.isEmpty(data.getMsg())) ToastUtil.toastShortMessage(data.getMsg());
                }
            }
        });
    }


    // Reports to the view once the last role call has finished.
    private void onMemberRoleDone(int[] pending, boolean[] allSet){
        // pending and allSet are one-element arrays so the anonymous callbacks can change them.
        // The decrement comes before the view check so the count stays exact even with no view.
        // For example, with three members and one failure, the first two calls return early and
        // the third sees 0 and reports false with a failure toast.
        if (--pending[0] > 0 || mvpView==null) return;
        ToastUtil.toastShortMessage(allSet[0] ? "设置成功" : "设置失败");
        mvpView.setMemberRoleResult(allSet[0]);
    }

    @Override
    public void setMemberRole(String groupId, List<ContactItemBean> members, boolean isAdmin) {
        // One SDK call per member; the view gets the combined result after the last one.
        final int[] pending = {members.size()};
        // allSet starts true, and any single onError clears it for good.
        final boolean[] allSet = {true};
        for (ContactItemBean bean:members){
            // isAdmin picks administrator or ordinary member for every listed member alike.
            V2TIMManager.getGroupManager().setGroupMemberRole(groupId, bean.getId(), isAdmin?GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR:GroupMemberInfo.MEMBER_ROLE_MEMBER, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    onMemberRoleDone(pending, allSet);
                }

                @Override
                public void onError(int code, String desc) {
                    allSet[0] = false;
                    onMemberRoleDone(pending, allSet);
                }
            });
        }
        // With no members, no callback would ever bring pending to 0, so this branch supplies the
        // result itself. Creating the Handler throws on a thread without a Looper.
        if (members.isEmpty() && mvpView!=null){
            // With no members the view gets true 500 ms later. new
            // Handler() binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.toastShortMessage("设置成功");
                    mvpView.setMemberRoleResult(true);
                }
            },500);
        }
    }

    /**
     * Searches users through the app client and filters them by kfId before handing the list to
     * the view, with isFirst as firstPage.
     */
    @Override
    public void searchFriend(Map<String, RequestBody> params,int sendRoleType,boolean isFirst,boolean isSearchRefresh) {
        // Called without a null check, so the view must be attached; hide follows on failure and
        // on status 1.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.searchFriend(params), new ApiCallback<BaseModel<List<SearchJoinerEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<SearchJoinerEntity>> data) {
                if (data.getStatus() == 1) {
                    mvpView.hide();
                    // A null data list becomes an empty one. The copy-on-write list lets the loops
                    // below remove entries mid-iteration, since each loop walks a snapshot.
                    CopyOnWriteArrayList<SearchJoinerEntity> lists=new CopyOnWriteArrayList<SearchJoinerEntity>(data.getData()==null?new ArrayList<>():data.getData());
                    // With isSearchRefresh, only entries with a non-empty kfId are kept; otherwise
                    // only entries whose kfId is null or empty are kept.
                    if (isSearchRefresh){
                        for (SearchJoinerEntity bean:lists){
                            if (TextUtils.isEmpty(bean.getKfId())){
                                lists.remove(bean);
                            }
                        }
                    }else{
                        for (SearchJoinerEntity bean:lists){
                            if (!TextUtils.isEmpty(bean.getKfId())){
                                lists.remove(bean);
                            }
                        }
                    }
                    // sendRoleType 3 also drops every entry with a non-empty kfId.
                    if (sendRoleType==3){
                        for (SearchJoinerEntity bean:lists){
                            if (!TextUtils.isEmpty(bean.getKfId())){
                                lists.remove(bean);
                            }
                        }
                    }
                    mvpView.onSearchFriendSuccess(lists, isFirst);
                } else {
                    // A status other than 1 goes to onFailure with the status as code, so it hides
                    // the loading view and toasts the message the same way.
                    onFailure(data.getStatus(), String.valueOf(data.getMsg()));
                }
            }
        });
    }

    /**
     * Join request sent by the user. Unlike the invites, a failure tells the view through
     * addResult(false), while a status other than 1 only toasts.
     */
    @Override
    public void sendJoinGroupInvite(Map<String, RequestBody> map) {
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.sendJoinGroupInvite(map), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                LoggerUtil.d("fbw", msg);
                mvpView.addResult(false);
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortMessage(msg);
            }

            @Override
            public void onSuccess(BaseModel data) {
                // A null response is not treated as success.
                if (data != null && data.getStatus() == 1) {
                    ToastUtil.toastShortMessage(mvpView.getMContext().getString(R.string.im_group_invite_suc));
                    mvpView.addResult(true);
                }else{
                    if (!TextUtils.isEmpty(data.getMsg())) ToastUtil.toastShortMessage(data.getMsg());
                }
            }
        });
    }
}
