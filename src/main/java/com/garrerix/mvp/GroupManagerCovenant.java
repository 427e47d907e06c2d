/*
 * MVP contract for group management: the presenter dismisses a group, loads its info and admins,
 * and changes its join option. Each outcome comes back through an MvpView callback, and MvpStores
 * is empty.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseView;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public interface GroupManagerCovenant {

    interface MvpView extends BaseView {
        void dismissGroupResult(boolean isSuccess);

        void setGroupInfo(V2TIMGroupInfo v2TIMGroupInfo);

        void setGroupMemberList(List<V2TIMGroupMemberFullInfo> list);

        void setGroupAddOpt(boolean isSuccess, boolean add);
    }


    interface Presenter {

        void dismissGroup(String groupId);

        void getGroupInfo(String groupId);

        void setGroupAddOpt(boolean add);

        void getGroupAdminMember(String groupId);
    }

    interface MvpStores {

    }


}
