/*
 * Fetches the details of a contract. The presenter passes a ready-built map of multipart parts to
 * the store's single POST call, and the view gets either the typed task-details model or, on
 * failure, an untyped model.
 */
package com.garrerix.signature.contract;

import com.garrerix.entity.TaskDetailsEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface TaskDetailsCovenant {
    interface Presenter {
        /**
         * 获取合同详情
         *
         * @param map
         */
        public void getContractDetail(Map<String, RequestBody> map);
    }

    interface MvpView extends BaseView {
        /**
         * 成功
         *
         * @param entity
         */
        public void onGetContractDetailSuccess(BaseModel<TaskDetailsEntity> entity);

        /**
         * 失败
         *
         * @param entity
         */
        public void onGetContractDetailFailure(BaseModel<Object> entity);
    }

    /**
     * Each key in the map becomes the name of one multipart part in the request to the
     * contract-detail path.
     */
    interface MvpStores {
        /**
         * 获取合同详情
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/Sign/GetContractDetail")
        Call<BaseModel<TaskDetailsEntity>> getContractDetail(@PartMap Map<String, RequestBody> map);
    }
}
