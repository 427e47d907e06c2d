/*
 * Runs a bottom input panel that switches a caller-supplied EditText between the soft keyboard and
 * an emoji panel hosted in more_groups. setEditTextSoftKey must be called first, because the touch
 * handling, showSoftInput and the emoji callbacks all dereference mEditText with !!. Taps on the
 * EditText open the keyboard, and the keyboard listener sizes mView to the keyboard height. The
 * face button goes through InitClickListener, which flips mIsShowFace and mIsEditText and then
 * calls showFaceViewGroup. Those two flags decide whether a keyboard-hide event collapses the
 * whole panel.
 */
package com.garrerix.widget.im

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import com.aries.ui.view.radius.RadiusLinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.garrerix.R
import com.belratro.common.base.BaseActivity
import com.belratro.common.utils.SoftKeyBoardListener
import com.tencent.qcloud.tim.uikit.component.face.Emoji
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil
import kotlin.math.abs

class BottomLookInputLayout : BottomLookInputLayoutUI {
    /**
     * True while the emoji panel is the chosen input. keyBoardHide checks it so that hiding the
     * keyboard to show emoji does not collapse the layout.
     */
    var mIsShowFace: Boolean? = false
    /**
     * Set when the user taps into the text field. A keyboard hide collapses the layout only when
     * this is true and mIsShowFace is false.
     */
    var mIsEditText: Boolean? = false
    var mEditText: EditText? = null
    var mFaceFragment: FaceFragment? = null
    var mIsOpen: Boolean? = false
    /**
     * Spacer view whose height is set to the keyboard height in keyBoardShow and which is hidden
     * with the panel.
     */
    var mView: View? = null
    var mIsShow: Boolean? = false
    var line: Int? = null

    /**
     * DownX/DownY hold the last touch point, moveX/moveY the summed absolute travel since
     * ACTION_DOWN, and currentMS the press time.
     */
    var DownX: Float? = null
    var DownY: Float? = null
    var moveX: Float? = null
    var moveY: Float? = null
    var currentMS: Long? = null

    constructor(context: Context) : super(context) {
        initClick()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initClick()
    }

    constructor(context: Context, attrs: AttributeSet, i: Int) : super(context, attrs, i) {
        initClick()
    }

    private fun initClick() {
        // Runs after the superclass constructor, so iv_face is already inflated.
        iv_face!!.setOnClickListener(InitClickListener(this))
    }


    public fun showFaceViewGroup() {
        // The fragment is created once and reused, but its listener and the fragment transaction
        // are redone on every call.
        if (mFaceFragment == null) {
            mFaceFragment = FaceFragment.Instance(1)
        }
        more_groups!!.visibility = VISIBLE
        mFaceFragment!!.setListener(object : FaceFragment.OnEmojiClickListener {
            override fun onCustomFaceClick(position: Int, emoji: Emoji) {

            }

            // Deletes a whole "[...]" face token before the cursor, or else one character. For
            // "ab[x]" with the cursor at 5, the scan goes back from 3 to '[' at 2. If "[x]" is a
            // face, 2..5 is deleted. If it is not a face, or no '[' is found, only the character
            // at 4 is removed.
            override fun onEmojiDelete() {
                val editText: EditText = mEditText!!
                val selectionStart: Int = editText.getSelectionStart()
                val text: Editable = editText.getText()
                if (selectionStart <= 0) return
                if (text.get(selectionStart - 1) == ']') {
                    var index: Int = selectionStart - 2
                    while (true) {
                        if (index >= 0) {
                            if (text[index] == '[') {
                                if (FaceManager.isFaceChar(
                                        text.subSequence(index, selectionStart).toString()
                                    )
                                ) {
                                    text.delete(index, selectionStart)
                                    return
                                }
                            } else {
                                index--
                                continue
                            }
                        }
                        break
                    }
                }
                text.delete(selectionStart - 1, selectionStart)
            }

            override fun onEmojiClick(emoji: Emoji) {
                val editText: EditText = mEditText!!
                val selectionStart: Int = editText.getSelectionStart()
                val text: Editable = editText.getText()
                // Inserts the emoji's filter text at the cursor and then passes the full text to
                // FaceManager.handlerEmojiText.
                text.insert(selectionStart, emoji.filter)
                FaceManager.handlerEmojiText(editText, text.toString(), true)
            }

        })
        // The fragment goes into the more_groups container through the host activity's support
        // fragment manager.
        val fm = mActivity!!.supportFragmentManager
        val transaction =
            fm.beginTransaction()
        transaction.replace(R.id.more_groups, mFaceFragment!!)
        transaction.commit()
    }


