/*
 * Drives three requests for the account write-off screen: sending the write-off form, loading
 * configuration text, and checking whether an employee binding can be deleted or exited. Each
 * method first calls resetAppStores with a Retrofit client, then hands the resulting Call to
 * addSubscription with an ApiCallback that hides the loading view and reports back to mvpView.
 * onLogOut and empCheckDel stop early with a toast when no auth info is stored, while getNotice
 * has no such check. appStores is shared by all three methods, which is why each one resets it
 * before use.
 */
package com.garrerix.signature.contract;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.signature.SignatureHttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class SignLogOutPresenter extends BasePresenter<SignLogoutCovenant.MvpView, SignLogoutCovenant.MvpStores> implements SignLogoutCovenant.Presenter{

    /**
     * Hands the view to attachView at construction; the request methods below read it back through
     * mvpView.
     */
    public SignLogOutPresenter(SignLogoutCovenant.MvpView view){
        attachView(view);
    }

    /**
     * The caller builds the multipart form and it is sent unchanged. Status 1 reports true; any
     * other status, a null body or a transport failure reports false and shows a toast, preferring
     * the server message over the fixed fallback text.
     */
    @Override
    public void onLogOut(Map<String, RequestBody> map) {
        // When no auth info is stored, nothing is sent and no loading is shown, so the view never
        // gets an onLogOutResult call.
        if (SerializableSpTools.getAuthInfo() == null){
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if(mvpView!=null){ mvpView.showLoading(); }
        // Selects the signature client before appStores.onLogOut is used, because getNotice points
        // appStores at the app client instead.
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(appStores.onLogOut(map), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onFailure(int statusCode, String message) {
                if(mvpView!=null){
                    mvpView.hide();
                    mvpView.onLogOutResult(false);
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"相关数据请求失败，请退出页面重试！":message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel baseModel) {
                if(mvpView!=null){
                    mvpView.hide();
                    if (baseModel == null){
                        // A null body goes through onFailure with code -1, which calls hide again
                        // and reports false with the fallback text.
                        onFailure(-1, "加入失败，请稍后重试");
                        return;
                    }
                    if (baseModel.getStatus() == 1){
                        mvpView.onLogOutResult(true);
                    }else {
                        mvpView.onLogOutResult(false);
                        Toasty.normal(mvpView.getMContext(),
                                TextUtils.isEmpty(baseModel.getMsg()) ? "加入失败，请稍后重试" : baseModel.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Loads configuration text through the app client, not the signature client. Status 1 with
     * data goes to setNotice. Status 2 ends in onFailure with a fixed parameter-error text. Any
     * other status first sets an empty ConfigEntity. onFailure here only hides the loading view,
     * so the messages passed to it are never shown.
     */
    @Override
    public void getNotice() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTextUsageGuide(),
                new ApiCallback<BaseModel<ConfigEntity>>(mvpView){
                    @Override
                    public void onFailure(int statusCode, String message) {
                        mvpView.hide();
                    }
                    @Override
                    public void onSuccess(BaseModel<ConfigEntity> baseModel) {
                        mvpView.hide();
                        if (baseModel.getStatus()==1 && baseModel.getData()!=null){
                            mvpView.setNotice(baseModel.getData());
                        }else if(baseModel.getStatus()==2){
                            onFailure(baseModel.getStatus(),"参数错误");
                        }else {
                            mvpView.setNotice(new ConfigEntity());
                            // String.valueOf turns a null message into the text "null" rather than
                            // throwing.
                            onFailure(baseModel.getStatus(),String.valueOf(baseModel.getMsg()));
                        }
                    }
                });
    }

    /**
     * SignatureHttpUtils.empExitOrDelCheck packs the four arguments, with type sent as its decimal
     * text; for example, 2 becomes "2". Only a status-1 reply reaches empDelCheckResult; every
     * other outcome shows a toast and gives the view no result call.
     */
    @Override
    public void empCheckDel(String content, String pickPwd, String joinerCompanyId, int type) {
        if (SerializableSpTools.getAuthInfo() == null){
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if(mvpView!=null){ mvpView.showLoading(); }
        resetAppStores(SignatureClient.getSignatureHttp());
        Map<String, RequestBody> map = SignatureHttpUtils.empExitOrDelCheck(content, pickPwd, joinerCompanyId, String.valueOf(type));
        addSubscription(appStores.empDelCheck(map), new ApiCallback<BaseModel<Integer>>(mvpView) {
            @Override
            public void onFailure(int statusCode, String message) {
                if(mvpView!=null){
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(message)?"请求失败，请稍后重试":message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<Integer> baseModel) {
                if(mvpView!=null){
                    mvpView.hide();
                    if (baseModel == null || baseModel.getStatus() != 1){
                        // A null body and any status other than 1 share one path, and the server
                        // message is used only when it is non-empty.
                        onFailure(-1, baseModel==null || TextUtils.isEmpty(baseModel.getMsg()) ? "请求失败，请稍后重试" : baseModel.getMsg());
                        return;
                    }
                    // The Integer data is unboxed into empDelCheckResult's int parameter, so a
                    // status-1 reply has to carry data.
                    mvpView.empDelCheckResult(baseModel.getData(), baseModel.getMsg());
                }
            }
        });
    }


}
