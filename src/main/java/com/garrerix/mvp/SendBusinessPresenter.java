/*
 * Presenter for publishing a business post: it uploads images or files through the app Retrofit
 * service, fetches OSS signing data, pushes a video straight to OSS, runs an image check and
 * finally submits the post as a multipart form. Every Retrofit method first calls resetAppStores
 * with AppClient's Retrofit, then hands the appStores call and an ApiCallback to addSubscription,
 * and reports back through mvpView. The video upload instead builds an RxJava Observable from
 * PresenterSubscribe, whose subscribe runs uploadVideoToOss on an io thread and blocks there until
 * the OSS task ends; results are delivered on the main thread. The URLs the view gets back from
 * the uploads are later passed to addBusiness, which checks them and maps them into form fields.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.DownloadUrlEntity;
import com.belratro.common.entity.OSSEntity;
import com.belratro.common.entity.SendPathEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.AliossUtil;
import com.belratro.common.utils.PartMapHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SendBusinessPresenter extends BasePresenter<SendBusinessCovenant.MvpView, SendBusinessCovenant.MvpStores> implements SendBusinessCovenant.Presenter {

    /**
     * Passes the view to attachView; the request methods below use mvpView from then on.
     */
    public SendBusinessPresenter(SendBusinessCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     * Same endpoint as uploads, but only status 1 with a non-null, non-empty data list counts as
     * success; an empty list goes to onFailure and shows a toast instead of reaching
     * onImgUploadsSuccess.
     */
    @Override
    public void imgUploads(RequestBody body) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.uploads(body),
                new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                        if (model.getStatus() == 1 && model.getData() != null && !model.getData().isEmpty()) {
                            mvpView.hide();
                            //自定义获取数据
                            mvpView.onImgUploadsSuccess(model.getData(), model.getMsg());
                        } else {
                            // Failure reuses this callback's onFailure, so the loading dialog
                            // opened above is hidden on both branches.
                            onFailure(model.getCode(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hide();
                        mvpView.showFailToast(msg);
                    }
                });
    }

    /**
     * Fetches the OSS signing data without a loading dialog; success depends on status alone, so a
     * null data payload still reaches onOSSSigSuccess.
     */
    @Override
    public void ossSig() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.ossSig(),
                new ApiCallback<BaseModel<OSSEntity>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<OSSEntity> model) {
                        if (model.getStatus() == 1) {
                            //自定义获取数据
                            mvpView.onOSSSigSuccess(model);
                        } else {
                            // Passes the status rather than the code; onFailure here only shows
                            // the message and does not use the code.
                            onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.showFailToast(msg);
                    }
                });
    }

    /**
     * Unlike imgUploads, an empty but non-null data list counts as success here and is passed to
     * onUploadSuccess.
     */
    @Override
    public void uploads(RequestBody body) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.uploads(body),
                new ApiCallback<BaseModel<List<DownloadUrlEntity>>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<List<DownloadUrlEntity>> model) {
                        if (model.getStatus() == 1 && model.getData() != null) {
                            mvpView.hide();
                            //自定义获取数据
                            mvpView.onUploadSuccess(model.getData(), model.getMsg());
                        } else {
                            onFailure(model.getCode(), String.valueOf(model.getMsg()));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.hide();
                        mvpView.showFailToast(msg);
                    }
                });
    }

    /**
     * Starts a direct OSS video upload with the endpoint and credentials the caller supplies. The
     * work runs on the io scheduler because uploadVideoToOss blocks until the transfer ends, and
     * observeOn moves the callbacks to the main thread so the view can be updated.
     */
    @Override
    public void uploadVideo(String videoPath,String endpoint,String accessKeyId, String accessKeySecret) {
        mvpView.showLoading();
        PresenterSubscribe subscribe = new PresenterSubscribe(SendBusinessPresenter.this, endpoint, accessKeyId, accessKeySecret, videoPath);
        // ObservableCreate wraps PresenterSubscribe directly, so each subscription calls its
        // subscribe once and starts one upload.
        Observable<BaseModel<String>> observable = new ObservableCreate<>(subscribe);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BaseModel<String> baseModel) {
                //自定义获取数据
                LoggerUtil.i("文件下载", "下载成功");
                // mvpView may be null by the time the upload ends, so the result is dropped
                // instead of being passed to the view.
                if (mvpView == null) {
                    return;
                }
                mvpView.hide();
                mvpView.onUploadVideoSuccess(baseModel,videoPath);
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
            public void onComplete() {
            }
        });
    }

    /**
     * Static entry point that forwards its arguments unchanged to the private uploadVideoToOss,
     * which reports through the given emitter.
     */
    public static void runUploadVideo(SendBusinessPresenter presenter, String endpoint, String accessKeyId, String accessKeySecret, String path, ObservableEmitter emitter) {
        presenter.uploadVideoToOss(endpoint, accessKeyId, accessKeySecret, path, emitter);
    }

    /**
     * Runs on the subscribing thread and blocks it: the async OSS put is started,
     * waitUntilFinished holds the thread until the callback has run, and only then is onNext
     * called with the recorded object path. Exceptions thrown while building the client or the
     * request are sent to onError.
     */
    private void uploadVideoToOss(String endpoint, String accessKeyId, String accessKeySecret, String path, ObservableEmitter subscriber) {
        try {
            OSS oss = AliossUtil.createOssClientCustom(endpoint, accessKeyId, accessKeySecret);

            // One-element array so the anonymous callback can write the result; it stays the empty
            // string unless onSuccess runs.
            final String[] tempArr = {""};
            // The object key is derived from the local file path, and the same path is the upload
            // source.
            String objectKey = AliossUtil.createVideoPath(path);
            // 构造上传请求。
            PutObjectRequest put = new PutObjectRequest("fbwfiles", objectKey, path);

            put.setIsAuthorizationRequired(true);

            OSSAsyncTask<PutObjectResult> task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    LoggerUtil.i("fbw", "Image---onSuccess" + request.getObjectKey());
                    LoggerUtil.e("fbw", "Image---onSuccess1" + result.getServerCallbackReturnBody());
                    LoggerUtil.e("fbw", "上传成功");

                    // Stores the key with a leading slash (for example key v/a.mp4 becomes
                    // /v/a.mp4); this value is what onNext later delivers as data.
                    tempArr[0] = "/" + request.getObjectKey();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    LoggerUtil.e("fbw", "Image---onFailure" + request.getObjectKey());
                    LoggerUtil.e("fbw", "上传失败");
                    // 客户端异常时服务端异常为空
                    if (serviceException != null) {
                        LoggerUtil.e("fbw", serviceException.getErrorCode());
                        LoggerUtil.e("fbw", serviceException.getRawMessage());
                    }
                    // The emitter is checked because the subscriber may already have disposed it.
                    if (subscriber != null && !subscriber.isDisposed()) {
                        subscriber.onError(new Throwable("视频上传失败"));
                    }
                }
            });
            task.waitUntilFinished(); // 等待任务完成。
            task.cancel();
            // Built with code 0 and tempArr[0] as its data; the view receives this model together
            // with the local video path.
            subscriber.onNext(new BaseModel<String>(0, "视频上传成功", tempArr[0]));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Checks the selection and builds the post form; nothing happens when imgUploadUrls is null.
     * The list is changed in place: a trailing entry with an empty URL can be removed before the
     * URLs are joined.
     */
    @Override
    public void addBusiness(boolean isImg, List<SendPathEntity> imgUploadUrls, String content, String type, String address, String longitude, String latitude) {
        if (imgUploadUrls != null) {
            // The checks run in order: more than nine entries is refused first, then blank text
            // with at most one entry. A single entry alone therefore never allows posting without
            // text, and the count of nine includes any trailing entry with an empty URL.
            if (imgUploadUrls.size() > 9) {
                if (mvpView != null) {
                    mvpView.showToast("最多9张图片");
                }
                return;
            }
            //没有文字或者没有作品不能提交
            if ((content.trim().length() == 0) && imgUploadUrls.size() <= 1) {
                if (mvpView != null) {
                    mvpView.showToast("请输入你的想法或选择作品");
                }
                return;
            }


            Map<String, String> map = new HashMap<>();
            com.aliyun.auikits.aiagent.CommonCalls.putAppidAndEntry(map, "appid", "text_content", content);
            // Every submitted post is sent with state 1.
            map.put("state", "1");

            // Media branch: with isImg and at least two entries, only the first URL is sent, with
            // every /uploads/ substring removed (for example /uploads/v/a.mp4 becomes v/a.mp4). An
            // empty type is sent as an empty media_type.
            if (isImg && imgUploadUrls.size() >= 2) {
                map.put("media_type", TextUtils.isEmpty(type) ? "" : type);
                String url = imgUploadUrls.get(0).getUrl().replace("/uploads/", "");
                map.put("media_content", url);
            } else {
                List<String> urls = new ArrayList<>();
                // Drops a trailing entry whose URL is empty only when there are 2 to 8 entries;
                // with 9 entries, or a single one, the last entry is kept. Example: [a, b, ""]
                // becomes [a, b].
                if (imgUploadUrls.size() > 1 && (imgUploadUrls.size() != 9)) {
                    if (imgUploadUrls.get(imgUploadUrls.size() - 1).getUrl().length() == 0) {
                        imgUploadUrls.remove(imgUploadUrls.size() - 1);
                    }
                }

                if (imgUploadUrls.size() > 0) {
                    for (SendPathEntity sendPathEntity : imgUploadUrls) {
                        urls.add(sendPathEntity.getUrl());
                    }
                    // Joins the URLs with commas and no trailing separator, so a and b give a,b.
                    StringBuilder sb = new StringBuilder();
                    for (Iterator<String> iterator = urls.iterator(); iterator.hasNext(); ) {
                        String string = iterator.next();
                        sb.append(string);
                        if (iterator.hasNext()) {
                            sb.append(",");
                        }
                    }

                    String ret = sb.toString();
                    // media_type falls back to 0 and media_content is left out when the joined
                    // string is empty, as happens with a single entry whose URL is empty.
                    String mType = "0";
                    if (!TextUtils.isEmpty(ret)) {
                        mType = type;
                        map.put("media_content", ret);
                    }
                    map.put("media_type", mType);
                }
            }

            // A blank address sends position_status 2 and no coordinates; otherwise it sends
            // status 1 with longitude, latitude and the address as position_name.
            if (TextUtils.isEmpty(address)) {
                map.put("position_status", "2");
            } else {
                map.put("position_status", "1");
                map.put("longitude", longitude);
                map.put("latitude", latitude);
                map.put("position_name", address);
            }


            // The string map is turned into RequestBody parts for the multipart addBusiness call.
            Map<String, RequestBody> body = PartMapHttpUtils.generateRequestBody(map);
            mvpView.showLoading();
            resetAppStores(AppClient.getAppRetrofit());
            addSubscription(appStores.addBusiness(body), new ApiCallback<BaseModel<Object>>(mvpView) {
                @Override
                public void onSuccess(BaseModel<Object> model) {
                    if (model.getStatus() == 1) {
                        //自定义获取数据
                        mvpView.hide();
                        mvpView.onAddBusinessSuccess(model);
                    } else {
                        onFailure(model.getCode(), String.valueOf(model.getMsg()));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    mvpView.hide();
                    mvpView.showFailToast(msg);
                }
            });
        }
    }

    /**
     * Unlike the other calls, failures go to onImageDetectionFailure with the code and message
     * wrapped in a BaseModel, so the view decides how to react instead of a toast being shown.
     */
    @Override
    public void imageDetection(Map<String, RequestBody> map) {
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.imageDetection(map), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    //自定义获取数据
                    mvpView.hide();
                    mvpView.onImageDetectionSuccess(model);
                } else {
                    onFailure(model.getCode(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onImageDetectionFailure(new BaseModel(code, msg));
            }
        });
    }

    /**
     * Holds the upload arguments until subscription and keeps an explicit reference to the
     * presenter, which stays reachable as long as this object is.
     */
    private static class PresenterSubscribe implements ObservableOnSubscribe<BaseModel<String>> {

        private SendBusinessPresenter target;
        private String endpoint;
        private String accessKeyId;
        private String accessKeySecret;
        private String path;

        public PresenterSubscribe(SendBusinessPresenter target, String endpoint, String accessKeyId, String accessKeySecret, String path) {
            this.target = target;
            this.endpoint = endpoint;
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.path = path;
        }

        /**
         * Runs on the io thread chosen by subscribeOn in uploadVideo and performs one blocking
         * upload there.
         */
        @Override
        public void subscribe(ObservableEmitter<BaseModel<String>> e) {
            target.uploadVideoToOss(endpoint, accessKeyId, accessKeySecret, path, e);

        }
    }
}
