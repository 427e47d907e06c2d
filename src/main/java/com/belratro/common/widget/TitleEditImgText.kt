/*
 * Composite input row that inflates a layout with a title, an edit field, an image, an underline
 * and a container, and configures them once from TitleEditImgText XML attributes in the
 * constructor. Later setters change the hint, text, title, input type and image. A drop-down popup
 * is created lazily by setTextPopupListener after layout, then driven by showPopup, hidePopup,
 * setData and setOutDismissEnable. Those methods share the popup field and do nothing until
 * setTextPopupListener's posted block has run. Typed text leaves through getText or the watcher
 * setters.
 */
package com.belratro.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.belratro.common.R
import com.belratro.common.utils.EditTextUtils
import com.belratro.common.utils.SizeUtil

class TitleEditImgText : LinearLayout {

    /**
     * Stays null until the block posted by setTextPopupListener runs; every popup method checks it
     * first.
     */
    var mDropDownAllSelectPopupWindow: DropDownAllSelectPopupWindow? = null
    private var mTitle: String? = ""
    private var mHint: String? = ""
    private var tv_title: TextView? = null
    private var et_text: EditText? = null
    private var iv_img: ImageView? = null
    private var ll_layout: LinearLayout? = null
    private var view_line: View? = null
    private var ll_view: LinearLayout? = null

    //0 默认键盘  1 纯数字键盘  2 密码键盘 3 带点的数字键盘
    private var mInputType: Int = 0

    private var mImg: Drawable? = null


    private var mImgWidth: Int = 0
    private var mImgHeight: Int = 0

    private var mMaxLine: Int = 0
    private var mIsDisableInput: Boolean = false

    private var mLineColor: Int = 0
    private var mLineHeight: Float = 0F

    //输入框margin
    private var mInputMarginTop: Float = 0F

    //最大长度
    private var mMaxLen: Int = 0

