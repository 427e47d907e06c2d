/*
 * Declares the contract for choosing users from the verified list. It posts to the same
 * GetRealList endpoint as the signature verification contract.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SelectUserListCovenant {

    interface MvpView extends BaseView {

        /**
         * The view receives a plain list, while the store returns a SignatureVerifyResult, so the
         * presenter must pull the list out of that result.
         */
        void setSignatureInfo(List<SignatureVerifyBean> signatureVerifyBeans);

    }


    interface Presenter {
        void commitVerify(Map<String, RequestBody> params);
    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/Version/GetRealList")
        Call<BaseModel<SignatureVerifyResult>> commitVerify(@PartMap Map<String, RequestBody> params);

    }
}
