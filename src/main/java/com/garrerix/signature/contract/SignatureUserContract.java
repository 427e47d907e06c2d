/*
 * Declares the three roles for managing the signers on a contract. A presenter takes list, delete
 * and authentication requests, a Retrofit store describes the POST calls behind them, and a view
 * receives the results. Every store call sends its parameters as multipart form parts built from a
 * name-to-body map, and both list calls return a paged result of contact beans.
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

public interface SignatureUserContract {
    interface Presenter {

        /**
         * 添加签署人
         *
         * @param isRefresh
         * @param name
         * @param type
         * @param pageIndex
         */
        public void contactPerson(boolean isRefresh, String name, boolean type, String pageIndex);

        /**
         * 删除合同上添加的签署人
         *
         * @param contactId
         * @param type
         */
        public void delContract(int contactId, String type);

        /**
         * 点击发起认证
         *
         * @param entity
         * @param type
         */
        public void clickAuth(SignContactsBean entity, boolean type);

    }

    /**
     * delContract's result comes back through dleResult, which carries the contact id with the
     * success flag, so the view can match each outcome to the row it concerns.
     */
    interface MvpView extends BaseView {

        /**
         * One callback carries pages from both list endpoints; the two flags travel with the list,
         * so the view can tell a refresh from a later page and a history page from a contact page.
         */
        public void contactPerson(boolean isRefresh, boolean isHistory, List<SignContactsBean> list);

        /**
         * 返回实名认证信息
         *
         * @param entity
         * @param type
         */
        public void onClickAuthReal(SignContactsBean entity, boolean type);

        /**
         * 删除快捷签章下签署人结果
         *
         * @param contactId
         * @param isSuccess
         */
        public void dleResult(int contactId, boolean isSuccess);
    }

    interface MvpStores {
        /**
         * 获取我常用人列表
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/FastAdd/ContactPerson")
        Call<BasePage<SignContactsBean>> contactPerson(@PartMap Map<String, RequestBody> map);

        /**
         * 获取历史人列表
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/FastAdd/HistoryPerson")
        Call<BasePage<SignContactsBean>> historyPerson(@PartMap Map<String, RequestBody> map);

        /**
         * 删除快捷签章下签署人
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/Appapi/FastAdd/Del")
        Call<BaseModel> delQuicklyUser(@PartMap Map<String, RequestBody> map);

        /**
         * 发起实名认证
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/FastAdd/ClickAuth")
        Call<BaseModel<Object>> clickAuth(@PartMap Map<String, RequestBody> map);

    }
}