    //下划线margin
    private var mLineMarginTop: Float = 0F

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root attaches the layout's children to this view, so findViewById
        // below can only find them after this call.
        View.inflate(context, R.layout.view_title_img_edit_text, this)
        tv_title = findViewById(R.id.tv_title)
        et_text = findViewById(R.id.et_text)
        iv_img = findViewById(R.id.iv_img)
        ll_layout = findViewById(R.id.ll_layout)
        view_line = findViewById(R.id.view_line)
        ll_view = findViewById(R.id.ll_view)
        // Every attribute must be read before a.recycle() further down, which is why mMaxLen is
        // read just before recycling.
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleEditImgText)
        mTitle = a.getString(R.styleable.TitleEditImgText_title_img_title)
        mHint = a.getString(R.styleable.TitleEditImgText_title_img_hint)
        mInputType = a.getInt(R.styleable.TitleEditImgText_title_img_input_type, 0)
        et_text?.setTextColor(
            a.getColor(
                R.styleable.TitleEditImgText_title_img_text_color, resources.getColor(
                    com.dalrivia.module.ibase.R.color.c_333333
                )
            )
        )
        mImg = a.getDrawable(R.styleable.TitleEditImgText_title_img)
        mImgWidth = a.getInt(R.styleable.TitleEditImgText_title_img_width, 0)
        mImgHeight = a.getInt(R.styleable.TitleEditImgText_title_img_height, 0)
        mMaxLine = a.getInt(R.styleable.TitleEditImgText_title_text_max_line, 0)
        // When true, the field is made non-focusable in touch mode further down, so taps reach
        // click listeners rather than starting text entry.
        mIsDisableInput = a.getBoolean(R.styleable.TitleEditImgText_title_text_is_input, false)

        mLineColor = a.getColor(R.styleable.TitleEditImgText_title_img_line_color, 0)

        mLineHeight = a.getFloat(R.styleable.TitleEditImgText_title_img_line_height, 1F)

        mInputMarginTop = a.getFloat(R.styleable.TitleEditImgText_title_text_input_margin_top, 0F)

        // Values are read as plain floats and converted as dp; an absent line margin defaults to
        // 11 dp, and an absent line height defaults to 1 dp.
        mLineMarginTop = a.getFloat(R.styleable.TitleEditImgText_title_text_line_margin_top, 11F)

        // The cast assumes view_line sits in a LinearLayout parent in the inflated layout.
        val lineLayoutParams = view_line?.layoutParams as LayoutParams
        lineLayoutParams.topMargin = SizeUtil.dp2px(mLineMarginTop)
        view_line?.layoutParams = lineLayoutParams


        // Size is applied only when a drawable attribute is present; a missing width or height
        // attribute passes 0 to SizeUtil.dp2px.
        mImg?.run {
            iv_img?.setImageDrawable(this)
            iv_img?.layoutParams?.width = SizeUtil.dp2px(mImgWidth.toFloat())
            iv_img?.layoutParams?.height = SizeUtil.dp2px(mImgHeight.toFloat())
        }
        ll_layout?.setPadding(0, SizeUtil.dp2px(mInputMarginTop), 0, 0)
        if (mIsDisableInput) {
            et_text?.isFocusableInTouchMode = false
        }
        // Zero means the layout's own underline background is kept, so an explicitly transparent
        // colour is treated the same way.
        if (mLineColor != 0) {
            view_line?.setBackgroundColor(mLineColor)
        }
        view_line?.layoutParams?.height = SizeUtil.dp2px(mLineHeight)
        mMaxLen = a.getInt(R.styleable.TitleEditImgText_title_img_max_len, 0)
        a.recycle()
        // With a max length set, this replaces any filters the layout gave the field; 0 adds no
        // limit.
        if (mMaxLen != 0) {
            et_text?.filters = arrayOf(InputFilter.LengthFilter(mMaxLen))
        }
        // Values other than 0 to 3 leave the inputType from the layout unchanged.
        when (mInputType) {
            0 -> et_text?.inputType = EditorInfo.TYPE_CLASS_TEXT

            1 -> et_text?.inputType = EditorInfo.TYPE_CLASS_NUMBER

            2 -> {
                et_text?.inputType = EditorInfo.TYPE_CLASS_TEXT
                et_text?.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            3 -> {
                et_text?.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
        tv_title?.text = mTitle
        et_text?.hint = mHint
        // 0 leaves the layout's maxLines in place.
        if (mMaxLine != 0) {
            et_text?.maxLines = mMaxLine
        }
    }

    fun setHitText(text: String) {
        et_text?.hint = text
    }

    fun setText(text: String) {
        et_text?.setText(text)
    }

    fun setTextTile(text: String) {
        tv_title?.text = text
    }

    fun setTextTile(text: SpannableStringBuilder) {
        tv_title?.text = text
    }

    /**
     * Same mapping as the constructor; unknown values only update mInputType.
     */
    fun setInputType(type: Int) {
        //0 默认键盘  1 纯数字键盘  2 密码键盘  3 带点的数字键盘
        mInputType = type
        when (mInputType) {
            0 -> {
                et_text?.inputType = EditorInfo.TYPE_CLASS_TEXT
            }

            1 -> {
                et_text?.inputType = EditorInfo.TYPE_CLASS_NUMBER
            }
            2 -> {
                et_text?.inputType = EditorInfo.TYPE_CLASS_TEXT
                et_text?.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            3 -> {
                et_text?.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            }
        }
    }

    fun setImgWidthHeight(
        width: Float,
        height: Float
    ) {
        iv_img?.layoutParams?.width = SizeUtil.dp2px(width)
        iv_img?.layoutParams?.height = SizeUtil.dp2px(height)
    }

    fun setBackImgDrawable(drawable: Drawable) {
        iv_img?.setImageDrawable(drawable)
    }


    /**
     * 设置不同type的时候的显示数据
     */
    fun setTextPopupListener(
        listener: ((Int) -> Unit)?,
        checkType: Int,
        listData: ArrayList<String>
    ) {
        // 等待布局完成后再按控件宽度创建弹窗
        post {
            // The popup is built once with this view's measured width, which post guarantees has
            // been measured. listData is applied only on this first creation; a second call with a
            // new list keeps the old data unless setData is called.
            if (mDropDownAllSelectPopupWindow == null) {
                mDropDownAllSelectPopupWindow = DropDownAllSelectPopupWindow(context, measuredWidth)
                setData(listData)
            }
            // Each call replaces the item listener and the type, even when the popup already
            // existed.
            mDropDownAllSelectPopupWindow?.setOnItemClickListener(object :
                DropDownAllSelectPopupWindow.OnItemClickListener {
                override fun setClickData(
                    clickPosition: Int,
                    item: String
                ) {
                    // The chosen item is written into the field before the caller's listener gets
                    // its position.
                    et_text?.setText(item)
                    listener?.invoke(clickPosition)
                }

            })
            mDropDownAllSelectPopupWindow?.setType(checkType)
        }

    }


    /**
     * 设置点击事件：输入框和其他区域共用同一个回调
     */
    fun setAllViewClick(clickListener: () -> Unit) {
        // Shares et_text's click listener with setEditTextOnClick; whichever is called last wins.
        et_text?.setOnClickListener {
            clickListener()
        }

        ll_view?.setOnClickListener {
            clickListener()
        }
    }

    /**
     *
     *  输入框事件
     *
     */
    fun setEditTextOnClick(clickListener: () -> Unit) {
        et_text?.setOnClickListener {
            clickListener()
        }
    }


    fun showPopup() {
        // Returns early when called before setTextPopupListener's posted block has run.
        if (mDropDownAllSelectPopupWindow == null) return
        if (mDropDownAllSelectPopupWindow?.adapter != null) {
            // Shows only when the popup is not already visible and holds at least one item; it is
            // anchored below ll_view.
            if (!mDropDownAllSelectPopupWindow!!.isShowing && mDropDownAllSelectPopupWindow?.adapter?.datas?.size!! > 0) {
                mDropDownAllSelectPopupWindow?.showPopupWindow(ll_view)
            }
        }
    }

    fun hidePopup() {
        mDropDownAllSelectPopupWindow?.dismiss()
    }

    fun setOutDismissEnable(isEnable: Boolean) {
        mDropDownAllSelectPopupWindow?.outDismiss = isEnable
    }

    /**
     * A null list is ignored, and so is any list given before the popup exists.
     */
    fun setData(data: ArrayList<String>?) {
        if (data == null) return
        mDropDownAllSelectPopupWindow?.setDataUpdate(data)
    }


    /***
     * TextWatcher
     *
     */
    fun setTextWatcher(textWatcher: TextWatcher) {
        // Adds rather than replaces, so each call stacks another watcher.
        et_text?.addTextChangedListener(textWatcher)
    }

    fun setTextWatcher(afterTextChanged: (Editable) -> Unit) {
        et_text?.let {
            // EditTextUtils supplies a nullable Editable; null values are dropped so the callback
            // always gets a non-null one.
            EditTextUtils.setTextWatcher(it) { editable ->
                if (editable != null) {
                    afterTextChanged(editable)
                }
            }
        }
    }

    fun getText(): String {
        return et_text?.text.toString()
    }

}
