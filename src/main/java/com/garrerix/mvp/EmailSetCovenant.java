/*
 * Contract for the bind-email screen: the presenter actions, the view callbacks, and the Retrofit
 * service for a single-field profile edit, a replace-prompt lookup and an SMS send.
 */
package com.garrerix.mvp;

import com.garrerix.entity.SetDataEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 绑定邮箱
 */
public interface EmailSetCovenant {
    interface Presenter {
        void singleInfoEdit(Map<String, RequestBody> params);

        void getReplacePrompt();

        void updateEmail(String email);
    }

    interface MvpView extends BaseView {
        void onSingleInfoEditSuc(BaseModel<Object> model);

        void onGetReplacePromptSuc(BaseModel<SetDataEntity> result);

        /**
         * Reports the result as a success flag with a message, not as a BaseModel.
         */
        void updateEmailResult(boolean success, String msg);
    }

    interface MvpStores {
        /**
         * Each map entry becomes its own multipart part, named by its key.
         */
        @Multipart
        @POST("/index.php/api/user/singleInfoEdit")
        Call<BaseModel<Object>> singleInfoEdit(@PartMap Map<String, RequestBody> appParams);

        /**
         * The app id is the only part sent, and the caller wraps it as a RequestBody.
         */
        @Multipart
        @POST("/index.php/api/getReplacePrompt")
        Call<BaseModel<SetDataEntity>> getReplacePrompt(@Part("appid") RequestBody appid);

        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> sendLoginCode(@Part("phone") RequestBody phone, @Part("type") RequestBody type);
    }
}
