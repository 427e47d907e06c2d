/*
 * Loads a group's members and leaves a group through the IM SDK, without Retrofit. getGroupMember
 * passes all pages of members to the view at once, and on error gives it an empty list. quitGroup
 * removes the group's local conversation and reports true on success. On error it reports false
 * and toasts a message looked up by error code, with a default message if the lookup finds
 * nothing. View calls are skipped when mvpView is null.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.belratro.common.base.BasePresenter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.garrerix.im.utils.GroupMemberUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CusGroupDetailPresenter extends BasePresenter<CusGroupDetailCovenant.MvpView, CusGroupDetailCovenant.MvpStores> implements CusGroupDetailCovenant.Presenter {

    /**
     * Tag for the error log written when loading members fails.
     */
    private static final String TAG = CusGroupDetailPresenter.class.getSimpleName();

    public CusGroupDetailPresenter(CusGroupDetailCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getGroupMember(String groupId) {
        // In the IM SDK, filter 0 selects all member roles. Every page is fetched, and the view
        // gets all members at once.
        GroupMemberUtil.getAllMembers(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> groupMemberInfoList) {
                        if (mvpView != null) {
                            mvpView.setGroupMemberList(groupMemberInfoList);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUILiveLog.e(TAG, "loadGroupMembers failed, code: " + code + "|desc: " + desc);
                        if (mvpView != null) {
                            // An empty list rather than null, so the view can always iterate over
                            // the result.
                            mvpView.setGroupMemberList(new ArrayList<>());
                        }
                    }
                });
    }

    @Override
    public void quitGroup(String groupId) {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (mvpView != null) {
                    // The local conversation for the group is removed before the view is told the
                    // quit succeeded.
                    ConversationManagerKit.getInstance().deleteConversation(groupId, true);
                    mvpView.quitGroupResult(true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (mvpView != null) {
                    mvpView.quitGroupResult(false);
                }
                // The numeric code is turned into a string key, for example 10007 becomes "10007".
                // The toast is shown even when no view is attached.
                String description = FileTypeUtil.sendFailMap.get(code + "");
                ToastUtil.toastShortMessage(TextUtils.isEmpty(description) ? "退出群聊失败，请稍后重试" : description);
            }
        });
    }
}
