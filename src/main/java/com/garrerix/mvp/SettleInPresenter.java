/*
 * Validates and submits a settle-in application, loads the area list and fetches a usage-guide
 * configuration, all through the app client. Validation is one ordered chain that stops at the
 * first failed field with a toast, so only one message shows at a time. Area data, typed as
 * Object, is turned back into a JSON string for the view. The guide request hides loading on every
 * path and hands the view an empty ConfigEntity when the response is unusable, except for status
 * 2.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

import okhttp3.RequestBody;

public class SettleInPresenter extends BasePresenter<SettleInCovenant.MvpView, SettleInCovenant.MvpStores> implements SettleInCovenant.Presenter {

    public SettleInPresenter(SettleInCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    @Override
    public void addSettleIn(int user_type, String name, String phone, String company, String profile, String type, String city, int cityFlag) {
        // Checks run in this order: type; name, which is skipped when user_type is 2; phone
        // present; phone exactly 11 characters after trimming; company; and finally city. The
        // profile is not checked.
        if (TextUtils.isEmpty(type)) {
            if (mvpView != null) {
                mvpView.showToast("请选择您的需求类型");
            }
            return;
        } else if (user_type != 2 && name.trim().length() == 0) {
            if (mvpView != null) {
                mvpView.showToast("请输入姓名");
            }
            return;
        } else if (phone.trim().length() == 0) {
            if (mvpView != null) {
                mvpView.showToast("请输入手机号");
            }
            return;
        } else if (phone.trim().length() != 11) {
            if (mvpView != null) {
                mvpView.showToast("请输入正常手机号");
            }
            return;
        } else if (company.trim().length() == 0) {
            if (mvpView != null) {
                mvpView.showToast("请输入企业名称");
            }
            return;
        } else if (cityFlag != 0 || !TextUtils.isEmpty(city)) {
            // The values are passed as given, not trimmed, to build the multipart parts.
            Map<String, RequestBody> map = HttpUtils.getSettleInHttp(name, phone, company, profile, type, city);
            mvpView.showLoading();
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.addSettleIn(map), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onFailure(int reCode, String msg) {
                    mvpView.showFailToast(msg);
                }

                @Override
                public void onSuccess(BaseModel<Object> model) {
                    if (model.getStatus() == 1) {
                        mvpView.hide();
                        mvpView.onAddSettleInSuccess(model);
                    } else {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    }
                }
            });
        } else {
            if (mvpView != null) {
                mvpView.showToast("请选择您所在的城市");
            }
        }
    }

    @Override
    public void getAreas(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getAreas(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                ToastUtil.toastLongMessage(TextUtils.isEmpty(msg) ? "地址数据信息请求异常，请稍后重试！" : msg);
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model != null && model.getStatus() == 1 && model.getData() != null) {
                    // The data is untyped, so Gson serializes it back into a JSON string for the
                    // view to parse.
                    Gson gson = new Gson();
                    String json = gson.toJson(model.getData());
                    mvpView.onGetAreasSuccess(json);
                } else {
                    // A null model reports -1 and a null message, which makes onFailure fall back
                    // to the fixed area-request error text.
                    onFailure(model != null ? model.getStatus() : -1, model != null ? String.valueOf(model.getMsg()) : null);
                }
            }
        });
    }

    @Override
    public void getTextUsageGuide() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTextUsageGuide(), new ApiCallback<BaseModel<ConfigEntity>>(mvpView) {
            @Override
            public void onFailure(int reCode, String msg) {
                mvpView.hide();
                ToastUtil.toastLongMessage("打开文件失败，您可右上角选择其他应用打开");
            }

            @Override
            public void onSuccess(BaseModel<ConfigEntity> model) {
                // Loading is hidden before the status is checked, so every success path clears it.
                mvpView.hide();
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.onGetTextUsageGuideSuccess(model.getData());
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    // Any status other than 1 or 2, and status 1 with null data, still gives the
                    // view an empty ConfigEntity before the fixed failure toast. onFailure ignores
                    // its message argument.
                    mvpView.onGetTextUsageGuideSuccess(new ConfigEntity());
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
