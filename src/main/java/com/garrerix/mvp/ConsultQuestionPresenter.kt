/*
 * Presenter for a consultation screen: it loads owner-service, question-type, text-service,
 * banner, group, VIP and work-order data over HTTP, and runs the in-app chat contact flow for the
 * exclusive manager. Each HTTP method first calls resetAppStores with the app, IM or fwcrm client,
 * then builds a call on the shared appStores and hands it to addSubscription with an ApiCallback.
 * Most success handlers forward data to the view only for status 1 and send every other status
 * back into the same callback's onFailure, so one failure path handles both server and transport
 * errors. The contact flow goes onLineContract, then getContractInfo, then addFriend, through
 * V2TIMManager callbacks rather than appStores.
 */
package com.garrerix.mvp

import android.text.TextUtils
import android.widget.Toast

import com.blankj.utilcode.util.GsonUtils
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.garrerix.entity.ClickConsultEntity
import com.garrerix.entity.SelectQuestionEntity
import com.garrerix.entity.WorkOrderProgressDataEntity
import com.garrerix.entity.group.GroupDetailEntity
import com.garrerix.entity.select_question.OwnerServer
import com.garrerix.entity.select_question.SelectQuestionTypeEntity
import com.garrerix.entity.text_service.TextServiceTypeEntity
import com.garrerix.iresource.R
import com.garrerix.ui.activity.SearchWhetherFriendActivity
import com.garrerix.utils.IMMessageManager
import com.garrerix.utils.http.HttpUtils
import com.garrerix.utils.http.IMHttpUtils
import com.belratro.common.base.BaseConstants
import com.belratro.common.base.AppClient
import com.belratro.common.base.BaseFragment
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePage
import com.belratro.common.base.BasePresenter
import com.belratro.common.base.fwcrm.FwcrmAppClient
import com.belratro.common.base.im.IMAppClient
import com.belratro.common.entity.BannerBean
import com.belratro.common.entity.LawyerInfoBean
import com.belratro.common.entity.SetMealEntity
import com.belratro.common.entity.UserSearchFriendEntity
import com.belratro.common.network.ApiCallback
import com.belratro.common.utils.BundleBuilder
import com.belratro.common.utils.SerializableSpTools
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendCheckResult
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import es.dmoral.toasty.Toasty

import okhttp3.RequestBody

/**
 * Attaches the view in init, so mvpView is set before any request below can call back into it.
 */
