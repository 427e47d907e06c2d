/*
 * Declares the contract for a proof details screen: one multipart POST fetches a cert ticket, and
 * the view receives a success flag together with the whole model.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.CertTicketEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SaveProofDetailsCovenant {

    interface MvpView extends BaseView {

        /**
         * Takes the full BaseModel rather than just its data, so the view can read the code or
         * message even when isSuccess is false.
         */
        void getCertTicket(boolean isSuccess, BaseModel<CertTicketEntity> model);
    }

    interface Presenter {

        void getCertTicket(Map<String, RequestBody> map);

    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/cert/getCertTicket")
        Call<BaseModel<CertTicketEntity>> getCertTicket(@PartMap Map<String, RequestBody> params);

    }
}
