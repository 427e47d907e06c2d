/*
 * Declares the contract for a paged list of proof records and for deleting one, both posted as
 * multipart forms built by the caller. The list arrives as a BaseModel wrapping a BasePage and is
 * passed whole to the view, while deletion reaches the view only as a boolean.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.ProofListEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ProofListCovenant {
    interface MvpView extends BaseView {


        void onGetProofListSuccess(BaseModel<BasePage<ProofListEntity>> model);

        void onGetProofListFailure(BaseModel<Object> model);

        void onProofDelSuc(boolean model);
    }

    interface Presenter {
        void getProofList(Map<String, RequestBody> paramMap);

        void proofDel(Map<String, RequestBody> paramMap);

    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/cert/getList")
        Call<BaseModel<BasePage<ProofListEntity>>> getProofList(@PartMap Map<String, RequestBody> paramMap);

        @Multipart
        @POST("/index.php/api/cert/del")
        Call<BaseModel<BasePage<Object>>> proofDel(@PartMap Map<String, RequestBody> paramMap);



    }
}
