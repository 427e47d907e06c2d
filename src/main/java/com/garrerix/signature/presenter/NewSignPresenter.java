/*
 * Handles a signing screen's work: uploading a signature part, committing a verification, creating
 * a task, fetching a usage guide, and downloading a file. The four network methods reset the
 * shared appStores to the signature or app client before subscribing, because addSubscription uses
 * whichever store was set last. Some methods report failures to the view as a BaseModel built from
 * code and message; others show a fixed toast. uploadFile does not use appStores. It names a local
 * file with getUniqueId, runs DownloadManager, and reports back through the view with a model
 * carrying the saved Uri.
 */
package com.garrerix.signature.presenter;

import app.strings.StringHelper;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.entity.DownLoadSignEntity;
import com.garrerix.entity.config.ConfigEntity;
import com.garrerix.signature.contract.NewSignCovenant;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.client.SignatureClient;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.helper.DownloadManager;
import com.belratro.common.network.ApiCallback;

import es.dmoral.toasty.Toasty;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NewSignPresenter extends BasePresenter<NewSignCovenant.MvpView, NewSignCovenant.MvpStores> implements NewSignCovenant.Presenter {

  public NewSignPresenter(NewSignCovenant.MvpView mvpView) {
    attachView(mvpView);
  }

  @Override
  public void uploads(MultipartBody.Part body) {
    mvpView.showLoading();
    resetAppStores(SignatureClient.getSignatureHttp());
    addSubscription(appStores.uploads(body), new ApiCallback<BaseModel<DownLoadSignEntity>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        if (mvpView != null) {
          mvpView.hide();
          mvpView.onUpLoadFailure(new BaseModel<>(ret, eventMessages));
        }
      }

      @Override
      public void onSuccess(BaseModel<DownLoadSignEntity> model) {
        // A status of 1 with null data also counts as a failure and reaches onUpLoadFailure with
        // the server status.
        if (model.getStatus() == 1 && model.getData() != null) {
          mvpView.hide();
          mvpView.onUploadSuccess(model.getData());
        } else {
          onFailure(model.getStatus(), model.getMsg());
        }
      }
    });
  }


  @Override
  public void commitVerify(Map<String, RequestBody> map) {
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
        if (model != null && model.getData() != null && mvpView != null) {
          mvpView.hide();
          // Only the infos part of the verification result is handed to the view.
          mvpView.setSignatureInfo(model.getData().getInfos());
        } else {
          if (mvpView != null) {
            mvpView.hide();
            Toasty.normal(mvpView.getMContext(), "相关数据请求失败，请退出页面重试！", Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  @Override
  public void createTask(Map<String, RequestBody> requestBody) {
    // createTask neither shows nor hides loading; the view only gets the success or failure
    // callback.
    resetAppStores(SignatureClient.getSignatureHttp());
    addSubscription(appStores.createTask(requestBody), new ApiCallback<BaseModel<Object>>(mvpView) {
      @Override
      public void onFailure(int ret, String eventMessages) {
        if (mvpView != null) {
          mvpView.onCreateTaskFailure(new BaseModel<Object>(ret, eventMessages));
        }
      }

      @Override
      public void onSuccess(BaseModel<Object> model) {
        if (model.getStatus() == 1) {
          mvpView.onCreateTaskSuccess(model);
        } else {
          onFailure(model.getStatus(), model.getMsg());
        }
      }
    });
  }

  @Override
  public void getTextUsageGuide() {
    resetAppStores(AppClient.getAppRetrofit());
    addSubscription(appStores.getTextUsageGuide(), new ApiCallback<BaseModel<ConfigEntity>>(mvpView) {

      @Override
      public void onFailure(int ret, String eventMessages) {
        // This method never shows loading, yet every path calls hide.
        mvpView.hide();
      }

      @Override
      public void onSuccess(BaseModel<ConfigEntity> model) {
        // hide runs before any branch, so the later onFailure calls hide a second time.
        mvpView.hide();
        if (model.getStatus() == 1 && model.getData() != null) {
          mvpView.onGetTextUsageGuideSuccess(model.getData());
        } else if (model.getStatus() == 2) {
          // Status 2 is reported with a fixed message instead of the server's, and the view gets
          // no guide object on this path.
          onFailure(model.getStatus(), "参数错误");
        } else {
          // For any other status, or status 1 with null data, the view still gets an empty
          // ConfigEntity before onFailure runs.
          mvpView.onGetTextUsageGuideSuccess(new ConfigEntity());
          onFailure(model.getStatus(), String.valueOf(model.getMsg()));
        }
      }
    });
  }

  @Override
  public void uploadFile(Activity activity, String url, String path, String fileSupplie) {
    if (mvpView != null) {
      mvpView.showLoading();
    }
    DownloadManager downloadManager = new DownloadManager(activity);
    // The file name is an 8-character hash of the url plus the current time in milliseconds. It is
    // followed by fileSupplie, or by a dot and FileUtils.getFileExtension(url) when fileSupplie is null or empty. Because
    // the time is hashed in, the same url downloaded in a different millisecond gets a different
    // name.
    downloadManager.setDownloadUrl(url)
        .setFileName(getUniqueId(StringHelper.newBuilder(url).append(System.currentTimeMillis()).toString()) +
            (TextUtils.isEmpty(fileSupplie) ? "." + FileUtils.getFileExtension(url) : fileSupplie))
        .setListener(new DownloadManager.DownloadListener() {
          @Override
          public void onSuccess(@NonNull Uri file) {
            // Wraps 1, the caller's path and the saved Uri in a BaseModel; the view also gets the
            // Uri as a string and the original url.
            BaseModel model = new BaseModel<>(1, path, file);
            LoggerUtil.i("文件下载", "下载成功");
            if (mvpView != null) {
              mvpView.hide();
              mvpView.onUploadFileSuccess(model, file.toString(), url);
            }
          }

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
            // The progress value is only logged, not forwarded to the view.
            LoggerUtil.i("fbw", "下载中");
          }
        }).startDownload();
  }

  /**
   * Hashes the input's bytes (platform default charset) with MD5 and writes each digest byte as
   * two lowercase hex digits. That gives 32 characters, of which the first 8, the first 4 bytes,
   * are returned. For example, a digest starting 0x0a, 0xff gives "0aff" as its first four
   * characters. A missing MD5 provider is rethrown as an unchecked RuntimeException.
   */
  private String getUniqueId(String imei) {
    StringBuilder hexString = new StringBuilder();
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] hash = md.digest(imei.getBytes());
      for (byte aHash : hash) {
        hexString.append(String.format("%02x", aHash));
      }
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
    return hexString.toString().substring(0, 8);
  }

}