    public fun getMoreFaceVisible(): Boolean {
        // Closes the emoji container if it is showing. The return value is the visibility after
        // that step.
        if (more_groups !!.visibility == VISIBLE) {
            more_groups!!.visibility = GONE
            return false
        }
        return more_groups!!.visibility == VISIBLE
    }


    public fun getSoftKeyBoardHeight(): Int {
        return SoftKeyBoardUtil.getSoftKeyBoardHeight()
    }

    //设置iv_face距离底部的高度
    public fun ivFaceBottomMargin(bottomMargin: Int) {
        // The cast requires iv_face to sit in a LinearLayout.
        val layoutParams = iv_face?.layoutParams as LinearLayout.LayoutParams
        layoutParams.bottomMargin = bottomMargin
        iv_face!!.setLayoutParams(layoutParams)
    }


    @SuppressLint("WrongConstant")
    public fun setEditTextSoftKey(editText: EditText, rl_address: RadiusLinearLayout, nsv_view: ScrollView, view: View, baseActivity: BaseActivity) {
        mEditText = editText
        this.mView = view
        // ACTION_DOWN records the start, ACTION_MOVE accumulates travel, and ACTION_UP decides.
        // For example, a press held 300 ms that moves 25 px horizontally hides the keyboard and
        // consumes the event. Otherwise the listener returns false, so the EditText still gets the
        // touch.
        editText.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    DownX = event.x
                    DownY = event.y
                    moveX = 0f
                    moveY = 0f
                    currentMS = System.currentTimeMillis()
                }

                MotionEvent.ACTION_UP -> {
                    var longs = System.currentTimeMillis()

                    // A long press that moved is treated as a scroll, not as a tap into the input
                    if (longs - currentMS!!  > 200) {

                        if (moveX!! > 20) {
                            showSoftInput(false)
                            return@setOnTouchListener true
                        }
                        if (moveY!! > 20) {
                            showSoftInput(false)
                            return@setOnTouchListener true
                        }
                    }
                    // On a tap, the layout is marked as text editing, the emoji container is
                    // hidden and the keyboard is shown.
                    mIsEditText = true
                    mIsShowFace = false
                    iv_face?.setVisibility(VISIBLE)
                    more_groups?.setVisibility(View.GONE)
                    showSoftInput(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    // Adds each step's distance and then moves the reference point. The total is
                    // the path length, so back-and-forth movement still counts.
                    moveX = moveX!! + abs(event.x - DownX!!)
                    moveY = moveY!! + abs(event.y - DownY!!)
                    DownX = event.x
                    DownY = event.y
                }
            }
            return@setOnTouchListener false
        }

        // The listener is registered on the given activity. Hiding the keyboard collapses the
        // panel, the spacer and the face button only while typing without the emoji panel.
        SoftKeyBoardListener.setListener(baseActivity, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                if (!mIsShowFace!!) {
                    if (mIsEditText!!) {
                        this@BottomLookInputLayout.setVisibility(GONE)
                        mView?.setVisibility(GONE)
                        iv_face?.setVisibility(GONE)
                    }
                }
            }

            override fun keyBoardShow(height: Int) {
                // A reported height of 0 hides the panel. Otherwise the spacer mView takes the
                // keyboard height.
                setVisibility(if (height == 0) GONE else VISIBLE)
                mView?.setVisibility(VISIBLE)
                val layoutParams: ViewGroup.LayoutParams? = mView?.getLayoutParams()
                layoutParams?.height = height
                mView?.setLayoutParams(layoutParams)
            }
        })
    }

    public fun setFaceVisible(isShow: Boolean) {
        // The flag is set before the keyboard is hidden, so the later keyBoardHide sees it and
        // skips the collapse.
        mIsShowFace = isShow
        more_groups!!.visibility = if (isShow) VISIBLE else GONE

        if (KeyboardUtils.isSoftInputVisible(mActivity!!)) {
            showSoftInput(false)
        }
    }

    /**
     * mIsShow records the last request. The show branch runs only if the keyboard is not already
     * visible, while hide is always requested. Both branches reset the face button's bottom margin
     * to 20.
     */
    public fun showSoftInput(isShow: Boolean) {
        mIsShow = isShow
        if (isShow) {
            if (!KeyboardUtils.isSoftInputVisible(mActivity!!)) {
                ivFaceBottomMargin(20)
                KeyboardUtils.showSoftInput(mEditText!!)
            }
        } else {
            ivFaceBottomMargin(20)
            KeyboardUtils.hideSoftInput(mEditText!!)
        }
    }
}
