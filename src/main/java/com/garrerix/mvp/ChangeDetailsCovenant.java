/*
 * Declares the contract for revoking a change: one multipart POST to the revoke endpoint, a
 * no-argument success callback on the view, and a presenter method that takes the change id.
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

public interface ChangeDetailsCovenant {

    interface MvpStores{
        @Multipart
        @POST("/index.php/api/change/Revoke")
        Call<BaseModel<Object>> changeRevoke(@PartMap Map<String, RequestBody> requestBodyMap);
    }

    interface MvpView extends BaseView{
        /**
         * Carries no result data; the view learns only that the revoke succeeded.
         */
        void onChangeRevokeSuc();
    }

    interface Presenter{

        void changeRevoke(String change_id);
    }
}
