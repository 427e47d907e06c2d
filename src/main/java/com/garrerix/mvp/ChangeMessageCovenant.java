/*
 * Declares the subject-verification endpoint, which takes only the app id, along with its view
 * success callback and the presenter call that triggers it.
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

public interface ChangeMessageCovenant {
    interface MvpStores {
        /**
         * This is a multipart post, and the presenter's map supplies its parts.
         */
        @Multipart
        @POST("/index.php/api/change/SubjectVerification")
        Call<BaseModel<Object>> subjectVerification(@PartMap Map<String, RequestBody> partParams);
    }

    interface MvpView extends BaseView {
        void onSubjectVerificationSuc();
    }

    interface Presenter {
        void subjectVerification();
    }
}
