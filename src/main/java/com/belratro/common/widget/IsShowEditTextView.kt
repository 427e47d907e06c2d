/*
 * Builds a titled password field with an eye icon that toggles masking. Initialisation inflates
 * the layout, reads the title and hint from XML attributes and starts with the closed-eye icon.
 * Tapping the icon calls setShow. setShow hides the keyboard, flips mIsShow, swaps the
 * transformation method and the icon, and then moves the cursor to the end. getText returns
 * whatever has been typed.
 */
package com.belratro.common.widget

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrerix.iresource.R
import com.belratro.common.utils.SoftInputUtil

//是否显示密码的编辑框
class IsShowEditTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mTextTitle = ""
    private var mTextHint: String? = ""
    private var iv_show: ImageView? = null
    private var tv_title: TextView? = null
    private var et_password: EditText? = null
    private var mIsShow = false
    fun getText(): String = et_password?.text.toString()

    init {
        inflate(
            context,
            com.belratro.common.R.layout.view_is_show_image,
            this
        )
        iv_show = findViewById(com.belratro.common.R.id.iv_show)
        tv_title = findViewById(com.belratro.common.R.id.tv_title)
        et_password = findViewById(com.belratro.common.R.id.et_password)
        iv_show?.setImageDrawable(ContextCompat.getDrawable(context!!, R.mipmap.no_show_password))
        iv_show?.setOnClickListener {
            setShow(et_password!!)
        }
        // Both the title and hint attributes must be set in XML, since a missing one makes the
        // non-null assertions throw during inflation.
        val a = context?.obtainStyledAttributes(attrs, com.belratro.common.R.styleable.IsShowEditTextView)
        mTextTitle = a?.getString(com.belratro.common.R.styleable.IsShowEditTextView_isshow_text_title)!!
        mTextHint = a.getString(com.belratro.common.R.styleable.IsShowEditTextView_isshow_text_hint)!!
        // The strings are copied out first, because the TypedArray must be recycled once reading
        // is done.
        a.recycle()
        tv_title?.text = mTextTitle
        et_password?.hint = mTextHint
    }

    //设置是否可以显示内容
    private fun setShow(et: EditText) {
        //隐藏键盘
        SoftInputUtil.hideSoftInput(et)
        //显示或者隐藏密码
        mIsShow = if (!mIsShow) {
            // 显示密码
            et.transformationMethod = HideReturnsTransformationMethod.getInstance()
            //显示的图标
            iv_show?.setImageDrawable(
                ContextCompat.getDrawable(context!!, R.mipmap.show_password)
            )
            // true means the text is currently shown in plain form with the open-eye icon.
            true
        } else {
            // 隐藏密码
            et.transformationMethod = PasswordTransformationMethod.getInstance()
            //隐藏的图标
            iv_show?.setImageDrawable(
                ContextCompat.getDrawable(context!!, R.mipmap.no_show_password)
            )
            false
        }
        //设置光标的位置
        et.setSelection(et.text.toString().length)
    }
}
