package com.garrerix.signature.presenter;

import android.text.TextUtils;

import com.garrerix.signature.contract.ContactListCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads contact pages and submits contact authorization through the signature client. The page
 * counter is kept here so each call continues from the last page.
 */
public class ContactListPresenter extends BasePresenter<ContactListCovenant.MvpView, ContactListCovenant.MvpStores> implements ContactListCovenant.Presenter {
    private int currentPage = 1;

    public ContactListPresenter(ContactListCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void contactPerson(boolean isMore, String searchText, boolean isSearch) {
        // isMore true restarts at page 1 and false moves on one page, e.g. 2 becomes 3. The
        // counter changes before the login check, so a call made while logged out still moves it.
        currentPage = isMore ? 1 : (currentPage + 1);
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", 0).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("page", currentPage + "");
        // searchText is sent under "type" and keywords is always empty. Each page asks for 3
        // entries.
        params.put("type", searchText);
        params.put("keywords", "");
        params.put("size", "3");
        // The stores are rebound to the signature client before every request.
        resetAppStores(SignatureClient.getSignatureHttp());
        // isSearch only chooses the endpoint, historyPerson or contactPerson. The parameters and
        // the result handling are the same for both.
        if (isSearch) {
            addSubscription(appStores.historyPerson(PartMapHttpUtils.generateRequestBody(params)),
                    new ApiCallback<BasePage<SignContactsBean>>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null) {
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                                mvpView.contactPerson(false, true, null);
                            }
                        }

                        @Override
                        public void onSuccess(BasePage<SignContactsBean> signContactsBeanBaseModel) {
                            // Only status 1 counts as data. Any other status goes through
                            // onFailure with "暂无更多数据", so the view gets false and null data in
                            // that case as well.
                            if (signContactsBeanBaseModel.getStatus() == 1) {
                                mvpView.contactPerson(true, true, signContactsBeanBaseModel.getData());
                            } else {
                                onFailure(signContactsBeanBaseModel.getStatus(), "暂无更多数据");
                            }
                        }
                    });
        } else {
            addSubscription(appStores.contactPerson(PartMapHttpUtils.generateRequestBody(params)),
                    new ApiCallback<BasePage<SignContactsBean>>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null) {
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                                mvpView.contactPerson(false, true, null);
                            }
                        }

                        @Override
                        public void onSuccess(BasePage<SignContactsBean> signContactsBeanBaseModel) {
                            if (signContactsBeanBaseModel.getStatus() == 1) {
                                mvpView.contactPerson(true, true, signContactsBeanBaseModel.getData());
                            } else {
                                onFailure(signContactsBeanBaseModel.getStatus(), "暂无更多数据");
                            }
                        }
                    });
        }
    }

    @Override
    public void clickAuth(SignContactsBean signContactsBean, boolean isSign) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("join_type", "2");
        params.put("main_name", signContactsBean.getMainName());
        params.put("join_name", signContactsBean.getJoinName());
        params.put("join_phone", signContactsBean.getJoinPhone());
        // isSign true sends type "2" and false sends "1". join_type is always "2".
        params.put("type", isSign ? "2" : "1");
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.clickAuth(PartMapHttpUtils.generateRequestBody(params)),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, 0).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel<Object> stringBaseModel) {
                        // Success needs status 1 and a non-null bean; otherwise the server message
                        // is shown, or the default text when there is none.
                        if (stringBaseModel.getStatus() == 1 && signContactsBean != null) {
                            mvpView.onClickAuthSuc(signContactsBean);
                        } else {
                            onFailure(stringBaseModel.getStatus(), stringBaseModel.getMsg());
                        }
                    }
                });
    }
}
