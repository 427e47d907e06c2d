/*
 * MVP contract for inviting friends to a group; the view adds nothing to BaseView and MvpStores
 * declares no requests.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseView;

public interface GroupInviteContract {

    interface MvpView extends BaseView {
    }


    interface Presenter {

        void getFriendList();

        void searchFriend(String content);

        void inviteFriends();
    }

    interface MvpStores {

    }


}
