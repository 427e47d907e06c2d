/*
 * Presenter for the signature contact screen. It builds string form maps, turns them into
 * multipart bodies with PartMapHttpUtils, and sends them through the store from
 * SignatureClient.getSignatureHttp(), which resetAppStores installs before every request. Each
 * request is registered with addSubscription alongside an ApiCallback. Its onSuccess accepts only
 * status 1 and reroutes any other status into its own onFailure, so server rejections and
 * transport errors share one handling path. Results go back to the view through the contract
 * callbacks. The only state kept between calls is the page counter used by contactPerson.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.signature.contract.SignatureUserContract;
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

public class SignatureUserPresenter extends BasePresenter<SignatureUserContract.MvpView, SignatureUserContract.MvpStores>
        implements SignatureUserContract.Presenter {
    /**
     * Page sent with contact list requests. It starts at 1, is reset to 1 when isHistory is true,
     * and otherwise goes up by one per call and back down when that call fails.
     */
    private int currentPage = 1;
    public SignatureUserPresenter(SignatureUserContract.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void clickAuth(SignContactsBean bean,boolean isMain) {
        if (mvpView != null) mvpView.showLoading();
        Map<String, String> partMapHttp = new HashMap<>();
        partMapHttp.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        partMapHttp.put("join_type", String.valueOf(bean.getJoinType()));
        if (isMain) {
            partMapHttp.put("main_name", bean.getMainName());//主体名称
        } else {
            partMapHttp.put("main_name", "1");//主体名称
        }
        partMapHttp.put("join_name", bean.getJoinName());
        partMapHttp.put("join_phone", bean.getJoinPhone());
        partMapHttp.put("type", "1");
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(
                appStores.clickAuth(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.hide();
                            // An empty message, including one rerouted from a status-only reply,
                            // falls back to a fixed generic text.
                            Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (mvpView != null) mvpView.hide();
                        // Only status 1 counts as success; every other status becomes a toast
                        // through onFailure above.
                        if (model.getStatus()==1){
                            mvpView.onClickAuthReal(bean,isMain);
                        }else {
                            onFailure(model.getStatus(),model.getMsg());
                        }
                    }
                }
        );
    }

    @Override
    public void contactPerson(boolean isHistory, String type, boolean isQuickly, String keywords) {
        if (isHistory) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        if (SerializableSpTools.getAuthInfo() == null) {
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> partMapHttp = new HashMap<>();
        partMapHttp.put("appId",SerializableSpTools.getAuthInfo().getAppid());
        partMapHttp.put("page",""+currentPage);
        partMapHttp.put("type",type);
        partMapHttp.put("keywords",keywords);
        // Page size is fixed at 20 rows per request.
        partMapHttp.put("size","20");
        resetAppStores(SignatureClient.getSignatureHttp());
        // isQuickly picks the historyPerson endpoint instead of contactPerson. Both receive the
        // same map and use identical callbacks.
        if (isQuickly) {
            addSubscription(
                    appStores.historyPerson(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                    new ApiCallback<BasePage<SignContactsBean>>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            // The rollback applies only when this call advanced the page; a reset
                            // to 1 has nothing to undo.
                            if (!isHistory) currentPage--;
                            if (mvpView != null)
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(BasePage<SignContactsBean> model) {
                            if (model.getStatus() == 1 && model.getData() != null) {
                                // isHistory is passed through with the rows, so the view learns
                                // whether this was a reset load or a further page.
                                mvpView.contactPerson(true, isHistory, model.getData());
                            } else {
                                // Null data is treated like a non-1 status: a fixed message
                                // replaces the server's, and the page rollback runs.
                                onFailure(model.getStatus(), "暂无更多数据");
                            }
                        }
                    }
            );
        } else {
            addSubscription(
                    appStores.contactPerson(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                    new ApiCallback<BasePage<SignContactsBean>>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (!isHistory) currentPage--;
                            if (mvpView != null)
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(BasePage<SignContactsBean> model) {
                            if (model.getStatus() == 1 && model.getData() != null) {
                                mvpView.contactPerson(true, isHistory, model.getData());
                            }else {
                                onFailure(model.getStatus(), "暂无更多数据");
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void delContract(int position, String contractId) {
        if (mvpView != null) mvpView.showLoading();
        if (SerializableSpTools.getAuthInfo() != null){
            Map<String,String> partMapHttp = new HashMap<>();
            partMapHttp.put("appId",SerializableSpTools.getAuthInfo().getAppid());
            partMapHttp.put("id",contractId);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(
                    appStores.delQuicklyUser(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                    new ApiCallback<BaseModel>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null){
                                mvpView.hide();
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(BaseModel model) {
                            if (mvpView!=null) mvpView.hide();
                            if (model.getStatus()==1){
                                mvpView.dleResult(position,true);
                            }else{
                                // A non-1 status shows a fixed failure message and ignores the
                                // server's msg.
                                onFailure(model.getStatus(),"操作失败");
                            }
                        }
                    }
            );
        }else{
            // With no stored login info, no request is made, and the loading view shown above is
            // hidden again.
            if (mvpView != null) mvpView.hide();
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
