/*
 * Builds a title bar from an inflated layout holding a title, a back image and a divider line,
 * configured entirely from tvtb_ XML attributes read once at construction. Each attribute is first
 * copied into a field and then pushed onto the matching child view. Nothing updates these values
 * after the constructor, so the appearance can only be changed through the attributes.
 */
package com.belratro.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.belratro.common.R

class TextViewTitleBack @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var tv_title: TextView? = null
    private var iv_img: ImageView? = null
    private var view_line: View? = null
    private var ll_layout: LinearLayout? = null

    private var mTextTitle: String? = null
    private var mTextSize = 0f
    private var mTextColor = 0
    private var mLineColor = 0
    private var mImg: Drawable? = null
    private var mImgWidth = 0
    private var mImgHeight = 0
    private var mLineMarginTop = 0
    private var mLineHeight: Int = 0
    private var mTitleMarginTop: Int = 0

    init {
        View.inflate(context, R.layout.view_text_view_title_back, this)
        tv_title = findViewById(R.id.tv_title)
        iv_img = findViewById(R.id.iv_img)
        view_line = findViewById(R.id.view_line)
        ll_layout = findViewById(R.id.ll_layout)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewTitleBack)
        mTextTitle = typedArray.getString(R.styleable.TextViewTitleBack_tvtb_title)
        // The size defaults to 16 and is passed to TextView.textSize, which treats it as scaled
        // pixels.
        mTextSize = typedArray.getFloat(R.styleable.TextViewTitleBack_tvtb_title_size, 16f)
        // Both colors default to 0, which is fully transparent, so an unset title or line color
        // draws nothing visible.
        mTextColor = typedArray.getColor(R.styleable.TextViewTitleBack_tvtb_title_color, 0)
        mLineColor = typedArray.getColor(R.styleable.TextViewTitleBack_tvtb_line_color, 0)
        mImg = typedArray.getDrawable(R.styleable.TextViewTitleBack_tvtb_img_back)
        mImgWidth =
            typedArray.getDimensionPixelSize(R.styleable.TextViewTitleBack_tvtb_img_back_width, 0)
        mImgHeight =
            typedArray.getDimensionPixelSize(R.styleable.TextViewTitleBack_tvtb_img_back_height, 0)
        mLineMarginTop =
            typedArray.getDimensionPixelSize(R.styleable.TextViewTitleBack_tvtb_line_margin_top, 0)
        mLineHeight =
            typedArray.getDimensionPixelSize(R.styleable.TextViewTitleBack_tvtb_line_height, 0)
        mTitleMarginTop = typedArray.getDimensionPixelSize(
            R.styleable.TextViewTitleBack_tvtb_title_margin_top, 0
        )
        typedArray.recycle()

        // The title's top offset is applied as top padding on the container rather than as a
        // margin on the title.
        ll_layout?.setPadding(0, mTitleMarginTop, 0, 0)
        tv_title?.text = mTextTitle
        tv_title?.textSize = mTextSize
        tv_title?.setTextColor(mTextColor)

        iv_img?.setImageDrawable(mImg)

        // Changes the image's existing layout params in place; if the image or its params are
        // null, the safe calls skip the change.
        iv_img?.layoutParams?.width = mImgWidth
        iv_img?.layoutParams?.height = mImgHeight

        view_line?.setBackgroundColor(mLineColor)
        // The cast requires the line's params to be RelativeLayout.LayoutParams, and it throws if
        // view_line or its params are null.
        val layoutParams = view_line?.layoutParams as LayoutParams
        layoutParams.topMargin = mLineMarginTop
        layoutParams.height = mLineHeight
        // Assigning the params back makes the line take up the new top margin and height.
        view_line?.layoutParams = layoutParams

    }
}
