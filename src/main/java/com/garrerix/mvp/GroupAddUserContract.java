/*
 * MVP contract for inviting a friend into a group: the presenter loads friends and sends an
 * invite, and the view gets the list and a success flag.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseView;
import com.tencent.imsdk.v2.V2TIMFriendInfo;

import java.util.List;

public interface GroupAddUserContract {

    interface MvpView extends BaseView {
        void setFriendList(List<V2TIMFriendInfo> list);

        void sendInvitedResult(boolean isSuccess);
    }


    interface Presenter {

        void getFriendList();

        void sendInvited(String groupId, String userId);
    }

    interface MvpStores {

    }


}
