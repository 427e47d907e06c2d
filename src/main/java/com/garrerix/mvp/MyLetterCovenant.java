/*
 * Declares the lawyer's letter contract: listing the user's letters page by page, loading one
 * letter's detail, and submitting data to create a letter. The view gets lists with the refresh
 * flag and a total count, details tagged with the caller's event code, and the created letter.
 * MvpStores maps these requests to two multipart POSTs and one GET.
 */
package com.garrerix.mvp;

import com.garrerix.entity.CreateLetter;
import com.garrerix.entity.LetterEntity;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface MyLetterCovenant {
    interface Presenter{
        /**
         * isRefresh is not sent to the server. It is only passed back unchanged to setMyLetter
         * together with the results.
         */
        void getMyLetter(Map<String , RequestBody> requestBodyMap, boolean isRefresh);

        /**
         * event is likewise not sent to the server. It is handed back unchanged to
         * setLetterDetail.
         */
        void getMyLetterDetail(String id, String appid, int event);

        /**
         * 提交数据形成律师函
         */
        void onLetterCreate(Map<String , RequestBody> requestBodyMap);
    }
    interface MvpView extends BaseView {
        /**
         * count is the total the page reports, not the size of the list, so it can be larger than
         * lawyerEntityList.size().
         */
        void setMyLetter(List<LetterEntity> lawyerEntityList, boolean isRefresh,int count);
        void setLetterDetail(LetterEntity letterEntity, int event);

        void setCreateSuc(CreateLetter letterEntity);

        //律师函下载成功回调
        void letterDownSuc(String path, String fileName);
    }

    interface MvpStores {

        @Multipart
        @POST("/index.php/api/attorney/myAttorney")
        Call<BaseModel<BasePage<LetterEntity>>> getMyLetter(@PartMap Map<String , RequestBody> requestBodyMap);

        /**
         * The GET sends id and appid as query parameters and adds fixed JSON Content-Type and
         * Accept headers.
         */
        @Headers({ "Content-Type: application/json","Accept: application/json"})
        @GET("/index.php/api/attorney/attorneyDetail")
        Call<BaseModel<LetterEntity>> getMyLetterDetail(@Query("id") String id, @Query("appid") String appid);

        /**
         * 提交数据形成律师函
         */
        @Multipart
        @POST("/index.php/api/attorney/addAttorney")
        Call<BaseModel<CreateLetter>> onLetterCreate(@PartMap Map<String , RequestBody> requestBodyMap);



    }
}
