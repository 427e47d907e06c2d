/*
 * Fetches a law firm's company-side dashboard data (statistics, marks, archive detail, employees,
 * compliance list and compliance dashboard) and pushes each result to the attached view. Each load
 * method first rebinds the stores to the company HTTP client, then subscribes a request with a
 * callback. The callback treats a status of 1 as success and casts the payload to the type that
 * the view expects. Any other status, or a null model, is sent into the same onFailure handler as
 * a transport error, passing -1 and the server message (or a fixed fallback). The view must
 * already be attached, which the constructor does, because every callback calls mvpView.
 */
package com.jalriren.company.presenter;

import android.text.TextUtils;

import com.jalriren.company.convenant.LawCompanyHomeCovenant;
import com.jalriren.company.fragment.LawCompanyFragment;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.company.CompanyClient;
import com.belratro.common.entity.ArchivesDetail;
import com.belratro.common.entity.LawCpyStatistics;
import com.belratro.common.entity.LawCpyStatisticsTop;
import com.belratro.common.entity.LawSituation;
import com.belratro.common.network.ApiCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class LawCompanyHomePresenter extends BasePresenter<LawCompanyHomeCovenant.MvpView, LawCompanyHomeCovenant.MvpStores> implements LawCompanyHomeCovenant.Presenter {
    /**
     * Attaches the given fragment as the view, so it must exist before any load method runs and
     * its callbacks use mvpView.
     */
    public LawCompanyHomePresenter(LawCompanyFragment companyFragment) {
        attachView(companyFragment);
    }

    public final void loadStatistics(String companyId) {
        // Rebinding before each request keeps appStores pointed at the company client, whatever
        // client was used last.
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getAppCompanyStatistics(companyId), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                if (model != null && model.getStatus() == 1) {
                    mvpView.showAppCompanyStatistics((LawCpyStatistics) model.getData(), true);
                } else {
                    // Calling onFailure directly makes server-side rejections share the same toast
                    // and fallback as network errors; the -1 code is not read by any handler here.
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                mvpView.showFailToast(errorMsg);
                // On failure the view still receives an empty statistics object with the flag
                // false, so it can render an empty state instead of waiting.
                mvpView.showAppCompanyStatistics(new LawCpyStatistics(), false);
            }
        });
    }

    /**
     * Shows no loading indicator, and on failure it only toasts, leaving whatever marks the view
     * already shows.
     */
    public final void loadTopStatistics(String companyId) {
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getMark(companyId), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                if (model != null && model.getStatus() == 1) {
                    mvpView.showMark((LawCpyStatisticsTop) model.getData());
                } else {
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                mvpView.showFailToast(errorMsg);
            }
        });
    }

    public final void loadArchivesDetail(String userId) {
        mvpView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Always requests the first page of 10 records; callers cannot page further through this
        // method.
        params.put("page", "1");
        params.put("size", "10");
        RequestBody body = CompanyHttpUtils.toRequestBody(params);
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getArchivesDetail(
                body
        ), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                if (model != null && model.getStatus() == 1) {
                    // Hiding happens only inside the success branch here, because the else path
                    // reaches onFailure, which hides itself.
                    mvpView.hide();
                    mvpView.showArchivesDetail((ArchivesDetail) model.getData());
                } else {
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                mvpView.hide();
                // Unlike the other handlers, this one uses showToast and substitutes its own retry
                // message when the error text is empty.
                mvpView.showToast(TextUtils.isEmpty(errorMsg) ? "网络异常，请重试" : errorMsg);
            }
        });
    }

    public final void loadEmployee(String companyId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getCompanyEmployee(
                companyId
        ), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                // Hides before checking the status, so the loader is dismissed even when the
                // status is not 1; the failure path then calls hide again.
                mvpView.hide();
                if (model != null && model.getStatus() == 1) {
                    mvpView.showCompanyEmployee((CompanyEmployeeEntity) model.getData());
                } else {
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                mvpView.hide();
                mvpView.showFailToast(errorMsg);
            }
        });
    }

    /**
     * Only companyId goes to the server; type and keyword are passed back unchanged with the
     * result so the view can filter or label the list itself.
     */
    public final void loadList(int type, String companyId, String keyword) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getComplianceSituation(
                companyId
        ), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                mvpView.hide();
                if (model != null && model.getStatus() == 1) {
                    // The payload is cast to a raw List, so the element type is not checked here.
                    mvpView.showComplianceSituation(type, keyword, (List) model.getData());
                } else {
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                mvpView.hide();
                mvpView.showFailToast(errorMsg);
            }
        });
    }

    /**
     * Follows the same show, hide, status-check flow as loadEmployee, delivering the compliance
     * dashboard payload.
     */
    public final void loadSituation(String companyId) {
        mvpView.showLoading();
        resetAppStores(CompanyClient.getCompanyHttp());
        addSubscription(appStores.getEnterpriseComplianceDashboard(
                companyId
        ), new ApiCallback(mvpView) {
            @Override
            public void onSuccess(Object o) {
                BaseModel model = (BaseModel) o;
                mvpView.hide();
                if (model != null && model.getStatus() == 1) {
                    mvpView.showEnterpriseComplianceDashboard((LawSituation) model.getData());
                } else {
                    onFailure(-1, model != null ? model.getMsg() : "网络异常");
                }
            }

            @Override
            public void onFailure(int error, String errorMsg) {
                mvpView.hide();
                mvpView.showFailToast(errorMsg);
            }
        });
    }
}
