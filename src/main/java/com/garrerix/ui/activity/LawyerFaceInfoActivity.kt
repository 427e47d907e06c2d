/*
 * Shows a lawyer's profile header with an online/busy switch above two paged order tabs. initView
 * reads callLogId from the intent, builds both tab fragments and asks the presenter for profile
 * data, and onResume asks again. The presenter answers through setLayerFaceInfo, which fills the
 * header, derives onLineStatus, saves it in SPUtils and pushes status and refresh time into the
 * activity-scoped AcceptOrderViewModel. A switch tap flips the status at once, then onSwitchOnLine
 * keeps or reverts it. Count values from the ViewModel are shown in the tab titles.
 */
package com.garrerix.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.aries.ui.view.tab.SlidingTabLayout
import com.blankj.utilcode.util.SPUtils
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.dalrivia.module.ibase.utils.LogTxtUtil
import com.garrerix.R
import com.garrerix.entity.AcceptOrder
import com.garrerix.entity.AcceptOrderBean
import com.garrerix.entity.AcceptStatesBean
import com.garrerix.entity.FaceLayerInfo
import com.garrerix.entity.LawyerFaceRecord
import com.garrerix.entity.LayerFaceInfo
import com.garrerix.mvp.LawyerFacePresenter
import com.garrerix.mvp.LawyersFaceCovenant
import com.garrerix.ui.fragment.LayerAcceptOrderFragment
import com.garrerix.ui.fragment.LayerFaceRecordFragment
import com.garrerix.ui.viewmodel.AcceptOrderViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.belratro.common.adapter.FragmentViewPagerAdapter
import com.belratro.common.base.BaseMvpActivity
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.picture.GlideUtil
import com.belratro.common.widget.FlowLayout
import com.belratro.common.widget.StateSwitchButton

class LawyerFaceInfoActivity : BaseMvpActivity<LawyerFacePresenter>(), LawyersFaceCovenant.MvpView {
    private val TAG = "LawyerFaceInfoActivity"

    private val fragmentList = ArrayList<Fragment>()

    /**
     *  2代表抢单状态,3代表在忙状态
     */
    var onLineStatus = 2
    var avatarUrl = ""

     /**
      * Null when the intent has no "callLogId" extra, and passed as is to the first tab's
      * fragment.
      */
     var callLogId: String? = ""


    //头部
    lateinit var tvName: TextView
    lateinit var tvAcceptOrderAll: TextView
    lateinit var tvAcceptOrderDay: TextView
    lateinit var tvAddress: TextView
    lateinit var tvCompanyAddress: TextView
    lateinit var tvNumber: TextView
    lateinit var ivAvatar: RoundedImageView
    lateinit var stateSwitch: StateSwitchButton
    lateinit var flowLabels: FlowLayout

    lateinit var tabLayout: SlidingTabLayout
    lateinit var titles: Array<String>
    /**
     * Runs parallel to titles, so index 0 pairs title one with state 1 and index 1 pairs title two
     * with state 2.
     */
    lateinit var titlesState: Array<Int>

    /**
     * Scoped to this activity by ViewModelProvider(this) and null until initView creates it.
     */
    private var mViewModel: AcceptOrderViewModel? = null

    override fun getLayout(): Int {
        return R.layout.activity_lawyer_info
    }


    /**
     * Flips the status before the server answers, so 3 becomes 2 and any other value becomes 3.
     * The ViewModel sees the new value at once, and onSwitchOnLine later confirms or undoes it.
     */
    fun switchOnLineStatus() {
        if (onLineStatus == 3) {
            onLineStatus = 2
        } else {
            onLineStatus = 3
        }
        mViewModel?.layerStatus?.value = onLineStatus
        mvpPresenter.onSwitchOnLineStatus()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bundle = intent
        callLogId = bundle?.getStringExtra("callLogId")
        LogTxtUtil.writeLog("抢单逻辑 LayerFaceInfoActivity  通知栏logId = $callLogId", "${TAG}监测")
        LoggerUtil.d(TAG, "抢单逻辑 LayerFaceInfoActivity  通知栏logId = $callLogId")

        // Must be created before the observers at the end of initView and before the presenter
        // callback writes into it.
        mViewModel = ViewModelProvider(this).get(AcceptOrderViewModel::class.java)

        titles = arrayOf("待接单", "已完成")
        titlesState = arrayOf(1, 2)

        // Each `!!` throws at startup if the layout lacks that id.
        tvName = findViewById(R.id.tvName)!!
        tvAcceptOrderAll = findViewById(R.id.tvAcceptOrderAll)!!
        tvAcceptOrderDay = findViewById(R.id.tvAcceptOrderDay)!!
        tvAddress = findViewById(R.id.tvAddress)!!
        tvCompanyAddress = findViewById(R.id.tvCompanyAddress)!!
        tvNumber = findViewById(R.id.tvNumber)!!
        ivAvatar = findViewById(R.id.ivAvatar)!!
        stateSwitch = findViewById(R.id.stateSwitch)!!
        flowLabels = findViewById(R.id.flowLabels)!!

        stateSwitch.setOnStateChangeListener { switchOnLineStatus() }

        tabLayout = findViewById(R.id.stl_tab)!!
        val vpPager = findViewById<ViewPager>(R.id.vpPager)!!

        // List order must match titles and titlesState, because updateTabCount uses index 0 for
        // the waiting count and 1 for the finished count.
        fragmentList.add(LayerAcceptOrderFragment.getInstance(titlesState[0], callLogId))
        fragmentList.add(LayerFaceRecordFragment.getInstance(titlesState[1]))
        val mission = FragmentViewPagerAdapter(supportFragmentManager, fragmentList, titles)
        vpPager.adapter = mission
        tabLayout.setViewPager(vpPager)
        // A limit equal to the page count (2) keeps both fragments alive while swiping between
        // tabs.
        vpPager.offscreenPageLimit = titles.size
        tabLayout.setCurrentTab(0)

        mvpPresenter.getLayerInfo()

        mViewModel?.run {
            // A null count posted to the LiveData throws here because of `it!!`.
            acceptOverCount?.observe(this@LawyerFaceInfoActivity, {
                updateTabCount(1, it!!)
            })
            acceptWaitCount?.observe(this@LawyerFaceInfoActivity, {
                updateTabCount(0, it!!)
            })

        }
    }

