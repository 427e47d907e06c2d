/*
 * Declares the home screen's contract: the view callbacks the presenter reports into, the Retrofit
 * endpoints it calls and the presenter operations the view triggers. Most endpoints are multipart
 * POSTs whose form fields come from a map of RequestBody parts. The case-source list is instead a
 * GET with query parameters and JSON headers.
 */
package com.garrerix.mvp;

import com.garrerix.popup.SetMealVideoPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.entity.HomeInfoEntity;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.VideoPrePermission;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface HomeCovenant {

    interface MvpView extends BaseView {

        void onGetIndexShareSuccess(BaseModel<List<HomeShareEntity>> rslt);

        void onGetIndexDataSuccess(BaseModel<HomeInfoEntity>  model);

       /**
        * Receives a BaseModel built from the error code and message, so it is called both for a
        * non-1 status and for a transport failure.
        */
       void onGetIndexDataFailure(BaseModel<Object>  model);

        void onBannerClickSuccess(BaseModel<Object> objectBaseModel);

       void onFindLogSuccess(BaseModel<Object> objectBaseModel);

       /**
        * True only when the case-source reply has code 1 and a non-empty lists collection; every
        * other outcome reports false.
        */
       void onResultCase(boolean isHaveData);
    }
    interface MvpStores {

        @Multipart
        @POST("/index.php/api/index/getShareData")
        Call<BaseModel<List<HomeShareEntity>>> getIndexShare(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/getIndexData")
        Call<BaseModel<HomeInfoEntity>> getIndexData(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/bannerClick")
        Call<BaseModel<Object>> bannerClick(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/FindLog/add")
        Call<BaseModel<Object>> findLog(@PartMap Map<String, RequestBody> params);

        /**
         * This path has no /index.php prefix, unlike the others, and all three values travel as
         * query strings, so the presenter passes the page number and size as text.
         */
        @GET("/api/caseSource/appUserCaseSourceList")
        @Headers({"Content-Type: application/json", "Accept: application/json"})
        Call<BaseModel<CaseSourceResult>> getCaseSourceData (@Query("user_id")String userId,
                                                             @Query("page_no") String pageNo,
                                                             @Query("page_size")String  pageSize);

        @Multipart
        @POST("/index.php/api/index/Authority")
        Call<BaseModel<VideoPrePermission>> getVideoPrePermission (@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> params);
    }

    interface Presenter {

        /**
         * Takes no arguments because the presenter builds the parameters itself.
         */
        void getIndexShare();

        void getIndexData();

        void  bannerClick(Map<String, RequestBody> params);

        void  findLog(Map<String, RequestBody> params);

        void getCaseSourceData(int pageNo);

        /**
         * The popup is passed in so the presenter can configure and show it when the permission
         * reply denies access.
         */
        void getVideoPrePermission(SetMealVideoPopup setMealVideoPopup);
    }

}
