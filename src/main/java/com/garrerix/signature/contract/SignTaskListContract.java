/*
 * Contract for the signing task list: the presenter takes appID, type, key and a refresh flag. The
 * store posts them as multipart parts and gets a BasePage of contracts. The view receives the list
 * with hasMore and the same refresh flag.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignatureContractBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * description ：签写任务列表契约
 */
public interface SignTaskListContract {

    interface MvpView extends BaseView {

        void setTaskListData(List<SignatureContractBean> list, boolean hasMore, boolean isRefresh);
    }

    interface MvpStores {

        @Multipart
        @POST("/AppApi/Job/TransferList")
        Call<BasePage<SignatureContractBean>> getTaskList(@PartMap Map<String, RequestBody> bodyMap);
    }

    interface Presenter {

        void getSignTaskList(String appID, String type, String key, boolean isRefresh);

    }
}