    override fun onResume() {
        super.onResume()
        mvpPresenter?.getLayerInfo()
    }

    override fun setTitleBar() {
        titleBar.m(resources.getDrawable(com.belratro.common.R.drawable.ic_svg_back_white))
        titleBar.y("抢单大厅")
        titleBar.setBackground(null)
        titleBar.i.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite))
        titleBar.A(false)
        titleBar.C(18f)
    }

    /**
     * Null info changes nothing. A settled_status of 3 means busy (3) and any other value means
     * online (2), so 1 gives onLineStatus 2 and a selected switch. The ViewModel receives the raw
     * settled_status, so a 1 reaches observers as 1.
     */
    override fun setLayerFaceInfo(info: LayerFaceInfo?) {
        info?.let {

            tvName.text = it.name ?: ""
            tvAddress.text = it.area ?: ""
            tvCompanyAddress.text = "所在律所：${it.abstract}"
            tvNumber.text = "执业证号：${it.license_no}"
            tvAcceptOrderAll.text = "累计抢单：${it.all_order_count}次"
            tvAcceptOrderDay.text = "今日抢单：${it.this_day_count}次"

            stateSwitch.setSelectedState(it.settled_status != 3)
            onLineStatus = if (it.settled_status != 3) 2 else 3

            // The key joins the prefix with the auth id, and the stored value is true only when
            // onLineStatus is 2. onSwitchOnLine writes the same key.
            val spUtils = SPUtils.getInstance("")
            spUtils.put("law_online_status${SerializableSpTools.getAuthInfo().getId()}", onLineStatus == 2)

            mViewModel?.layerStatus?.value = it.settled_status
            avatarUrl = it.getAvatarReal()

            //记录刷新时间
            mViewModel?.refreshTime?.value = it.refresh_time

            GlideUtil.loadImageViewCrop(this, avatarUrl, ivAvatar, com.garrerix.iresource.R.mipmap.ic_empty, com.garrerix.iresource.R.mipmap.ic_empty)

            // Empty keywords leave the old labels in place. Otherwise the labels are cleared and
            // rebuilt, so "a,b" gives two label views.
            if (!TextUtils.isEmpty(it.keywords)) {
                flowLabels.removeAllViews()
                val labelArray = it.keywords?.split(",")?.toTypedArray()
                labelArray?.forEach { label ->
                    val v = LayoutInflater.from(this).inflate(R.layout.item_layer_label, flowLabels, false)
                    val tvLayer = v.findViewById<TextView>(R.id.tvLayerLabel)!!
                    tvLayer.text = label
                    flowLabels.addView(v)
                }
            }
        }
    }


    /**
     * Code 1 counts as success and saves the flipped status. Any other code flips onLineStatus
     * back, undoing switchOnLineStatus, and refreshes the ViewModel and switch to match.
     */
    override fun onSwitchOnLine(code: Int, bean: AcceptStatesBean?) {
        when (code) {
            1 -> {
                showToast("切换成功")
                mViewModel?.layerStatus?.value = onLineStatus

                stateSwitch.setSelectedState(onLineStatus != 3)

                val spUtils = SPUtils.getInstance("")
                spUtils.put("law_online_status${SerializableSpTools.getAuthInfo().getId()}", onLineStatus == 2)
            }
            else -> {
                //接口调用出错的话就恢复原来的状态
                onLineStatus = if (onLineStatus == 3) 2 else 3

                mViewModel?.layerStatus?.value = onLineStatus
                stateSwitch.setSelectedState(onLineStatus != 3)
            }
        }
    }


    override fun faceResult(record: MutableList<AcceptOrder>, isRefresh: Boolean, page: Int) {

    }


    override fun faceRecordResult(record: MutableList<LawyerFaceRecord>, info: FaceLayerInfo?, isRefresh: Boolean, isEnd: Boolean) {

    }

    override fun acceptOrderResult(bean: AcceptOrderBean?, additionState: Int) {

    }


    /**
     * The presenter gets this activity as its view, so its results arrive through the overrides
     * above.
     */
    override fun createPresenter(): LawyerFacePresenter {
        return LawyerFacePresenter(this)
    }

    override fun isShowNetWorkTips(): Boolean = false

    /**
     * A count of 0 shows the bare title, and index 0 with count 5 shows the first title followed
     * by "（5）". The index must be 0 or 1 to stay within titles.
     */
    fun updateTabCount(index: Int, count: Int) {
        if (count == 0) {
            tabLayout.getTitleView(index).text = titles[index]
        } else {
            tabLayout.getTitleView(index).text = titles[index] + "（${count}）"
        }
    }
}
