/*
 * Drives the home screen's network work: share data, index data, banner-click and search-log
 * reporting, the case-source check and the video permission gate, each reported back through the
 * attached view. Every request first hands a Retrofit client to resetAppStores and then subscribes
 * an ApiCallback to an appStores call. Most requests use AppClient, while the case-source list
 * uses CaseSourceClient. AppClient replies count as successful only with status 1, whereas the
 * case-source reply is judged by its code field.
 */
package com.garrerix.mvp;

import com.garrerix.popup.SetMealVideoPopup;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.CaseSourceClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.CaseSourceResult;
import com.belratro.common.entity.HomeInfoEntity;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.VideoPrePermission;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomePresenter extends BasePresenter<HomeCovenant.MvpView, HomeCovenant.MvpStores> implements HomeCovenant.Presenter {


    public HomePresenter(HomeCovenant.MvpView mvpView) {
        attachView(mvpView);
    }



    @Override
    public void bannerClick(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        // Reports the banner click; status 1 reaches onBannerClickSuccess and any other status
        // becomes a fail toast through onFailure.
        addSubscription(appStores.bannerClick(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object>  model) {
                if (model.getStatus() == 1 ) {
                    mvpView.onBannerClickSuccess(model);
                } else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void findLog(Map<String, RequestBody> params) {
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.findLog(params), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<Object>  model) {
                    if (model.getStatus() == 1 ) {
                        mvpView.onFindLogSuccess(model);
                    } else {
                        onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int error, String msg) {
                    mvpView.showFailToast(msg);
                }
            });
    }

    @Override
    public void getCaseSourceData(int pageNo) {
        // CaseSourceClient is handed to resetAppStores here instead of AppClient, the only such
        // case in this class.
        resetAppStores(CaseSourceClient.getAppRetrofit());
        AuthInfo info =  SerializableSpTools.getAuthInfo();
        // The user id sent is the auth info's origin id. getAuthInfo must return non-null here
        // because info is dereferenced without the check that getIndexShare makes.
        String id = info.getOriginId();
        // The page number is converted to text and the page size is fixed at ten. For example,
        // pageNo 2 requests page_no "2" and page_size "10".
        addSubscription(appStores.getCaseSourceData(id,pageNo+"","10"),new ApiCallback<BaseModel<CaseSourceResult>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CaseSourceResult> model) {
                if (model !=null && model.getCode() == 1 ) {
                    // The view only learns whether any case exists. True requires data present and
                    // a non-empty lists, so a code-1 reply with an empty list still reports false.
                    mvpView.onResultCase(model.getData() != null && !model.getData().getLists().isEmpty());
                } else {
                    onFailure(model.getCode(),String.valueOf(model.getMsg()));
                    mvpView.onResultCase(false);
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                mvpView.onResultCase(false);
            }
        });
    }

    @Override
    public void getIndexData() {
        resetAppStores(AppClient.getAppRetrofit());
        // Parameters come from HttpUtils' common user body rather than from the caller.
        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getIndexData(params),new ApiCallback<BaseModel<HomeInfoEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<HomeInfoEntity> model) {
                if (model.getStatus() == 1 ) {
                    mvpView.onGetIndexDataSuccess(model);
                } else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int error, String msg) {
                // Wraps the error code and message in a new BaseModel so the view gets a single
                // failure shape. For example, a reply with status 0 and message m arrives as
                // BaseModel(0, m).
                mvpView.onGetIndexDataFailure(new BaseModel<>(error, msg));
            }
        });

    }

    @Override
    public void getIndexShare() {
        AuthInfo info =  SerializableSpTools.getAuthInfo();
        // Without auth info nothing is sent, no loading indicator appears and the view gets no
        // callback at all.
        if (info!=null) {
            mvpView.showLoading();
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody(info.getAppid());
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.getIndexShare(params), new ApiCallback<BaseModel<List<HomeShareEntity>>>(mvpView) {
                @Override
                public void onFailure(int error, String msg) {
                    // Clears the loading indicator started above; a non-1 status also lands here,
                    // so the indicator is hidden on every reply that reaches a callback.
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }

                @Override
                public void onSuccess(BaseModel<List<HomeShareEntity>> model) {
                    if (model.getStatus() == 1) {
                        mvpView.hide();
                        mvpView.onGetIndexShareSuccess(model);
                    } else {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    }
                }
            });
        }
    }

    @Override
    public void getVideoPrePermission(SetMealVideoPopup setMealVideoPopup) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        Map<String, RequestBody> params = HttpUtils.getParamsAppid();
        addSubscription(appStores.getVideoPrePermission(params),new ApiCallback<BaseModel<VideoPrePermission>>(mvpView){

            @Override
            public void onFailure(int error, String msg) {
                mvpView.hide();
                mvpView.showToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<VideoPrePermission> model) {
                if (model != null && model.getStatus() == 1) {
                    VideoPrePermission permission = model.getData();
                    if (permission != null) {
                        // Authority 1 grants access and navigates straight to the video content
                        // route. Any other value fills the popup with the reply's popup type and
                        // message and then shows it.
                        if (permission.getAuthority() == 1) {
                            JumpUtil.Companion.jumpTo("/app/subVideoContent");
                        } else {
                            setMealVideoPopup.setState(permission.getPopup_type(), permission.getMessage());
                            setMealVideoPopup.showPopupWindow();
                        }
                    }
                } else {
                    if (model != null) {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    } else {
                        // A missing reply is reported with status 0 and a fixed message, so the
                        // user still sees a toast.
                        onFailure(0, "请求异常，请稍后重试！");
                    }
                }
            }

        });
    }


}
