/*
 * Contract for litigation queries. The view receives a count entity and a list of types from two
 * parallel pairs of endpoints: one pair under the /api/litigation paths and one under the
 * Litigation controller paths.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.LawsuitCountEntity;
import com.belratro.common.entity.LawsuitTypeEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface LawsuitCovenant {

    interface MvpView extends BaseView{
        /**
         * Each endpoint has its own callback, even where two endpoints return the same entity
         * type.
         */
        void onLitigationSuccess(LawsuitCountEntity t);
        void onAppLitigationSuccess(LawsuitCountEntity t);
        void onLitigationTypeSuccess(List<LawsuitTypeEntity> t);
        void onAppLitigationTypeSuccess(List<LawsuitTypeEntity> t);
    }

    interface Presenter {
        void litigation(Map<String, RequestBody> map);
        void appLitigation(Map<String, RequestBody> map);
        void litigationType(Map<String, RequestBody> map);
        void appLitigationType(Map<String, RequestBody> map);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/litigation")
        Call<BaseModel<LawsuitCountEntity>> litigation(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/Litigation/litigation")
        Call<BaseModel<LawsuitCountEntity>> appLitigation(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/litigation_type")
        Call<BaseModel<List<LawsuitTypeEntity>>> litigationType(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/Litigation/litigation_type")
        Call<BaseModel<List<LawsuitTypeEntity>>> appLitigationType(@PartMap Map<String, RequestBody> map);
    }
}
