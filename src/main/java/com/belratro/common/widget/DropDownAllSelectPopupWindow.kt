/*
 * A drop-down popup that lists strings, highlights one selected row and slides down into place
 * when shown. Callers push a list through setDataUpdate or setPositionDataUpdate into the
 * adapter's list, and onViewCreated builds that adapter and its RecyclerView. A row tap, or a call
 * to setType, stores the index in mPosition, redraws so convert moves the highlight, saves the
 * row's text in mText and passes index and text to the registered OnItemClickListener. Until
 * onViewCreated has created mAdapterList and mRowClick, the data setters and the companion
 * onItemClick do nothing.
 */
package com.belratro.common.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belratro.common.R
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.utils.SizeUtil

import razerdp.basepopup.BasePopupWindow

class DropDownAllSelectPopupWindow(context: Context, width: Int) : BasePopupWindow(context, width, RelativeLayout.LayoutParams.WRAP_CONTENT) {

    private var nsrv_list: NonScrollRecyclerView? = null

    private var mAdapterList: RecyclerCommonAdapter<String>? = null

    private var mText: String? = null

    private var mOnItemClickListener: OnItemClickListener? = null
    /** A row tap: remember and highlight the row, report its text, close; DispatchingListener runs it too. */
    private var mRowClick: RecyclerCommonAdapter.OnItemClickListener? = null

    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted before any
     * selection.
     */
    private var mPosition: Int? = 0

    /**
     * Switches outside touch and outside dismissal together; onViewCreated turns both on whatever
     * this holds.
     */
    var outDismiss = true
        set(value) {
            field = value
            setOutSideTouchable(value)
            setOutSideDismiss(field)
        }

    companion object {
        @JvmStatic
        fun onItemClick(popup: DropDownAllSelectPopupWindow, view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            popup.mRowClick?.onItemClick(view, holder, position)
        }
    }

    interface OnItemClickListener {
        /**
         * @param position 选中角标
         * @param data     选中对象
         */
        fun setClickData(position: Int, data: String)
    }

    init {
        setContentView(R.layout.popup_drop_down_all_select)
    }

    private fun createTranslateAnimation(fromX: Float, toX: Float, fromY: Float, toY: Float): Animation {
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY
        )
        animation.duration = 100 // 设置动画时间
        animation.interpolator = DecelerateInterpolator() // 设置动画插入器
        return animation
    }

    override fun onCreateShowAnimation(): Animation? {
        // Offsets are fractions of the popup's own size, so a Y start of -1 begins one full height
        // above its place and slides down; the dismiss animation reverses this.
        return createTranslateAnimation(0f, 0f, -1f, 0f)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return createTranslateAnimation(0f, 0f, 0f, -1f)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        //设置背景颜色
        setBackgroundColor(contentView.context.resources.getColor(com.dalrivia.module.ibase.R.color.colorTransparent))
        //这里的contentView就是的您设置的布局
        setOutSideTouchable(true)
        setOutSideDismiss(true)

        nsrv_list = findViewById(R.id.nsrv_list)
        nsrv_list?.let {
            it.layoutManager = LinearLayoutManager(contentView.context)
        }
        nsrv_list?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Spacing example with three rows: row 0 gets 5dp on top, row 1 gets 9dp below and
                // row 2 gets 7dp below. A single row only gets the top 5dp, because the position-0
                // branch is tested first.
                val position = parent.getChildLayoutPosition(view)
                if (position == 0) {
                    outRect.set(0, SizeUtil.dp2px(5f), 0, 0)
                } else {
                    if (position == mAdapterList?.datas?.size!! - 1) {
                        outRect.set(0, 0, 0, SizeUtil.dp2px(7f))
                    } else {
                        outRect.set(0, 0, 0, SizeUtil.dp2px(9f))
                    }
                }
            }
        })
        mAdapterList = contentView.context.let {
            object : RecyclerCommonAdapter<String>(it, R.layout.item_drop_down, ArrayList()) {
                override fun convert(holder: RecyclerViewHolder?, item: String?, position: Int) {
                    val textView = holder?.getView<TextView>(R.id.tv_text)
                    holder?.setText(R.id.tv_text, item)
                    // 选中项高亮，其余为白色
                    if (mPosition == position) {
                        textView?.setBackgroundColor(
                            ContextCompat.getColor(
                                contentView.context,
                                com.dalrivia.module.ibase.R.color.c_F4F9FF
                            )
                        )
                    } else {
                        textView?.setBackgroundColor(
                            ContextCompat.getColor(
                                contentView.context,
                                com.dalrivia.module.ibase.R.color.colorWhite
                            )
                        )
                    }
                }
            }
        }
        nsrv_list?.adapter = mAdapterList
        mRowClick = RecyclerCommonAdapter.OnItemClickListener { _, _, position ->
            mPosition = position
            // The adapter is refreshed before dismissing so that the new highlight is already
            // drawn the next time the popup is shown.
            mAdapterList?.notifyDataSetChanged()
            mText = mAdapterList?.datas?.get(position)
            mText?.let {
                mOnItemClickListener?.setClickData(position, it)
            }
            dismiss()
        }
        mAdapterList?.setOnItemClickListener(mRowClick)
    }

    /**
     * Replaces the rows and sets the highlight in one refresh, without notifying the listener.
     */
    fun setPositionDataUpdate(dataList: ArrayList<String>, position: Int) {
        mPosition = position
        mAdapterList?.datas?.clear()
        mAdapterList?.datas?.addAll(dataList)
        mAdapterList?.notifyDataSetChanged()
    }

    /**
     * Leaves mPosition unchanged, so the highlight stays on the same index in the new list.
     */
    fun setDataUpdate(dataList: ArrayList<String>) {
        mAdapterList?.datas?.clear()
        mAdapterList?.datas?.addAll(dataList)
        mAdapterList?.notifyDataSetChanged()
    }

    /**
     * Selects from code: it highlights and reports like a tap but does not dismiss. An index past
     * the end, such as 3 in a three-row list, is still stored and redrawn, but nothing matches it
     * and no text is reported.
     */
    fun setType(position: Int) {
        mPosition = position
        mAdapterList?.notifyDataSetChanged()
        val size = if (mAdapterList?.data != null) mAdapterList?.data!!.size else 0
        if (position < size) {
            mText = mAdapterList?.datas?.get(position)
            mText?.let {
                mOnItemClickListener?.setClickData(mPosition!!, it)
            }
        }
    }

    val adapter: RecyclerCommonAdapter<String>?
        get() = mAdapterList

    /**
     * Holds the text of the last selection made by a tap or by setType.
     */
    val text: String
        get() = mText!!

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
