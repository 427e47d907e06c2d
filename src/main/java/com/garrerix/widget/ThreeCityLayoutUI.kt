/*
 * A three-level region picker (province, city, area) that reuses one RecyclerView for every level,
 * with three tab headers above it. PickerViewUtil's singleton supplies the data: options1Items for
 * provinces, options2Items indexed by province position, and options3Items indexed by province and
 * then city position; mOnePos and mTwoPos index into those lists. mState records which level the
 * list shows and is set only by updateOneData, updateTwoData and updateThreeData, so row taps and
 * tab taps both branch on it. The chosen names and codes are exposed through read-only properties,
 * and the listener is told whether the current choice is complete.
 */
package com.garrerix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrivia.module.ibase.BaseApplication
import com.garrerix.R
import com.garrerix.entity.user.ChildrenBean
import com.garrerix.entity.user.CityBean
import com.garrerix.entity.user.JsonBean
import com.garrerix.utils.PickerViewUtil
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder

class ThreeCityLayoutUI : LinearLayout {
    /**
     * The level the shared list is showing: 0 provinces, 1 cities of mOnePos, 2 areas of
     * mOnePos/mTwoPos. Any other value is handled as level 2 by the row tap.
     */
    private var mState: Int = 0
    /**
     * Index of the chosen province in options1Items, also the first index used for options2Items
     * and options3Items.
     */
    private var mOnePos: Int = 0
    /**
     * Index of the chosen city within options2Items[mOnePos], and the second index into
     * options3Items.
     */
    private var mTwoPos: Int = 0
    private var mThreePos: Int = 0
    /**
     * An empty string means that level is not chosen. Resets clear only the name fields; a code
     * changes only when a new row at its level is picked.
     */
    private var mProvince: String = ""
    private var mProvinceCode: String = ""
    private var mCity: String = ""
    private var mCityCode: String = ""
    private var mArea: String = ""
    private var mAreaCode: String = ""

    val province: String get() = mProvince

    val provinceCode: String get() = mProvinceCode

    val city: String get() = mCity

    val cityCode: String get() = mCityCode

    val area: String get() = mArea

    val areaCode: String get() = mAreaCode

    private var mThreeCityLayoutListener: ThreeCityLayoutListener? = null

    /** The list's row tap (province, city or area, by mState); DispatchingListener kind 11 runs it too. */
    private var mOneListClick: RecyclerCommonAdapter.OnItemClickListener? = null

    /**
     * Holds a single listener, so a later call replaces the earlier one. Until one is set, every
     * callback is skipped.
     */
    fun setThreeCityLayoutListener(threeCityLayoutListener: ThreeCityLayoutListener) {
        this.mThreeCityLayoutListener = threeCityLayoutListener
    }

    /**
     * These views are looked up lazily, so they resolve on first use, which comes after the
     * constructor's inflate. A missing id throws on that first access.
     */
    private val nsrv_one_list by lazy { findViewById<RecyclerView>(R.id.nsrv_one_list)!! }
    private val tv_one_title by lazy { findViewById<TextView>(R.id.tv_one_title)!! }
    private val tv_two_title by lazy { findViewById<TextView>(R.id.tv_two_title)!! }
    private val tv_three_title by lazy { findViewById<TextView>(R.id.tv_three_title)!! }
    private val view_line_one by lazy { findViewById<View>(R.id.view_line_one)!! }
    private val view_line_two by lazy { findViewById<View>(R.id.view_line_two)!! }
    private val view_line_three by lazy { findViewById<View>(R.id.view_line_three)!! }
    private val fl_one by lazy { findViewById<FrameLayout>(R.id.fl_one)!! }
    private val fl_two by lazy { findViewById<FrameLayout>(R.id.fl_two)!! }
    private val fl_three by lazy { findViewById<FrameLayout>(R.id.fl_three)!! }
    /**
     * One adapter serves all three levels. The update methods clear and refill its datas list, so
     * a tapped position always refers to the level named by mState.
     */
    private var mOneListAdapter: RecyclerCommonAdapter<JsonBean>? = null

