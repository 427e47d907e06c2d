/*
 * Runs the electronic proof-saving screen's requests: creating a certificate order, placing a paid
 * order or a WxBuy order, reading a balance and a price, and committing a verification. Each
 * method first points the shared appStores at a client with resetAppStores, then subscribes
 * through addSubscription with an ApiCallback bound to the attached view. Every method resets the
 * store itself, so it never relies on the client left by an earlier call. A status of 1 hides
 * loading and hands the payload to one view callback. Other statuses go through onFailure, which
 * hides loading and shows a fixed toast.
 */
package com.garrerix.signature.presenter;

import android.widget.Toast;

import com.garrerix.entity.SaveProofCountEntity;
import com.garrerix.entity.SaveProofPriceEntity;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.signature.contract.ElectronSaveProofCovenant;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import okhttp3.RequestBody;

public class ElectronSaveProofPresenter extends BasePresenter<ElectronSaveProofCovenant.MvpView, ElectronSaveProofCovenant.MvpStores> implements ElectronSaveProofCovenant.Presenter {

  /**
   * attachView sets mvpView before any request runs; most callbacks here read mvpView without a
   * null check.
   */
  public ElectronSaveProofPresenter(ElectronSaveProofCovenant.MvpView mvpView) {
    attachView(mvpView);
  }

  @Override
  public void certificateCreateOrder(Map<String, RequestBody> map) {
    // Loading is shown before the request, and each callback path below calls hide to clear it.
    mvpView.showLoading();
    // Certificate orders go to the app client, while commitVerify below uses the signature client.
    resetAppStores(AppClient.getAppRetrofit());
    addSubscription(appStores.certificateCreateOrder(map), new ApiCallback<BaseModel<Object>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        mvpView.hide();
        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(BaseModel<Object> model) {
        // Only status 1 counts as success; any other status is sent into onFailure, so the user
        // sees the same toast as on a transport failure.
        if (model != null && model.getStatus() == 1) {
          mvpView.hide();
          mvpView.certificateCreateOrderResult(model.getData());
        } else {
          // onFailure ignores both arguments, so passing getCode here instead of getStatus makes
          // no difference to what is shown.
          onFailure(model.getCode(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

  @Override
  public void commitVerify(Map<String, RequestBody> map) {
    // Every view access in this method is null-guarded, so with no view attached the request still
    // runs and its result is dropped.
    if (mvpView != null) {
      mvpView.showLoading();
    }
    resetAppStores(SignatureClient.getSignatureHttp());
    addSubscription(appStores.commitVerify(map), new ApiCallback<BaseModel<SignatureVerifyResult>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        if (mvpView != null) {
          mvpView.hide();
          Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onSuccess(BaseModel<SignatureVerifyResult> model) {
        // Success here depends on non-null data, not on status; a reply with data but a status
        // other than 1 still reaches setSignatureInfo.
        if (model != null && model.getData() != null && mvpView != null) {
          mvpView.hide();
          mvpView.setSignatureInfo(model.getData());
        } else {
          // This branch repeats onFailure's steps inline instead of calling it.
          if (mvpView != null) {
            mvpView.hide();
            Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  @Override
  public void electronBugOrder(Map<String, RequestBody> map) {
    // This method never calls showLoading, but both callbacks still call hide.
    resetAppStores(AppClient.getAppRetrofit());
    addSubscription(appStores.electronBugOrder(map), new ApiCallback<BaseModel<Object>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        mvpView.hide();
        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(BaseModel<Object> model) {
        if (model != null && model.getStatus() == 1) {
          mvpView.hide();
          // The whole model is passed on with true, not just its data.
          mvpView.onUrgentOrderSuccess(true, model);
        } else {
          onFailure(model.getStatus(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

  @Override
  public void electronWxBugOrder(Map<String, RequestBody> map) {
    resetAppStores(AppClient.getAppRetrofit());
    // Same flow as electronBugOrder, but the payload is typed as WxBuy and reaches
    // onUrgentWxOrderSuccess.
    addSubscription(appStores.electronWxBugOrder(map), new ApiCallback<BaseModel<WxBuy>>(mvpView) {
      @Override
      public void onFailure(int ret, String eventMessages) {
        mvpView.hide();
        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(BaseModel<WxBuy> model) {
        if (model != null && model.getStatus() == 1) {
          mvpView.hide();
          mvpView.onUrgentWxOrderSuccess(true, model);
        } else {
          onFailure(model.getStatus(), String.valueOf(model.getMsg()));
        }
      }
    });
  }


  @Override
  public void getBalance(Map<String, RequestBody> map) {
    mvpView.showLoading();
    resetAppStores(AppClient.getAppRetrofit());
    addSubscription(appStores.getBalance(map), new ApiCallback<BaseModel<SaveProofCountEntity>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        mvpView.hide();
        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(BaseModel<SaveProofCountEntity> model) {
        if (model != null && model.getStatus() == 1) {
          mvpView.hide();
          // Only the count field of the balance entity reaches the view, together with true.
          mvpView.getBalanceResult(true, model.getData().getCount());
        } else {
          onFailure(model.getCode(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

  @Override
  public void saveProofPrice(Map<String, RequestBody> map) {
    mvpView.showLoading();
    resetAppStores(AppClient.getAppRetrofit());
    addSubscription(appStores.saveProofPrice(map), new ApiCallback<BaseModel<SaveProofPriceEntity>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        mvpView.hide();
        Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(BaseModel<SaveProofPriceEntity> model) {
        if (model != null && model.getStatus() == 1) {
          mvpView.hide();
          // The price entity is handed over whole, without checking it for null.
          mvpView.saveProofPriceResult(model.getData());
        } else {
          onFailure(model.getCode(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

}
