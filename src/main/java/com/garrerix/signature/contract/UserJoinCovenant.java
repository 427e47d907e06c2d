package com.garrerix.signature.contract;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.SignContactsBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Contract for editing a signer's details under quick signing, including real-name attestation and
 * phone checks.
 */
public interface UserJoinCovenant {


    /**
     * contactId is a String here, unlike the int in SignatureUserContract.Presenter.delContract,
     * so callers convert it before calling.
     */
    interface Presenter {

        /**
         * 获取自己信息
         *
         * @param bz
         * @param type
         * @param int0rient
         */
        public void getOneSelf(String bz, String type, boolean int0rient);

        /**
         * 修改快捷签章下信息
         *
         * @param bz
         * @param contactId
         * @param phone
         * @param dwName
         * @param yhName
         * @param type
         */
        public void updateContract(String bz, String contactId, String phone, String dwName, String yhName, String type);

        /**
         * 实名认证
         *
         * @param entity
         */
        public void clickAuth(SignContactsBean entity, String phone, String contactId);

        /**
         * 校验手机号码
         *
         * @param phone
         * @param usersealId
         */
        public void checkUserPhone(String phone, String usersealId);

    }

    /**
     * onCheckUserPhone receives an int status, matching the BaseModel<Integer> returned by
     * MvpStores.checkUserPhone.
     */
    interface MvpView extends BaseView {

        /**
         * 获取自己信息
         *
         * @param entity
         */
        public void getOneSelf(SignContactsBean entity);

        /**
         * 修改快捷签章信息
         *
         * @param isSuccess
         */
        public void onUpdateContractResult(boolean isSuccess);

        /**
         * 实名认证
         *
         * @param entity
         */
        public void onClickAuth(SignContactsBean entity);

        /**
         * 校验手机号码
         *
         * @param status
         */
        public void onCheckUserPhone(int status);

    }

    /**
     * clickAuth posts to the same path as SignatureUserContract.MvpStores.clickAuth, so keep both
     * in step if the endpoint changes.
     */
    interface MvpStores {
        /**
         * 获取自己信息
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/FastAdd/OneSelf")
        Call<BaseModel<SignContactsBean>> getOneSelf(@PartMap Map<String, RequestBody> map);

        /**
         * 修改快捷合同上签署人信息
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/Appapi/FastAdd/Quick")
        Call<BaseModel> updateQuicklyUser(@PartMap Map<String, RequestBody> map);

        /**
         * 校验手机号码
         *
         * @param map
         * @return
         */
        @Multipart
        @POST("/AppApi/Job/IsCertificaByPhone")
        Call<BaseModel<Integer>> checkUserPhone(@PartMap Map<String, RequestBody> map);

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