    /**
     * Every constructor inflates layout_three_city into this view before calling initView, because
     * initView reads the lazy child views.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_three_city, this)
        initView()
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_three_city, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_three_city, this)
        initView()
    }


    private fun initView() {
        /////初始化列表///////////////////////////////////////////
        nsrv_one_list.layoutManager = LinearLayoutManager(context)
        // Rows show only each JsonBean's name. The list starts empty and stays empty until
        // updateOneData or updateData fills it.
        mOneListAdapter =object: RecyclerCommonAdapter<JsonBean>(context,R.layout.item_city_data, arrayListOf()){
            override fun convert(holder: RecyclerViewHolder?, t: JsonBean?, position: Int) {
                holder?.setText(R.id.tv_title,t?.name)
            }
        }
        // Initial header: the first tab shows the prompt in the active colour with its underline,
        // and the other two underlines are hidden.
        tv_one_title?.setText("请选择")
        tv_one_title?.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
        view_line_one.setVisibility(View.VISIBLE)
        view_line_two.setVisibility(View.INVISIBLE)
        view_line_three.setVisibility(View.INVISIBLE)
        mOneListClick = RecyclerCommonAdapter.OnItemClickListener { view, holder, position ->
            when (mState) {
                //表示正在被第一级
                0 -> {
                    // Province level: the city and area names are dropped first, and the view
                    // advances only if the tapped province has cities. Example: tapping row 4 when
                    // options2Items[4] is empty leaves the list on provinces with mOnePos = 4 and
                    // no province stored.
                    mCity = ""
                    mArea = ""
                    mOnePos = position
                    if (mThreeCityLayoutListener != null) {
                        mThreeCityLayoutListener!!.onNoDefine()
                    }
                    // Missing or out-of-range data throws here and is only printed, so the view
                    // stays on the current level.
                    try {
                        if (PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos]!!.size > 0) {
                            tv_one_title.setText(mOneListAdapter?.datas!![position].name)
                            mProvince =  mOneListAdapter?.datas!![position].name
                            mProvinceCode = mOneListAdapter?.datas!![position].code
                            tv_two_title.setText("请选择")
                            tv_three_title.setText("")
                            tv_three_title.setVisibility(View.VISIBLE)
                            tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                            tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                            tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                            view_line_one.setVisibility(View.INVISIBLE)
                            view_line_two.setVisibility(View.VISIBLE)
                            view_line_three.setVisibility(View.INVISIBLE)
                            // Switches the shared list to this province's cities, which sets
                            // mState to 1.
                            updateTwoData()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                //表示正在被第二级
                1 -> {
                    // City level follows the same pattern and advances only when
                    // options3Items[mOnePos][mTwoPos] has areas.
                    mArea = ""
                    mTwoPos = position
                    if (mThreeCityLayoutListener != null) {
                        mThreeCityLayoutListener!!.onNoDefine()
                    }
                    try {
                        if (PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!!.size > 0) {
                            tv_two_title.setText(mOneListAdapter?.datas!![position].name)
                            mCity = mOneListAdapter?.datas!![position].name
                            mCityCode =  mOneListAdapter?.datas!![position].code
                            tv_three_title.setText("请选择")
                            tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                            tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                            tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                            view_line_one.setVisibility(View.INVISIBLE)
                            view_line_two.setVisibility(View.INVISIBLE)
                            view_line_three.setVisibility(View.VISIBLE)
                            // mState becomes 2, and the list shows this city's areas from the top.
                            updateThreeData()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                //表示正在被第三级
                else -> {
                    // The area level completes the choice. onDefine fires before the area fields
                    // are written, so a listener that reads area inside the callback still sees
                    // the previous value.
                    if (mThreeCityLayoutListener != null) {
                        mThreeCityLayoutListener!!.onDefine()
                    }
                    mThreePos = position
                    tv_three_title.setText(mOneListAdapter?.datas!![position].name)
                    mArea =  mOneListAdapter?.datas!![position].name
                    mAreaCode = mOneListAdapter?.datas!![position].code
                }
            }
        }
        mOneListAdapter?.setOnItemClickListener(mOneListClick)
        //////////////////////////////////////////////////////////
        //状态0为正在选择第一级（第一级是省或直辖市），状态1为正在选择第二级（第二级是市）,状态2为正在选择第三级（第三级是区或县乡）
        fl_one.setOnClickListener {
            mProvince = ""
            mCity = ""
            mArea = ""
            tv_one_title.setText("请选择")
            tv_two_title.setText("")
            tv_three_title.setText("")
            if (mThreeCityLayoutListener != null) {
                mThreeCityLayoutListener!!.onNoDefine()
            }
            tv_one_title.setTextColor(ContextCompat.getColor(
                BaseApplication.getInstances(), R.color.c_006EDC))
            tv_two_title.setTextColor(ContextCompat.getColor(
                BaseApplication.getInstances(), R.color.c_333333))
            tv_three_title.setTextColor(ContextCompat.getColor(
                BaseApplication.getInstances(), R.color.c_333333))
            view_line_one.visibility = View.VISIBLE
            view_line_two.visibility = View.INVISIBLE
            view_line_three.visibility = View.INVISIBLE
            mOnePos = 0
            if (mThreeCityLayoutListener != null) {
                mThreeCityLayoutListener!!.onNoDefine()
            }
            updateOneData()
        }
        // The second tab responds only once a province is chosen (mState 1 or 2). It keeps mOnePos
        // and reloads that province's cities.
        fl_two.setOnClickListener {
            if (mState == 1 || mState == 2) {
                mCity = ""
                mArea = ""
                tv_two_title.setText("请选择")
                tv_three_title.setText("")
                if (mThreeCityLayoutListener != null) {
                    mThreeCityLayoutListener!!.onNoDefine()
                }
                tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                view_line_one.setVisibility(View.INVISIBLE)
                view_line_two.setVisibility(View.VISIBLE)
                view_line_three.setVisibility(View.INVISIBLE)
                mTwoPos =0
                updateTwoData()
            }
        }
        // The third tab responds only at the area level and reloads the same city's areas.
        fl_three.setOnClickListener {
            if (mState == 2) {
                mArea = ""
                tv_three_title.setText("请选择")
                if (mThreeCityLayoutListener != null) {
                    mThreeCityLayoutListener!!.onNoDefine()
                }
                tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                view_line_one.setVisibility(View.INVISIBLE)
                view_line_two.setVisibility(View.INVISIBLE)
                view_line_three.setVisibility(View.VISIBLE)
                mThreePos = 0
                updateThreeData()
            }
        }
        // The adapter is attached last, after its click listener is in place.
        nsrv_one_list?.adapter = mOneListAdapter
    }

    /**
     * Preselects a region by matching the given names against the data, one level at a time. Each
     * loop scans every entry, so with duplicate names the last match wins. If the province name is
     * not found, mOnePos keeps its earlier value and the city is searched within that earlier
     * province.
     */
    fun updateData( province: String,  city: String,  area: String) {
        try {
            // state ends as the deepest level whose loop matched. Example: province found at 3,
            // city found at 5, area not found gives state 2, so the city tab is highlighted and
            // the list shows the cities of province 3.
            var state = 0
            if (PickerViewUtil.getPickerViewUtil().options1Items != null && PickerViewUtil.getPickerViewUtil().options1Items!!.size > 0) {
                for (i in PickerViewUtil.getPickerViewUtil().options1Items!!.indices) {
                    if (province == PickerViewUtil.getPickerViewUtil().options1Items!![i]!!.name) {
                        mOnePos = i
                        tv_one_title.setText(PickerViewUtil.getPickerViewUtil().options1Items!![i]!!.name)
                        mProvince = PickerViewUtil.getPickerViewUtil().options1Items!![i]!!.name
                        mProvinceCode =PickerViewUtil.getPickerViewUtil().options1Items!![i]!!.code
                        state = 1
                    }
                }
            }
            // options2Items is indexed with mOnePos even when no province matched. A bad index
            // throws, and the catch below skips the rest, including onDefine.
            if (PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos] != null && PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos].size > 0) {
                for (k in PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos]!!.indices) {
                    if (city == PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos]!![k]!!.name) {
                        mTwoPos = k
                        tv_two_title.setText(PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos]!![k].name)
                        mCity = PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos]!![k].name
                        mCityCode = PickerViewUtil.getPickerViewUtil().options2Items!![mOnePos]!![k].code
                        state = 2
                    }
                }
            }
            if (PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos] != null && PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!!.size > 0) {
                for (c in PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!!.indices) {
                    if (area == PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!![c]!!.name) {
                        mThreePos = c
                        tv_three_title.setText(PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!![c]!!.name)
                        mArea = PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!![c]!!.name
                        mAreaCode = PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!![c]!!.code
                        state = 3
                    }
                }
            }
            // With state 0, when nothing matched, no colours change and the list stays as it was.
            // State 1 shows the province list, not the cities.
            when (state) {
                3 -> {
                    tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                    tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                    tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                    view_line_one.setVisibility(View.INVISIBLE)
                    view_line_two.setVisibility(View.INVISIBLE)
                    view_line_three.setVisibility(View.VISIBLE)
                    updateThreeData()
                }
                2 -> {
                    tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                    tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                    tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                    view_line_one.setVisibility(View.INVISIBLE)
                    view_line_two.setVisibility(View.VISIBLE)
                    view_line_three.setVisibility(View.INVISIBLE)
                    updateTwoData()
                }
                1 -> {
                    tv_one_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_006EDC))
                    tv_two_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                    tv_three_title.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), R.color.c_333333))
                    view_line_one.setVisibility(View.VISIBLE)
                    view_line_two.setVisibility(View.INVISIBLE)
                    view_line_three.setVisibility(View.INVISIBLE)
                    updateOneData()
                }
            }
            // onDefine fires after any run that did not throw, even when not all three names
            // matched.
            if (mThreeCityLayoutListener != null) {
                mThreeCityLayoutListener!!.onDefine()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows provinces and sets mState to 0, and does nothing if options1Items is null. Unlike the
     * other two levels, it does not scroll back to the top.
     */
    fun updateOneData() {
        if (PickerViewUtil.getPickerViewUtil().options1Items != null) {
            mState = 0
            val oneName = PickerViewUtil.getPickerViewUtil().options1Items
            // options1Items entries are added directly, since they are already JsonBean.
            mOneListAdapter?.datas?.clear()
            mOneListAdapter?.datas?.addAll(oneName)
            mOneListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the areas of mOnePos/mTwoPos and sets mState to 2. If either index is out of range,
     * the lookup throws to the caller.
     */
    fun updateThreeData() {
        if (PickerViewUtil.getPickerViewUtil().options3Items != null) {
            mState = 2
            val threeName = PickerViewUtil.getPickerViewUtil().options3Items!![mOnePos]!![mTwoPos]!!
            val threeNames = mutableListOf<JsonBean>()
            // Each entry's code and name are copied into a new JsonBean because the adapter holds
            // only JsonBean.
            for (ot in threeName) {
                threeNames.add(JsonBean(ot.code,ot.name))
            }
            mOneListAdapter?.datas?.clear()
            mOneListAdapter?.datas?.addAll(threeNames)
            mOneListAdapter?.notifyDataSetChanged()
            // Scrolls back to the top so the offset from the previous, possibly longer list does
            // not carry over.
            nsrv_one_list.scrollToPosition(0)
        }
    }

    /**
     * Shows the cities of mOnePos and sets mState to 1. It does nothing when options2Items is
     * null.
     */
    fun updateTwoData() {
        if (PickerViewUtil.getPickerViewUtil().options2Items != null) {
            mState = 1
            val twoName = PickerViewUtil.getPickerViewUtil()!!.options2Items!![mOnePos]
            val twoNames = mutableListOf<JsonBean>()
            for (ot in twoName) {
                twoNames.add(JsonBean(ot.code,ot.name))
            }
            mOneListAdapter?.datas?.clear()
            mOneListAdapter?.datas?.addAll(twoNames)
            mOneListAdapter?.notifyDataSetChanged()
            nsrv_one_list.scrollToPosition(0)
        }
    }

    companion object {
        @JvmStatic
        fun onItemClick(layout: ThreeCityLayoutUI, view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            layout.mOneListClick?.onItemClick(view, holder, position)
        }
    }

    /**
     * onNoDefine is called on province or city row taps and on tab resets. onDefine is called on
     * area taps and at the end of updateData.
     */
    interface ThreeCityLayoutListener {
        fun onNoDefine()
        fun onDefine()
    }
}
