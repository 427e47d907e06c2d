/*
 * Drives a contract-details screen: it loads download details, checks an owner URL, creates three
 * kinds of orders over Retrofit, and downloads a file to local storage. Each network method shows
 * the view's loading state, rebuilds appStores from AppClient's Retrofit, and then subscribes with
 * an ApiCallback. That callback hides loading and forwards the response to a view method when
 * status is 1. Any other status goes through onFailure, which hides loading and toasts the server
 * message or a retry prompt. Each callback that touches the view first checks mvpView for null, so
 * with no view attached it does nothing visible.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.entity.buy.WxBuy;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.ContractDetailsEntity;
import com.belratro.common.entity.OfficeFileEntity;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Presenter that pairs each Covenant presenter call with one view success callback and one shared
 * toast-based failure path.
 */
public class ContractDetailsPresenter extends BasePresenter<ContractDetailsCovenant.MvpView,
        ContractDetailsCovenant.MvpStores> implements ContractDetailsCovenant.Presenter {

    /**
     * Attaches the view up front, because every request below reads mvpView to show loading and
     * deliver results.
     */
    public ContractDetailsPresenter(ContractDetailsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getDownloadDetail(Map<String, RequestBody> params) {
        // Loading is shown before the request starts and is hidden in both the success and the
        // failure callback, so each request ends with one hide().
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // Called before every request so that appStores is built from the Retrofit instance
        // AppClient returns at that moment.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getDownloadDetail(params), new ApiCallback<BaseModel<ContractDetailsEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<ContractDetailsEntity> response) {
                // Only status 1 counts as success, even when the HTTP call itself succeeded.
                if (response.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onGetDownloadDetailSuccess(response);
                    }
                } else {
                    // Reusing onFailure keeps one hide-and-toast path for both transport errors
                    // and business errors.
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void uploadFile(Activity mContext, String onlineUrl, String filePath) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // The download is tied to the Activity passed in, not to the view's context.
        DownloadManager dm = new DownloadManager(mContext);
        // The file name starts with 8 hex characters hashed from the URL plus the current millis.
        // The same URL downloaded twice therefore gets two different names. Whatever FileUtils.getFileName
        // returns for the URL is appended after them.
        dm.setDownloadUrl(onlineUrl).setFileName(getUniqueId(
                onlineUrl + System.currentTimeMillis()) + FileUtils.getFileName(onlineUrl))
                .setListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(int maxProgress) {
                        // Progress is only logged, and the view receives no progress updates.
                        LoggerUtil.i("fbw", "下载中");
                    }

                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        // Wraps status 1, the caller's filePath and the saved Uri in a BaseModel,
                        // so the view gets the same response type as a network success.
                        BaseModel response = new BaseModel<>(1, filePath, uri);
                        LoggerUtil.i("文件下载", "下载成功");
                        if (mvpView != null) {
                            mvpView.hide();
                            // The original filePath and onlineUrl are passed back, so the view can
                            // match the result to its request.
                            mvpView.onUploadFileSuccess(response,filePath,onlineUrl);
                        }
                    }

                    @Override
                    public void onError(@NonNull Exception e) {
                        LoggerUtil.i("文件下载", "下载失败");
                        if (mvpView != null) {
                            mvpView.hide();
                            // The exception is only logged indirectly, and the user sees a fixed
                            // download-failed toast.
                            Toasty.normal(mvpView.getMContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).startDownload();
    }

    @Override
    public void checkOwnerUrl(Map<String, RequestBody> params) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.checkOwnerUrl(params), new ApiCallback<BaseModel<OfficeFileEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<OfficeFileEntity> response) {
                if (response.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onCheckOwnerUrlSuccess(response);
                    }
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void createOrder(Map<String, RequestBody> params) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.createOrder(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onCreateOrderSuccess(response);
                    }
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void createWxOrder(Map<String, RequestBody> params) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.createWxOrder(params), new ApiCallback<BaseModel<WxBuy>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<WxBuy> response) {
                if (response.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onCreateWxOrderSuccess(response);
                    }
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    @Override
    public void createCouponOrder(Map<String, RequestBody> params) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.createCouponOrder(params), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试！" : msg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> response) {
                if (response.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.onCreateCouponOrderSuccess(response);
                    }
                } else {
                    onFailure(response.getStatus(), String.valueOf(response.getMsg()));
                }
            }
        });
    }

    /**
     * Hashes str with MD5, writes each of the 16 digest bytes as two lowercase hex digits (32
     * characters), and keeps the first 8, that is, the first 4 bytes. For bytes, %02x prints
     * negatives as unsigned, so byte -1 becomes "ff", and a digest starting 0x0a, 0xff, 0x00, 0x12
     * yields "0aff0012". str.getBytes() uses the platform default charset. A missing MD5 provider
     * is rethrown unchecked.
     */
    private String getUniqueId(String str) {
        MessageDigest messageDigest;
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest
                    .digest(str.getBytes());
            for (byte aByte : bytes) {
                stringBuilder.append(String.format("%02x", aByte));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return stringBuilder.toString()
                .substring(0, 8);
    }
}
