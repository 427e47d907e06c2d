/*
 * Declares the contract for a usage-information screen: a single multipart POST that returns a
 * ProveInstructionEntity, which is passed to the view.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ProveInstructionEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ProveUseInformCovenant {

    interface MvpView extends BaseView {

        void resultProveInform(ProveInstructionEntity entity);

    }

    interface Presenter {

        void getProveInform(Map<String, RequestBody> requestBodyMap);
    }

    interface MvpStores {

        /**
         * Each entry in the part map is sent as one multipart form part.
         */
        @Multipart
        @POST("/index.php/api/cert/instructions")
        Call<BaseModel<ProveInstructionEntity>> getProveInform(@PartMap Map<String, RequestBody> params);

    }
}
