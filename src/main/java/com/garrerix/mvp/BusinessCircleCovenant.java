/*
 * Declares the contract for the business circle feed: view callbacks for feed results, user lookup
 * and like changes, the presenter actions, and the multipart Retrofit endpoints behind them. Every
 * presenter action takes a ready-made part map and has a same-named endpoint, so callers build all
 * request fields themselves. fabulous and fabulousDel pair an add endpoint with a delete endpoint.
 */
package com.garrerix.mvp;

import com.garrerix.entity.BusinessCircleEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.TemporaryBoxEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface BusinessCircleCovenant {
    interface MvpView extends BaseView {
        void onGetBusinessPublicSuccess(BaseModel<BusinessCircleEntity<TemporaryBoxEntity>> response);

        /**
         * Failure is reported with an untyped BaseModel, unlike the success callback, which
         * carries the typed feed.
         */
        void onGetBusinessPublicFailure(BaseModel<Object> response);

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> response);

        void onFabulousSuccess(BaseModel<Object> response);

        void onFabulousDelSuccess(BaseModel<Object> response);
    }

    interface Presenter {
        void getBusinessPublic(Map<String, RequestBody> params);
        void getImUserInfo(Map<String, RequestBody> params);
        void fabulous(Map<String, RequestBody> params);
        void fabulousDel(Map<String, RequestBody> params);
    }

    interface MvpStores {
        @POST("/index.php/api/EnterpriseCircleDynamic/newList")
        @Multipart
        Call<BaseModel<BusinessCircleEntity<TemporaryBoxEntity>>> getBusinessPublic(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/im/imGetUserinfo")
        @Multipart
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/EnterpriseCircleFabulous/add")
        @Multipart
        Call<BaseModel<Object>> fabulous(@PartMap Map<String, RequestBody> params);

        @POST("/index.php/api/EnterpriseCircleFabulous/del")
        @Multipart
        Call<BaseModel<Object>> fabulousDel(@PartMap Map<String, RequestBody> params);
    }
}
