/*
 * Pairs a group-detail presenter, which loads all members of a group and quits it by ID, with a
 * view that receives the member list and a quit success flag. MvpStores is empty because the
 * presenter calls the IM SDK instead of Retrofit.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseView;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public interface CusGroupDetailCovenant {
    interface MvpStores {
    }

    interface Presenter {
        void getGroupMember(String groupId);

        void quitGroup(String groupId);
    }

    interface MvpView extends BaseView {
        void setGroupMemberList(List<V2TIMGroupMemberFullInfo> groupMemberList);
        void quitGroupResult(boolean isSuccess);
    }
}
