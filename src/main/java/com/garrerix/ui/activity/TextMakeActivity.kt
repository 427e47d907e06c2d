/*
 * Turns a kind choice into a chain of presenter round trips. The commit button asks for the owner
 * server group's details, and that callback requests the chosen kind's service. Its result either
 * sends the kind's text or goes straight to opening the chat. mPos is the state the steps share:
 * defIndex sets it, row taps change it, and each step reads it again rather than passing it along.
 * The group id is also fetched again from LawKnowDataUtils.getOwnerServer() at every step.
 */
package com.garrerix.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrerix.entity.ClickConsultEntity
import com.garrerix.entity.group.GroupDetailEntity
import com.garrerix.entity.text_service.ChildsBean
import com.garrerix.entity.text_service.TextServiceTypeEntity
import com.garrerix.event.RefLawHomeEvent
import com.garrerix.mvp.TextMakeCovenant
import com.garrerix.mvp.TextMakePresenter
import com.garrerix.utils.IMMessageManager
import com.garrerix.utils.LawKnowDataUtils
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.base.BaseMvpActivity
import com.belratro.common.utils.NoDoubleClickUtils
import org.greenrobot.eventbus.EventBus

/**
 * 图文服务 (route /app/textMake): a text service chosen in SelectTextServiceFragment, with its kinds
 * ("textService" extra, a TextServiceTypeEntity; "defIndex" preselects a kind). Commit asks the
 * server for the chosen kind; when the service is automatic, the kind's opening text is sent to
 * the user's legal group, and the group chat opens.
 */
class TextMakeActivity : BaseMvpActivity<TextMakePresenter>(), TextMakeCovenant.MvpView {

    private var mEntity: TextServiceTypeEntity? = null
    /**
     * Index of the highlighted, submitted kind, never checked against the list size: with three
     * kinds and defIndex 5 no row is highlighted and the chain stops in onGetGroupDetailSuccess.
     */
    private var mPos = 0
    private var nsv_view: NestedScrollView? = null
    private var mListAdapter: RecyclerCommonAdapter<ChildsBean>? = null

    override fun beforeSetView() {
        super.beforeSetView()
        // A missing extra leaves mEntity null, which gives an empty name, description and kind
        // list, so commit does nothing.
        mEntity = intent?.extras?.getSerializable("textService") as TextServiceTypeEntity?
        mPos = intent?.extras?.getInt("defIndex", 0) ?: 0
    }

    override fun getLayout(): Int = com.garrerix.R.layout.activity_text_make

    override fun createPresenter(): TextMakePresenter = TextMakePresenter(this)

    override fun setTitleBar() {
        titleBar?.y(mEntity?.name ?: "")
    }

