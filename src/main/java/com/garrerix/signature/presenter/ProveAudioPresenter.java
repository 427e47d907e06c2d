/*
 * Fetches OSS upload signature credentials through the app's Retrofit store and uploads a local
 * file to Alibaba Cloud OSS, reporting each outcome to the attached view. ossSig hands the store
 * call to addSubscription with a callback that treats status 1 as success and sends any other
 * status down the view's failure path. uploadVideo shows loading, then builds an Observable from a
 * PresenterSubscribe holding this presenter, the credentials, the file path and the number 2,
 * subscribed on the io scheduler and observed on the Android main thread. runUploadVideo and
 * uploadVideoInBackground do the blocking put and push a result or an error into the emitter they
 * are given.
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
import com.garrerix.mvp.PresenterSubscribe;
import com.garrerix.signature.contract.ProveAudioCovenant;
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

public class ProveAudioPresenter extends BasePresenter<ProveAudioCovenant.MvpView, ProveAudioCovenant.MvpStores> implements ProveAudioCovenant.Presenter {


    /**
     * Attaches the view at construction, so mvpView is set before ossSig or uploadVideo use it.
     */
    public ProveAudioPresenter(ProveAudioCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void ossSig() {
        // Rebuilds appStores from the app Retrofit client before each request, so the
        // appStores.ossSig() call below goes through that client.
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(
                appStores.ossSig(),
                new ApiCallback<BaseModel<OSSEntity>>(mvpView) {

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.onOSSSigFailure(new BaseModel(code, msg));
                    }

                    @Override
                    public void onSuccess(BaseModel<OSSEntity> result) {
                        // Only status 1 counts as success. For example, status 0 with message "x"
                        // becomes onFailure(0, "x"), and a null message becomes the text "null"
                        // through String.valueOf.
                        if (result.getStatus() == 1) {
                            mvpView.onOSSSigSuccess(result);
                            return;
                        }
                        onFailure(result.getStatus(), String.valueOf(result.getMsg()));
                    }
                });
    }

    @Override
    public void uploadVideo(String filePath, String endpoint, String accessKeyId, String accessKeySecret) {

        mvpView.showLoading();

        // The trailing 2 is passed to PresenterSubscribe unchanged; the voice presenter passes 3
        // in the same position.
        PresenterSubscribe presenterSubscribe = new PresenterSubscribe(this, endpoint, accessKeyId, accessKeySecret, filePath, 2);
        // The upload work runs on an io thread and results are delivered on the main thread, so
        // the view methods below are called on the main thread.
        new ObservableCreate<BaseModel<String>>(presenterSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull BaseModel<String> model) {
                        LoggerUtil.i("文件下载", "下载成功");
                        // If the view reference is null when the upload ends, the result is
                        // dropped and the loading state is not hidden.
                        if (mvpView == null) {
                            return;
                        }
                        mvpView.hide();
                        mvpView.onUploadVideoSuccess(model, filePath);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LoggerUtil.i("文件下载", "下载失败");
                        if (mvpView == null) {
                            return;
                        }
                        mvpView.hide();
                        // Every error, whatever its cause, reaches the view as the same code 8001
                        // and message; the Throwable itself is not passed on.
                        mvpView.onUploadVideoFailure(new BaseModel(8001, "视频上传失败"));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 上传视频/图片
     */
    public static void runUploadVideo(ProveAudioPresenter proveFacePresenter, final String endpoint, final String accessKeyId, final String accessKeySecret, final String filePaht, ObservableEmitter emitter)  {
        // Static entry that takes an explicit presenter and emitter. Any Throwable from the upload
        // is rethrown unchecked, so this method needs no throws clause.
        try {
            proveFacePresenter.uploadVideoInBackground(endpoint, accessKeyId, accessKeySecret, filePaht, emitter);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Blocks the calling thread until the OSS put finishes, so calling it on the main thread would
     * stall the UI.
     */
    private  void uploadVideoInBackground(final String endpoint, final String accessKeyId, final String accessKeySecret, final String filePaht, ObservableEmitter emitter) throws Exception {
        try {
            OSS ossClient = AliossUtil.createOssClientCustom(endpoint,accessKeyId,accessKeySecret);
            // A one-element array is used because the anonymous callback can only capture
            // effectively final locals. The callback writes the object path into it, the code
            // after the wait reads it, and it stays "" if the put did not succeed.
            final String[] tempArr = {""};
            String videoPath = AliossUtil.createProveVideoPath(filePaht);
            // Targets the bucket named by the literal, under the key built from the file path, and
            // reads the content from the local file at filePaht.
            PutObjectRequest put = new PutObjectRequest("fbwfiles", videoPath, filePaht);
            put.setIsAuthorizationRequired(true);

            OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LoggerUtil.i("fbw","Image---onSuccess" + request.getObjectKey());
                    LoggerUtil.e("fbw", "Image---onSuccess1" + result.getServerCallbackReturnBody());
                    LoggerUtil.e("fbw", "上传成功");
                    // Prefixes the object key with a slash, so key a/b.mp4 is reported as
                    // /a/b.mp4.
                    tempArr[0] = "/" + request.getObjectKey();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    LoggerUtil.e("fbw", "Image---onFailure"+ request.getObjectKey());
                    LoggerUtil.e("fbw", "上传失败");
                    if (serviceException != null) {
                        LoggerUtil.e("fbw", serviceException.getErrorCode());
                        LoggerUtil.e("fbw", serviceException.getRawMessage());
                    }
                    // onError is skipped when there is no emitter or when emitter.isDisposed() returns
                    // true.
                    if (emitter != null) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable("视频上传失败"));
                        }
                    }
                }
            });
            // Waits for the async put to call back; this wait is what makes tempArr[0] ready to
            // read on the lines below.
            task.waitUntilFinished();
            task.cancel();
            // Status 0 carries the uploaded path from tempArr as the model's data.
            emitter.onNext(new BaseModel(0,"视频上传成功",tempArr[0]));
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from building the client or request, or from waiting, go to the emitter
            // instead of propagating to the caller.
            emitter.onError(e);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original Throwable is thrown unchanged. The RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
