/*
 * Draws a clickable box with a title and icon taken from XML attributes, and opens a
 * DropDownAllSelectPopupWindow list beneath it. The popup is not made in init: setTextListener
 * creates it on a posted runnable, using the view's measured width, and then loads the XML list
 * into it. A tap before that does nothing. Each item callback writes the chosen text into the box,
 * but the listener is only called from the second callback on, because mIsLoad is still false the
 * first time.
 */
package com.belratro.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.aries.ui.view.radius.RadiusLinearLayout
import com.belratro.common.R

/**
 * 选择框 view
 */
class AllSelectDropDownView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context,
        attrs,
        defStyleAttr) {
    private var tv_text: TextView? = null
    var iv_img: ImageView? = null
    var rll_layout: RadiusLinearLayout? = null
    var mDrawable: Drawable? = null
    private var mDropDownAllSelectPopupWindow: DropDownAllSelectPopupWindow? = null
    private var mList: ArrayList<String>? = null
    /**
     * False until the first item callback, which only sets the text; it is public, so a caller can
     * reset it to silence the next callback.
     */
    var mIsLoad = false
    var mTitle: String? = ""


    init {
        inflate(getContext(), R.layout.view_all_select, this)

        /**
         * 下拉按钮
         */
        tv_text = findViewById<TextView>(R.id.tv_text)//关联文本


        iv_img = findViewById<ImageView>(R.id.iv_img)//关联图片

        /*
        * 布局
        * */
        rll_layout = findViewById<RadiusLinearLayout>(R.id.rll_layout)

        // 初始化自定义属性
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AllSelectDropDownView)
        // getString returns null when the attribute is absent, which replaces the "" default.
        mTitle = array.getString(R.styleable.AllSelectDropDownView_asddv_title)
        mDrawable = array.getDrawable(R.styleable.AllSelectDropDownView_asddv_img)
        val list: Array<CharSequence>? = array.getTextArray(R.styleable.AllSelectDropDownView_asddv_list)
        array.recycle()
        // An absent or empty asddv_list leaves an empty list, never null, so showPopup and setData
        // do not skip for lack of a list.
        mList = ArrayList()
        if (list != null && list.isNotEmpty()) {
            for (i in list.indices) {
                mList?.add(list[i].toString())
            }
        }

        //实例
        tv_text?.text = mTitle
        iv_img?.setImageDrawable(mDrawable)

        rll_layout?.setOnClickListener { showPopup() }
    }

    private fun showPopup() {
        // Ignored until setTextListener's posted block has built the popup, and while the popup is
        // already showing.
        if (mList != null && (mDropDownAllSelectPopupWindow != null) && !mDropDownAllSelectPopupWindow?.isShowing!!) {
            mDropDownAllSelectPopupWindow?.showPopupWindow(rll_layout)
        }
    }

    fun getDropText(): String? {
        if (mDropDownAllSelectPopupWindow != null) {
            // Null while the popup has not yet been created.
            return mDropDownAllSelectPopupWindow?.text
        }

        return null
    }

    fun setTextListener(listener: ((String) -> Unit)?, type: Int) {
        // Posting waits for layout, so measuredWidth has its real value and the popup matches the
        // box's width. Later calls reuse the popup, swap its listener and apply the type again,
        // but only the first call loads the list.
        this.post {
            if (mDropDownAllSelectPopupWindow == null) {
                mDropDownAllSelectPopupWindow = DropDownAllSelectPopupWindow(context, measuredWidth)
                setData()
            }
            mDropDownAllSelectPopupWindow?.setOnItemClickListener(object : DropDownAllSelectPopupWindow.OnItemClickListener {
                override fun setClickData(pos: Int, item: String) {
                    tv_text?.text = item
                    if (mIsLoad) {
                        listener?.invoke(item)
                    }
                    mIsLoad = true
                }
            })

            mDropDownAllSelectPopupWindow?.setType(type)
        }
    }

    fun getMDropDownAllSelectPopupWindow(): DropDownAllSelectPopupWindow? {
        return mDropDownAllSelectPopupWindow
    }

    /**
     * A popup set here is not filled with the XML list unless setData is called afterwards.
     */
    fun setMDropDownAllSelectPopupWindow(mDropDownAllSelectPopupWindow: DropDownAllSelectPopupWindow?) {
        this.mDropDownAllSelectPopupWindow = mDropDownAllSelectPopupWindow
    }

    fun getTv_text(): TextView? {
        return tv_text
    }

    fun setTv_text(tv_text: TextView?) {
        this.tv_text = tv_text
    }

    fun setData() {
        if (mList != null && mDropDownAllSelectPopupWindow != null) {
            mDropDownAllSelectPopupWindow?.setDataUpdate(mList!!)
        }
    }

    /**
     * Does nothing before setTextListener's posted block has created the popup, whereas the type
     * passed to setTextListener waits for that block.
     */
    fun setStatusPos(statusPos: Int) {
        mDropDownAllSelectPopupWindow?.setType(statusPos)
    }


}
