package com.tencent.qcloud.tim.uikit.modules.contact;

import com.garrerix.entity.SearchGroupEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.tencent.qcloud.tim.uikit.modules.search.model.SearchDataBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Remote group search: the server looks groups up by name, including groups the user has not
 * joined.
 */
public interface SearchMainCovenant {

    interface MvpView extends BaseView {
        /**
         * isToast: whether an empty result is told to the user.
         */
        void searchGroupResult(List<SearchDataBean> result, boolean isToast);
    }

    interface MvpStores {
        @POST("/im/group.user/searchGroupList")
        Call<BaseModel<List<SearchGroupEntity>>> onSearchGroup(
                @Query("server_id") String serverId,
                @Query("chat_group_name") String chat_group_name);
    }

    interface Presenter {
        void onSearchGroup(String serverId, String keyWord);
    }
}
