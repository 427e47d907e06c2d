/*
 * Handles contact entries for signing: checking a name and phone, authorising a joiner, fetching
 * the logged-in user's own contact record, and updating a saved quick contact. Each method starts
 * its string map with CommonCalls.putAppidAndEntry, passing an appId key and one named entry. It
 * then converts the map with PartMapHttpUtils and sends it through the store that resetAppStores
 * installs from SignatureClient. Three of the four methods stop with a not-logged-in toast when no
 * auth info is stored. Status 1 goes to the view's callbacks; other statuses are rerouted into the
 * same onFailure.
 */
package com.garrerix.signature.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.signature.contract.UserJoinCovenant;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignContactsBean;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class UserJoinPresenter extends BasePresenter<UserJoinCovenant.MvpView, UserJoinCovenant.MvpStores>
        implements UserJoinCovenant.Presenter {
    private int currentPage = 1;

    public UserJoinPresenter(UserJoinCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void checkUserPhone(String name, String phone) {
        AuthInfo info = SerializableSpTools.getAuthInfo();
        if (mvpView != null) mvpView.showLoading();
        if (info != null) {
            Map<String, String> partMapHttp = new HashMap<>();
            CommonCalls.putAppidAndEntry(partMapHttp, "appId", "name", name);
            partMapHttp.put("phone", phone);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(
                    appStores.checkUserPhone(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                    new ApiCallback<BaseModel<Integer>>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null) {
                                mvpView.hide();
                                mvpView.onUpdateContractResult(false);
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(BaseModel<Integer> model) {
                            if (mvpView != null) mvpView.hide();
                            if (model.getStatus() == 1) {
                                mvpView.onCheckUserPhone(model.getData());

                            } else {
                                onFailure(model.getStatus(), model.getMsg());
                            }
                        }
                    }
            );
        } else {
            if (mvpView != null) mvpView.hide();
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void clickAuth(SignContactsBean bean, String joinName,String joinPhone) {
        Map<String, String> partMapHttp = new HashMap<>();
        CommonCalls.putAppidAndEntry(partMapHttp, "appId", "join_name", joinName);
        partMapHttp.put("join_phone", joinPhone);
        partMapHttp.put("join_type", "1");
        partMapHttp.put("main_name", "1");//主体名称
        partMapHttp.put("type", "1");
        resetAppStores(SignatureClient.getSignatureHttp());
        addSubscription(
                appStores.clickAuth(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                new ApiCallback<BaseModel<Object>>(mvpView) {
                    @Override
                    public void onFailure(int code, String msg) {
                        // This method shows no loading view, so a failure only raises a toast.
                        if (mvpView != null)
                            Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(BaseModel<Object> model) {
                        if (model.getStatus() == 1 && bean != null) {
                            mvpView.onClickAuth(bean);
                        } else {
                            onFailure(model.getStatus(), model.getMsg());
                        }
                    }
                }
        );
    }

    @Override
    public void getOneSelf(String type, String corpId, boolean isCompany) {

        if (SerializableSpTools.getAuthInfo() != null) {
            Map<String, String> partMapHttp = new HashMap<>();
            CommonCalls.putAppidAndEntry(partMapHttp, "appId", "type", type);
            partMapHttp.put("companyId", isCompany ? corpId : "");//当为false时传空
            partMapHttp.put("phone", SerializableSpTools.getAuthInfo().getPhone());
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(
                    appStores.getOneSelf(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                    new ApiCallback<BaseModel<SignContactsBean>>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null)
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(BaseModel<SignContactsBean> model) {
                            if (model.getStatus() == 1 && model.getData() != null) {
                                mvpView.getOneSelf(model.getData());
                            } else {
                                // Null data counts as failure and shows a fixed message instead of
                                // the server's.
                                onFailure(model.getStatus(), "暂无更多数据");
                            }
                        }
                    }
            );

        } else {
            if (mvpView != null) mvpView.hide();
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateContract(String id, String joinType, String mainName, String joinName,String joinPhone,String sealId) {
        AuthInfo info = SerializableSpTools.getAuthInfo();
        if (mvpView != null) mvpView.showLoading();
        if (info != null) {
            Map<String, String> partMapHttp = new HashMap<>();
            CommonCalls.putAppidAndEntry(partMapHttp, "appId", "id", id);
            partMapHttp.put("join_type", joinType);
            partMapHttp.put("main_name", mainName);//主体名称
            partMapHttp.put("join_name",joinName);
            partMapHttp.put("join_phone",joinPhone);
            partMapHttp.put("seal", sealId);
            resetAppStores(SignatureClient.getSignatureHttp());
            addSubscription(
                    appStores.updateQuicklyUser(PartMapHttpUtils.generateRequestBody(partMapHttp)),
                    new ApiCallback<BaseModel>(mvpView) {
                        @Override
                        public void onFailure(int code, String msg) {
                            if (mvpView != null) {
                                mvpView.hide();
                                mvpView.onUpdateContractResult(false);
                                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onSuccess(BaseModel model) {
                            // Loading is hidden before the status check, so a rerouted failure
                            // hides it a second time inside onFailure.
                            if (mvpView != null) mvpView.hide();
                            if (model.getStatus() == 1) {
                                mvpView.onUpdateContractResult(true);

                            } else {
                                onFailure(model.getStatus(), model.getMsg());
                            }
                        }
                    }
            );
        } else {
            // Without login info, the loading shown above is hidden and nothing is sent.
            if (mvpView != null) mvpView.hide();
            Toasty.normal(getContext(), "未登录", Toast.LENGTH_SHORT).show();
        }
    }
}
