/*
 * Drives an office-file screen: it loads a usage-guide configuration, posts a confirmation of a
 * file's status, and downloads a file under a generated name. Each request method calls
 * resetAppStores with its client before using appStores: the main app client for the guide and the
 * Fwcrm client for the confirmation. Results return through the view's callbacks, and every
 * failure path ends in a toast.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.jalriren.company.utils.CompanyHttpUtils;
import com.garrerix.entity.config.ConfigEntity;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import app.strings.StringHelper;

public class OfficeRedPresenter extends BasePresenter<OfficeRedCovenant.MvpView, OfficeRedCovenant.MvpStores>
        implements OfficeRedCovenant.Presenter {
    public OfficeRedPresenter(OfficeRedCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    /**
     * MD5 gives 16 bytes, and %02x writes each one as two lowercase hex digits, so 0x0a becomes
     * "0a" and a byte of -1 becomes "ff". The full string has 32 characters, and the first 8 are
     * returned, which covers the first 4 digest bytes.
     */
    private String getUniqueId(String val) {
        StringBuilder buf = new StringBuilder();
        try {
            byte[] bits = MessageDigest.getInstance("MD5").digest(val.getBytes());
            for (byte b : bits)
                buf.append(String.format("%02x", b));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so this branch exists
            // only to satisfy the checked exception.
            throw new RuntimeException(e);
        }
        return buf.toString().substring(0, 8);
    }


    /**
     * No loading indicator is shown here, but both callbacks hide it. Status 1 with data delivers
     * the entity, and status 2 reports a parameter error. Any other status, or status 1 with null
     * data, first sends an empty ConfigEntity to the success callback and then reports failure.
     */
    @Override
    public void getTextUsageGuide() {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getTextUsageGuide(), new ApiCallback<BaseModel<ConfigEntity>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                if (mvpView != null) {
                    mvpView.hide();
                }
                // Every failure shows this same long toast, which says the file failed to open and
                // another app can be chosen at the top right; code and mgs are not displayed.
                ToastUtil.toastLongMessage("打开文件失败，您可右上角选择其他应用打开");
            }

            @Override
            public void onSuccess(BaseModel<ConfigEntity> baseModel) {
                if (mvpView != null) {
                    mvpView.hide();
                }
                if (baseModel.getStatus() == 1 && baseModel.getData() != null) {
                    mvpView.onGetTextUsageGuideSuccess(baseModel.getData());
                } else if (baseModel.getStatus() == 2) {
                    onFailure(baseModel.getStatus(), "参数错误");
                } else {
                    mvpView.onGetTextUsageGuideSuccess(new ConfigEntity());
                    onFailure(baseModel.getStatus(), String.valueOf(baseModel.getMsg()));
                }
            }
        });
    }

    /**
     * 文件确认
     *
     * @param file_id     文件id
     * @param info        备注信息
     * @param file_status 文件状态
     */
    @Override
    public void runConfirmfile(String confirm_id, String file_id, String url, String info, String file_status) {
        // confirm_id and info are sent as empty strings when null or empty. run_person_id uses the
        // stored origin id and falls back to fw_id only when the origin id is null or empty.
        Map<String, String> map = new HashMap<>();
        map.put("confirm_id", TextUtils.isEmpty(confirm_id) ? "" : confirm_id);
        map.put("file_id", file_id);
        map.put("file_status", file_status);
        map.put("run_person_id", TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getOriginId()) ? SerializableSpTools.getAuthInfo().getFw_id() : SerializableSpTools.getAuthInfo().getOriginId());
        map.put("run_person_name", SerializableSpTools.getAuthInfo().getName());
        map.put("info", TextUtils.isEmpty(info) ? "" : info);

        RequestBody requestBody = CompanyHttpUtils.toRequestBody(map);

        mvpView.showLoading();
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        // A null body or any status other than 1 goes to onFailure with code -1. That shows the
        // server message, or a network-error text when the body is null. On success, file_status
        // is passed back together with the message.
        addSubscription(appStores.runConfirmfile(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int code, String mgs) {
                mvpView.hide();
                if (mvpView != null) {
                    mvpView.showToast(mgs);
                }
            }

            @Override
            public void onSuccess(BaseModel<Object> baseModel) {
                if (baseModel != null && baseModel.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onRunConfirmfileSuc(baseModel.getMsg(), file_status);
                } else {
                    onFailure(-1, (baseModel == null ? "网络异常" : baseModel.getMsg()));
                }
            }
        });
    }

    /**
     * 下载文件，文件名由url与当前时间的MD5前8位加后缀组成
     */
    @Override
    public void uploadFile(Activity context, String url, String file_status, String fileType) {
        // Fetches url to local storage through DownloadManager. The name is getUniqueId over url
        // plus the current milliseconds, so repeat downloads of one url get different names. It is
        // followed by fileType as given or, when fileType is empty, by the url's file name:
        // fileType ".pdf" gives a name like 1a2b3c4d.pdf.
        mvpView.showLoading();
        new DownloadManager(context)
                .setDownloadUrl(url)
                .setFileName(getUniqueId(StringHelper.newBuilder(url)
                        .append(System.currentTimeMillis())
                        .toString()) + (TextUtils.isEmpty(fileType) ? FileUtils.getFileName(url) : fileType))
                .setListener(new DownloadManager.DownloadListener() {
                    @Override
                    public void onError(@NonNull Exception e) {
                        LoggerUtil.i("文件下载", "下载失败");
                        if (mvpView != null) {
                            mvpView.hide();
                            Toasty.normal(mvpView.getMContext(), "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress is only logged, so the loading indicator stays up until onError
                        // or onSuccess runs.
                        LoggerUtil.i("fbw", "下载中");
                    }

                    @Override
                    public void onSuccess(@NonNull Uri file) {
                        BaseModel<Uri> objectBaseModel = new BaseModel<Uri>(1, "下载成功", file);
                        LoggerUtil.i("文件下载", "下载成功");
                        if (mvpView != null) {
                            mvpView.hide();
                            mvpView.onUploadFileSuccess(objectBaseModel, file.toString(), url);
                        }

                    }
                })
                .startDownload();
    }
}
