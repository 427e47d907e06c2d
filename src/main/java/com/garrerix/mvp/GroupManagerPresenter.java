/*
 * Carries out group administration through the IM SDK managers instead of HTTP, reporting each
 * result to the attached view and toasting on SDK errors. getGroupInfo caches the fetched
 * V2TIMGroupInfo in mV2TIMGroupInfo, and setGroupAddOpt edits and writes back that cached object,
 * so getGroupInfo must succeed before the join option can change. Error toasts look up the SDK
 * error code in FileTypeUtil.sendFailMap and fall back to a fixed message when no text is mapped.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.belratro.common.base.BasePresenter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerPresenter extends BasePresenter<GroupManagerCovenant.MvpView, GroupManagerCovenant.MvpStores>
        implements GroupManagerCovenant.Presenter {
    private static final String TAG = "GroupManagerPresenter";

    /**
     * Last group info read by getGroupInfo; it is null until that call succeeds, and
     * setGroupAddOpt reuses it.
     */
    private V2TIMGroupInfo mV2TIMGroupInfo;

    public GroupManagerPresenter(GroupManagerCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void dismissGroup(String groupId) {
        V2TIMManager.getInstance().dismissGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if(null != mvpView){
                    mvpView.dismissGroupResult(true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if(null != mvpView){
                    mvpView.dismissGroupResult(false);
                }
                // The integer code is turned into a string key for the map; a missing or empty
                // entry falls through to the default text.
                String errorMsg = FileTypeUtil.sendFailMap.get(code + "");
                ToastUtil.toastShortMessage(TextUtils.isEmpty(errorMsg)?"解散群组失败，请稍后重试":errorMsg);
            }
        });
    }

    @Override
    public void getGroupAdminMember(String groupId) {
        // Starting sequence 0L reads the first page, and only that one page is read. On error the
        // view gets an empty list rather than nothing.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN, 0L,
                new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult groupMembers) {
                        List<V2TIMGroupMemberFullInfo> list = groupMembers.getMemberInfoList();
                        mvpView.setGroupMemberList(list);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUILiveLog.e(TAG, "loadGroupMembers failed, code: " + code + "|desc: " + desc);
                        mvpView.setGroupMemberList(new ArrayList<>());
                    }
                });
    }

    @Override
    public void getGroupInfo(String groupId) {
        List<String> groupIDList = com.aliyun.auikits.aiagent.CommonCalls.listOfOne(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // A null or empty result list returns without calling the view, so the view keeps
                // whatever group info it last had.
                if (v2TIMGroupInfoResults == null || v2TIMGroupInfoResults.size() <= 0) {
                    return;
                }
                V2TIMGroupInfo info = v2TIMGroupInfoResults.get(0).getGroupInfo();
                mV2TIMGroupInfo = info;
                if (null != mvpView) {
                    mvpView.setGroupInfo(mV2TIMGroupInfo);
                }
            }

            @Override
            public void onError(int i, String s) {
                if(null != mvpView){
                    mvpView.dismissGroupResult(false);
                }
                String errorMsg = FileTypeUtil.sendFailMap.get(i + "");
                ToastUtil.toastShortMessage(TextUtils.isEmpty(errorMsg)?"获取群信息失败，请稍后重试":errorMsg);
            }
        });
    }

    @Override
    public void setGroupAddOpt(boolean add) {
        // Without cached info there is nothing to write, so the call returns with no view callback
        // and no toast.
        if(null == mV2TIMGroupInfo){
            return;
        }
        // The cached object is changed before the SDK call, so it holds the new value even if
        // setGroupInfo then reports an error.
        mV2TIMGroupInfo.setGroupAddOpt(add? 1:2);
        V2TIMManager.getGroupManager().setGroupInfo(mV2TIMGroupInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The success toast and view callback are both skipped when no view is attached,
                // while the error path still toasts.
                if(null != mvpView){
                    ToastUtil.toastShortMessage("设置成功");
                    mvpView.setGroupAddOpt(true,add);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if(null != mvpView){
                    mvpView.setGroupAddOpt(false,add);
                }
                String errorMsg = FileTypeUtil.sendFailMap.get(code + "");
                ToastUtil.toastShortMessage(TextUtils.isEmpty(errorMsg)?"设置失败，请稍后重试":errorMsg);
            }
        });
    }


}
