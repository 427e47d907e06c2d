/*
 * Presents the order and single-service screen. It fetches the H5 order link and the service list
 * through AppClient, fetches the order list and order total through DingClient, and builds a QR
 * image locally. Each network method first passes resetAppStores the client for its endpoint, then
 * subscribes the call built from appStores. Replies whose status is not 1, or whose page is empty,
 * are rerouted into the same onFailure that handles transport errors.
 */
package com.garrerix.mvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.DingSingleServiceEntity;
import com.garrerix.entity.SingleServiceEntity;
import com.garrerix.entity.SingleServiceListEntity;
import com.garrerix.iresource.R;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.widget.SingleServiceView;
import com.belratro.common.BitmapViewUtils;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ding.DingClient;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.QRTask;
import com.belratro.common.utils.picture.PicturesUtils;

import app.strings.StringHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.RequestBody;

public class CommonOrderPresenter extends BasePresenter<CommonOrderCovenant.MvpView,CommonOrderCovenant.MvpStores>
        implements CommonOrderCovenant.Presenter{

    private WeakReference<Context> mContext;

    public CommonOrderPresenter(CommonOrderCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     * Runs only while a view is attached. QRTask renders the url into a bitmap. On success the
     * bitmap is set into a SingleServiceView, that view is captured as a downscaled bitmap and
     * saved under a time-based name, and the view receives the saved image's location.
     */
    @Override public void createQRCode(String url) {
        if (mvpView != null) {
            mvpView.showLoading();
            new QRTask(mvpView.getMContext(), new QRTask.QrTaskListener() {
                // On a QR error the loading indicator is hidden, but the view gets no other
                // callback.
                @Override public void onQrError() {
                    mvpView.hide();
                }

                @Override public void onQrSuc(Bitmap bitmap) {
                    String imgName = StringHelper
                            .formatLong(System.currentTimeMillis(), "qrSingle:");
                    SingleServiceView singleServiceView = new SingleServiceView(mvpView.getMContext());
                    singleServiceView.setQrImg(bitmap);
                    // The whole SingleServiceView holding the QR image is rendered to a bitmap, so
                    // the saved file is that view rather than the bare code.
                    Bitmap downscaledBitmapForView = BitmapViewUtils.getDownscaledBitmapForView(singleServiceView);
                    String qrUrl = ImgSaveUtils.saveBitmap(mvpView.getMContext(),downscaledBitmapForView,imgName);
                    // Only a saved location containing "content" is converted through
                    // PicturesUtils. For any other location originalUri stays empty, and the view
                    // receives an empty string.
                    String originalUri = "";
                    if (qrUrl.contains("content")){
                        Uri mImageUri = Uri.parse(qrUrl);
                        originalUri = PicturesUtils.picturesProcessing(mvpView.getMContext(), mImageUri);
                    }

                    // An empty save result hides the loading indicator and shows a retry toast
                    // instead of calling the view back.
                    if (TextUtils.isEmpty(qrUrl)) {
                        mvpView.hide();
                        ToastUtils.showShort("生成失败，请重试！");
                        return;
                    }
                    mvpView.hide();
                    mvpView.onCreateQRCodeSuc(originalUri);

                }
            }).execute(url);
        }

    }

    /**
     * 获取订单列表
     */
    @Override public void getDingOrder(int page,String userId,String phone) {
        // The page size is fixed at 10. Emptiness is checked before status, so an empty or missing
        // page reports PAGE_DATA_EMPTY with the no_data_re string whatever the status. For
        // example, status 0 with an empty list yields PAGE_DATA_EMPTY, not 0.
        resetAppStores(DingClient.getDingHttp());
        addSubscription(appStores.getDingOrder(page,10,userId,phone), new ApiCallback<BaseModel<BasePage<DingSingleServiceEntity>>>(mvpView) {
            // Order-list failures reuse the service-list failure callback, so the view cannot tell
            // the two requests apart by callback.
            @Override public void onFailure(int code, String msg) {
                mvpView.onGetSingleServiceListFailure(new BaseModel<>(code,msg));
            }

            @Override public void onSuccess(BaseModel<BasePage<DingSingleServiceEntity>> model) {
                if(model.getData() != null && model.getData().getData() != null && model.getData().getData().size() > 0){
                    if(model.getStatus() == 1){
                        mvpView.onGetDingListSuccess(model.getData());
                    }else {
                        onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                    }
                }else {
                    onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data_re));
                }
            }
        });
    }



    /**
     * 获取H5下单链接
     */
    @Override
    public void getSingleService() {
        // The request map comes from HttpUtils rather than from the caller, which is why this
        // method takes no arguments.
        Map<String,RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.getSingleService(params), new ApiCallback<BaseModel<SingleServiceEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                // A failure here only shows a toast, falling back to a retry prompt when the
                // message is empty. The view gets no failure callback.
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<SingleServiceEntity> model) {
                // Success requires status 1 and a data object, and the view receives only its url.
                if(model.getStatus() == 1 && model.getData() != null){
                    mvpView.onGetSingleServiceUrlSuc(model.getData().getUrl());
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }
        });
    }

    /**
     * 获取服务列表
     */
    @Override public void getSingleServiceList(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getSingleServiceList(params), new ApiCallback<BaseModel<BasePage<SingleServiceListEntity>>>(mvpView) {
            @Override public void onFailure(int code, String msg) {
                mvpView.onGetSingleServiceListFailure(new BaseModel<>(code,msg));
            }

            @Override public void onSuccess(BaseModel<BasePage<SingleServiceListEntity>> model) {
                // Status is checked before emptiness here, the reverse of getDingOrder. A missing
                // inner list counts as empty.
                if(model.getStatus() == 1 && model.getData() != null){
                    if(model.getData().getData() != null && model.getData().getData().size() > 0){
                        mvpView.onGetSingleServiceListSuccess(model);
                    }else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY,BaseApplication.getInstances().getString(R.string.no_data_re));
                    }
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }
        });
    }
    // 统计订单
    @Override
    public void statisOrder(String userId,String phone) {
        // Only the page total is passed to the view. A missing page and a non-1 status both
        // forward the reply's own status and message, and failures show a toast just as in
        // getSingleService.
        resetAppStores(DingClient.getDingHttp());
        addSubscription(appStores.statisOrder(userId,phone), new ApiCallback<BaseModel<BasePage<DingSingleServiceEntity>>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }

            @Override
            public void onSuccess(BaseModel<BasePage<DingSingleServiceEntity>> model) {
                if(model.getData() != null ){
                    if(model.getStatus() == 1){
                        mvpView.onStatisOrderSuc(model.getData().getTotal());
                    }else {
                        onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                    }
                }else {
                    onFailure(model.getStatus(),String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
