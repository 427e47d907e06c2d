/*
 * Declares the contract for a proof instruction screen. The presenter fetches a list of
 * ProveSuperEntity items and can open the usage-information screen.
 */
package com.garrerix.signature.contract;

import android.content.Context;
import android.os.Bundle;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ProveSuperEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ProveInstructionCovenant {

    interface MvpView extends BaseView {

        void resultProveInform(List<ProveSuperEntity> list);

    }

    interface Presenter {

        void getInstructionInform();

        void jumpFunction(Context context, int pos, Bundle bundle);

    }

    interface MvpStores {

        /**
         * Sends no parameters; the response data is parsed as a list.
         */
        @POST("/index.php/api/cert/introduce")
        Call<BaseModel<List<ProveSuperEntity>>> getInstructionInform();

    }
}
