/*
 * Runs the question step of a consultation flow. The user picks a sub-category of a cached
 * legal-knowledge type in a two-column grid and answers that sub-category's questions. The answers
 * are then sent as text messages to the owner-server IM group. Commit and skip both go through
 * presenter.getGroupDetail, onGetGroupDetailSuccess, sendMsgBody and sendMessage, then
 * getTextService and onSendGroupMsgSuccess, which opens the chat and closes the screen. The fields
 * mPos, mIsOnlyOne, questionContent and mSelectQuestionEntityList carry the selection and the
 * collected answers across these asynchronous callbacks, so they must stay unchanged between the
 * button press and the final callback.
 */
package com.garrerix.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aries.ui.view.radius.RadiusLinearLayout
import com.dalrivia.module.ibase.R
import com.google.gson.Gson
import com.garrerix.entity.ClickConsultEntity
import com.garrerix.entity.SelectQuestionBean
import com.garrerix.entity.SelectQuestionEntity
import com.garrerix.entity.WorkOrderProgressDataEntity
import com.garrerix.entity.group.GroupDetailEntity
import com.garrerix.entity.select_question.ChildsBean
import com.garrerix.entity.select_question.OwnerServer
import com.garrerix.entity.select_question.QuestionBean
import com.garrerix.entity.select_question.SelectBean
import com.garrerix.entity.select_question.SelectQuestionTypeEntity
import com.garrerix.entity.text_service.TextServiceTypeEntity
import com.garrerix.event.RefLawHomeEvent
import com.garrerix.mvp.ConsultQuestionCovenant
import com.garrerix.mvp.ConsultQuestionPresenter
import com.garrerix.utils.IMMessageManager
import com.garrerix.utils.LawKnowCacheUtil
import com.garrerix.utils.LawKnowDataUtils
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.base.BaseModel
import com.belratro.common.base.BaseMvpActivity
import com.belratro.common.contract.PushConfig
import com.belratro.common.entity.BannerBean
import com.belratro.common.entity.LawyerInfoBean
import com.belratro.common.entity.SetMealEntity
import com.belratro.common.utils.NoDoubleClickUtils
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.widget.NonScrollRecyclerView
import com.belratro.common.widget.SelectQuestionView
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

import kotlin.text.Charsets

import org.greenrobot.eventbus.EventBus

/**
 * Serves as both the MVP view for ConsultQuestionPresenter and the click listener for the commit
 * and skip buttons; the interface callbacks with empty bodies are not used by this screen.
 */
