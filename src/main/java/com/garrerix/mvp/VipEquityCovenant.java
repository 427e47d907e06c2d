/*
 * Contract for the VIP equity screen: one multipart endpoint returning a VipEquityBean, a view
 * that receives it, and a presenter that requests it.
 */
package com.garrerix.mvp;

import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.base.VipEquityBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface VipEquityCovenant {
    interface MvpStores{
        /**
         * Posts the part map to the equity path; the reply data is the bean later handed to
         * setVipEquity.
         */
        @POST("/index.php/api/member/equity")
        @Multipart
        Call<BaseModel<VipEquityBean>> getVipInfo(@PartMap Map<String, RequestBody> params);
    }

    interface MvpView extends BaseView {
        void setVipEquity(VipEquityBean vipEquityBean);
    }

    interface Presenter {
        void getVipInfo(Map<String, RequestBody> params);
    }
}
