/*
 * Declares the view callbacks, presenter calls and Retrofit multipart endpoints for a group chat
 * screen: user info lookup, member check, manager join and group authorization.
 * GroupChatHistoryPresenter implements Presenter, drives each MvpStores call and reports back
 * through MvpView. Each endpoint path is relative, so the base URL comes from whichever Retrofit
 * client the presenter binds.
 */
package com.garrerix.mvp;

import com.garrerix.entity.GroupChatEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface GroupChatHistoryCovenant {

    interface MvpView extends BaseView {

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel);

        void onUniversalMemberFailure(BaseModel<Object> showBaseRuntimePermissionDialogModel);

        void onUniversalMemberSuccess(BaseModel<GroupChatEntity> baseModel);

        /**
         * status is the value the presenter was asked to send, echoed back so the view knows which
         * action finished; the presenter never passes a null msg.
         */
        void managerJoinGroupResult(boolean isSuccess, int status, String msg);

        void authGroupResult(boolean isSuccess, boolean isOpen);
    }

    interface Presenter {

        void getImUserInfo(Map<String, RequestBody> params);

        void universalMember(@PartMap Map<String, RequestBody> params);

        void managerJoinGroup(int status);

        void groupDetailAuth(Map<String, RequestBody> params,boolean isOpen);
    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/im/universalMember")
        Call<BaseModel<GroupChatEntity>> universalMember(@PartMap Map<String, RequestBody> params);

        /**
         * These two return a raw BaseModel and are sent through the IM HTTP client by the
         * presenter, while the first two use the app client.
         */
        @Multipart
        @POST("/api/group.Group/ManagerJoinGroup")
        Call<BaseModel> managerJoinGroup(@PartMap Map<String, RequestBody> params);


        @Multipart
        @POST("/im/group.Group/authorization")
        Call<BaseModel> groupDetailAuth(@PartMap Map<String, RequestBody> params);


    }
}
