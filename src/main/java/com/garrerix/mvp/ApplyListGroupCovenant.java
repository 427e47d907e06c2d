/*
 * Contract for the group join-request list. It covers the unread badge count, paged pending join
 * requests, approving or rejecting requests as owner/admin or as member, and owner/admin adding
 * members. The two handling presenter calls carry a list position, status and check message beside
 * the form fields, matching the arguments of the view's onMemberHandle callback.
 */
package com.garrerix.mvp;

import com.garrerix.entity.ViolationUnreadNumEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.GroupApplyMember;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ApplyListGroupCovenant {

    interface MvpView extends BaseView {

        //获取红点
        void getUnreadNumSuc(ViolationUnreadNumEntity mData);

        /**
         * Receives one page of join requests with the isNextPage flag given to
         * queryGroupApplyJoins and a separate more flag.
         */
        void setGroupApplyJoins(List<GroupApplyMember> datas, boolean isNextPage, boolean more);

        void onMemberHandle(int position, int status, String is_check_msg);
    }

    /**
     * The handling and adding endpoints return a raw BaseModel with no typed data; only the unread
     * count and the paged join list carry a typed payload.
     */
    interface MvpStores {

        //获取红点
        @Multipart
        @POST("/index.php/api/user/getUnreadNum")
        Call<BaseModel<ViolationUnreadNumEntity>> getUnreadNum(@PartMap Map<String, RequestBody> fields);

        //处理群主管理员待审核申请加入群成员
        @Multipart
        @POST("/im/group.group/ChatJoinRecord")
        Call<BaseModel> onGroupMemberHandle(@PartMap Map<String, RequestBody> fields);

        //处理群成员待审核申请加入群聊
        @Multipart
        @POST("/im/app.group_pull_kick/operation")
        Call<BaseModel> onGroupCheck(@PartMap Map<String, RequestBody> fields);

        //群主管理员加成员
        @Multipart
        @POST("/im/service_group/add_group_member")
        Call<BaseModel> onGroupManJoinMember(@PartMap Map<String, RequestBody> fields);

        @Multipart
        @POST("/im/app.group_pull_kick/getChatJoinList")
        Call<BaseModel<BasePage<GroupApplyMember>>> queryGroupApplyJoins(@PartMap Map<String, RequestBody> fields);
    }

    interface Presenter {

        /**
         * Takes no arguments while the store call takes a part map, so the implementing presenter
         * must build those fields itself.
         */
        void getUnreadNum();

        //处理群主管理员待审核申请加入群成员
        void onGroupMemberHandle(Map<String, RequestBody> fields, int position, int status, String is_check_msg);

        //处理群成员待审核申请加入群聊
        void onGroupCheck(Map<String, RequestBody> fields, int position, int status, String is_check_msg);

        //群主管理员加成员
        void onGroupManJoinMember(Map<String, RequestBody> fields);

        /**
         * isNextPage is passed apart from the form fields and matches the flag that
         * setGroupApplyJoins receives.
         */
        void queryGroupApplyJoins(Map<String, RequestBody> fields, boolean isNextPage);
    }

}
