/*
 * Declares the group screen's contract. The view receives group lists and pages of join requests,
 * and the stores describe two Retrofit POST endpoints. The presenter offers a joined-group load, a
 * server search, an SDK keyword search and paged join-request queries.
 */
package com.garrerix.mvp;

import com.garrerix.entity.SearchGroupEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.GroupApplyMember;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface LawGroupContract {

    interface MvpView extends BaseView {
        /**
         * isRefresh tells the view whether to replace its list; the shown presenter passes false
         * only when a server search fails.
         */
        void setJoinGroupData(List<V2TIMGroupInfo> groupInfoList, boolean isRefresh);
        /**
         * hasMore is worked out by the presenter from the page numbers: it is true while the
         * current page is before the last.
         */
        void setGroupApplyJoins(List<GroupApplyMember> applyMembers, boolean isRefresh, boolean hasMore);
    }

    interface MvpStores {

        /**
         * Both arguments travel in the query string.
         */
        @POST("/im/group.user/searchGroupList")
        Call<BaseModel<List<SearchGroupEntity>>> onSearchGroup(
                @Query("server_id") String serverId,
                @Query("chat_group_name") String chat_group_name);

        /**
         * Sent as a multipart form, with each map entry becoming one part, so the caller chooses
         * the paging keys.
         */
        @Multipart
        @POST("/im/app.group_pull_kick/getChatJoinList")
        Call<BaseModel<BasePage<GroupApplyMember>>> queryGroupApplyJoins(@PartMap Map<String, RequestBody> map);
    }

    interface Presenter {
        void getJoinGroupList();

        void onSearchGroup(String serverId, String chatGroupName);

        void queryGroupApplyJoins(Map<String, RequestBody> map,boolean isRefresh);

        void searchGroup(String keyword);
    }
}
