/*
 * Presenter that sends the work order details screen's network requests and routes each result to
 * a callback on the attached view. Each method first calls resetAppStores with the client for the
 * backend that serves the request: Fwcrm, the app client, IM or the signature client. It then
 * passes the matching appStores call and an ApiCallback to addSubscription. Most callbacks treat a
 * body status of 1 as success and send any other body into the same callback's onFailure, so the
 * loading view is hidden on both paths. All callbacks report to the one view attached in the
 * constructor.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.work_order.ConfirmHeightBean;
import com.garrerix.entity.work_order.NewLawWorkOrderDetailsEntity;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class LawWorkOrderDetailsPresenter extends BasePresenter<LawWorkOrderDetailsCovenant.MvpView, LawWorkOrderDetailsCovenant.MvpStores> implements LawWorkOrderDetailsCovenant.Presenter{

    /**
     * attachView stores the view that every callback below reports to.
     */
    public LawWorkOrderDetailsPresenter(LawWorkOrderDetailsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getOneWorkOrderById(RequestBody params) {
        mvpView.showLoading();
        // Reset comes before the appStores call because the same appStores field serves methods
        // that target different clients.
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getOneWorkOrderById(params), new ApiCallback<BaseModel<NewLawWorkOrderDetailsEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<NewLawWorkOrderDetailsEntity> t) {
                // Only status 1 counts as success. Any other status goes through onFailure, so the
                // loading view is hidden on both paths.
                if (t.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetOneWorkOrderByIdSuccess(t);
                } else  {
                    onFailure(t.getStatus(), t.getMsg());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });
    }

    @Override
    public void getVipInfo() {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The request carries only the shared parameter map from HttpUtils.getParamsAppid, with no
        // caller input.
        Map<String, RequestBody> params = HttpUtils.getParamsAppid();
        addSubscription(appStores.getVipInfo(params), new ApiCallback<BaseModel<SetMealEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<SetMealEntity> t) {
                if (t.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetVipInfo(t);
                } else  {
                    // String.valueOf turns a null message into the text "null", so onFailure
                    // always receives a non-null string.
                    onFailure(t.getStatus(), String.valueOf(t.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // The loading view is hidden either way, but the toast is skipped when the message
                // is null or empty.
                if (mvpView != null && !TextUtils.isEmpty(msg))mvpView.showToast(msg);
            }
        });

    }


    @Override
    public void getGroupDetail(Map<String, RequestBody> params) {
        // No loading indicator is shown for this request.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.getGroupDetail(params), new ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<GroupDetailEntity> t) {
                // A response counts as failure only when the status is not 1 and the code is also
                // not 0. For example, status 0 with code 0 still reaches the success callback with
                // whatever data it carries.
                if (t.getStatus() != 1&&t.getCode()!=0) {
                    onFailure(t.getStatus(), String.valueOf(t.getMsg()));
                    return;
                }
                mvpView.onGetGroupDetailSuccess(true,t.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure reports false with a new empty GroupDetailEntity, so the view gets a
                // non-null object on both outcomes.
                mvpView.onGetGroupDetailSuccess(false,new GroupDetailEntity());
            }
        });

    }

    @Override
    public void upClickOpenEvent(String record_unique, String role) {
        // The origin id is read from the stored auth info at call time.
        Map<String, RequestBody> param = HttpUtils.upLoadRecordWorker(SerializableSpTools.getAuthInfo().getOriginId(), role, record_unique);
        resetAppStores(AppClient.getAppRetrofit());
        // The success callback does nothing, and failure only hides the loading view, so the
        // caller gets no result.
        addSubscription(appStores.upWorkerOpenRecord(param), new ApiCallback<BaseModel<String>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<String> t) {

            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();

            }
        });
    }

    @Override
    public void getTextUsageGuide() {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTextUsageGuide(), new ApiCallback<BaseModel<ConfigEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ConfigEntity> t) {
                if (t.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onGetTextUsageGuideSuccess(t);
                } else  if (t.getStatus() == 2) {
                    onFailure(t.getStatus(), "参数错误");
                } else  {
                    onFailure(t.getStatus(), String.valueOf(t.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }
        });

    }

    @Override
    public void getOneNeedConfirmfile(String params) {

        // The file id is sent as a single-entry map that CompanyHttpUtils converts to a request
        // body.
        Map<String, String> map=new HashMap<>();
        map.put("file_id",params);
        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        mvpView.showLoading();
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getOneNeedConfirmfile(requestBody), new ApiCallback<BaseModel<ConfirmHeightBean>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ConfirmHeightBean> t) {
                // A null body, a status other than 1, or missing data all fail with code -1. Only
                // the null-body case substitutes a fixed network-error message, and the others
                // pass the server's message.
                if (null == t || t.getStatus() != 1 || t.getData() == null) {
                    onFailure(-1, (t == null) ? "网络异常" : t.getMsg());
                    return;
                }
                mvpView.hide();
                mvpView.onGetOneNeedConfirmfile(t.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                if (mvpView != null)mvpView.showToast(msg);
            }
        });
    }

    //签名
    @Override
    public void commitVerify(Map<String, RequestBody> params) {
        // Unlike the other requests here, every view access in this method is guarded by a null
        // check.
        if (null != mvpView)mvpView.showLoading();
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.commitVerify(params), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<SignatureVerifyResult> t) {
                // Status is not checked here. Any body with non-null data counts as success, and
                // its infos and number are handed to the view.
                if (null == t ||t.getData() == null) {
                  if (null != mvpView  ) {
                      mvpView.hide();
                      // Missing data and a transport failure show the same fixed toast through
                      // Toasty, using the view's context.
                      Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                  }
                    return;
                }
                if (null != mvpView  ) {
                    mvpView.hide();
                    mvpView.setSignatureInfo(t.getData().getInfos(), t.getData().getNumber());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (null != mvpView  ) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //获取上传 url
    @Override
    public void getUploadUrl(String url, String pre_nums, String fileBusinessId, String user_type, int fileInnerType) {

        // The request merges the stored auth info (IM id, name, role and phone) with the caller's
        // file id, use type and inner type.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SerializableSpTools.getAuthInfo().getIm_id());
        map.put("user_name", SerializableSpTools.getAuthInfo().getName());
        map.put("file_id", fileBusinessId);
        map.put("use_type", user_type);
        // fileInnerType is stringified by concatenation, so 3 becomes "3". Role goes through
        // String.valueOf instead.
        map.put("fileInnerType", fileInnerType+"");
        map.put("role", String.valueOf(SerializableSpTools.getAuthInfo().getRole()));
        map.put("down_userphone", SerializableSpTools.getAuthInfo().getPhone());

        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);
        mvpView.showLoading();
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.getUploadUrl(requestBody), new ApiCallback<BaseModel<String>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<String> t) {
                if (null == t || t.getStatus() != 1 || t.getData() == null) {
                    // Same failure rule as getOneNeedConfirmfile, but onFailure here only hides
                    // the loading view and shows no message.
                    onFailure(-1, String.valueOf((t == null) ? "网络异常" : t.getMsg()));
                    return;
                }
                mvpView.hide();
                mvpView.onGetUploadUrl(t.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
            }
        });

    }
}
