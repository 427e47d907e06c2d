/*
 * Declares the main screen's contract: the callbacks its view receives, the operations its
 * presenter offers, and the Retrofit endpoints it uses. The endpoints cover login, version checks,
 * the video list, home ads and their click counts, membership and profile data, and tab status.
 * Every endpoint is a POST. All of them except updateVersion send multipart parts from a
 * caller-built map; updateVersion posts with no parameters.
 */
package com.garrerix.mvp;

import android.app.Activity;

import com.garrerix.entity.IndexAdEntity;
import com.garrerix.entity.MineEntity;
import com.garrerix.entity.TabStatusEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.entity.UpdateVersionEntity;
import com.belratro.common.entity.VideoResultEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface MainCovenant {

    interface MvpView extends BaseView {

        void onRepeatLoginSuc();

        void onUpdateVersionSuccess(BaseModel<UpdateVersionEntity> model);

        /**
         * Failure callbacks take BaseModel<Object>, not the typed model of the matching success
         * callback.
         */
        void onUpdateVersionFailure(BaseModel<Object> model);

        /**
         * Besides the server's string result, the view gets back the type, position and isAlter
         * values for the upload, though the presenter's uploadFile takes only a path and a type.
         */
        void onUploadFileSuccess(BaseModel<String> data, String type, int position, boolean isAlter);

        void onUploadFileFailure(BaseModel<Object> model);

        void onLoadingSuccess(int pages);

        void onIndexAdSuccess(BaseModel<IndexAdEntity> model);

        void onIndexAdFailure(BaseModel<Object> model);

        void onIndexAdClickSuccess(BaseModel<Object> model);

        void onIndexAdClickFailure(BaseModel<Object> model);

        /**
         * Membership data arrives together with a separate level string.
         */
        void onGetVipInfoResult(SetMealEntity result, String level);

        void onGetUserInfoSuccess(BaseModel<MineEntity> model);

        void onGetUserInfoFailure(BaseModel<Object> model);

        void setTabStatus(TabStatusEntity tabStatusEntity);
    }

    interface Presenter {
        void updateVersion();

        void uploadFile(String imgPath, String type);

        void getVideoListData(Map<String, RequestBody> map, boolean isRefresh);

        void checkOaidSSL(Activity activity);

        void indexAd(Map<String, RequestBody> map);

        void indexAdClick(Map<String, RequestBody> map);

        void getVipInfo(Map<String, RequestBody> map);

        void getUserInfo(Map<String, RequestBody> map);

        void getTabStatus();

        void repeatLogin(Map<String, RequestBody> map);
    }

    /**
     * appidLogin is the only endpoint that sends a header: the device value goes in the "device"
     * header, while the other login fields travel as multipart parts. The video list path is the
     * only one without the /index.php prefix.
     */
    interface MvpStores {
        //登录
        @Multipart
        @POST("/index.php/api/login")
        Call<BaseModel<AuthInfo>> appidLogin(@Header("device") String device,@PartMap Map<String, RequestBody> map);
        //获取版本更新数据
        @POST("/index.php/api/VersionUpdate")
        Call<BaseModel<UpdateVersionEntity>> updateVersion();

        //获取视频列表
        @Multipart
        @POST("/api/LawForum/NewList")
        Call<BaseModel<VideoResultEntity>> getVideoListData(@PartMap Map<String, RequestBody> map);

        //获取首页广告
        @Multipart
        @POST("/index.php/api/IndexAd")
        Call<BaseModel<IndexAdEntity>> indexAd(@PartMap Map<String, RequestBody> map);

        //首页广告点击量统计
        @Multipart
        @POST("/index.php/api/index/IndexAdClick")
        Call<BaseModel<Object>> indexAdClick(@PartMap Map<String, RequestBody> map);

        //获取套餐详情
        @Multipart
        @POST("/index.php/api/member/getUserInfo")
        Call<BaseModel<SetMealEntity>> getVipInfo(@PartMap Map<String, RequestBody> map);

        //获取我的页面信息
        @Multipart
        @POST("/index.php/api/user/getUserInfo")
        Call<BaseModel<MineEntity>> getUserInfo(@PartMap Map<String, RequestBody> map);

        //获取tab状态
        @Multipart
        @POST("/index.php/api/find/status")
        Call<BaseModel<TabStatusEntity>> getTabStatus(@PartMap Map<String, RequestBody> map);
    }
}
