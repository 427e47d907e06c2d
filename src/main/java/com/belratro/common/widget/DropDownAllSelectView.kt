/*
 * Shows a two-level category picker as two tappable boxes, one for a primary category and one for
 * its children, each opening its own DropAllSelectPopupWindow. The popups are only built in
 * initPopup's posted block, so nothing opens until that has run. Picking a primary records its
 * index in mPos, rebuilds the child title list in place and hands it to the child popup. Picking a
 * child looks up its entity through mPos. Both callbacks receive entity ids, not list positions.
 */
package com.belratro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.aries.ui.view.radius.RadiusLinearLayout
import com.garrerix.entity.company.KnowledgeTypeEntity
import com.belratro.common.R

class DropDownAllSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Both popups stay null until initPopup's posted block runs, so taps before that do nothing.
     */
    var mDropDownAllSelectPopupWindow: DropAllSelectPopupWindow? = null
    var mDropDownAllSelectChildPopupWindow: DropAllSelectPopupWindow? = null
    private var rll_layout: RadiusLinearLayout? = null
    private var rll_child_layout: RadiusLinearLayout? = null
    private var tv_title: TextView? = null
    private var tv_child_title: TextView? = null
    private var mListData: ArrayList<String>? = null
    private var mListPrimary: List<KnowledgeTypeEntity>? = null
    /**
     * Index of the selected primary; the child popup's callback resolves child ids against this
     * entry's children.
     */
    private var mPos = 0
    /**
     * Titles of the selected primary's children, cleared and refilled on each primary pick rather
     * than replaced.
     */
    private var mListChildData: ArrayList<String>? = null

    init {
        inflate(context, R.layout.view_drop_down_all_select, this)
        rll_layout = findViewById(R.id.rll_layout)
        rll_child_layout = findViewById(R.id.rll_child_layout)
        tv_title = findViewById(R.id.tv_title)
        tv_child_title = findViewById(R.id.tv_child_title)
        tv_title?.text = "全部一级分类"
        tv_child_title?.text = "全部二级分类"
        // Opens the popup only when it exists and is not already on screen, so repeated taps do
        // not stack it.
        rll_layout?.setOnClickListener {
            if (mDropDownAllSelectPopupWindow != null && (mListData != null || mListData?.size!! > 0)) {
                if (mDropDownAllSelectPopupWindow?.isShowing == false) {
                    mDropDownAllSelectPopupWindow?.showPopupWindow(rll_layout)
                }
            }
        }
        rll_child_layout?.setOnClickListener {
            if (mDropDownAllSelectChildPopupWindow != null && (mListChildData != null || mListChildData?.size!! > 0)) {
                if (mDropDownAllSelectChildPopupWindow?.isShowing == false) {
                    mDropDownAllSelectChildPopupWindow?.showPopupWindow(rll_child_layout)
                }
            }
        }
    }

    fun setTitle(title: String) {
        tv_title?.text = title
    }

    fun setChildTitle(title: String) {
        tv_child_title?.text = title
    }

    /**
     * Expects data to hold at least one entry, because the first title is read by index; the view
     * starts on the first primary and, if it has children, on its first child.
     */
    fun initPopup(
        data: List<KnowledgeTypeEntity>,
        listenerRll: ((Int) -> Unit)?,
        listenerChild: ((Int) -> Unit)?
    ) {
        mListData = ArrayList()
        mListChildData = ArrayList()
        for (i in data.indices) {
            mListData?.add(data[i].title)
        }
        mListPrimary = data
        mPos = 0
        tv_title?.text = mListData!![0]
        tv_child_title?.text = "全部二级分类"
        if (data[0].children.size > 0) {
            for (i in data[0].children.indices) {
                mListChildData?.add(data[0].children[i].title)
            }
            tv_child_title?.text = mListChildData!![0]
        }
        // The popups need the measured widths of the layouts, so they are built after layout
        post {
            // The popup is created once and reused on later calls, but its listener is set again
            // each time so it captures the newest data and callbacks.
            if (mDropDownAllSelectPopupWindow == null) {
                mDropDownAllSelectPopupWindow =
                    DropAllSelectPopupWindow(context, rll_layout?.measuredWidth!!)
            }
            mDropDownAllSelectPopupWindow?.setOnItemClickListener(object :
                DropAllSelectPopupWindow.OnItemClickListener {
                // For a primary with children, the reported id is its first child's: picking
                // position 2 with children of ids 7 and 9 shows the first child's title and calls
                // listenerRll with 7; without children the primary's own id is sent and the child
                // title keeps its default.
                override fun setClickData(position: Int, item: String) {
                    tv_child_title?.text = "全部二级分类"
                    tv_title?.text = item
                    mListChildData?.clear()
                    mPos = position
                    if (data[position].children.size > 0) {
                        for (i in data[position].children.indices) {
                            mListChildData?.add(data[position].children[i].title)
                        }
                        tv_child_title?.text = mListChildData!![0]
                        listenerRll?.let { listener ->
                            mListPrimary?.get(mPos)?.children?.get(0)?.let { listener(it.id) }
                        }
                    } else {
                        listenerRll?.let { listener ->
                            mListPrimary?.get(mPos)?.let { listener(it.id) }
                        }
                    }
                    mDropDownAllSelectChildPopupWindow?.setPositionDataUpdate(mListChildData!!, 0)
                }
            })
            if (mDropDownAllSelectChildPopupWindow == null) {
                mDropDownAllSelectChildPopupWindow =
                    DropAllSelectPopupWindow(context, rll_child_layout?.measuredWidth!!)
            }
            mDropDownAllSelectChildPopupWindow?.setOnItemClickListener(object :
                DropAllSelectPopupWindow.OnItemClickListener {
                // position indexes the children of the primary at mPos, so the ids match whichever
                // primary is currently chosen.
                override fun setClickData(position: Int, item: String) {
                    tv_child_title?.text = item
                    listenerChild?.let { listener ->
                        mListPrimary?.get(mPos)?.children?.get(position)?.let { listener(it.id) }
                    }
                }
            })

            if (mListData?.size!! > 0) {
                mDropDownAllSelectPopupWindow?.setDataUpdate(mListData!!)
                mDropDownAllSelectChildPopupWindow?.setDataUpdate(mListChildData!!)
            }
        }
    }

    fun showPopup() {
    }

}
