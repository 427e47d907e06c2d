/*
 * Drives the appeal screen's network work and reports each result to the attached view. onAppeal,
 * ossSig and uploads each rebuild the stores on the app Retrofit client, post through
 * addSubscription, and accept a reply only when its status, and for onAppeal also its data, checks
 * out. Any other reply goes through the same onFailure handler as a transport error. uploadFile
 * instead runs a blocking OSS SDK put on an RxJava io thread and returns the uploaded object path
 * to the view on the main thread. ossSig hands an OSSEntity to the view, while uploadFile takes
 * the endpoint and access key pair as plain string arguments.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.AliossUtil;

import es.dmoral.toasty.Toasty;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AppealPresenter extends BasePresenter<AppealCovenant.MvpView, AppealCovenant.MvpStores> implements AppealCovenant.Presenter {

    public AppealPresenter(AppealCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void onAppeal(String score_id, String feedback_type_name, String feedback_content, String imgs) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // Builds the multipart form fields from the four strings; imgs is sent as one string, not
        // as file parts.
        Map<String, RequestBody> fields = HttpUtils.onAppeal(score_id, feedback_type_name, feedback_content, imgs);
        // Rebuilds appStores from the app Retrofit client; every request method here does this
        // before calling appStores.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.onAppeal(fields), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // Falls back to a fixed retry message when the server or transport gives no
                    // text.
                    Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Success needs status 1 and non-null data, so status 1 with null data is replayed
                // through onFailure and gets the same hide-and-toast handling.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.onAppealResult(true);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void ossSig() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.ossSig(), new ApiCallback<BaseModel<OSSEntity>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                // No loading indicator is shown for this request, so a failure only shows the
                // message.
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<OSSEntity> model) {
                // Only status is checked here, so the OSSEntity is passed on even when data is
                // null.
                if (model.getStatus() == 1) {
                    mvpView.onOSSSigSuccess(model.getData());
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void uploadFile(String filepath, String endpoint, String AccessKeyId, String AccessKeySecret, String fileName) {
        mvpView.showLoading();
        // Takes the text after the last dot as the file type: "/sdcard/a.mp4" gives "mp4", and a
        // path with no dot gives lastIndexOf -1, so the whole path is used.
        String fileNameType = filepath.substring(filepath.lastIndexOf(".") + 1);
        ObservableOnSubscribe<BaseModel<String>> subscribe = (ObservableEmitter<BaseModel<String>> emitter) -> {
            try {
                OSS oss = AliossUtil.createOssClientCustom(endpoint, AccessKeyId, AccessKeySecret);
                // One-element array so the anonymous OSS callback can store the object path, since
                // captured locals must be effectively final; it stays "" unless the upload
                // succeeds.
                String[] tempArr = {""};
                String objectKey = AliossUtil.createFilePath(filepath, fileNameType);
                // Uploads the local file at filepath under the generated key in a fixed bucket,
                // with authorization required on the request.
                PutObjectRequest put = new PutObjectRequest("fbwfiles", objectKey, filepath);
                put.setIsAuthorizationRequired(true);
                OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        LoggerUtil.i("fbw", "Image---onSuccess" + request.getObjectKey());
                        LoggerUtil.e("fbw", "Image---onSuccess1" + result.getServerCallbackReturnBody());
                        LoggerUtil.e("fbw", "上传成功");
                        // Adds a leading slash here; onNext later strips any "/uploads/" segment
                        // from this path.
                        tempArr[0] = "/" + request.getObjectKey();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        LoggerUtil.e("fbw", "Image---onFailure" + request.getObjectKey());
                        LoggerUtil.e("fbw", "上传失败");
                        // only set for server-side errors; null on client/network errors
                        if (serviceException != null) {
                            LoggerUtil.e("fbw", serviceException.getErrorCode());
                            LoggerUtil.e("fbw", serviceException.getRawMessage());
                        }
                        // Sends no error once the subscriber has disposed.
                        if (emitter != null && !emitter.isDisposed()) {
                            emitter.onError(new Throwable("视频上传失败"));
                        }
                    }
                });
                // Blocks the io thread until the success or failure callback has run, which
                // ensures tempArr holds the path before the onNext below.
                task.waitUntilFinished();
                task.cancel();
                // Emits status 0 with the path. After an earlier onError the create emitter is
                // already disposed, so this onNext is dropped and the observer sees only the
                // error.
                emitter.onNext(new BaseModel<>(0, "视频上传成功", tempArr[0]));

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building the client, key or request ends the stream with an
                // error, which the observer turns into the failure toast.
                emitter.onError(e);
            }
        };

        ObservableCreate create = new ObservableCreate<>(subscribe);
        create.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoggerUtil.i("文件下载", "下载失败");
                        if (mvpView == null) {
                            return;
                        }
                        mvpView.hide();
                        mvpView.showFailToast("视频上传失败");
                    }

                    @Override
                    public void onNext(@NonNull BaseModel<String> objectBaseModel) {
                        LoggerUtil.i("文件下载", "下载成功");
                        if (mvpView == null) {
                            return;
                        }
                        mvpView.hide();
                        String downloadUrl = objectBaseModel.getData();
                        // Removes every "/uploads/" occurrence, e.g. "/uploads/ab/c.mp4" becomes
                        // "ab/c.mp4".
                        if (downloadUrl.contains("/uploads/")) {
                            downloadUrl = downloadUrl.replace("/uploads/", "");
                        }
                        // fileName only passes through to the view; the object key is built from
                        // filepath alone.
                        mvpView.onUploadFileSuccess(downloadUrl, filepath, fileName);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void uploads(RequestBody imgs) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.uploads(imgs), new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                mvpView.showFailToast(msg);
            }

            @Override
            public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                if (model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onUploadSuccess(model.getData(), model.getMsg());
                } else {
                    // Forwards getCode() as the error code where the other handlers forward
                    // getStatus(); this onFailure ignores the code either way.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }
}
