/*
 * Shows a drop-down list popup that takes the given width, wraps its height, slides down when
 * shown and slides back up when dismissed. Once the content view is set, onViewCreated builds the
 * RecyclerView, its row spacing and an adapter over an empty list; setDataUpdate or
 * setPositionDataUpdate fill it later. mPosition marks the highlighted row. A tap and setType both
 * update it, store the row's text in mText and report the row through OnItemClickListener, and a
 * tap also closes the popup.
 */
package com.belratro.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belratro.common.R
import com.belratro.common.adapter.RecyclerCommonAdapter
import com.belratro.common.adapter.RecyclerViewHolder
import com.belratro.common.utils.SizeUtil
import razerdp.basepopup.BasePopupWindow

/**
 * 全选列表
 */
class DropAllSelectPopupWindow(context: Context, width: Int) : BasePopupWindow(context, width, ViewGroup.LayoutParams.WRAP_CONTENT) {


    /**
     * Text of the last reported row; it stays null until a tap or an in-range setType, and getText
     * throws until then.
     */
    private var mText: String? = null
    private var mAdapterList: RecyclerCommonAdapter<String>? = null
    private var mOnItemClickListener: OnItemClickListener? = null
    /** A row tap: remember and highlight the row, report its text, close; DispatchingListener runs it too. */
    private var mRowClick: RecyclerCommonAdapter.OnItemClickListener? = null
    private var nsrv_list: NonScrollRecyclerView? = null

    /**
     * Starting at 0 highlights the first row before any choice; convert treats null as no
     * highlighted row.
     */
    private var mPosition: Int? = 0

    /**
     * Only setOutDismiss writes this, and onViewCreated turns outside dismissal on regardless.
     */
    private var outDismiss: Boolean = true//是否点击外部区域dismiss


    fun setOutDismiss(outDismiss: Boolean) {
        this.outDismiss = outDismiss
        setOutSideTouchable(outDismiss)
        setOutSideDismiss(this.outDismiss)
    }

    init {
        setContentView(R.layout.popup_drop_down_all_select)
    }


    /**
     * 进入动画
     */
    override fun onCreateShowAnimation(): Animation? {
        // The values are fractions of the popup's own height, so -1 starts the list one full
        // height above its place and it slides down into view.
        return createTranslateAnimation(0f, 0f, -1f, 0f)
    }

    /**
     * 退出动画
     */
    override fun onCreateDismissAnimation(): Animation? {
        return createTranslateAnimation(0f, 0f, 0f, -1f)
    }

    /**
     * 下拉列表动画
     **/
    private fun createTranslateAnimation(fromX: Float, toX: Float, fromY: Float, toY: Float): Animation? {
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY)
        // Both the show and dismiss slides last 100 ms.
        animation.duration = 100
        animation.interpolator = DecelerateInterpolator()
        return animation
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // A transparent window background leaves only the list rows visible.
        setBackgroundColor(contentView.context.resources.getColor(com.dalrivia.module.ibase.R.color.colorTransparent))

        setOutSideTouchable(true)
        setOutSideDismiss(true)

        findViewById<NonScrollRecyclerView>(R.id.nsrv_list).also {
            nsrv_list = it
        }?.apply {
            layoutManager = LinearLayoutManager(contentView.context)
        }
        nsrv_list?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                // With 3 rows, rows 0 and 1 each get 5 dp above them and row 2 gets 5 dp below it;
                // a single row gets only the bottom 5 dp.
                val position: Int = parent.getChildLayoutPosition(view)

                val itemCount = mAdapterList?.datas?.size

                if (itemCount!! - 1 == position) {
                    outRect.set(0, 0, 0, SizeUtil.dp2px(5f))
                } else {
                    outRect.set(0, SizeUtil.dp2px(5f), 0, 0)
                }
            }
        })

        mAdapterList = object : RecyclerCommonAdapter<String>(contentView.context, R.layout.item_drop_down, java.util.ArrayList<String>()) {
            override fun convert(holder: RecyclerViewHolder?, t: String?, pos: Int) {
                val tvText = holder?.getView<TextView>(R.id.tv_text)
                holder?.setText(R.id.tv_text, t)
                // Only the row whose index equals mPosition gets the highlight colour, and every
                // other row is reset to white, because rows are reused.
                if (mPosition == null || mPosition != pos) {
                    tvText?.setBackgroundColor(ContextCompat.getColor(contentView.context, com.dalrivia.module.ibase.R.color.colorWhite))
                } else {
                    tvText?.setBackgroundColor(ContextCompat.getColor(contentView.context, com.dalrivia.module.ibase.R.color.c_F4F9FF))
                }
            }
        }

        nsrv_list?.adapter = mAdapterList
        mRowClick = RecyclerCommonAdapter.OnItemClickListener { view, holder, pos ->
            mPosition = pos

            // A full refresh is needed so the previously highlighted row is redrawn white.
            mAdapterList?.notifyDataSetChanged()
            // pos has to be a valid index into the adapter data, which matters when a tap is
            // replayed through onItemClick.
            mText = if (mAdapterList != null && mAdapterList?.datas != null) mAdapterList!!.datas?.get(pos) else null
            if (mText != null) {
                mOnItemClickListener?.setClickData(pos, mText!!)
            }
            // The popup closes even when no text was found to report.
            dismiss()
        }
        mAdapterList?.setOnItemClickListener(mRowClick)
    }


    override fun onDestroy():Unit {
        super.onDestroy()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mOnItemClickListener = listener
    }

    companion object {
        @JvmStatic
        fun onItemClick(popup: DropAllSelectPopupWindow, view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
            // Does nothing until onViewCreated has set mRowClick.
            popup.mRowClick?.onItemClick(view, holder, position)
        }
    }

    interface OnItemClickListener {
        fun setClickData(pos: Int, text: String)
    }

    fun setDataUpdate(list: ArrayList<String>) {
        // The list is refilled in place and mPosition is kept, so the highlight stays on the same
        // index over the new data.
        mAdapterList?.datas?.clear()
        mAdapterList?.datas?.addAll(list)
        mAdapterList?.notifyDataSetChanged()
    }

    fun getText(): String {
        // Throws if no row has been chosen yet.
        return mText!!
    }

    fun getAdapter(): RecyclerCommonAdapter<String>? {
        return mAdapterList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setType(pos: Int) {
        // The highlight moves even when pos is past the end. For example, with 3 rows, setType(5)
        // leaves no row highlighted and reports nothing, while setType(1) highlights row 1 and
        // reports 1 with its text. A missing adapter counts as size 0, and pos must not be
        // negative when rows exist.
        mPosition = pos
        mAdapterList?.notifyDataSetChanged()

        var size = mAdapterList?.data?.size ?: 0
        if (pos < size) {
            mText = if (mAdapterList != null && mAdapterList?.datas != null) mAdapterList!!.datas?.get(pos) else null
            if (mText != null) {
                mOnItemClickListener?.setClickData(mPosition!!, mText!!)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPositionDataUpdate(list: ArrayList<String>, pos: Int) {
        // The highlight is set without calling the listener, unlike setType, and mText is not
        // changed.
        mPosition = pos
        mAdapterList?.datas?.clear()
        mAdapterList?.datas?.addAll(list)
        mAdapterList?.notifyDataSetChanged()
    }

}
