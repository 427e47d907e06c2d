/*
 * Loads a user's order history. loadBuyHistory shows the loading state, rebinds the stores to the
 * company HTTP client, then subscribes to getOrderList. Both onFailure and onSuccess end in a call
 * to onHistoryLoaded, so each outcome handled here gives the view a list and a flag to act on.
 */
package com.jalriren.company.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.garrerix.entity.CompanyBuyHistoryEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.base.company.CompanyClient;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class BuyHistoryPresenter extends BasePresenter<BuyHistoryContract.MvpView, BuyHistoryContract.MvpStores> implements BuyHistoryContract.Presenter {




    public void loadBuyHistory(String appuserid){

        mvpView.showLoading();

        // Rebinds appStores to the client from getCompanyHttp before the subscription below uses
        // it.
        resetAppStores(CompanyClient.getCompanyHttp());

        addSubscription(appStores.getOrderList(appuserid), new ApiCallback<BaseModel<List<CompanyBuyHistoryEntity>>>(mvpView){

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                // An empty server message falls back to a fixed prompt asking the user to leave
                // the page and retry.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "相关数据请求失败，请退出页面重试！" : msg, Toast.LENGTH_SHORT).show();
                mvpView.onHistoryLoaded(new ArrayList<>(), false);
            }

            @Override
            public void onSuccess(BaseModel<List<CompanyBuyHistoryEntity>> companyUserInfoEntityBaseModel) {

                // Status 1 is the only success value; a null body or any other status shows the
                // fixed prompt and hands the view an empty list.
                if(companyUserInfoEntityBaseModel!=null && companyUserInfoEntityBaseModel.getStatus()==1){
                    mvpView.hide();
                    // getData is passed on without a check, so the view may receive null here with
                    // showView true.
                    mvpView.onHistoryLoaded(companyUserInfoEntityBaseModel.getData(),true);
                }else{
                    Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
                    mvpView.onHistoryLoaded(new ArrayList<>(), false);
                }

            }
        });

    }

















}
