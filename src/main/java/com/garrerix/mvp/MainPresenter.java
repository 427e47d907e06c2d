/*
 * Drives the main screen's network work. Each server call resets appStores with the app Retrofit
 * client, wraps the returned call in an ApiCallback bound to mvpView, and registers it through
 * addSubscription. Several callbacks treat status 1 as success and route other statuses into their
 * own onFailure, so the view sees one failure path. Login state and AuthInfo live in
 * SerializableSpTools, which getTabStatus reads and repeatLogin writes. Apart from these requests,
 * a certificate file is fetched when OAID is not supported, and a file download runs through
 * UpdateAppManager with its progress relayed to the view.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.NetworkUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.app.AppApplication;
import com.garrerix.entity.IndexAdEntity;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.TabStatusEntity;
import com.garrerix.utils.DeviceIdUtil;
import com.garrerix.utils.DownloadHttpUtil;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.UpdateVersionEntity;
import com.belratro.common.entity.VideoResultEntity;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.update.UpdateAppBean;
import com.belratro.common.update.UpdateAppManager;
import com.belratro.common.update.service.DownloadService;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.strings.StringHelper;
import okhttp3.RequestBody;

public class MainPresenter extends BasePresenter<MainCovenant.MvpView, MainCovenant.MvpStores> implements MainCovenant.Presenter {

    public MainPresenter(MainCovenant.MvpView view) {
        attachView(view);
    }


    /**
     * Acts only when the application reports OAID as not supported. In that case any existing copy
     * at the local path is deleted before the download under the same file name starts.
     */
    @Override
    public void checkOaidSSL(Activity activity) {
        if (!AppApplication.getInstances().isOaidSupper()) {
            LoggerUtil.i("fbw","移动安全  checkOaidSSL  down");

            // The local path is the SSL base directory with the file name appended, and it matches
            // the name given to setFileName below.
            String filePath =  StringHelper.appendTwo(new StringBuilder(), BaseConstants.FWB_SSL_LOCAL_PATH, "fwboaid.pem");
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            new DownloadManager(activity).setDownloadUrl("https://downloads.example/com.garrerix.cert.pem")
                    .usePrivateDirectory(true).setFileName("fwboaid.pem").
                    setListener(new DownloadManager.DownloadListener() {
                        @Override
                        public void onError(@NonNull Exception e) {
                        }

                        @Override
                        public void onSuccess(@NonNull Uri uri) {

                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                    }).startDownload();
        }
    }

    /**
     * Returns at once when no AuthInfo is stored or its id is empty, so the request goes out only
     * for a stored user. The appid sent is read from that same stored AuthInfo.
     */
    @Override
    public void getTabStatus() {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (authInfo == null || TextUtils.isEmpty(authInfo.getId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        resetAppStores(AppClient.getAppRetrofit());
        // Only a status of 1 with non-null data reaches the view; any other response and any
        // failure leave the tab state unchanged.
        addSubscription(appStores.getTabStatus(PartMapHttpUtils.generateRequestBody(params)), new ApiCallback<BaseModel<TabStatusEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<TabStatusEntity> model) {
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.setTabStatus(model.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(params), new ApiCallback<BaseModel<MineEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<MineEntity> model) {

                // Status 1 goes to the view. Status 2 becomes a failure with a fixed
                // parameter-error message, and any other status becomes a failure carrying the
                // server message, where String.valueOf turns a null message into the text "null".
                // Every failure reaches onFailure below, which wraps the code and message in a new
                // BaseModel for the view.
                if (model.getStatus() == 1 ) {
                    mvpView.onGetUserInfoSuccess(model);
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.onGetUserInfoFailure(new BaseModel<>(errorCode, msg));
            }
        });
    }

    @Override
    public void getVideoListData(Map<String, RequestBody> params, boolean isMore) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVideoListData(params), new ApiCallback<BaseModel<VideoResultEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<VideoResultEntity> model) {
                if (model != null && model.getStatus() == 1) {
                    model.getData();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void getVipInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVipInfo(params), new ApiCallback<BaseModel<SetMealEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<SetMealEntity> model) {

                // A non-1 status is sent to onFailure, so every outcome ends with hide() followed
                // by exactly one onGetVipInfoResult. Success passes the data with an empty
                // message; otherwise the view gets null data and the message.
                if (model.getStatus() == 1 ) {
                    mvpView.hide();
                    mvpView.onGetVipInfoResult(model.getData(), "");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                mvpView.onGetVipInfoResult(null, msg);
            }
        });
    }

    @Override
    public void indexAd(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.indexAd(params), new ApiCallback<BaseModel<IndexAdEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<IndexAdEntity> model) {

                // Only status 1 is forwarded. A response that arrives with any other status
                // reaches neither onIndexAdSuccess nor onIndexAdFailure.
                if (model != null && model.getStatus() == 1) {
                    mvpView.onIndexAdSuccess(model);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.onIndexAdFailure(new BaseModel<>(errorCode, msg));
            }
        });
    }

    @Override
    public void indexAdClick(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.indexAdClick(params), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {

                // Uses the same rule as indexAd: a non-1 status calls neither view method.
                if (model != null && model.getStatus() == 1) {
                    mvpView.onIndexAdClickSuccess(model);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.onIndexAdClickFailure(new BaseModel<>(errorCode, msg));
            }
        });
    }

    @Override
    public void repeatLogin(Map<String, RequestBody> params) {

        resetAppStores(AppClient.getAppRetrofit());
        // The device OAID is read with the application context and sent as its own argument next
        // to the part map.
        String oaid = DeviceIdUtil.getAndroidOAID(AppApplication.getInstances());
        addSubscription(appStores.appidLogin(oaid, params), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {

                // On status 1 with data, the login flag is set and the returned AuthInfo is
                // stored, which is what getTabStatus later reads. Nothing is reported to the view
                // on success.
                if (model.getStatus() == 1 && model.getData() != null) {
                    SerializableSpTools.setIsLogin(true);
                    SerializableSpTools.putAuthInfo(model.getData());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The toast is skipped when the view is gone or the message is empty.
                if(mvpView != null && !TextUtils.isEmpty(msg)){
                    mvpView.showToast(msg);
                }
            }
        });
    }

    @Override
    public void updateVersion() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.updateVersion(), new ApiCallback<BaseModel<UpdateVersionEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<UpdateVersionEntity> model) {
                // Uses the same status routing as getUserInfo: 1 goes to the view, while 2 and any
                // other status become failures. The handler below then decides whether a toast
                // appears.
                if (model.getStatus() == 1) {
                    mvpView.onUpdateVersionSuccess(model);
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // When NetworkUtils.isConnected() returns true, the failure is dropped with no toast.
                // Otherwise a generic network-error toast is shown.
                if (NetworkUtils.isConnected()) {
                    return;
                }
                mvpView.showFailToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * 下载文件到指定路径并回调进度
     */
    @Override
    public void uploadFile(String downUrl, String savePath) {
        // Builds a download request from the given URL and target path, with DownloadHttpUtil as
        // the HTTP layer that UpdateAppManager uses.
        UpdateAppBean updateApp = new UpdateAppBean();
        // 下载链接
        updateApp.setApkFileUrl(downUrl);
        // 文件存放路径
        updateApp.setTargetPath(savePath);
        updateApp.setHttpManager(new DownloadHttpUtil());
        // The context comes from mvpView.getMContext, so a view must be attached when this is
        // called. Each callback below checks mvpView for null before reporting.
        UpdateAppManager.download(mvpView.getMContext(), updateApp, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {}

            @Override
            public void setMax(long totalSize) {}

            @Override
            public void onProgress(float progress, long totalSize) {
                if(mvpView != null){
                    // The progress value is scaled by 100 and rounded to a whole number; for
                    // example, 0.456 becomes 45.6, which rounds to 46.
                    mvpView.onLoadingSuccess(Math.round(progress * 100));
                }            }

            @Override
            public boolean onFinish(File file) {

                if(mvpView != null){
                    // On completion the view receives an empty BaseModel, the saved file's path,
                    // 100 as the final value and true.
                    mvpView.onUploadFileSuccess(new BaseModel<>(), file.getPath(), 100, true);
                }

                return true;
            }

            @Override
            public void onError(String msg) {
                if(mvpView != null){
                    // Errors reach the view as a BaseModel with code 0, and the library's message
                    // is appended to a fixed prefix.
                    mvpView.onUploadFileFailure(new BaseModel<>(0, StringHelper.concatTwo("错误信息", msg)));
                }            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) { return false;}
        });
    }


}
