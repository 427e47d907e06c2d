/*
 * Declares the contract for a file confirmation screen. It covers a usage guide loaded from the
 * configure endpoint, a confirm run posted as a JSON body, and an upload call whose success
 * callback carries a Uri with the mime type and path strings.
 */
package com.garrerix.mvp;

import android.app.Activity;
import android.net.Uri;

import com.garrerix.entity.config.ConfigEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OfficeRedCovenant {
    interface Presenter {
        void getTextUsageGuide();
        void runConfirmfile(String fileKey, String modelVersion, String modelKey, String target, String salt);
        void uploadFile(Activity activity, String fileMimeType, String serverPath, String filePath);
    }

    interface MvpStores {
        @Headers({"Content-Type: application/json",
                "Accept: application/json"})
        @POST("/api/FilesService/ReplyLetter/RunConfirmFile")
        Call<BaseModel<Object>> runConfirmfile(@Body RequestBody requestBody);
        /**
         * A POST with no body or parameters; the reply's data is a ConfigEntity.
         */
        @POST("/index.php/api/Configure")
        Call<BaseModel<ConfigEntity>> getTextUsageGuide();
    }

    interface MvpView extends BaseView {
        /**
         * Download results carry the file's Uri, the downloaded file's address (in fileMimeType) and
         * the download url (in filePath), under which the view caches that address.
         */
        void onUploadFileSuccess(BaseModel<Uri> model, String fileMimeType, String filePath);
        void onRunConfirmfileSuc(String file_url, String model_url);
        void onGetTextUsageGuideSuccess(ConfigEntity model);
    }
}
