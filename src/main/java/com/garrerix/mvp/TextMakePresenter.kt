/*
 * Runs three network requests for a group text screen: loading a group's detail, loading a text
 * service entry for a numeric type, and sending a text message to a group. Each method builds its
 * request body with IMHttpUtils, hands the IM HTTP client to resetAppStores, then passes the
 * resulting appStores call to addSubscription with an ApiCallback that reports back to the
 * attached view. Group detail and sending treat status 1 as success, while the text service
 * request only checks for a non-null data payload. Server-side rejections are fed into the same
 * onFailure override that handles failures reported by ApiCallback.
 */
package com.garrerix.mvp

import com.garrerix.entity.ClickConsultEntity
import com.garrerix.entity.group.GroupDetailEntity
import com.garrerix.utils.http.IMHttpUtils
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BasePresenter
import com.belratro.common.base.im.IMAppClient
import com.belratro.common.network.ApiCallback

/**
 * De:图文信息
 */
class TextMakePresenter(view: TextMakeCovenant.MvpView) :
    BasePresenter<TextMakeCovenant.MvpView, TextMakeCovenant.MvpStores>(),
    TextMakeCovenant.Presenter {

    /**
     * The view is attached during construction, before any request method can run.
     */
    init {
        attachView(view)
    }

    override fun getGroupDetail(group_id: String) {
        mvpView.showLoading()
        val infoBody = IMHttpUtils.getGroupDetail(group_id)
        resetAppStores(IMAppClient.getImHttp())
        addSubscription(appStores.getGroupDetail(infoBody),
            object : ApiCallback<BaseModel<GroupDetailEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<GroupDetailEntity>?) {
                    // A null model has a null status, so it falls into the else branch, where
                    // model?.let then does nothing at all.
                    if (model?.status == 1) {
                        mvpView.hide()
                        // With status 1 but null data, the view is hidden and no success callback
                        // fires.
                        model.data?.let { mvpView.onGetGroupDetailSuccess(it) }
                    } else {
                        model?.let { onFailure(it.status, it.msg.toString()) }
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView.hide()
                    mvpView.showFailToast(msg)
                }
            })
    }

    /**
     * Unlike the other two requests, this one shows no loading state, and its onFailure has
     * nothing to hide.
     */
    override fun getTextService(type: Int) {
        val infoBody = IMHttpUtils.getTextService(type)
        resetAppStores(IMAppClient.getImHttp())
        addSubscription(appStores.getTextService(infoBody),
            object : ApiCallback<BaseModel<ClickConsultEntity>>(mvpView) {
                override fun onSuccess(model: BaseModel<ClickConsultEntity>?) {
                    // Success here depends only on data being present, so a response with data is
                    // delivered whatever its status.
                    if (model?.data != null) {
                        mvpView.getTextService(model.data)
                    } else {
                        onFailure(model!!.status, model.msg ?: "")
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    mvpView.showFailToast(msg)
                }
            })
    }

    /*** 发送群文本消息 */
    override fun sendGroupMsg(group_id: String, text: String) {
        mvpView.showLoading()
        val bodyGroup = IMHttpUtils.getSendGroupMsg(group_id, text)
        resetAppStores(IMAppClient.getImHttp())
        // If getSendGroupMsg returns null, the assertion throws here before any request is
        // subscribed.
        addSubscription(appStores.sendGroupMsg(bodyGroup!!),
            object : ApiCallback<BaseModel<Any?>>(mvpView) {
                override fun onSuccess(model: BaseModel<Any?>?) {
                    // Status 1 counts as sent; any other status is routed through onFailure.
                    if (model?.status == 1) {
                        mvpView.onSendGroupMsgSuccess(null, true)
                    } else {
                        // A null model becomes code 0 with an empty message.
                        onFailure(model?.status ?: 0, model?.msg ?: "")
                    }
                }

                // The failure message is not shown; the view only receives a false flag with a
                // null first argument.
                override fun onFailure(code: Int, msg: String) {
                    mvpView.hide()
                    mvpView.onSendGroupMsgSuccess(null, false)
                }
            })
    }
}
