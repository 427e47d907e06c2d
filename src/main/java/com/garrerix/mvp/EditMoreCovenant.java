/*
 * Declares the contract for editing a single user info field: one multipart endpoint,
 * singleInfoEdit, the view callback that receives its raw result, and the matching presenter
 * method that takes the same part map.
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

public interface EditMoreCovenant {
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/singleInfoEdit")
        Call<BaseModel<Object>> singleInfoEdit(@PartMap Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void onSingleInfoEditSuc(BaseModel<Object> model);
    }

    interface Presenter {
        void singleInfoEdit(Map<String, RequestBody> params);
    }

}
