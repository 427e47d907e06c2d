/*
 * Declares the chat screen's contract: callbacks the view receives, actions the presenter offers
 * and the Retrofit endpoints behind them. Every endpoint except statisOrder is a multipart POST
 * whose parts the caller builds; statisOrder is a GET with two query parameters. Several endpoints
 * return a raw BaseModel, so their data is untyped. Two methods share the urgent path but decode
 * the reply as different types.
 */
package com.garrerix.mvp;

import com.garrerix.entity.DingSingleServiceEntity;
import com.garrerix.entity.ServiceUnreadNumEntity;
import com.garrerix.entity.SingleServiceListEntity;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.select_question.OwnerServer;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.ChatCommentEvent;
import com.garrerix.popup.SetMealVideoPopup;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BaseView;
import com.belratro.common.entity.CaseGroupDetailBean;
import com.belratro.common.entity.CheckCall;
import com.belratro.common.entity.VideoPrePermission;
import com.belratro.common.listener.ImCallBack;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ChatCovenant {
    /**
     * Callbacks carry a parsed result, a failed BaseModel<Object> for the view to inspect, or a
     * bare count or flag.
     */
    interface MvpView extends BaseView {
        void onCaseAgree();

        void checkCall(boolean isAgree);

        void onIMEvaluationFailure(BaseModel<Object> baseModel);
        void onGetSingleServiceListSuccess(int count);

        void onGetVipInfoFailure(BaseModel<Object> baseModel);

        void setOwnerServiceData(OwnerServer entity, boolean isLawyerChat);

        void onHistoryMsgFilter(List<V2TIMMessage> tempLists, int unreadMsgPos);

        void onCaseGroupDetail(CaseGroupDetailBean caseGroupDetailBean);

        void onUrgentWxOrderFailure(BaseModel<Object> baseModel);

        void onUrgentWxOrderSuccess(BaseModel<WxBuy> baseModel);

        void onUrgentOrderFailure(BaseModel<Object> baseModel);

        void onUrgentOrderSuccess(BaseModel<Object> baseModel);

        void onNoRedServiceWorkOrderSuccess(ServiceUnreadNumEntity baseModel);

        void onThinkCase(int position, MessageInfo messageInfo, boolean aBoolean);

        void authGroupResult(boolean isAuthorized, boolean isAuthor);

        void onGetGroupDetailFailure(BaseModel<Object> baseModel);

        void onGetGroupDetailSuccess(BaseModel<GroupDetailEntity> baseModel);

        void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel);

        void onGetImUserInfoFailure(BaseModel<Object> baseModel);

        void onUnReadDemand(int demandCount);

        void onNoRedWorkOrderSuccess(BaseModel<Integer> baseModel);

        void onNoRedWorkOrderFailure(BaseModel<Object> baseModel);

        void onStatisOrderSuc(int data);

        void onChangeVerificationSuc(BaseModel<Object> baseModel);

        void onImEvaluationSuccess(ChatCommentEvent commentEvent, BaseModel<Object> baseModel);
    }

    /**
     * Most actions take a ready multipart map; others take plain ids or strings, and onCheckRoom
     * reports through the given ImCallBack.
     */
    interface Presenter {
        void onCheckRoom(String imRoom, ImCallBack imCallBack);

        void getSingleServiceList(Map<String, RequestBody> map);

        void noRedServiceWorkOrder(Map<String, RequestBody> map);

        void getConsultOwnerServer(String chatLawyerID);

        void getHistoryMsgFilter(String currentLawyerID, String mLastTime);

        void onCaseGroupDetail(String groupId);

        void urgentWxOrder(Map<String, RequestBody> requestParam);

        void urgentOrder(Map<String, RequestBody> requestParam);

        /**
         * Takes the popup itself rather than request parameters.
         */
        void getVideoPrePermission(SetMealVideoPopup setMealVideoPopup);

        void onThinkCase(int mCurrentPosition, MessageInfo message, String cfgId);

        void groupDetailAuth(Map<String, RequestBody> requestParam, boolean isLawyerId);

        void getGroupDetail(Map<String, RequestBody> requestParam);

        void getImUserInfo(Map<String, RequestBody> requestParam);

        void noRedDemand(Map<String, RequestBody> requestParam);

        void noRedWorkOrder(Map<String, RequestBody> requestParam);

        void statisOrder(String userid, String phone);

        void changeVerification();

        void onCaseAgree(String cfgId);

        void imEvaluation(ChatCommentEvent commentEvent, Map<String, RequestBody> imEvaluation);
    }

    /**
     * Each method maps one backend path; the host is whatever Retrofit instance the presenter
     * binds with resetAppStores.
     */
    interface MvpStores {

        /**
         * Both unread-count endpoints decode data as a single Integer.
         */
        @Multipart
        @POST("/api/im/getDemandUnReadCount")
        Call<BaseModel<Integer>> noRedDemand(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/api/OrderService/WorkOrder/GetWorkOrderNoReadCountByCustomer")
        Call<BaseModel<Integer>> noRedWorkOrder(@PartMap Map<String, RequestBody> requestParam);

        /**
         * Returns an entity where the two endpoints above return a plain integer count.
         */
        @Multipart
        @POST("/im/user_demand.UserDemand/getServerOrderUnreadCount")
        Call<BaseModel<ServiceUnreadNumEntity>> noRedServiceWorkOrder(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/api/lawyer/checkFaceRoomStatus")
        Call<BaseModel<CheckCall>> onCheckCall(@PartMap Map<String, RequestBody> requestParam);

        /**
         * Raw BaseModel, so the data field is untyped; the same holds for onRefuseCase and
         * onThinkCase.
         */
        @Multipart
        @POST("/api/caseSource/appUserAgreeAffirmEntrust")
        Call<BaseModel> onAgreeCase(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/im/group.group/detail")
        Call<BaseModel<GroupDetailEntity>> getGroupDetail(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/im/group.Group/authorization")
        Call<BaseModel<GroupDetailEntity>> groupDetailAuth(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/index.php/api/index/Authority")
        Call<BaseModel<VideoPrePermission>> getVideoPrePermission(@PartMap Map<String, RequestBody> params);

        @Multipart
        @POST("/index.php/api/im/imGetUserinfo")
        Call<BaseModel<ImUserInfo>> getImUserInfo(@PartMap Map<String, RequestBody> requestParam);

        /**
         * The only GET: userid and phone are appended as URL query parameters, which Retrofit
         * URL-encodes, and the reply is a paged list.
         */
        @GET("/DingPayOrder/StatisOrder")
        Call<BaseModel<BasePage<DingSingleServiceEntity>>> statisOrder(@Query("userid") String userid, @Query("phone") String phone);

        @Multipart
        @POST("/index.php/api/im/singleServiceList")
        Call<BaseModel<BasePage<SingleServiceListEntity>>> getSingleServiceList(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/api/group.Group/getFromOwnerServer")
        Call<BaseModel<OwnerServer>> getConsultOwnerServer(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/api/caseSource/appUserRefuseAffirmEntrust")
        Call<BaseModel> onRefuseCase(@PartMap Map<String, RequestBody> requestParam);

        /**
         * Same path as urgentOrder; this variant decodes data as WxBuy, while urgentOrder leaves
         * it untyped, so the caller picks the reply type by which method it calls.
         */
        @Multipart
        @POST("/index.php/api/im/urgent")
        Call<BaseModel<WxBuy>> urgentWxOrder(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/index.php/api/im/urgent")
        Call<BaseModel<Object>> urgentOrder(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/api/caseSource/appUserThinkAgainAffirmEntrust")
        Call<BaseModel> onThinkCase(@PartMap Map<String, RequestBody> requestParam);

        @Multipart
        @POST("/api/caseSource/appUserGroupDetail")
        Call<BaseModel<CaseGroupDetailBean>> onCaseGroupDetail(@PartMap Map<String, RequestBody> requestParam);

        /**
         * Unlike the others this path has no leading slash, so Retrofit resolves it against the
         * base URL's path rather than from the host root.
         */
        @Multipart
        @POST("index.php/api/change/ChangeVerification")
        Call<BaseModel<Object>> changeVerification(@PartMap Map<String, RequestBody> requestParam);

        /**
         * Same evaluation path as the complaint contracts declare.
         */
        @Multipart
        @POST("/im/im/evaluation")
        Call<BaseModel<Object>> imEvaluation(@PartMap Map<String, RequestBody> requestParam);
    }
}
