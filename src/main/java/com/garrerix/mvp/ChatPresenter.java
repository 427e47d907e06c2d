/*
 * Backs the chat screen: each public method sends one HTTP request through the inherited appStores
 * and hands the parsed BaseModel result to the attached view through ChatCovenant callbacks.
 * Before it reads appStores, every method calls resetAppStores with the client for its backend.
 * The clients used are the main app, IM, Ding, Fwcrm and case-source clients, and all of them
 * share the one appStores field. Requests are registered with addSubscription along with an
 * ApiCallback. Its onSuccess checks a status or code field and sends any non-success value to its
 * own onFailure, so each endpoint has a single error path that logs via LogTxtUtil and then toasts
 * or informs the view. getHistoryMsgFilter makes no request: it searches the local Tencent IM
 * store for image messages on a ThreadHelper worker and reports the list and the position of a
 * chosen image.
 */
package com.garrerix.mvp;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.LogTxtUtil;
import com.garrerix.entity.DingSingleServiceEntity;
import com.garrerix.entity.ServiceUnreadNumEntity;
import com.garrerix.entity.SingleServiceListEntity;
import com.garrerix.entity.buy.WxBuy;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.select_question.OwnerServer;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.event.ChatCommentEvent;
import com.garrerix.popup.SetMealVideoPopup;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePage;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.CaseSourceClient;
import com.belratro.common.base.ding.DingClient;
import com.belratro.common.base.fwcrm.FwcrmAppClient;
import com.belratro.common.base.im.IMAppClient;
import com.belratro.common.entity.CaseGroupDetailBean;
import com.belratro.common.entity.CheckCall;
import com.belratro.common.entity.VideoPrePermission;
import com.belratro.common.listener.ImCallBack;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageSearchParam;
import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMMessageSearchResultItem;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

/**
 * Declares no fields of its own: mvpView and appStores are inherited from BasePresenter, and every
 * callback below reads mvpView.
 */
public class ChatPresenter extends BasePresenter<ChatCovenant.MvpView, ChatCovenant.MvpStores> implements ChatCovenant.Presenter {

