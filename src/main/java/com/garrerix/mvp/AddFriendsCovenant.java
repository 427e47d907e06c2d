/*
 * Groups the contract for the add-member screen: MvpView is what AddFriendsPresenter reports back
 * to, MvpStores declares the Retrofit endpoints it calls, and Presenter lists the actions the
 * screen can start. Every endpoint is a multipart POST whose PartMap turns each map entry into one
 * form part, so callers build the request fields themselves.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.MemberCanInvite;
import com.belratro.common.entity.SearchJoinerEntity;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 添加群成员
 **/
public interface AddFriendsCovenant {
    interface MvpView extends BaseView {
        void groupMainJoin(List<MemberCanInvite> memberCanInviteList,boolean one,boolean isKFRequest);

        /**
         * inviteResult comes from inviteUserToGroup with either outcome, and with true only from
         * the bound-user and owner invite calls.
         */
        void inviteResult(boolean success);

        /**
         * addResult reports the outcome of sendJoinGroupInvite, false on failure and true on
         * status 1.
         */
        void addResult(boolean success);

        void createGroupResult(boolean success, String groupId, String groupName);

        void setMemberRoleResult(boolean success);

        /**
         * firstPage is the isFirst flag given to searchFriend, passed on unchanged.
         */
        void onSearchFriendSuccess(List<SearchJoinerEntity> datas, boolean firstPage);

        /**
         * Called only with true, after a kick-out request returns status 1.
         */
        void onKickOut(boolean success);
    }

    /**
     * Paths start with a slash, so Retrofit resolves them against the host of the base URL and
     * drops any path the base URL has. The bound-user invite, the owner invite and the kick-out
     * share one operation path, so only the map contents tell those requests apart.
     */
    interface MvpStores {
        //可邀请的用户列表
        @Multipart
        @POST("/im/group.group/getAppUserList")
        Call<BaseModel<BasePage<MemberCanInvite>>> getCanInviteList(@PartMap Map<String, RequestBody> map);
        //客服列表搜索
        @Multipart
        @POST("/im/group.group/getServerList")
        Call<BaseModel<BasePage<MemberCanInvite>>> getSearchSKFList(@PartMap Map<String, RequestBody> map);
        //绑定用户邀请
        @Multipart
        @POST("/im/app.group_pull_kick/operation")
        Call<BaseModel> onBindUserJoinMember(@PartMap Map<String, RequestBody> map);

        //群主、客服邀请
        @Multipart
        @POST("/im/app.group_pull_kick/operation")
        Call<BaseModel> onGroupMainOrKFJoinMember(@PartMap Map<String, RequestBody> map);

        //群普通成员邀请
        @Multipart
        @POST("/im/service_group/add_group_member")
        Call<BaseModel> onGroupManJoinMember(@PartMap Map<String, RequestBody> map);

        //群踢出成员
        @Multipart
        @POST("/im/app.group_pull_kick/operation")
        Call<BaseModel> onKickOut(@PartMap Map<String, RequestBody> map);

        //好友搜索接口
        @Multipart
        @POST("/index.php/api/im/phoneUserInfo")
        Call<BaseModel<List<SearchJoinerEntity>>> searchFriend(@PartMap Map<String, RequestBody> map);

        //用户发送入群邀请
        @Multipart
        @POST("/im/group.group/ChatJoinRecord")
        Call<BaseModel> sendJoinGroupInvite(@PartMap Map<String, RequestBody> map);
    }

    /**
     * Implemented by AddFriendsPresenter. The map-taking methods hand the map unchanged to the
     * matching MvpStores call, and the int and boolean flags of searchFriend only filter or label
     * the returned list.
     */
    interface Presenter {
        // 创建群
        void createGroup(List<ContactItemBean> contacts);

        // 设置群成员权限
        void setMemberRole(String groupId, List<ContactItemBean> contacts, boolean isAdmin);

        // 邀请加入群
        void inviteUserToGroup(String groupId, List<ContactItemBean> contacts, String joinedIDList);

        //绑定用户拉人进群
        void onBindUserJoinMember(Map<String, RequestBody> map);

        //群踢出成员
        void onKickOut(Map<String, RequestBody> map);

        //群主、客服邀请进群
        void onGroupMainOrKFJoinMember(Map<String, RequestBody> map);

        //普通群成员拉人进群
        void onGroupManJoinMember(Map<String, RequestBody> map);

        //群好友搜索
        void searchFriend(Map<String, RequestBody> params,int sendRoleType,boolean first,boolean isSearch);

        //好友进群申请
        void sendJoinGroupInvite(Map<String, RequestBody> params);
    }
}
