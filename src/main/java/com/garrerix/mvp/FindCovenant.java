/*
 * Declares the contract for the discovery screen: a list of entries whose clicks are logged and
 * routed to native pages, web pages, a video meeting permission check or a member info request.
 * The presenter fires requests through the store, and the view gets the list and the member info
 * back through its two callbacks. Most store calls send multipart part maps. getFindListDebug also
 * takes a full URL at call time, and getWxH5 sends no parameters.
 */
package com.garrerix.mvp;

import android.content.Context;

import com.garrerix.entity.find.FindChildBean;
import com.garrerix.entity.find.FindEntity;
import com.garrerix.popup.SetMealVideoPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.BusinessCircleUnRedEntity;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.VideoPrePermission;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface FindCovenant {

    interface MvpView extends BaseView {
        /**
         * isFilter is passed through from the presenter, and FindPresenter always sends true.
         */
        void onGetFindList(BaseModel<List<FindEntity>> entity, boolean isFilter);

        /**
         * isSign and subVideoUrl are the values given to getVipInfo, passed on unchanged.
         * FindPresenter's calls always pass true for isCanUse.
         */
        void onGetVipInfo(BaseModel<SetMealEntity> entity, boolean isSign, String subVideoUrl, boolean isCanUse);

    }

    /**
     * startUI and vipType also receive the popup and the adapter, so the presenter can show the
     * popup or jump to a page itself rather than through the view.
     */
    interface Presenter {
        /**
         * 发现log统计
         */
        void findLog(Map<String, RequestBody> params);

        /**
         * 发现列表
         */
        void getFindList(Map<String, RequestBody> params);

        /**
         * 获取是否开启
         */
        void getVideoPrePermission(SetMealVideoPopup vipPopup, String subVideoUrl);

        /**
         * 获取用户信息
         */
        void getVipInfo(Map<String, RequestBody> params, boolean isSign, String subVideoUrl);

        /**
         * 跳转类型
         */
        void startUI(SetMealVideoPopup vipPopup, int position, RecyclerCommonAdapter<FindChildBean> mAdapter, Context mActivity);

        /**
         * VIP跳转
         */
        void vipType(SetMealEntity vipEntity, boolean isRefreshVip, SetMealVideoPopup vipPopup, String subType);

        /**
         * 获取公共业务圈未读信息数量
         */
        void businessPublicCount(Map<String, RequestBody> requestBodyMap);

        /**
         * 获取支付的URI；
         */
        void getWxH5();
    }

    interface MvpStores {
        /**
         * 发现log
         */
        @Multipart
        @POST("/index.php/api/FindLog/add")
        Call<BaseModel<Object>> findLog(@PartMap Map<String, RequestBody> params);

        /**
         * 发现列表
         */
        @Multipart
        @POST("/index.php/api/Find/list")
        Call<BaseModel<List<FindEntity>>> getFindList(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST
        Call<BaseModel<List<FindEntity>>> getFindListDebug(@Url String url, @PartMap Map<String, RequestBody> params);

        /**
         * 获取用户信息
         */
        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> params);

        /**
         * 获取会议是否开启
         */
        @Multipart
        @POST("/index.php/api/index/Authority")
        Call<BaseModel<VideoPrePermission>> getVideoPrePermission(@PartMap Map<String, RequestBody> params);

        /**
         * 获取公共业务圈未读信息数量
         */
        @Multipart
        @POST("/index.php/api.enterprise_circle/ecd_info/count")
        Call<BaseModel<BusinessCircleUnRedEntity>> businessPublicCount(@PartMap Map<String, RequestBody> params);

        @POST("/api/electronic_invoice/xw")
        Call<BaseModel<Object>> getWxH5();
    }
}
