/*
 * Drives the discovery screen: it fetches the entry list, logs clicks and routes each click to a
 * destination. startUI is the hub. It reads the clicked entry from the adapter, records an
 * analytics event and a server log, and then routes the click. Entry id 4 gets a meeting
 * permission check. A native signature route gets a member info request. Other native entries go
 * through the route parser, and the rest open the web container. Each request first calls
 * resetAppStores with the app Retrofit client, and results go either to the view or to the popup
 * passed in.
 */
package com.garrerix.mvp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrivia.module.ibase.config.ControllerConfig;
import com.garrerix.entity.find.FindChildBean;
import com.garrerix.entity.find.FindEntity;
import com.garrerix.popup.SetMealVideoPopup;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.VideoPrePermission;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class FindPresenter extends BasePresenter<FindCovenant.MvpView, FindCovenant.MvpStores> implements FindCovenant.Presenter {
    public FindPresenter(FindCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void findLog(Map<String, RequestBody> params) {
        // This is a fire-and-forget log: no loading indicator is shown, and the view only sees a
        // toast if a failure comes with a non-empty message.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.findLog(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null && !TextUtils.isEmpty(msg)) {
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> entity) {
                // Only a status other than 1 triggers anything, so a successful log is silent.
                if (entity.getStatus() != 1) {
                    onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                }
            }
        });
    }

    @Override
    public void getFindList(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // 结果未使用，始终请求正式接口
        ControllerConfig.Companion.isReleaseMode();
        addSubscription(appStores.getFindList(params), new ApiCallback<BaseModel<List<FindEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null && !TextUtils.isEmpty(msg)) {
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<List<FindEntity>> entity) {
                if (entity.getStatus() == 1) {
                    // The list always reaches the view with isFilter true.
                    mvpView.onGetFindList(entity, true);
                } else {
                    onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                }
            }
        });
    }


    /**
     * 获取会议开启情况
     */
    @Override
    public void getVideoPrePermission(SetMealVideoPopup vipPopup, String subVideoUrl) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        Map<String, RequestBody> params = HttpUtils.getParamsAppid();
        addSubscription(appStores.getVideoPrePermission(params), new ApiCallback<BaseModel<VideoPrePermission>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<VideoPrePermission> entity) {
                if (entity != null && entity.getStatus() == 1) {
                    VideoPrePermission prePermission = entity.getData();
                    if (prePermission != null) {
                        // Any authority value other than 1, such as 0 or 2, blocks the jump and
                        // shows the popup set up with the server's popup type and message. With
                        // authority 1 the jump happens only if a URL was given.
                        if (prePermission.getAuthority() != 1) {
                            vipPopup.setState(prePermission.getPopup_type(), prePermission.getMessage());
                            vipPopup.showPopupWindow();
                        } else {
                            if (!TextUtils.isEmpty(subVideoUrl)) {
                                JumpUtil.Companion.jumpTo(subVideoUrl);
                            }
                        }
                    }
                } else {
                    if (entity != null) {
                        onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                    } else {
                        // A null model is reported with code 0 and a fixed retry message, so the
                        // user still gets a toast.
                        onFailure(0, "请求异常，请稍后重试！");
                    }
                }
            }
        });
    }

    /**
     * 获取用户个人信息
     */
    @Override
    public void getVipInfo(Map<String, RequestBody> params, boolean isSign, String subVideoUrl) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVipInfo(params), new ApiCallback<BaseModel<SetMealEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                if (mvpView != null && !TextUtils.isEmpty(msg)) {
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<SetMealEntity> entity) {
                // isCanUse is always true here, while isSign and subVideoUrl are returned just as
                // the caller gave them.
                if (entity.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetVipInfo(entity, isSign, subVideoUrl, true);
                } else {
                    onFailure(entity.getStatus(), String.valueOf(entity.getMsg()));
                }
            }
        });
    }

    /**
     * 跳转模块
     */
    @Override
    public void startUI(SetMealVideoPopup vipPopup, int position, RecyclerCommonAdapter<FindChildBean> mAdapter, Context mActivity) {
        // position must be a valid index into the adapter's data, or get throws.
        FindChildBean bean = mAdapter.getData().get(position);
        // The analytics event find_click is tagged with the entry name and recorded before any
        // routing.
        MobclickAgentHelper.getInstance().onMobclickAgentEvent("find_click", bean.getName());

        // The server log request starts before routing and runs on its own, so a request that
        // routing starts for the same click may finish before or after it.
        findLog(HttpUtils.findLog(String.valueOf(bean.getId())));
        switch (bean.getId()) {
            // Id 4 skips type-based routing, and its android_url is used only after the permission
            // check returns authority 1.
            case 4:
                //判断视频会议是否开启
                getVideoPrePermission(vipPopup, bean.getAndroid_url());
                break;
            default:
                bean.setIsNewVisibility(bean.getId());
                // Type 1 means native routing, and android_url must be non-null because contains
                // is called on it. Any other type, including 0, opens the web container with the
                // entry's url and title.
                if (bean.getType() == 1) {
                    //原生跳转
                    String androidUrl = mAdapter.getDatas().get(position).getAndroid_url();
                    //增加一个电子签章跳转处理方式;
                    if (androidUrl.contains("/module_signature/verify")) {
                        // Entries pointing at the signature verify route first request member
                        // info, with isSign true and an empty subVideoUrl. vipType is the method
                        // that jumps to that route, passing the member's signature status.
                        getVipInfo(HttpUtils.getCurrencyUserRequestBody(), true, "");
                    } else {
                        JumpUtil.Companion.jumpToParsing(mActivity, androidUrl);
                    }
                } else {
                    //h5跳转
                    Bundle bundle = new BundleBuilder()
                            .putString("url", bean.getUrl())
                            .putString("title", bean.getName())
                            .create();
                    // The /app/web route receives a bundle with the keys url and title.
                    JumpUtil.Companion.jumpTo("/app/web", bundle);
                }
                break;
        }

    }

    /**
     * VIP跳转
     * VIP业务跳转
     */
    @Override
    public void vipType(SetMealEntity vipEntity, boolean isRefreshVip, SetMealVideoPopup vipPopup, String subBundleVip) {
        // Jumps only when member info is present and isRefreshVip is true, passing
        // electronic_signature_status as supportSign.
        if (vipEntity != null && isRefreshVip) {
            JumpUtil.Companion.jumpTo("/module_signature/verify", new BundleBuilder()
                    .putInt("supportSign", vipEntity.getElectronic_signature_status()).create());
        }
    }

    @Override
    public void businessPublicCount(Map<String, RequestBody> requestBodyMap) {

    }

    @Override
    public void getWxH5() {

    }
}
