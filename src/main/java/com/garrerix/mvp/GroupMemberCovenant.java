/*
 * MVP contract for the group member list: the presenter loads members with a checkBox flag and
 * transfers ownership. The view gets the ordered member list and a transfer success flag.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseView;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public interface GroupMemberCovenant {

    interface MvpView extends BaseView {

        void setGroupMemberData(List<V2TIMGroupMemberFullInfo> list);

        void transferGroupOwnerResult(boolean isSuccess);
    }


    interface Presenter {

        void getGroupMember(String groupId, boolean checkBox);

        void transferGroupOwner(String groupId, String userId);
    }

    interface MvpStores {

    }


}
