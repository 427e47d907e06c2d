/*
 * Declares the contract for the name-editing screen. It covers presenter operations for saving a
 * field, updating the messaging user name and setting the name, two multipart endpoints in
 * MvpStores, and the view callbacks for each outcome.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface NickNameSetCovenant {
    interface Presenter {
        void singleInfoEdit(Map<String, RequestBody> params);
        void updateImUserData(String content);
        void updateName(String name);
    }

    interface MvpStores {
        @Multipart
        @POST("/index.php/api/user/singleInfoEdit")
        Call<BaseModel<Object>> singleInfoEdit(@PartMap Map<String, RequestBody> bodyMap);
        /**
         * Sends the phone number and type as two separately named multipart parts rather than as a
         * part map.
         */
        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> sendLoginCode(
                @Part("phone") RequestBody phoneNumber,
                @Part("type") RequestBody type
        );
    }

    interface MvpView extends BaseView {
        void onSingleInfoEditSuc(BaseModel<Object> model);
        void updateNameResult(boolean flag,String msg);
        void onUpdateImUserDataSuc(boolean flag);
    }
}