class ConsultQuestionPresenter (view: ConsultQuestionCovenant.MvpView): BasePresenter<ConsultQuestionCovenant.MvpView, ConsultQuestionCovenant.MvpStores>(),
    ConsultQuestionCovenant.Presenter {
    init {
        attachView(view)
    }
    /**
     * Sends a banner click record; toMutableMap hands appStores a new mutable copy of the caller's
     * map. On status 1 the whole model goes to the view; a null msg on another status becomes the
     * text "null" through toString.
     */
    override fun bannerClick(requestBodyMap: Map<String, RequestBody>) {
        // Runs before appStores is used, so the call below is built against the main app client
        // and not the client set by an earlier method.
        resetAppStores(AppClient.getAppRetrofit())
        val call = appStores.bannerClick(requestBodyMap.toMutableMap())
        addSubscription(call, object : ApiCallback<BaseModel<Any>>(mvpView) {
            override fun onSuccess(model: BaseModel<Any>) {
                if (model.status == 1) {
                    mvpView.onBannerClickSuccess(model)
                } else {
                    onFailure(model.status, model.msg.toString())
                }
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * Owner-service data counts as present only for status 1 or 0 with non-null data. For example,
     * status 0 with null data falls through to onFailure(0, msg or ""), which gives the view null
     * and shows the toast.
     */
    override fun getConsultOwnerServer(user_id: String) {
        // The body is built before the reset; the order doesn't matter because the body doesn't
        // use appStores, but the !! below throws if the builder returns null.
        val requestBody = IMHttpUtils.getConsultOwnerServer(user_id)
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.getConsultOwnerServer(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<OwnerServer>>(mvpView) {
            override fun onSuccess(model: BaseModel<OwnerServer>) {
                if (model.status == 1 || model.status == 0) {
                    if (model.data != null) {
                        mvpView.setOwnerServiceData(model.data)
                        return
                    }
                }
                onFailure(model.status, model.msg ?: "")
            }
            override fun onFailure(code: Int, msg: String) {
                mvpView.setOwnerServiceData(null)
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * The request is keyed by the vip id from the stored auth info. Status 1 with an empty or null
     * page list is treated as a failure with PAGE_DATA_EMPTY and the no_data text, so the view
     * receives null and a toast instead of an empty list.
     */
    override fun getConsultQuestionType() {
        resetAppStores(IMAppClient.getImHttp())
        val requestBody = IMHttpUtils.getConsultQuestionType(SerializableSpTools.getAuthInfo().getVip_id().toString())
        val call = appStores.getConsultQuestionType(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<BasePage<SelectQuestionTypeEntity>>>(mvpView) {
            override fun onSuccess(model: BaseModel<BasePage<SelectQuestionTypeEntity>>) {
                if (model.status == 1 && model.data != null) {
                    if (model.data.data != null && model.data.data.size > 0) {
                        mvpView.getConsultQuestionType(model.data.data)
                        return
                    } else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data))
                    }
                } else {
                    onFailure(model.status, model.msg ?: "")
                }
            }
            // Every failure, including the empty-page case, clears the view's question types by
            // passing null before the message is shown.
            override fun onFailure(code: Int, msg: String) {
                mvpView.getConsultQuestionType(null)
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * Sends a text message to a group through the IM HTTP client, with a loading indicator shown
     * first.
     */
    override fun sendGroupMsg(group_id: String, text: String) {
        mvpView.showLoading()
        val requestBody = IMHttpUtils.getSendGroupMsg(group_id, text)
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.sendGroupMsg(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<Any>>(mvpView) {
            override fun onSuccess(model: BaseModel<Any>) {
                // Status 1 counts as sent; any other status is routed through onFailure.
                // Only the failure path hides the loading here.
                if (model.status == 1) {
                    mvpView.onSendGroupMsgSuccess(null, true)
                } else {
                    onFailure(model.status, model.msg ?: "")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
                // The view gets a null payload in both outcomes; only the boolean tells a sent
                // message from a failed one.
                mvpView.onSendGroupMsgSuccess(null,false)
            }
        })
    }

    /**
     * Shows loading and fetches one group's detail. On status 1 the loading is hidden first and
     * the detail is forwarded only when data is non-null. Any other non-null model goes to
     * onFailure, which hides the loading and shows the server message.
     */
    override fun getGroupDetail(group_id: String) {
        mvpView.showLoading()
        val requestBody = IMHttpUtils.getGroupDetail(group_id)
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.getGroupDetail(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
            override fun onSuccess(model: BaseModel<GroupDetailEntity>?) {
                if (model?.status == 1) {
                    mvpView.hide()
                    if (model.data != null) {
                        mvpView.onGetGroupDetailSuccess(model.data)
                        return
                    }
                } else if (model != null) {
                    onFailure(model.status, model.msg ?: "")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * Same group-detail request as the overload above, but lawyerInfoBean, groupId, fromType and
     * type are passed through unchanged to the view's success callback with the detail.
     */
    override fun getGroupDetail(
        lawyerInfoBean: LawyerInfoBean,
        groupId: String,
        fromType: Int,
        type: Int
    ) {
        mvpView.showLoading()
        val requestBody = IMHttpUtils.getGroupDetail(groupId)
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.getGroupDetail(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
            override fun onSuccess(model: BaseModel<GroupDetailEntity>?) {
                if (model?.status == 1) {
                    mvpView.hide()
                    if (model.data != null) {
                        mvpView.onGetGroupDetailSuccess(
                            model.data,
                            lawyerInfoBean,
                            groupId,
                            fromType,
                            type
                        )
                        return
                    }
                } else if (model != null) {
                    onFailure(model.status, model.msg ?: "")
                }
            }

            // Unlike the other overload, the server message is dropped and a fixed long toast is
            // shown.
            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
                ToastUtil.toastLongMessage("获取法务信息失败，请稍后")
            }
        })
    }

    /**
     * Loads the banner list for the index using the generic user request body from HttpUtils.
     */
    override fun getIndexData() {
        resetAppStores(AppClient.getAppRetrofit())
        val requestBody = HttpUtils.getCurrencyUserRequestBody()
        val call = appStores.getIndexData(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<MutableList<BannerBean>>>(mvpView) {
            override fun onSuccess(model: BaseModel<MutableList<BannerBean>>) {
                if (model.status == 1) {
                    mvpView.onGetIndexDataSuccess(model)
                } else {
                    onFailure(model.status, model.msg.toString())
                }
            }

            // Failures are only logged, so a failed banner load shows nothing to the user.
            override fun onFailure(code: Int, msg: String) {
                LoggerUtil.i("getIndexData", "code == $code ,msg = $msg")
            }
        })
    }

    /**
     * Reads joined groups from the IM SDK directly instead of through appStores; each callback
     * checks mvpView for null before touching the view.
     */
    override fun getJoinGroupList() {
        mvpView?.showLoading()
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<MutableList<V2TIMGroupInfo>> {
            override fun onSuccess(v2TIMGroupInfos: MutableList<V2TIMGroupInfo>?) {
                if (mvpView != null) {
                    mvpView.hide()
                    // A null or empty SDK list is replaced with a new empty ArrayList, so
                    // setJoinGroupData never receives null.
                    if (v2TIMGroupInfos != null && v2TIMGroupInfos.size > 0 ) {
                        mvpView.setJoinGroupData(v2TIMGroupInfos)
                    } else {
                        mvpView.setJoinGroupData(arrayListOf())
                    }
                }
            }
            override fun onError(i: Int, desc: String) {
                if (mvpView != null) {
                    mvpView.hide()
                    Toasty.normal(mvpView.mContext, "没有该群数据信息", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Takes no request body. An empty page is turned into a PAGE_DATA_EMPTY failure as in
     * getConsultQuestionType, but here the view is only shown a toast and is never handed null.
     */
    override fun getTextType() {
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.getTextType()
        addSubscription(call, object : ApiCallback<BaseModel<BasePage<TextServiceTypeEntity>>>(mvpView) {
            override fun onSuccess(model: BaseModel<BasePage<TextServiceTypeEntity>>) {
                if (model.status == 1 && model.data != null) {
                    if (model.data.data != null && model.data.data.size > 0) {
                        mvpView.getTextType(model.data.data)
                        return
                    } else {
                        onFailure(BaseConstants.PAGE_DATA_EMPTY, BaseApplication.getInstances().getString(R.string.no_data))
                    }
                } else {
                    onFailure(model.status, model.msg ?: "")
                }
            }
            override fun onFailure(code: Int, msg: String) {
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * The selected questions are sent as JSON only when the list is non-empty. A null list gives
     * size 0 through the elvis operator, so it sends an empty string, the same as an empty list.
     */
    override fun getTextService(type: Int, mutableList: MutableList<SelectQuestionEntity>?) {
        var requestBody:Map<String, RequestBody>
        if ((mutableList?.size ?: 0) > 0) {
            requestBody = IMHttpUtils.getTextQuestion(type, GsonUtils.toJson(mutableList))!!
        } else {
            requestBody = IMHttpUtils.getTextQuestion(type, "")!!
        }
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.getTextService(requestBody)
        addSubscription(call, object : ApiCallback<BaseModel<ClickConsultEntity>>(mvpView) {
            override fun onSuccess(model: BaseModel<ClickConsultEntity>) {
                if (model.status == 1 && model.data != null) {
                    if (model.data != null) {
                        mvpView.getTextService(model.data)
                    }
                } else {
                    onFailure(model.status, model.msg ?: "")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * Posts every given group id in one request to the fwcrm client; status 1 with non-null data
     * goes to the view, anything else becomes a toast.
     */
    override fun getWorkOrderProgress(groupIdAll: MutableList<String>) {
        val requestBody = IMHttpUtils.getWorkOrderProgress(groupIdAll)
        resetAppStores(FwcrmAppClient.getFwcrmHttp())
        val call = appStores.getWorkOrderProgress(requestBody!!)
        addSubscription(call, object : ApiCallback<BaseModel<WorkOrderProgressDataEntity>>(mvpView) {
            override fun onSuccess(model: BaseModel<WorkOrderProgressDataEntity>) {
                if (model.status == 1 && model.data != null) {
                    mvpView.getWorkOrderProgress(model.data)
                } else {
                    onFailure(model.status, model.msg ?: "")
                }
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView.showFailToast(msg)
            }
        })
    }

    /**
     * Sends a usage log entry to the IM client, passing a new HashMap built from the caller's map.
     */
    override fun lawUserLog(requestBodyMap: Map<String, RequestBody>) {
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.lawUserLog(HashMap<String, RequestBody?>(requestBodyMap))
        // The log result is not used
        addSubscription(call, object : ApiCallback<BaseModel<BasePage<Any>>>(mvpView) {
            override fun onSuccess(model: BaseModel<BasePage<Any>>) {
            }

            override fun onFailure(code: Int, msg: String) {
            }
        })
    }

    /**
     * On status 1 the view is told the join succeeded and a toast shows the server message, or a
     * fixed text when msg is empty. On failure only a toast is shown; managerJoinGroupResult is
     * never called with false.
     */
    override fun managerJoinGroup(requestBodyMap: Map<String, RequestBody>) {
        resetAppStores(IMAppClient.getImHttp())
        val call = appStores.managerJoinGroup(requestBodyMap.toMutableMap())
        addSubscription(call, object : ApiCallback<BaseModel<Any>>(mvpView) {
            override fun onSuccess(model: BaseModel<Any>) {
                if (model.status == 1) {
                    mvpView.managerJoinGroupResult(true)
                    ToastUtil.toastLongMessage(if (TextUtils.isEmpty(model.msg)) "操作成功" else model.msg)
                } else {
                    onFailure(model.status, model.msg ?: "")
                }
            }
            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastLongMessage(if (TextUtils.isEmpty(msg)) "" else msg)
            }
        })
    }

    /**
     * Loading is hidden both on status 1 and on failure. A null model is mapped to code -1, and
     * the message handed to onFailure is unused.
     */
    override fun getVipInfo(requestBodyMap: Map<String, RequestBody>) {
        mvpView.showLoading()
        resetAppStores(AppClient.getAppRetrofit())
        val call = appStores.getVipInfo(requestBodyMap.toMutableMap())
        addSubscription(call, object : ApiCallback<BaseModel<SetMealEntity>>(mvpView) {
            override fun onSuccess(model: BaseModel<SetMealEntity>?) {
                if (model?.status == 1 ) {
                    mvpView.hide()
                    mvpView.onGetVipInfoSuccess(model)
                } else {
                    onFailure(model?.status?:-1, model?.msg.toString())
                }
            }

            override fun onFailure(code: Int, msg: String) {
                mvpView.hide()
            }
        })
    }
    /**
     * Looks up the IM profile for the ids in listData and uses only the first result. An empty or
     * null result list leaves userFullInfo null, so nothing happens.
     */
    fun getContractInfo(
        ownerServer: OwnerServer, listData: MutableList<String>, fragment: BaseFragment
    ) {
        V2TIMManager.getInstance().getUsersInfo(listData, object : V2TIMValueCallback<MutableList<V2TIMUserFullInfo>> {
            override fun onSuccess(v2TIMUserFullInfos: MutableList<V2TIMUserFullInfo>?) {
                var userFullInfo: V2TIMUserFullInfo? = null
                if ((v2TIMUserFullInfos?.size ?: 0) > 0) {
                    userFullInfo = v2TIMUserFullInfos?.get(0)
                }
                userFullInfo?.let {
                    // 0: anyone may add this user without verification
                    if (userFullInfo.allowType == 0) {
                        addFriend(ownerServer, userFullInfo)
                    } else {
                        // For users who need verification, the profile fields are copied into a
                        // UserSearchFriendEntity and passed under the key "friendList" to the
                        // friend search screen.
                        val entity = UserSearchFriendEntity()
                        entity.setId(userFullInfo.userID)
                        entity.setName(userFullInfo.nickName)
                        entity.setAvatar(userFullInfo.faceUrl)
                        entity.setGender(userFullInfo.gender)
                        entity.setIm_id(userFullInfo.userID)
                        fragment.startActivity(
                            SearchWhetherFriendActivity::class.java, BundleBuilder().putSerializable("friendList", entity).create()
                        )
                    }
                }
            }

            // A failed profile lookup shows the same fixed toast used when adding the friend
            // fails.
            override fun onError(i: Int, s: String) {
                ToastUtil.toastShortMessage("专属客户经理不在线请尝试电话联系")
            }
        })
    }

    /**
     * Does nothing when ownerServer or its manager is null. Otherwise it checks the friend
     * relation for the manager's single id: an existing relation opens the chat directly, while no
     * relation, or an empty result list, goes on to getContractInfo.
     */
    override fun onLineContract(ownerServer: OwnerServer?,fragment: BaseFragment) {
        val listData = java.util.ArrayList<String>()
        if (ownerServer?.manager != null) {
            listData.add(ownerServer.manager.id)
            V2TIMManager.getFriendshipManager().checkFriend(
                listData,
                2,
                object : V2TIMValueCallback<MutableList<V2TIMFriendCheckResult?>?> {
                    override fun onSuccess(v2TIMFriendCheckResults: MutableList<V2TIMFriendCheckResult?>?) {
                        if (v2TIMFriendCheckResults != null && !v2TIMFriendCheckResults.isEmpty()) {
                            val result: V2TIMFriendCheckResult? = v2TIMFriendCheckResults[0]
                            // A null first entry ends the flow silently, with no chat and no
                            // toast.
                            if (result != null) {
                                // No friend relation yet
                                if (result.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE) {
                                    getContractInfo(ownerServer, listData,fragment)
                                } else {
                                    // Opens the chat with the manager's id and user name, passing
                                    // 1 as the last argument, the same as in addFriend.
                                    IMMessageManager.getInstances().startImChat(mvpView.mContext, ownerServer.getManager().getId(), ownerServer.getManager().getUserName(), 1)
                                }
                            }
                        } else {
                            getContractInfo(ownerServer, listData,fragment)
                        }
                    }

                    override fun onError(i: Int, desc: String) {
                        ToastUtil.toastShortMessage("好友关系异常")
                    }
                })
        }
    }



    /**
     * 添加好友
     */
private fun addFriend(ownerServer: OwnerServer, info: V2TIMUserFullInfo) {
    // Sends a friend request for the looked-up user with fixed wording, type and source. A result
    // code of 0 or 30001 opens the chat with the manager; any other code, or an SDK error, shows
    // the fixed toast.
    val application = V2TIMFriendAddApplication(info.userID)
    application.addWording = "用户"
    application.addType = 2
    application.addSource = "android"
    V2TIMManager.getFriendshipManager().addFriend(application, object : V2TIMValueCallback<V2TIMFriendOperationResult> {
        override fun onSuccess(v2TIMFriendOperationResult: V2TIMFriendOperationResult) {
            if (v2TIMFriendOperationResult.resultCode == 0 || v2TIMFriendOperationResult.resultCode == 30001) {
                IMMessageManager.getInstances().startImChat(mvpView.mContext, ownerServer.getManager().getId(), ownerServer.getManager().getUserName(), 1)
            } else {
                ToastUtil.toastShortMessage("专属客户经理不在线请尝试电话联系")
            }
        }

        override fun onError(i: Int, desc: String) {
            ToastUtil.toastShortMessage("专属客户经理不在线请尝试电话联系")
        }
    })
  }

}
