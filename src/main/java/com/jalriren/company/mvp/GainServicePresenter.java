/*
 * Loads the value-added package list and places two kinds of payment order, reporting each outcome
 * to the view. Every call first rebinds appStores to the company HTTP client, then registers the
 * Retrofit call with addSubscription and an ApiCallback. The two order methods build the same
 * five-field body and differ in the payType value, the endpoint method they call and the view
 * callback that receives the result. Failures are shown as Toasty toasts that use the server
 * message when it is non-empty and a fixed fallback text otherwise.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.MealBaseListEntity;
import com.garrerix.entity.buy.WxBuy;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.Map;

import es.dmoral.toasty.Toasty;
import okhttp3.RequestBody;

public class GainServicePresenter extends BasePresenter<GainServiceContract.MvpView, GainServiceContract.MvpStores> implements GainServiceContract.Presenter{

    /**
     * Shows the loading state, then hands the package list to showMealList when the reply has
     * status 1.
     */
    public final void loadMealList(String userId) {
        this.mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getSetMealList(userId), new ApiCallback<BaseModel<MealBaseListEntity>>(this.mvpView) {
            @Override
            public void onSuccess(BaseModel<MealBaseListEntity> model) {
                if(model != null && model.getStatus() == 1)
                {
                    GainServicePresenter.this.mvpView.hide();
                    GainServicePresenter.this.mvpView.showMealList(model.getData());
                }else{
                    // A reply with a status other than 1 is toasted here directly, using the
                    // view's context, instead of going through onFailure.
                    Toasty.normal(GainServicePresenter.this.mvpView.getMContext(),
                            "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                GainServicePresenter.this.mvpView.hide();
                // An empty msg is replaced by the fixed retry message.
                Toasty.normal(GainServicePresenter.this.mvpView.getMContext(),
                        TextUtils.isEmpty(msg)?"相关数据请求失败，请退出页面重试！":msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提交微信下单申请
     * @param type 类型
     * @param userId 用户ID
     * @param packageId 套餐ID
     * @param totalPrice 总价
     */
    public final void submitWxPayOrder(int type, String userId,
                               String packageId, String totalPrice) {
        // appuserId, packageId and totalPrice are passed through as given. payType is fixed at "2"
        // here and at "1" in submitPayOrder, and type is the int turned into text, so type 3
        // becomes "3".
        Map<String, String> params = new HashMap<>();
        params.put("appuserId",userId);
        params.put("packageId",packageId);
        params.put("totalPrice",totalPrice);
        params.put("payType","2");
        params.put("type",String.valueOf(type));

        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);

        // Rebinds appStores to the company client before the call, as in loadMealList.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.createWxPayOrder(requestBody), new ApiCallback<BaseModel<WxBuy>>(this.mvpView) {
            @Override
            public void onSuccess(BaseModel<WxBuy> model) {
                if(model != null && model.getStatus() == 1)
                {
                    GainServicePresenter.this.mvpView.hide();
                    GainServicePresenter.this.mvpView.showWxPayInfo(model.getData());
                }else{
                    // Routes a non-success reply through onFailure with -1. The server message is
                    // used only when the model is non-null and its msg is non-empty; otherwise the
                    // fixed payment-failure text is shown.
                    onFailure(-1,model!=null&& !TextUtils.isEmpty(model.getMsg())?model.getMsg():"支付失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                GainServicePresenter.this.mvpView.hide();
                // This toast uses the presenter's getContext, while loadMealList uses the view's
                // getMContext.
                Toasty.normal(GainServicePresenter.this.getContext(),TextUtils.isEmpty(msg)?"支付失败":msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提交下单申请
     * @param type 类型
     * @param userId 用户ID
     * @param packageId 套餐ID
     * @param totalPrice 总价
     */
    public final void submitPayOrder(int type, String userId,
                               String packageId, String totalPrice) {
        Map<String, String> params = new HashMap<>();
        params.put("appuserId",userId);
        params.put("packageId",packageId);
        params.put("totalPrice",totalPrice);
        // payType is "1" here; the reply data is typed as a String and is passed to
        // showPaymentString.
        params.put("payType","1");
        params.put("type",String.valueOf(type));

        RequestBody requestBody = CompanyHttpUtils.toRequestBody(params);

        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.createPayOrder(requestBody), new ApiCallback<BaseModel<String>>(this.mvpView) {
            @Override
            public void onSuccess(BaseModel<String> model) {
                if(model != null && model.getStatus() == 1)
                {
                    GainServicePresenter.this.mvpView.hide();
                    GainServicePresenter.this.mvpView.showPaymentString(model.getData());
                }else{
                    // Uses the same fallback rule as the WeChat order: a non-empty server msg, or
                    // else the fixed payment-failure text.
                    onFailure(-1,model!=null&& !TextUtils.isEmpty(model.getMsg())?model.getMsg():"支付失败");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                GainServicePresenter.this.mvpView.hide();
                Toasty.normal(GainServicePresenter.this.getContext(),TextUtils.isEmpty(msg)?"支付失败":msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
