/*
 * Declares the contact-form contract. Presenter takes the form fields one by one, or a ready
 * multipart map for the area list, and MvpStores posts both as multipart forms. MvpView receives a
 * success flag for the submission and the area data as a string.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ContractCovenant {
    public interface MvpView extends BaseView {
        /**
         * 提交联系信息的结果。
         */
        void commitFaced(boolean suc);

        void onGetAreasSuccess(String Data);
    }

    public interface Presenter {
        /**
         * 提交联系信息。
         */
        void commitFaced(String name,String company,String phone,String msg,String AreasID,String Areas,String sourceFrom);
        /**
         * 获取所有地域列表
         */
        void getAreas(Map<String, RequestBody> params);
    }

    /**
     * The commitFaced reply uses the raw BaseModel type, so its data carries no declared type.
     */
    public interface MvpStores {
        /**
         * 提交联系信息。
         */
        @Multipart @POST("/index.php/api/contactUs/increase")
        Call<BaseModel> commitFaced(@PartMap Map<String, RequestBody> params);

        /**
         * 获取所有地域列表
         */
        @Multipart @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> params);
    }
}
