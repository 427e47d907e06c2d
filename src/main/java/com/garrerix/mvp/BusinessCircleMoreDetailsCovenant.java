/*
 * Contract for a second detail screen, following the same MvpStores, MvpView and Presenter split
 * as the other contract but with six requests. Here fabulous and fabulousDel post to the
 * comment-level addComment and delComment endpoints. getBusinessContent and getCommentInfo both
 * post to the comment detail endpoint and differ only in the type Retrofit parses the body into.
 * MvpView has a single failure callback, for comment info.
 */
package com.garrerix.mvp;

import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoEntity;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface BusinessCircleMoreDetailsCovenant {
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/EnterpriseCircleComment/add")
        Call<BaseModel<Object>> businessComment(@PartMap Map<String, RequestBody> map);

        /**
         * Although named fabulous, this posts to addComment, the endpoint the other contract calls
         * commentFabulous.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/addComment")
        Call<BaseModel<Object>> fabulous(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/delComment")
        Call<BaseModel<Object>> fabulousDel(@PartMap Map<String, RequestBody> map);


        /**
         * Shares its path with getCommentInfo below, so the same response is parsed as
         * BusinessCircleDetailsInfoEntity.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleComment/detail")
        Call<BaseModel<BusinessCircleDetailsInfoEntity>> getBusinessContent(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleComment/detail")
        Call<BaseModel<CommentInfoEntity>> getCommentInfo(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> map);
    }

    /**
     * Success callbacks exist for all six requests, but only comment info has a failure callback.
     */
    interface MvpView extends BaseView {
        void onBusinessCommentSuccess(BaseModel<Object> model);


        void onFabulousSuccess(BaseModel<Object> model);

        void onFabulousDelSuccess(BaseModel<Object> model);

        void onGetBusinessContentSuccess(BaseModel<BusinessCircleDetailsInfoEntity> model);

        void onGetCommentInfoSuccess(BaseModel<CommentInfoEntity> model);

        void onGetCommentInfoFailure(BaseModel<Object> model);

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> model);
    }

    /**
     * Each method mirrors the MvpStores method of the same name and takes the same multipart map.
     */
    interface Presenter {
         void businessComment(Map<String, RequestBody> map);

         void fabulous(Map<String, RequestBody> map);

         void fabulousDel(Map<String, RequestBody> map);

         void getBusinessContent(Map<String, RequestBody> map);

         void getCommentInfo(Map<String, RequestBody> map);

         void getImUserInfo(Map<String, RequestBody> map);
    }
}
