/*
 * Loads every member of a group through GroupMemberUtil, moves administrators and the owner to the
 * front, and hands the result to the view. It also transfers group ownership through the IM SDK.
 * Both flows call the view only while it is still set, and ownership errors are turned into text
 * through FileTypeUtil.sendFailMap.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.belratro.common.base.BasePresenter;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.garrerix.im.utils.GroupMemberUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.tuikit.live.utils.TUILiveLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GroupMemberShowPresenter extends BasePresenter<GroupMemberCovenant.MvpView, GroupMemberCovenant.MvpStores>
        implements GroupMemberCovenant.Presenter {
    private static final String TAG = "GroupMemberShowPresenter";

    public GroupMemberShowPresenter(GroupMemberCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getGroupMember(String groupId, boolean checkBox) {
        // filter 0: all members, every page of them
        GroupMemberUtil.getAllMembers(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL,
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> list) {
                        List<V2TIMGroupMemberFullInfo> adminList = new ArrayList<>();
                        // A CopyOnWriteArrayList is used because its iterator walks a snapshot.
                        // Removing items inside the for-each loop therefore does not throw
                        // ConcurrentModificationException, as it would with an ArrayList.
                        CopyOnWriteArrayList<V2TIMGroupMemberFullInfo> checkOffList = new CopyOnWriteArrayList<>(list);
                        // administrators and the owner are moved to the front
                        for (V2TIMGroupMemberFullInfo item : checkOffList) {
                            // Roles are compared against the SDK's GroupMemberInfo constants;
                            // members with any other role stay in the remaining list.
                            if (item.getRole() == GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR) {
                                adminList.add(item);
                                // Only the copy shrinks; the list of fetched members is never
                                // modified.
                                checkOffList.remove(item);
                            } else if (item.getRole() == GroupMemberInfo.MEMBER_ROLE_OWNER) {
                                adminList.add(item);
                                checkOffList.remove(item);
                            }
                        }
                        // Both groups keep their fetched order: for members [m1, admin, owner, m2]
                        // the view gets [admin, owner, m1, m2], so the owner is not necessarily
                        // first.
                        List<V2TIMGroupMemberFullInfo> finalList = new ArrayList<>();
                        finalList.addAll(adminList);
                        finalList.addAll(checkOffList);
                        if (null != mvpView) {
                            mvpView.setGroupMemberData(finalList);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed load is only logged; the view receives no callback and keeps
                        // its previous list.
                        TUILiveLog.e(TAG, "loadGroupMembers failed, code: " + code + "|desc: " + desc);
                    }
                });
    }

    @Override
    public void transferGroupOwner(String groupId, String userId) {
        V2TIMManager.getGroupManager().transferGroupOwner(groupId, userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (null != mvpView) {
                    mvpView.transferGroupOwnerResult(true);
                    // The success toast is tied to the view check, but the failure toast is shown
                    // even when no view is attached.
                    ToastUtil.toastShortMessage("操作成功");
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (null != mvpView) {
                    mvpView.transferGroupOwnerResult(false);
                }
                String errorMsg = FileTypeUtil.sendFailMap.get(code + "");
                ToastUtil.toastShortMessage(TextUtils.isEmpty(errorMsg) ? "转让群主失败，请稍后重试" : errorMsg);
            }
        });
    }


}
