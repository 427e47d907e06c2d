/*
 * Backs the proof-details screen: it posts a new proof form, fetches OSS credentials, and uploads
 * a video file to Alibaba Cloud OSS. ossSig hands an OSSEntity to the view. uploadVideo takes key,
 * secret and token strings and runs doUploadVideo on an io thread inside an RxJava observable,
 * then delivers the result on the main thread. doUploadVideo blocks until the OSS task finishes
 * and emits a BaseModel whose data is the stored object key prefixed with "/". Every callback
 * talks to the view attached in the constructor.
 */
package com.garrerix.signature.presenter;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.signature.contract.ProofDetailsCovenant;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.AliossUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class ProofDetailsPresenter extends BasePresenter<ProofDetailsCovenant.MvpView, ProofDetailsCovenant.MvpStores> implements
        ProofDetailsCovenant.Presenter {

    public ProofDetailsPresenter(ProofDetailsCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void addProof(Map<String, RequestBody> param) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.addProof(param), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    mvpView.hide();
                    // On a server rejection, msg can be the text "null", because the caller wraps
                    // it with String.valueOf.
                    mvpView.showToast(msg);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.addProofResult(true);
                    }
                } else {
                    // Passes the model's code as the status, unlike ossSig, which passes
                    // getStatus.
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void ossSig() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.ossSig(), new ApiCallback<BaseModel<OSSEntity>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // No loader is involved here, so the view gets only the wrapped status and
                // message.
                mvpView.onOSSSigFailure(new BaseModel<>(status, msg));
            }

            @Override
            public void onSuccess(BaseModel<OSSEntity> model) {
                if (model.getStatus() == 1) {
                    mvpView.onOSSSigSuccess(model);
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

    @Override
    public void uploadVideo(String videoPath, String ossKey, String ossPass, String ossToken) {
        mvpView.showLoading();
        // The lambda receives the emitter. subscribeOn runs the blocking upload on an io thread,
        // and observeOn delivers onNext and onError on the main thread, where the view may be
        // touched.
        new ObservableCreate<BaseModel<String>>(e -> doUploadVideo(ossKey, ossPass, ossToken, videoPath, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseModel<String> model) {
                        // The log tag and text are fixed strings; only the view calls below depend
                        // on the result.
                        LoggerUtil.i("文件下载", "下载成功");
                        if (mvpView != null) {
                            mvpView.hide();
                            mvpView.onUploadVideoSuccess(model);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LoggerUtil.i("文件下载", "下载失败");
                        if (mvpView != null) {
                            mvpView.hide();
                            // Every error, whether an OSS failure or a thrown exception, reaches
                            // the view as the same fixed code 8001 and message; the original
                            // throwable is dropped.
                            mvpView.onUploadVideoFailure(new BaseModel<>(8001, "视频上传失败"));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Static entry that only forwards to the private doUploadVideo of the given presenter, with a
     * raw-typed emitter.
     */
    public static void runUploadVideo(ProofDetailsPresenter presenter, String ossAccess, String accessSecret, String session, String uploadPath, ObservableEmitter emitter) {
        presenter.doUploadVideo(ossAccess, accessSecret, session, uploadPath, emitter);
    }

    // Uploads the video to OSS synchronously and emits the object path on success
    private void doUploadVideo(String ossAccess, String accessSecret, String session, String uploadPath, ObservableEmitter<BaseModel<String>> e) {
        try {
            OSS ossClient = AliossUtil.createOssClientCustom(ossAccess, accessSecret, session);
            // A one-element array lets the anonymous callback hand the object path back to this
            // method, since captured locals must be effectively final. It stays "" if onSuccess
            // never runs.
            final String[] tempArr = {""};
            String publicPath = AliossUtil.createProveVideoPath(uploadPath);
            // The bucket is a fixed name, the object key comes from createProveVideoPath, and the
            // local file at uploadPath is the content sent.
            PutObjectRequest request = new PutObjectRequest("fbwfiles", publicPath, uploadPath);
            // Requests authorization for this put, using the key, secret and token the client was
            // created with.
            request.setIsAuthorizationRequired(true);
            OSSAsyncTask<PutObjectResult> oss = ossClient.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LoggerUtil.i("fbw", "Image---onSuccess" + request.getObjectKey());
                    LoggerUtil.e("fbw", "Image---onSuccess1" + result.getServerCallbackReturnBody());
                    LoggerUtil.e("fbw", "上传成功");
                    // Only the key is kept: an object key "a/b.mp4" becomes "/a/b.mp4" for the
                    // emitted model.
                    tempArr[0] = "/" + request.getObjectKey();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    LoggerUtil.e("fbw", "Image---onFailure" + request.getObjectKey());
                    LoggerUtil.e("fbw", "上传失败");
                    if (serviceException != null) {
                        LoggerUtil.e("fbw", serviceException.getErrorCode());
                        LoggerUtil.e("fbw", serviceException.getRawMessage());
                    }
                    // Skips the error when the emitter is null or already disposed, for example
                    // after the subscriber is gone.
                    if (e != null && !e.isDisposed()) {
                        e.onError(new Throwable("视频上传失败"));
                    }

                }
            });
            // Blocks this io thread until one of the callbacks has run. That is why tempArr is
            // read only after this line.
            oss.waitUntilFinished();
            // 取消任务
            oss.cancel();
            // Emits status 0 with the stored path. If onFailure already called onError, the create
            // emitter is disposed and RxJava drops this onNext, so the subscriber sees only the
            // error.
            e.onNext(new BaseModel<>(0, "视频上传成功", tempArr[0]));
        } catch (Exception e1) {
            e1.printStackTrace();
            // Exceptions from building the client, or from waiting on the task, reach the
            // subscriber as errors.
            e.onError(e1);
        }
    }
}
