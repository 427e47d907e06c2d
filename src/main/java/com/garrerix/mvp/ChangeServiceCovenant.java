/*
 * Declares the contract for a change screen that combines several requests: an area lookup, the
 * shared change post, an SMS code send, a file upload and a user-info fetch. Each result has its
 * own view callback and each request its own presenter call.
 */
package com.garrerix.mvp;

import com.aries.ui.view.radius.RadiusTextView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.UserMessageEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ChangeServiceCovenant {
    interface MvpStores {
        /**
         * Area data comes back untyped as Object, but the view callback takes a String, so the
         * data has to be turned into text before it reaches the view.
         */
        @Multipart
        @POST("/index.php/api/getAreas")
        Call<BaseModel<Object>> getAreas(@PartMap Map<String, RequestBody> partParams);

        @Multipart
        @POST("/index.php/api/change/Change")
        Call<BaseModel<Object>> changeMore(@PartMap Map<String, RequestBody> partParams);

        @Multipart
        @POST("/index.php/common/sendSms")
        Call<BaseModel<Object>> sendCode(@PartMap Map<String, RequestBody> partParams);

        @POST("/index.php/api/apiUploads")
        Call<BaseModel<List<DownloadUrlEntity>>> upload(@Body RequestBody body);

        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<UserMessageEntity>> getDetailInfo(@PartMap Map<String, RequestBody> partParams);
    }

    interface MvpView extends BaseView {
        void onChangeMoreSuc(boolean isSuccess);

        void onSendCodeSuc();

        void onUploadSuccess(DownloadUrlEntity downloadUrlEntity, String msg);

        void onGetAreasSuccess(String jsonObject);

        void onGetDetailInfoSuccess(BaseModel<UserMessageEntity> model);
    }

    interface Presenter {
        /**
         * Takes fifteen strings and, alongside them, a RadiusTextView, which is a view widget.
         */
        void changeMore(String matter, String imgUrl, String type, String name, String personCharge, String personPhone, String lawyerId, String realName, String phoneNum, String userCode, String address, String code, String tag, String detailAddress, String tag1, RadiusTextView tvCode);

        void sendCode(String phone);

        void upload(RequestBody body);

        /**
         * getAreas and getDetailInfo take part maps that are already built, so the caller, not the
         * presenter, chooses their fields.
         */
        void getAreas(Map<String, RequestBody> stringRequestBodyMap);

        void getDetailInfo(Map<String, RequestBody> stringRequestBodyMap);
    }
}
