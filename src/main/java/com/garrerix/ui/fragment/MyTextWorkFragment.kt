package com.garrerix.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.aries.ui.view.radius.RadiusLinearLayout
import com.aries.ui.view.radius.RadiusTextView
import com.garrerix.R
import com.garrerix.entity.ProgressMyTextEntity
import com.garrerix.entity.WorkOrderProgressDataEntity
import com.garrerix.entity.select_question.OwnerServer
import com.garrerix.ui.activity.LawWorkOrderActivity
import com.garrerix.utils.LawKnowCacheUtil
import com.garrerix.utils.LawKnowDataUtils
import com.garrerix.utils.SetMealPopupUtils
import com.belratro.common.base.BaseFragment
import com.belratro.common.utils.BundleBuilder
import com.belratro.common.utils.SerializableSpTools
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

import java.io.Serializable
import java.util.ArrayList

class MyTextWorkFragment : BaseFragment(), View.OnClickListener {
    private var mListData: MutableList<ProgressMyTextEntity?>? = null
    private var mWorkOrderProgressDataEntity: WorkOrderProgressDataEntity? = null
    private var tv_text:TextView? = null
    private var mGroupIdAll: MutableList<String>? = null
    private var rtv_wait_unread: RadiusTextView? = null
    private var rtv_ing_unread: RadiusTextView? = null
    private var rtv_finish_unread: RadiusTextView? = null
    private var cl_layout: ConstraintLayout? = null

    override fun beforeSetView(savedInstanceState: Bundle?) {
        super.beforeSetView(savedInstanceState)
        mGroupIdAll = arguments?.getSerializable("groupIdAll") as MutableList<String>
    }

    override fun getLayout(): Int {
        return R.layout.fragment_my_text_work
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mWorkOrderProgressDataEntity = LawKnowCacheUtil.getInstance().data
        tv_text = mView.findViewById(R.id.tvWorkSaveMoney)
        rtv_wait_unread = mView.findViewById(R.id.rtv_wait_unread)
        rtv_ing_unread = mView.findViewById(R.id.rtv_ing_unread)
        rtv_finish_unread = mView.findViewById(R.id.rtv_finish_unread)
        cl_layout = mView.findViewById(R.id.cl_layout)
        if (mWorkOrderProgressDataEntity != null && mGroupIdAll != null)
            updateData(mWorkOrderProgressDataEntity!!, mGroupIdAll!!)
        //去开通
        mView.findViewById<RadiusLinearLayout>(R.id.rll_layout)!!.setOnClickListener(this)

        mView.findViewById<ConstraintLayout>(R.id.cl_wait)!!.setOnClickListener(this)
        mView.findViewById<ConstraintLayout>(R.id.cl_ing)!!.setOnClickListener(this)
        mView.findViewById<ConstraintLayout>(R.id.cl_finish)!!.setOnClickListener(this)
        mView.findViewById<ConstraintLayout>(R.id.cl_complete)!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.rll_layout -> {//开通
                if (SerializableSpTools.getAuthInfo().vip_id == 0) {
                    SetMealPopupUtils.showPopup(getMyActivity(), false)
                    return
                }
                val mOwnerServer: OwnerServer? = LawKnowDataUtils.getOwnerServer()
                var chatInfo: ChatInfo?
                mOwnerServer?.apply {
                    chatInfo = ChatInfo()
                    if (!TextUtils.isEmpty(mOwnerServer.groupId) && mGroupIdAll != null)
                    {
                        chatInfo?.id = mOwnerServer.groupId.toString()
                        startActivity(
                            LawWorkOrderActivity::class.java,
                            BundleBuilder().putSerializable("chatInfo", chatInfo)
                                .putSerializableList("groupIdAll", mGroupIdAll)
                                .create()
                        )
                    }
                    else showToast("您暂时没有文本工单")

                }
                    ?: showToast("您暂时没有文本工单")
            }

            R.id.cl_wait -> startWork(0)
            R.id.cl_ing -> startWork(1)
            R.id.cl_finish -> startWork(2)
            R.id.cl_complete -> startWork(3)

        }
    }
    fun startWork(status : Int){
        LawKnowDataUtils.getOwnerServer()?.run {

            val chatInfo = ChatInfo()
            if (!TextUtils.isEmpty(groupId)){

                chatInfo.id = groupId.toString()

                mListData?.get(status)?.run {
                    if (this.status > 0){
                        startActivity(
                            LawWorkOrderActivity::class.java,
                            mListData?.get(status)?.let {
                                BundleBuilder().putSerializable("chatInfo", chatInfo)
                                    .putSerializableList("groupIdAll", mGroupIdAll)
                                    .putInt("status", it.status)
                                    .putInt("state", 1)
                                    .create()
                            }
                        )
                    }else startActivity(
                        LawWorkOrderActivity::class.java,
                        BundleBuilder().putSerializable("chatInfo", chatInfo)
                            .putSerializableList("groupIdAll", mGroupIdAll)
                            .putInt("status", (status + 1))
                            .putInt("state",1)
                            .create()
                    )
                }
            }else showToast("您暂时没有文本工单")
        } ?: showToast("您暂时没有文本工单")
    }


    fun updateData(
        data: WorkOrderProgressDataEntity,
        groupIdAll: MutableList<String>
    ) {
        mWorkOrderProgressDataEntity = data
        mGroupIdAll = groupIdAll
        mListData = ArrayList()
        mWorkOrderProgressDataEntity?.let {
            if ((4- it.progress!!.count { p -> p.status != 4 }) > 0){
                for (i in 0 until 4-it.progress!!.count { p -> p.status != 4 }){
                    mListData?.add(ProgressMyTextEntity())
                }
            }
            if (it.progress!!.size > 0){
                for (entity in it.progress!!.sortedBy { p -> p.status }) {
                    when(entity.status){
                        1 -> mListData?.add(0, entity)
                        2 -> mListData?.add(1, entity)
                        3 -> mListData?.add(2, entity)
                        4 -> continue
                    }
                }
            }
            tv_text?.text =
                String.format("律安宝累计为您完成了%d份工单，预计共节约了%s元", it.savemoney?.count, it.savemoney?.save_money)
            tv_text?.visibility = if ((it.savemoney?.count ?: 0)> 0) View.VISIBLE else View.GONE
        }
        rtv_wait_unread?.visibility = View.INVISIBLE
        rtv_ing_unread?.visibility = View.INVISIBLE
        rtv_finish_unread?.visibility = View.INVISIBLE
        for (value in mListData!!) {
            when(value?.status){
                1 -> {   //待处理
                    if (value.count > 0){
                        rtv_wait_unread?.visibility = View.VISIBLE
                        rtv_wait_unread?.text = value.count.toString()
                    }
                }
                2 -> {   //进行中
                    if (value.count > 0){
                        rtv_ing_unread?.visibility = View.VISIBLE
                        rtv_ing_unread?.text = value.count.toString()
                    }
                }
                3 -> {   //已完成
                    if (value.count > 0){
                        rtv_finish_unread?.visibility = View.VISIBLE
                        rtv_finish_unread?.text = value.count.toString()
                    }
                }
                4 -> continue
            }
        }
    }
    companion object {
        @JvmStatic
        fun getInstance(groupIdAll: MutableList<String>): MyTextWorkFragment {
            val fragment = MyTextWorkFragment()
            val bundle = Bundle()
            bundle.putSerializable("groupIdAll", groupIdAll as Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }
}
