/*
 * Contracts for a business-circle detail screen, split into three parts. MvpStores declares
 * Retrofit multipart POST endpoints; each takes a map of named form parts and returns a Call whose
 * body is wrapped in BaseModel. Presenter mirrors those nine requests one for one with the same
 * map argument. MvpView receives each result: a success callback for every request, plus failure
 * callbacks only for content, comment info and comment list.
 */
package com.garrerix.mvp;

import com.garrerix.entity.comment.BusinessCircleDetailsInfoEntity;
import com.garrerix.entity.comment.CommentInfoEntity;
import com.garrerix.entity.comment.CommentInfoListBean;
import com.garrerix.entity.user.ImUserInfo;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface BusinessCircleDetailsCovenant {
    /**
     * Retrofit generates this implementation from the annotations. A leading slash in each path
     * makes it resolve against the host of the base URL, replacing any path that URL carries.
     */
    interface MvpStores {
        @Multipart
        @POST("/index.php/api/EnterpriseCircleComment/add")
        Call<BaseModel<Object>> businessComment(@PartMap Map<String, RequestBody> map);

        /**
         * Targets addComment under EnterpriseCircleFabulous, which is distinct from the plain add
         * used by fabulous below.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/addComment")
        Call<BaseModel<Object>> commentFabulous(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/delComment")
        Call<BaseModel<Object>> commentFabulousDel(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/add")
        Call<BaseModel<Object>> fabulous(@PartMap Map<String, RequestBody> map);

        /**
         * Paired with fabulous: the same map shape is posted to del instead of add.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleFabulous/del")
        Call<BaseModel<Object>> fabulousDel(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleDynamic/detail")
        Call<BaseModel<BusinessCircleDetailsInfoEntity>> getBusinessContent(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/EnterpriseCircleComment/detail")
        Call<BaseModel<CommentInfoEntity>> getCommentInfo(@PartMap Map<String, RequestBody> map);

        /**
         * The body nests a BasePage inside BaseModel, so the list sits two getData levels deep.
         */
        @Multipart
        @POST("/index.php/api/EnterpriseCircleComment/list")
        Call<BaseModel<BasePage<CommentInfoListBean>>> getCommentList(@PartMap Map<String, RequestBody> map);

        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> map);
    }

    /**
     * The other requests have no failure callback here; the presenter shows a toast for their
     * failures instead.
     */
    interface MvpView extends BaseView {
        void onBusinessCommentSuccess(BaseModel<Object> model);

        void onCommentFabulousSuccess(BaseModel<Object> model);

        void onCommentFabulousDelSuccess(BaseModel<Object> model);

        void onFabulousSuccess(BaseModel<Object> model);

        void onFabulousDelSuccess(BaseModel<Object> model);

        void onGetBusinessContentSuccess(BaseModel<BusinessCircleDetailsInfoEntity> model);

        /**
         * Failures arrive as BaseModel<Object> rather than the typed entity, carrying only a
         * status code and a message.
         */
        void onGetBusinessContentFailure(BaseModel<Object> model);

        void onGetCommentInfoSuccess(BaseModel<CommentInfoEntity> model);

        void onGetCommentInfoFailure(BaseModel<Object> model);

        void onGetCommentListSuccess(BaseModel<BasePage<CommentInfoListBean>> model);

        void onGetCommentListFailure(BaseModel<Object> model);

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> model);
    }

    /**
     * Each method takes the same multipart map that is handed unchanged to the matching MvpStores
     * call.
     */
    interface Presenter {
         void businessComment(Map<String, RequestBody> map);

         void commentFabulous(Map<String, RequestBody> map);

         void commentFabulousDel(Map<String, RequestBody> map);

         void fabulous(Map<String, RequestBody> map);

         void fabulousDel(Map<String, RequestBody> map);

         void getBusinessContent(Map<String, RequestBody> map);

         void getCommentInfo(Map<String, RequestBody> map);

         void getCommentList(Map<String, RequestBody> map);

         void getImUserInfo(Map<String, RequestBody> map);
    }
}
