/*
 * Declares the contract for a proof notice screen. The presenter loads notice content and the
 * account balance through two multipart POST calls, then routes navigation by position. The view
 * receives the parsed entity for each call.
 */
package com.garrerix.signature.contract;

import android.content.Context;
import android.os.Bundle;

import com.garrerix.entity.SaveProofCountEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ProveNoticeEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ProveInformCovenant {

    interface MvpView extends BaseView {

        void resultProveInform(ProveNoticeEntity entity);

        void setBalance(SaveProofCountEntity saveProofCountEntity);

    }

    interface Presenter {

        void getProveInform(Map<String, RequestBody> requestBodyMap);

        void getBalance(Map<String, RequestBody> requestBodyMap);

        /**
         * Takes a position index and an optional Bundle of extras, and opens the screen matching
         * that position.
         */
        void jumpFunction(Context context, int pos, Bundle bundle);

    }

    interface MvpStores {

        /**
         * Each map entry becomes one multipart form part, so callers must build the RequestBody
         * values before calling.
         */
        @Multipart
        @POST("/index.php/api/cert/notice")
        Call<BaseModel<ProveNoticeEntity>> getProveInform(@PartMap Map<String, RequestBody> params);

        /**
         * Uses the same multipart map style as getProveInform, but posts to the balance endpoint
         * and parses the response as SaveProofCountEntity.
         */
        @Multipart
        @POST("/index.php/api/cert/getBalance")
        Call<BaseModel<SaveProofCountEntity>> getBalance(@PartMap Map<String, RequestBody> params);


    }
}