class ConsultQuestionActivity : BaseMvpActivity<ConsultQuestionPresenter>(),
    ConsultQuestionCovenant.MvpView,
    View.OnClickListener {

    /**
     * Holds the questions of the currently selected sub-category; its data list is replaced
     * whenever the selection changes.
     */
    private var mListAdapter: RecyclerCommonAdapter<QuestionBean>? = null
    private var mDefaultIndex:Int = 0
    /**
     * Id of the cached parent type whose children become the selectable sub-categories.
     */
    private var mParentTypeId:Int = 0
    /**
     * Sub-categories copied from the cached type; the list stays empty when no cached type has the
     * id mParentTypeId.
     */
    private var mData: ArrayList<ChildsBean>? = null
    private var mSelectAdapter: RecyclerCommonAdapter<ChildsBean>? = null
    /**
     * Index of the selected sub-category in mSelectAdapter's data. It drives the highlight, which
     * questions are shown, the greeting that is sent and the type id passed to getTextService.
     */
    private var mPos: Int = 0
    /**
     * Per-question answer records that are rebuilt on each commit or skip and passed to
     * getTextService.
     */
    private var mSelectQuestionEntityList: MutableList<SelectQuestionEntity>? = null
    private var nsrv_select: NonScrollRecyclerView? = null
    private var nsrv_list: NonScrollRecyclerView? = null
    private var nsv_view: NestedScrollView? = null
    private var rll_layout: RadiusLinearLayout? = null
    private var typeName = ""
    /**
     * True for skip and false for commit; sendMessage reads it to decide whether to send the
     * answer summary after the greeting.
     */
    private var mIsOnlyOne = false
    /**
     * Answers joined with a trailing full-width comma after each one, for example "A，B，";
     * sendMessage drops the last comma before sending.
     */
    private var questionContent = ""
    var isSelect = false

    override fun beforeSetView() {
        super.beforeSetView()
        // The initial selection comes from the "defIndex" extra and defaults to 0; mPos starts
        // there so the preselected category is highlighted and its questions are shown.
        mDefaultIndex = intent?.extras?.getInt("defIndex", 0)!!
        mPos = mDefaultIndex
        mParentTypeId = intent?.extras?.getInt("mParentTypeId", 0)!!
    }

    override fun getLayout(): Int {
        return com.garrerix.R.layout.activity_consult_question
    }

    /**
     * Only ever appended to, once per selected answer on each commit or skip, so repeated presses
     * add the same answers again.
     */
    var isSelectList:ArrayList<SelectBean> = ArrayList()
    override fun initView(savedInstanceState: Bundle?) {
        mData = ArrayList()
        // Takes the children of the first cached type whose id matches; the loop stops after the
        // first match.
        val beanList = LawKnowCacheUtil.getInstance().beanList
        for (typeEntity in beanList) {
            if (typeEntity.id == mParentTypeId) {
                mData?.addAll(typeEntity.childs)
                break
            }
        }

        mSelectQuestionEntityList = ArrayList()
        nsrv_select = findViewById(com.garrerix.R.id.nsrv_select)
        nsrv_list = findViewById(com.garrerix.R.id.nsrv_list)
        nsv_view = findViewById(com.garrerix.R.id.nsv_view)
        rll_layout = findViewById(com.garrerix.R.id.rll_layout)
        // Posted so the title bar has been measured before its height is used as the scroll view's
        // top padding.
        titleBar?.post { adjustScrollPaddingForTitleBar(this) }
        // Scrolling down gives the title bar a white background and scrolling up makes it
        // transparent; an unchanged scrollY leaves the color as it is.
        nsv_view?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY > oldScrollY) {
                titleBar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
            if (scrollY < oldScrollY) {
                titleBar!!.setBackgroundColor(ContextCompat.getColor(this, R.color.c_00000000))
            }
        }

        // Sub-categories are laid out in two columns.
        nsrv_select?.layoutManager = GridLayoutManager(this, 2)

        nsrv_list?.let { com.aliyun.auikits.aiagent.CommonCalls.setNonScrollingVerticalLayout(it) }

        nsrv_select?.addItemDecoration(ConsultQuestionItemDecoration())
        // Binds each sub-category name; only the row at mPos shows the check icon, the blue text
        // and the selected background, and all other rows get the grey, unselected style.
        mSelectAdapter = object : RecyclerCommonAdapter<ChildsBean>(this, com.garrerix.R.layout.item_consult_select, ArrayList()) {
            @SuppressLint("NewApi")
            override fun convert(
                holder: RecyclerViewHolder?,
                data: ChildsBean?,
                position: Int
            ) {
                val v = holder?.getView<View>(com.garrerix.R.id.tv_select) as TextView?
                v?.text = data?.name
                holder?.setVisible(
                    com.garrerix.R.id.iv_select,
                    mPos == position
                )
                if (mPos == position) {
                    v?.setTextColor(ContextCompat.getColor(mContext, R.color.c_379DFF))
                    v?.background = getDrawable(com.garrerix.R.drawable.bg_consult_select)
                } else {
                    v?.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666))
                    v?.background = getDrawable(com.garrerix.R.drawable.bg_consult_no_select)
                }
            }
        }
        // A tap moves the selection, clears the collected answer records, redraws the whole grid
        // so the old highlight is removed, and swaps in the tapped category's questions.
        mSelectAdapter!!.setOnItemClickListener(object : RecyclerCommonAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder, position: Int) {
                mPos = position
                if (mSelectQuestionEntityList != null) {
                    mSelectQuestionEntityList?.clear()
                }
                mSelectAdapter?.notifyDataSetChanged()
                val questionBeans = mSelectAdapter?.datas?.get(mPos)?.data
                // A category with no question list leaves the previous questions and the
                // visibility of rll_layout as they were.
                if (questionBeans != null) {
                    mListAdapter?.datas?.clear()
                    mListAdapter?.datas?.addAll(questionBeans.toMutableList())
                    mListAdapter?.notifyDataSetChanged()
                    // An empty question list hides the question area instead of showing an empty
                    // card.
                    if (questionBeans.size <= 0) {
                        rll_layout?.visibility = View.GONE
                    } else {
                        rll_layout?.visibility = View.VISIBLE
                    }
                }
            }
        })
        nsrv_select?.adapter = mSelectAdapter

        nsrv_list?.addItemDecoration(ConsultQuestionListItemDecoration())
        mListAdapter =
            object : RecyclerCommonAdapter<QuestionBean>(this, com.garrerix.R.layout.item_question_list, ArrayList()) {
                override fun convert(
                    holder: RecyclerViewHolder?,
                    data: QuestionBean?,
                    position: Int
                ) {
                    // Questions are numbered from 1, so the list position 0 is shown as
                    // "1、question".
                    holder?.setText(com.garrerix.R.id.tv_title, "${position+1}、${data?.question}")
                    val sqv_select = holder?.getView<View>(com.garrerix.R.id.sqv_select) as SelectQuestionView?
                    data?.let {
                        // SelectQuestionView receives the QuestionBean itself;
                        // onGetGroupDetailSuccess later reads each bean's isSelect and pos.
                        sqv_select?.setDatasAdapter(it)
                    }
                }
            }
        findViewById<TextView>(com.garrerix.R.id.tv_commit)!!.setOnClickListener(this)
        findViewById<TextView>(com.garrerix.R.id.tv_skip)!!.setOnClickListener(this)
        nsrv_list?.adapter = mListAdapter
        // Fills the grid only after both adapters exist, because a click on the grid writes into
        // mListAdapter.
        mSelectAdapter?.datas?.clear()
        mSelectAdapter?.datas?.addAll(mData!!)
        mSelectAdapter?.notifyDataSetChanged()
        // An mPos outside mData, as when no cached type matched, hides the question area like an
        // empty question list.
        if (mData!!.getOrNull(mPos)?.data.isNullOrEmpty()) {
            rll_layout?.visibility = View.GONE
        } else {
            rll_layout?.visibility = View.VISIBLE
            mListAdapter?.datas?.clear()
            mListAdapter?.datas?.addAll(mData!![mPos].data.toMutableList())
            mListAdapter?.notifyDataSetChanged()
        }
    }

    override fun setTitleBar() {
        titleBar!!.y("咨询问题")
        titleBar!!.setBackground(null)
        titleBar!!.i.setTextColor(ContextCompat.getColor(this, R.color.c_333333))
        titleBar!!.A(false)
        titleBar!!.C(18.0f)
    }

    override fun createPresenter(): ConsultQuestionPresenter? = ConsultQuestionPresenter(this)


    override fun getTextType(data: MutableList<TextServiceTypeEntity>) {
        TODO("Not yet implemented")
    }

    /**
     * When the service is automatic, the selected category's rehabilitation text is sent to the
     * group through the presenter; otherwise the flow skips that step and goes straight to opening
     * the chat. When there is no owner-server data, nothing happens.
     */
    override fun getTextService(data: ClickConsultEntity) {
        if (data.isAuto) {
            val groupData = LawKnowDataUtils.getOwnerServer()
            if (groupData != null) {
                if (!TextUtils.isEmpty(groupData.groupId)) {
                    val rehabilitation = mSelectAdapter?.datas?.get(mPos)?.rehabilitation
                    if (rehabilitation != null) {
                        mvpPresenter?.sendGroupMsg(groupData.groupId, rehabilitation)
                    }
                } else {
                    showToast(getString(com.garrerix.iresource.R.string.group_no_exits))
                }
            }
        } else {
            onSendGroupMsgSuccess(null, true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.garrerix.R.id.tv_commit -> {
                if(!NoDoubleClickUtils.isDoubleClick()){
                    // Commit is ignored for rapid repeat taps and when there are no categories to
                    // choose from.
                    if(mSelectAdapter?.datas != null &&  mSelectAdapter?.datas?.size!! > 0){
                        mIsOnlyOne = false
                        val groupData = LawKnowDataUtils.getOwnerServer()
                        if (groupData != null) {
                            if (!TextUtils.isEmpty(groupData.groupId)) {
                                mvpPresenter?.getGroupDetail(groupData.groupId)
                            } else {
                                showToast(getString(com.garrerix.iresource.R.string.group_no_exits))
                            }
                        }
                    }
                }
            }
            // Skip has neither the double-tap guard nor the empty-category check, and it sets
            // mIsOnlyOne so only the greeting is sent before getTextService.
            com.garrerix.R.id.tv_skip -> {
                mIsOnlyOne = true
                val groupData = LawKnowDataUtils.getOwnerServer()
                if (groupData != null) {
                    if (!TextUtils.isEmpty(groupData.groupId)) {
                        mvpPresenter?.getGroupDetail(groupData.groupId)
                    } else {
                        showToast(getString(com.garrerix.iresource.R.string.group_no_exits))
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onGetGroupDetailSuccess(
        successResult: GroupDetailEntity,
        lawyerInfoBean: LawyerInfoBean,
        groupId: String,
        type: Int,
        teamId: Int
    ) {

    }
    /**
     * Rebuilds the messages from scratch for each press. The greeting is the selected category's
     * greetings value, or an empty string if mPos is out of range. The answer text and the answer
     * records are collected from every question shown.
     */
    override fun onGetGroupDetailSuccess(data: GroupDetailEntity) {
        typeName = mSelectAdapter?.datas?.getOrNull(mPos)?.greetings?.toString() ?: ""
        questionContent = ""
        mSelectQuestionEntityList?.clear()
        if (mListAdapter?.datas != null && mListAdapter?.datas?.size!! > 0) {
            val list: List<QuestionBean> = mListAdapter?.datas!!
            for (bean: QuestionBean in list) {
                // A selected question adds its chosen answer's auto_answer to the summary and
                // produces a record marked isSelected = true.
                if (bean.isSelect) {
                    questionContent += (bean.select.get(bean.pos) as SelectBean).auto_answer + "，"

                    // 题目内容
                    val questionEntity = SelectQuestionEntity()
                    questionEntity.question = bean.question
                    // 题目选择的答案
                    val selectQuestionBean = SelectQuestionBean()
                    selectQuestionBean.title = (bean.select.get(bean.pos) as SelectBean).title
                    selectQuestionBean.auto_answer = (bean.select.get(bean.pos) as SelectBean).auto_answer
                    selectQuestionBean.isSelected = true
                    questionEntity.select = arrayListOf<SelectQuestionBean>()
                    questionEntity?.select?.add(selectQuestionBean)
                    mSelectQuestionEntityList?.add(questionEntity)
                    isSelectList.add(bean.select.get(bean.pos))
                } else {
                    // 题目内容
                    val questionEntity = SelectQuestionEntity()
                    questionEntity.question = bean.question
                    // 题目选择的答案
                    val selectQuestionBean = SelectQuestionBean()
                    // An unselected question still produces a record, holding the answer at
                    // bean.pos marked isSelected = false, but adds nothing to the summary text.
                    selectQuestionBean.title = (bean.select.get(bean.pos) as SelectBean).title
                    selectQuestionBean.auto_answer = (bean.select.get(bean.pos) as SelectBean).auto_answer
                    selectQuestionBean.isSelected = false
                    questionEntity.select = arrayListOf<SelectQuestionBean>()
                    questionEntity?.select?.add(selectQuestionBean)
                    mSelectQuestionEntityList?.add(questionEntity)

                    questionContent += ""
                }
            }
        }
        // The chain only starts when there is a greeting; with an empty greeting no message is
        // sent and the screen stays open.
        if (!TextUtils.isEmpty(typeName)) {
            val buildTextMessage = MessageInfoUtil.buildTextMessage(typeName)
            sendMsgBody(buildTextMessage!!, data,true)
        }
    }

    /**
     * Sends the message only when the group id and the underlying IM message exist; otherwise it
     * shows a toast and stops the chain. isHideRead is true for the greeting and false for the
     * answer summary.
     */
    fun sendMsgBody(
        message: MessageInfo,
        data: GroupDetailEntity,
        isHideRead: Boolean
    ) {
        if (TextUtils.isEmpty(data.groupId)) {
            showToast(getString(com.garrerix.iresource.R.string.group_no_exits))
        } else if (message.timMessage == null) {
            showToast("发送失败，消息不符合规范！")
        } else {
            // The offline push payload carries the message text, the current user's id and name,
            // the group name and the avatar URL; it is serialized with Gson and stored as UTF-8
            // bytes in ext.
            var f = OfflineMessageContainerBean()
            var entity = OfflineMessageBean()
            entity.content = message.extra.toString()
            entity.sender = SerializableSpTools.getAuthInfo().id
            entity.groupname = data.chat_group_name
            entity.nickname = SerializableSpTools.getAuthInfo().name
            entity.faceUrl = TUIKitConfigs.getConfigs().generalConfig.userFaceUrl
            f.entity = entity
            val v2TIMOfflinePushInfo = V2TIMOfflinePushInfo()
            val gson = Gson()
            val toJson = gson.toJson(f)
            v2TIMOfflinePushInfo.ext = toJson.toByteArray(Charsets.UTF_8)
            v2TIMOfflinePushInfo.androidOPPOChannelID = "300345988"
            v2TIMOfflinePushInfo.androidSound = "call_video"
            v2TIMOfflinePushInfo.iOSSound = "ios.wav"
            // The push description is built from the message's extra text through PushConfig.
            v2TIMOfflinePushInfo.desc = PushConfig.getNewPushContent(message.extra.toString())
            v2TIMOfflinePushInfo.androidHuaWeiCategory = if (message.msgType == 64) "VOIP" else "IM" //推送消息自分类
            v2TIMOfflinePushInfo.androidVIVOCategory = "IM"
            v2TIMOfflinePushInfo.androidMeizuNotifyType = 1

            sendMessage(message.timMessage, data, v2TIMOfflinePushInfo, isHideRead)
        }
    }

    /**
     * Shows a loading state until the IM SDK reports success or an error; both callbacks hide it.
     */
    fun sendMessage(
        msg: V2TIMMessage,
        anchor: GroupDetailEntity,
        v2TIMOfflinePushInfo: V2TIMOfflinePushInfo,
        isHideRead: Boolean
    ) {
        showLoading()
        // A read receipt is requested for every message sent here.
        msg.isNeedReadReceipt = true
        // GroupID为 null 则是单聊消息,否则是群聊消息
        V2TIMManager.getMessageManager().sendMessage(msg, null, anchor.groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, v2TIMOfflinePushInfo,
            object : V2TIMSendCallback<V2TIMMessage?> {
                override fun onProgress(progress: Int) {

                }

                override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                    hide()
                    showToast("发送消息成功")

                    // This branch ends the message chain: after the answer summary (isHideRead
                    // false) or after the greeting when skipping, it requests the text service for
                    // the selected category.
                    if (!isHideRead || mIsOnlyOne){
                        var index = mPos
                        var typeId = mSelectAdapter?.datas?.get(index)?.id
                        if (typeId != null) {
                            mvpPresenter?.getTextService(typeId,mSelectQuestionEntityList)
                        }
                        return
                    }

                    if (!TextUtils.isEmpty(questionContent)) {
                        // Drops the trailing comma, so "A，B，" is sent as "A，B"; the resulting send
                        // comes back here with isHideRead false and then takes the branch above.
                        var cuestionContent = questionContent.substring(0, questionContent.length - 1)
                        val messageInfo = MessageInfoUtil.buildTextMessage(cuestionContent)
                        sendMsgBody(messageInfo!!, anchor, false)
                    } else {
                            var index = mPos
                            var typeId = mSelectAdapter?.datas?.get(index)?.id
                            if (typeId != null) {
                                mvpPresenter?.getTextService(typeId,mSelectQuestionEntityList)
                            }
                    }
                }

                // On failure the SDK's description is shown and the chain stops, so the screen
                // stays open and the user can press the button again.
                override fun onError(code: Int, desc: String?) {
                    hide()
                    showLongToast(desc)
                }
            })
    }

    override fun getWorkOrderProgress(data: WorkOrderProgressDataEntity) {

    }

    override fun setOwnerServiceData(data: OwnerServer?) {

    }

    override fun setJoinGroupData(data: List<V2TIMGroupInfo>?) {

    }

    override fun managerJoinGroupResult(data: Boolean) {

    }

    override fun onGetVipInfoSuccess(successResult: BaseModel<SetMealEntity>) {

    }

    override fun onGetIndexDataSuccess(successResult: BaseModel<MutableList<BannerBean>>) {
        TODO("Not yet implemented")
    }
    override fun onBannerClickSuccess(successResult: BaseModel<Any>) {

    }

    /**
     * Ends the flow: opens the IM chat for the owner-server group (using empty strings when there
     * is no owner-server data), tells the home screen to refresh through EventBus, and closes this
     * screen.
     */
    override fun onSendGroupMsgSuccess(data: Any?, isSuc: Boolean) {
        IMMessageManager.getInstances().startImChat(
            this,
            LawKnowDataUtils.getOwnerServer()?.groupId ?: "",
            LawKnowDataUtils.getOwnerServer()?.groupName ?: "",
            2
        )
        EventBus.getDefault().post(RefLawHomeEvent())
        finish()
    }

    override fun getConsultQuestionType(data: MutableList<SelectQuestionTypeEntity>?) {

    }

    companion object {
        @JvmStatic
        fun adjustScrollPaddingForTitleBar(activity: ConsultQuestionActivity) {
            activity.nsv_view?.setPadding(0, activity.titleBar?.measuredHeight!!, 0, 0)
        }
    }
}
