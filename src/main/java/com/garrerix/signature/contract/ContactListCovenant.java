/*
 * Declares the MVP pieces for the signing contact list: two paged multipart endpoints for
 * time-ordered and history contacts, an authentication endpoint, and matching presenter and view
 * methods.
 */
package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignContactsBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface ContactListCovenant {

    interface MvpView extends BaseView {
        /**
         * The view gets the scan type and isHistoryList flag back with the list, so it can tell
         * which list the contacts fill.
         */
        void contactPerson(boolean scanType,boolean isHistoryList,List<SignContactsBean> contactsBeans);
        void onClickAuthSuc(SignContactsBean entity);
    }

    /**
     * Both list endpoints return BasePage rather than BaseModel; clickAuth posts to the same path
     * as in the business-join contract.
     */
    interface MvpStores {
        /**
         * 时间排序
         */
        @Multipart
        @POST("/AppApi/FastAdd/ContactPerson")
        Call<BasePage<SignContactsBean>> contactPerson(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 历史人员
         */
        @Multipart
        @POST("/AppApi/FastAdd/HistoryPerson")
        Call<BasePage<SignContactsBean>> historyPerson(
                @PartMap Map<String, RequestBody> params
        );

        /**
         * 认证
         */
        @Multipart
        @POST("/AppApi/FastAdd/ClickAuth")
        Call<BaseModel<Object>> clickAuth(
                @PartMap Map<String, RequestBody> params
        );
    }

    /**
     * The presenter exposes one list method with isHistoryList and isLoadMore flags against the
     * two store list endpoints.
     */
    interface Presenter {
        /**
         * 时间排序
         */
        void contactPerson(
                boolean isHistoryList,
                String contractType,
                boolean isLoadMore
        );

        /**
         * 认证
         */
        void clickAuth(
                SignContactsBean entity,
                boolean isQuicklyAdd
        );
    }

}
