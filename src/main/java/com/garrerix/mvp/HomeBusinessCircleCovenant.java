/*
 * Declares the MVP contract and Retrofit multipart endpoints for a business circle feed: loading
 * paged TemporaryBoxEntity entries, calling fabulous and fabulousDel, and looking up IM user info.
 * Each Presenter call carries a part map of form fields, and each MvpStores request returns a
 * BaseModel wrapper. Each MvpView callback takes the same wrapper type its request returns.
 */
package com.garrerix.mvp;

import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.TemporaryBoxEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface HomeBusinessCircleCovenant {

    interface MvpView extends BaseView {
        void onGetBusinessPublicSuccess(BaseModel<BasePage<TemporaryBoxEntity>> baseModel);

        void onFabulousSuccess(BaseModel<Object> baseModel);

        void onFabulousDelSuccess(BaseModel<Object> baseModel);

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel);
    }


    interface Presenter {

        void getBusinessPublic(Map<String, RequestBody> params);

        void fabulous(Map<String, RequestBody> params);

        void fabulousDel(Map<String, RequestBody> params);

        void getImUserInfo(Map<String, RequestBody> params);
    }

    /**
     * Every request is multipart with a PartMap, so each map entry becomes one form part named by
     * its key. Paths resolve against the base URL of the Retrofit client that creates this
     * interface.
     */
    interface MvpStores {

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/list")
        Call<BaseModel<BasePage<TemporaryBoxEntity>>> getBusinessPublic(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/add")
        Call<BaseModel<Object>> fabulous(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/del")
        Call<BaseModel<Object>> fabulousDel(@PartMap Map<String, RequestBody> params);

        /**
         * Same endpoint and types as getImUserInfo in GroupChatHistoryCovenant.MvpStores.
         */
        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/mainGet")
        Call<BaseModel<BasePage<TemporaryBoxEntity>>> getMainBusinessPublic(@PartMap Map<String, RequestBody> params);

    }
}