    /**
     * Attaches the view at construction, so mvpView is set before any request method can start a
     * call.
     */
    public ChatPresenter(ChatCovenant.MvpView mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getSingleServiceList(Map<String, RequestBody> param) {
        // Selects the main app backend. The same appStores field is pointed at other clients by
        // other methods, so this reset must come before appStores is read.
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.getSingleServiceList(param), new ApiCallback<BaseModel<BasePage<SingleServiceListEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<SingleServiceListEntity>> model) {
                // Succeeds only when status is 1 and the page is non-null, and only the
                // not_finished part of the page reaches the view. Anything else goes to onFailure
                // with the server's status and message.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.onGetSingleServiceListSuccess(model.getData().getNot_finished());
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));

            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  getSingleServiceList onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                // An empty message is replaced by a generic retry text, so the toast is never
                // blank.
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }
        });
    }

    @Override
    public void getImUserInfo(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());

        addSubscription(appStores.getImUserInfo(param), new ApiCallback<BaseModel<ImUserInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ImUserInfo> model) {
                // Passes the whole model, not just its data, so the view reads any field it needs.
                if (model.getStatus() == 1) {
                    mvpView.onGetImUserInfoSuccess(model);
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));

            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  getImUserInfo onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                // Wraps code and msg in a new BaseModel, so the view's failure handler takes the
                // same type as its success handler.
                mvpView.onGetImUserInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getGroupDetail(Map<String, RequestBody> param) {
        // Selects the IM backend for the group detail request.
        resetAppStores(IMAppClient.getImHttp());

        addSubscription(appStores.getGroupDetail(param), new ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<GroupDetailEntity> model) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  getGroupDetail onSuccess ","ChatPresenter");
                // Counts either code 0 or status 1 as success. When neither holds, the status is
                // forwarded as the failure code, not the code that was tested.
                if (model.getCode() == 0 || model.getStatus() == 1) {
                    mvpView.onGetGroupDetailSuccess(model);
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));

            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  getGroupDetail onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                mvpView.onGetGroupDetailFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getVideoPrePermission(SetMealVideoPopup setMealVideoPopup) {
        // The loading indicator starts here; onFailure hides it.
        mvpView.showLoading();
        resetAppStores(AppClient.getAppRetrofit());
        // The request carries only the app id parameters built by HttpUtils.
        Map<String, RequestBody> partMap = HttpUtils.getParamsAppid();
        addSubscription(
                appStores.getVideoPrePermission(partMap),
                new ApiCallback<BaseModel<VideoPrePermission>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<VideoPrePermission> model) {
                        if (model != null && model.getStatus() == 1) {
                            VideoPrePermission data = model.getData();
                            if (data != null) {
                                // Any authority other than 1 configures the popup with popup_type
                                // and message and shows it. Exactly 1 navigates to the sub-video
                                // route. When data is null, nothing happens.
                                if (data.getAuthority() != 1) {
                                    setMealVideoPopup.setState(data.getPopup_type(), data.getMessage());
                                    setMealVideoPopup.showPopupWindow();
                                } else {
                                    JumpUtil.Companion.jumpTo("/app/subVideoContent");
                                }
                            }
                        } else {
                            if (model != null) {
                                onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                            } else {
                                // A null model is turned into code 0 with a fixed text, so the
                                // single failure path still runs.
                                onFailure(0, "请求异常，请稍后重试！");

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogTxtUtil.INSTANCE.writeLog("聊天页面  getVideoPrePermission onFailure code=" + code + ",msg = " + msg, "ChatPresenter");
                        // Hides the loading indicator, then shows msg. Unlike several other
                        // methods, there is no fallback text here when msg is empty.
                        mvpView.hide();
                        mvpView.showToast(msg);
                    }
                });
    }

    @Override
    public void groupDetailAuth(Map<String, RequestBody> param, boolean affair) {
        // Selects the IM backend for the group authorization request.
        resetAppStores(IMAppClient.getImHttp());

        addSubscription(appStores.groupDetailAuth(param), new ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<GroupDetailEntity> model) {
                // On success the view gets authGroupResult(true, affair). On a rejected result it
                // gets the negated flag, e.g. affair true gives authGroupResult(true, false), and
                // the server message is then toasted through onFailure.
                if (model.getCode() == 0 || model.getStatus() == 1) {
                    if (mvpView != null) mvpView.authGroupResult(true, affair);
                    ToastUtil.toastLongMessage("操作成功");
                } else {
                    if (mvpView != null) mvpView.authGroupResult(true, !affair);
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  groupDetailAuth onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                // The failure is always logged, but only a non-empty message is toasted.
                if (!TextUtils.isEmpty(msg)) ToastUtil.toastLongMessage(msg);
            }
        });
    }

    @Override
    public void getConsultOwnerServer(String consultId) {
        resetAppStores(IMAppClient.getImHttp());
        // Builds the request parameters from consultId alone, using IMHttpUtils.
        Map<String, RequestBody> param = IMHttpUtils.getConsultOwnerServer(consultId);
        addSubscription(appStores.getConsultOwnerServer(param), new ApiCallback<BaseModel<OwnerServer>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<OwnerServer> model) {
                // Requires non-null data and then status 1. Both rejection branches forward the
                // same status and message.
                if (model.getData() != null) {
                    if (model.getStatus() == 1 && model.getData() != null) {
                        mvpView.setOwnerServiceData(model.getData(), true);
                    } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));

                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  getConsultOwnerServer onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                // Every failure tells the view null with false, the mirror of the data with true
                // that success sends.
                mvpView.setOwnerServiceData(null, false);
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }
        });
    }

    @Override
    public void changeVerification() {
        HashMap<String, String> map = new HashMap<>();
        // The app id comes from the stored auth info, and PartMapHttpUtils converts the map into
        // the request body format.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());

        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.changeVerification(PartMapHttpUtils.generateRequestBody(map)), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.onChangeVerificationSuc(model);
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  changeVerification onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }
        });
    }

    @Override
    public void statisOrder(String orderStartTime, String orderEndTime) {
        // Selects the Ding backend. The start and end times are passed straight to the store
        // rather than as a part map.
        resetAppStores(DingClient.getDingHttp());
        addSubscription(appStores.statisOrder(orderStartTime, orderEndTime), new ApiCallback<BaseModel<BasePage<DingSingleServiceEntity>>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<BasePage<DingSingleServiceEntity>> model) {
                if (model.getData() != null) {
                    if (model.getStatus() == 1) {
                        // Only the page's total count reaches the view; the list items are not
                        // passed.
                        mvpView.onStatisOrderSuc(model.getData().getTotal());
                    } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));

                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));

            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  statisOrder onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                ToastUtils.showShort(TextUtils.isEmpty(msg)?"请重试":msg);
            }
        });
    }

    @Override
    public void imEvaluation(ChatCommentEvent event, Map<String, RequestBody> param) {
        // Selects the IM backend for the evaluation request.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.imEvaluation(param), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  imEvaluation onSuccess","ChatPresenter");
                // Success is tested on code 1, but the failure forwards the status. The event is
                // handed back unchanged, so the view can tell which comment the result belongs to.
                if (model.getCode() == 1) {
                    mvpView.onImEvaluationSuccess(event, model);
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  imEvaluation onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                mvpView.onIMEvaluationFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void noRedDemand(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.noRedDemand(param), new ApiCallback<BaseModel<Integer>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Integer> model) {
                // Needs status 1 and a non-null count. Otherwise the server message is dropped and
                // the fixed retry text is used instead.
                if (model.getStatus() == 1 && model.getData() != null) {
                    mvpView.onUnReadDemand(model.getData());
                } else onFailure(model.getStatus(), "请求异常，请稍后重试！");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  noRedDemand onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                // showFailToast gets the fixed retry text whenever msg is empty.
                mvpView.showFailToast(TextUtils.isEmpty(msg) ? "请求异常，请稍后重试！" : msg);
            }
        });
    }

    @Override
    public void noRedWorkOrder(Map<String, RequestBody> param) {
        // Selects the Fwcrm backend for the work order unread count.
        resetAppStores(FwcrmAppClient.getFwcrmHttp());
        addSubscription(appStores.noRedWorkOrder(param), new ApiCallback<BaseModel<Integer>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Integer> model) {
                // Success is code 1. A success with null data calls neither view callback. Every
                // rejection uses code -1, and a null model also gets a fixed network-error text.
                if (model != null && model.getCode() == 1) {
                    if (model.getData() != null) mvpView.onNoRedWorkOrderSuccess(model);
                } else onFailure(-1, String.valueOf(model != null ? model.getMsg() : "网络异常"));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  noRedWorkOrder onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                mvpView.onNoRedWorkOrderFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void noRedServiceWorkOrder(Map<String, RequestBody> param) {
        // Selects the IM backend for the service work order unread count.
        resetAppStores(IMAppClient.getImHttp());
        addSubscription(appStores.noRedServiceWorkOrder(param), new ApiCallback<BaseModel<ServiceUnreadNumEntity>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<ServiceUnreadNumEntity> model) {
                // Same shape as the work order count, but tests status 1 and passes only the data
                // entity to the view.
                if (model != null && model.getStatus() == 1) {
                    if (model.getData() != null) mvpView.onNoRedServiceWorkOrderSuccess(model.getData());
                } else onFailure(-1, String.valueOf(model != null ? model.getMsg() : "网络异常"));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  noRedServiceWorkOrder onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                mvpView.onNoRedWorkOrderFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void urgentOrder(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.urgentOrder(param), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // The loading indicator is hidden before the success callback, and onFailure also
                // hides it, so both outcomes clear it.
                if (model != null && model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onUrgentOrderSuccess(model);
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  urgentOrder onFailure code=" + code + ",msg = " + msg, "ChatPresenter");
                mvpView.hide();
                mvpView.onUrgentOrderFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void urgentWxOrder(Map<String, RequestBody> param) {
        resetAppStores(AppClient.getAppRetrofit());
        // Same flow as urgentOrder, but the success payload is a WxBuy model passed whole to the
        // view.
        addSubscription(appStores.urgentWxOrder(param), new ApiCallback<BaseModel<WxBuy>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<WxBuy> model) {
                if (model != null && model.getStatus() == 1) {
                    mvpView.hide();
                    mvpView.onUrgentWxOrderSuccess(model);
                } else onFailure(model.getStatus(), String.valueOf(model.getMsg()));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  urgentWxOrder onFailure code=" + code + ",msg = " + msg, "ChatPresenter");
                mvpView.hide();
                mvpView.onUrgentWxOrderFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void onCaseGroupDetail(String caseId) {
        // Selects the case-source backend for the case group detail.
        resetAppStores(CaseSourceClient.getAppRetrofit());

        // Builds the parameters from caseId and the stored origin id, using the same builder as
        // onThinkCase and onCaseAgree.
        Map<String, RequestBody> param = HttpUtils.onAgreeOrRefuseCase(caseId,
                SerializableSpTools.getAuthInfo().getOriginId());
        addSubscription(appStores.onCaseGroupDetail(param),
                new ApiCallback<BaseModel<CaseGroupDetailBean>>(mvpView) {
                    @Override
                    public void onSuccess(BaseModel<CaseGroupDetailBean> model) {
                        // Success is code 1, and the data is handed over even if it is null.
                        if (model != null && model.getCode() == 1) {
                            mvpView.onCaseGroupDetail(model.getData());
                        } else {
                            if (model != null) {
                                onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                            } else {
                                onFailure(0, "请求异常，请稍后重试！");

                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogTxtUtil.INSTANCE.writeLog("聊天页面  onCaseGroupDetail onFailure code=" + code + ",msg = " + msg,"ChatPresenter");
                        // Hides any loading indicator and shows msg as given.
                        mvpView.hide();
                        mvpView.showToast(msg);
                    }
                });
    }

    @Override
    public void onThinkCase(final int position, final MessageInfo msg, String content) {
        // Shows loading before the request; onFailure hides it.
        mvpView.showLoading();
        resetAppStores(CaseSourceClient.getAppRetrofit());
        // The group ID of the message's underlying TIM message serves as the case identifier, so
        // msg must carry a TIM message.
        Map<String, RequestBody> param = HttpUtils.onAgreeOrRefuseCase(msg.getTimMessage().getGroupID(),
                SerializableSpTools.getAuthInfo().getOriginId());
        addSubscription(appStores.onThinkCase(param), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (model != null && model.getCode() == 1) {
                    // position and msg are returned unchanged with true, so the view can update
                    // that row.
                    mvpView.onThinkCase(position, msg, true);
                } else {
                    if (model != null) {
                        onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                    } else {
                        onFailure(0, "请求异常，请稍后重试！");
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  onThinkCase onFailure code=" + code + ",msg = " + errMsg,"ChatPresenter");
                mvpView.hide();
                mvpView.showToast(errMsg);
            }
        });
    }

    @Override
    public void onCaseAgree(String groupId) {
        Map<String, RequestBody> param = HttpUtils.onAgreeOrRefuseCase(groupId,
                SerializableSpTools.getAuthInfo().getOriginId());
        resetAppStores(CaseSourceClient.getAppRetrofit());
        addSubscription(appStores.onAgreeCase(param), new ApiCallback<BaseModel>(mvpView) {
            @Override
            public void onSuccess(BaseModel model) {
                if (model != null && model.getCode() == 1) {
                    mvpView.onCaseAgree();
                } else onFailure(model.getCode(), String.valueOf(model.getMsg()));
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  onCaseAgree onFailure code=" + code + ",msg = " + msg, "ChatPresenter");
                // An empty failure message falls back to a fixed text.
                mvpView.showToast(TextUtils.isEmpty(msg) ? "暂无律师报价" : msg);
            }
        });
    }

    @Override
    public void onCheckRoom(String roomId, ImCallBack checkRoomResult) {
        resetAppStores(AppClient.getAppRetrofit());
        HashMap<String, String> map = new HashMap<>();
        // The request body holds the app id and the room id to check.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("room_id", roomId);
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.onCheckCall(PartMapHttpUtils.generateRequestBody(map)), new ApiCallback<BaseModel<CheckCall>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CheckCall> model) {
                // Logs the raw returned data under a separate monitoring tag before any check.
                LogTxtUtil.INSTANCE.writeLog("ChatActivity onCheckRoom  接口返回内容 data = " + model.getData(), "ChatPresenter监测");
                if (model.getData() != null) {
                    // The caller's callback fires only when call_status is true. A false status,
                    // null data or a failure gives the caller no signal, and a failure is only
                    // logged.
                    if (model.getData().isCall_status()) {
                        checkRoomResult.onSuccess();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogTxtUtil.INSTANCE.writeLog("聊天页面  onCheckRoom onFailure code=" + code + ",msg = " + msg, "ChatPresenter");
                LogTxtUtil.INSTANCE.writeLog("ChatActivity onCheckRoom  接口异常 code = " + code + " ,msg = " + msg, "ChatPresenter监测");
            }
        });
    }


    /**
     * @param conversationID 当前会话ID
     * @param curImgUID      当前图片UID
     */
    @Override
    public void getHistoryMsgFilter(String conversationID, String curImgUID) {
        // Runs the local search on the ThreadHelper.INST executor instead of the calling thread.
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                searchHistoryMsgFilter(conversationID, curImgUID);
            }
        });
    }

    /**
     * @param conversationID 当前会话ID
     * @param curImgUID      当前图片UID
     */
    private void searchHistoryMsgFilter(String conversationID, String curImgUID) {
        //定义搜索参数
        V2TIMMessageSearchParam searchParam = new V2TIMMessageSearchParam();
        // Limits the search to image messages.
        ArrayList<Integer> list = new ArrayList<>();  //设置消息类型
        list.add(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        // Adds the group prefix when the ID contains TGS but lacks it. For example, TGS123 becomes
        // group_TGS123, while group_TGS123 and c2c_abc stay as they are.
        searchParam.setConversationID(conversationID.contains("TGS") && !conversationID.startsWith("group_") ? "group_" + conversationID : conversationID);  //设置会话 ID
        searchParam.setMessageTypeList(list);
        searchParam.setPageSize(0);
        V2TIMManager.getMessageManager().searchLocalMessages(searchParam, new V2TIMValueCallback<V2TIMMessageSearchResult>() {
            @Override
            public void onSuccess(V2TIMMessageSearchResult searchResult) {
                // A null or empty result ends the search without calling the view.
                if (searchResult.getMessageSearchResultItems() == null || searchResult.getMessageSearchResultItems().size() <= 0) {
                    return;
                }
                // Iterating a CopyOnWriteArrayList walks a snapshot, so removing items inside the
                // for-each does not throw ConcurrentModificationException.
                CopyOnWriteArrayList<V2TIMMessageSearchResultItem> searchResultItems = new CopyOnWriteArrayList<>(searchResult.getMessageSearchResultItems() == null ? new ArrayList<>() : searchResult.getMessageSearchResultItems());
                try {
                    for (V2TIMMessageSearchResultItem item : searchResultItems) {
                        if (TextUtils.isEmpty(item.getConversationID())) {
                            //移除本地历史记录错误的数据
                            searchResultItems.remove(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If every item had an empty conversation ID, nothing is reported.
                if (searchResultItems.isEmpty()) {
                    return;
                }
                // Only the first remaining result item's messages are used.
                List<V2TIMMessage> messageList = searchResultItems.get(0).getMessageList();
                if (messageList == null || messageList.size() <= 0) {
                    return;
                }
                boolean isEqual = false; //是否是当前图片
                // curIndex stays 0 when no image matches, so the view then starts at the first
                // message.
                int curIndex = 0;
                for (int i = 0; i < messageList.size(); i++) {
                    // Non-image elements are skipped, although the search was already limited to
                    // images.
                    if (messageList.get(i).getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                        //此条消息是图片消息 判断是否是当前图片
                        for (V2TIMImageElem.V2TIMImage image : messageList.get(i).getImageElem().getImageList()) {
                            // Only the first origin-type image of each message is compared; the
                            // inner loop breaks there whether or not it matched.
                            if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                                //原图，只比较第一张
                                if (image.getUUID().equals(curImgUID)) {
                                    //是当前图片
                                    curIndex = i;
                                    isEqual = true;
                                }
                                break;
                            }
                        }
                    }
                    // Stops at the first match, so a repeated UUID reports its earliest index. For
                    // example, with images A, B, C and curImgUID B, i is 1 and curIndex becomes 1.
                    if (isEqual) {
                        break;
                    }
                }
                // Checks that the view is still attached before reporting the list and index.
                if (mvpView != null) {
                    mvpView.onHistoryMsgFilter(messageList, curIndex);
                }
            }
            @Override
            public void onError(int code, String desc) {
                // Search errors are written to both logs, but the view is not told.
                LogTxtUtil.INSTANCE.writeLog("聊天页面  getHistoryMsgFilter onFailure code=" + code + ",msg = " + desc,"ChatPresenter");
                LoggerUtil.d("","code = "+code+",desc = "+desc);
            }
        });
    }
}