    override fun initView(savedInstanceState: Bundle?) {
        nsv_view = findViewById(com.garrerix.R.id.nsv_view)
        findViewById<android.widget.TextView>(com.garrerix.R.id.tv_name)!!.text = mEntity?.name ?: ""
        findViewById<android.widget.TextView>(com.garrerix.R.id.tv_desc)!!.text = mEntity?.description ?: ""
        // Posted so the title bar has been measured; its height becomes the content's top padding.
        titleBar?.post(ActivityPostRunnable(this, 4))
        nsv_view?.setOnScrollChangeListener(ListenerDispatcher(this, 0))

        val recycler = findViewById<RecyclerView>(com.garrerix.R.id.rv_kinds)!!
        recycler.layoutManager = LinearLayoutManager(this)
        // The adapter works on a copy of the entity's childs; the row at mPos gets the theme
        // colour and every other row the default text colour.
        mListAdapter = object : RecyclerCommonAdapter<ChildsBean>(this, com.garrerix.R.layout.item_text_make, ArrayList(mEntity?.childs ?: emptyList())) {
            override fun convert(holder: RecyclerViewHolder, item: ChildsBean, position: Int) {
                holder.setText(com.garrerix.R.id.tv_name, item.name)
                holder.setText(com.garrerix.R.id.tv_desc, item.description)
                holder.setTextColor(com.garrerix.R.id.tv_name, ContextCompat.getColor(this@TextMakeActivity,
                    if (position == mPos) com.garrerix.iresource.R.color.theme_006EDC else com.dalrivia.module.ibase.R.color.c_333333))
            }
        }
        // Redrawing every row clears the old highlight as well as drawing the new one.
        mListAdapter?.setOnItemClickListener { _, _, position ->
            mPos = position
            mListAdapter?.notifyDataSetChanged()
        }
        recycler.adapter = mListAdapter

        findViewById<View>(com.garrerix.R.id.tv_commit)!!.setOnClickListener {
            if (NoDoubleClickUtils.isDoubleClick()) return@setOnClickListener
            val kinds = mListAdapter?.datas
            // No kinds means nothing to submit, so no request is made.
            if (kinds.isNullOrEmpty()) return@setOnClickListener
            val groupData = LawKnowDataUtils.getOwnerServer()
            if (groupData == null || TextUtils.isEmpty(groupData.groupId)) {
                showToast(getString(com.garrerix.iresource.R.string.group_no_exits))
                return@setOnClickListener
            }
            mvpPresenter?.getGroupDetail(groupData.groupId)
        }
    }

    /**
     * The detail is not read; this callback only moves the chain on by requesting the service for
     * the kind at mPos, and returns if mPos falls outside the list.
     */
    override fun onGetGroupDetailSuccess(detail: GroupDetailEntity) {
        val kind = mListAdapter?.datas?.getOrNull(mPos) ?: return
        mvpPresenter?.getTextService(kind.id)
    }

    override fun getTextService(data: ClickConsultEntity?) {
        // An automatic service sends the kind's opening text to the group first; otherwise the
        // chat opens at once.
        if (data != null && data.isAuto) {
            // Both the group id and the kind's opening text must be non-empty to send; if either
            // is empty the flow falls through to opening the chat with no message.
            val groupId = LawKnowDataUtils.getOwnerServer()?.groupId
            val text = mListAdapter?.datas?.getOrNull(mPos)?.rehabilitation
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(text)) {
                mvpPresenter?.sendGroupMsg(groupId!!, text!!)
                return
            }
        }
        // Passing null and true reuses the send-success path, so both routes end in the same
        // chat-opening step.
        onSendGroupMsgSuccess(null, true)
    }

    /**
     * Neither argument is read: any call opens the owner group's chat with the stored id and name
     * ("" when missing), posts RefLawHomeEvent and closes this screen.
     */
    override fun onSendGroupMsgSuccess(data: Any?, success: Boolean) {
        IMMessageManager.getInstances().startImChat(
            this,
            LawKnowDataUtils.getOwnerServer()?.groupId ?: "",
            LawKnowDataUtils.getOwnerServer()?.groupName ?: "",
            2
        )
        EventBus.getDefault().post(RefLawHomeEvent())
        finish()
    }

    companion object {
        /**
         * Scrolling down turns the title bar white and scrolling up makes it transparent again.
         */
        @JvmStatic
        fun handleScrollChange(activity: TextMakeActivity, v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
            // Only vertical movement counts; an unchanged scrollY leaves the colour as it is.
            if (scrollY > oldScrollY) {
                activity.titleBar?.setBackgroundColor(ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.colorWhite))
            }
            if (scrollY < oldScrollY) {
                activity.titleBar?.setBackgroundColor(ContextCompat.getColor(activity, com.dalrivia.module.ibase.R.color.c_00000000))
            }
        }

        /**
         * Runs once the title bar is measured: the content starts below it.
         */
        @JvmStatic
        fun runDeferredTask(activity: TextMakeActivity) {
            // With no title bar the padding is 0, so the content starts at the top.
            activity.nsv_view?.setPadding(0, activity.titleBar?.measuredHeight ?: 0, 0, 0)
        }
    }
}
