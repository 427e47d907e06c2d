/*
 * Shows work-order progress as four steps. Construction inflates a layout of four step icons, four
 * labels, three connector views and a background container, and caches references to them in init.
 * setState recolors those cached views for progress 0 to 3, counting reached steps from the start.
 * setBg, setCompleteTitle and setTitle change the container background and two text views
 * independently of setState. Every setter reads only the cached references and builds fresh
 * drawables, so calls can come in any order and be repeated.
 */
package com.belratro.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belratro.common.R

/**
 * describe: 电子工单步骤进度条
 **/
class WorkStateProgressView : LinearLayout {
    /**
     * With no primary constructor, the init block still runs after each secondary constructor's
     * super call, so the child views are bound whichever constructor is used.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    /**
     * 参考一个带定义样式的构造函数的实现，作用是在View里面传入的style属性集
     * AttributeSet attrs不需要View的开发者手动传入，只需要View使用者在XML的View中使用自定义属性就好了。
     */
    constructor(
        context: Context, attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * Filled once in init via findViewById; nullable so that every setter uses ?. and silently
     * skips any id the inflated layout lacks.
     */
    private var iv_create: ImageView ?= null
    private var iv_ing: ImageView ?= null
    private var iv_verify: ImageView ?= null
    private var iv_complete: ImageView ?= null
    /**
     * The three view_* connectors only ever receive a background drawable from setState, never
     * images or text.
     */
    private var view_create: View ?= null
    private var view_ing: View ?= null
    private var view_verify: View ?= null
    private var tv_create: TextView ?= null
    private var tv_ing: TextView ?= null
    private var tv_verify: TextView ?= null
    private var tv_complete: TextView ?= null
    /**
     * Written by setTitle, not by setCompleteTitle.
     */
    private var tv_complete_time: TextView ?= null
    /**
     * Receives the drawable built in setBg.
     */
    private var ll_bg: LinearLayout ?= null

    init {
        // Passing this as the root attaches the inflated children to this view, which the
        // findViewById calls below depend on, so the inflate must come first.
        View.inflate(context, R.layout.layout_work_state_progress, this)

        tv_complete_time = findViewById(R.id.tv_complete_time)
        iv_create = findViewById(R.id.iv_create)
        view_create = findViewById(R.id.view_create)
        iv_ing = findViewById(R.id.iv_ing)
        view_ing = findViewById(R.id.view_ing)
        iv_verify = findViewById(R.id.iv_verify)
        view_verify = findViewById(R.id.view_verify)
        iv_complete = findViewById(R.id.iv_complete)
        tv_create = findViewById(R.id.tv_create)
        tv_ing = findViewById(R.id.tv_ing)
        tv_verify = findViewById(R.id.tv_verify)
        tv_complete = findViewById(R.id.tv_complete)
        ll_bg = findViewById(R.id.ll_bg)
    }

    /**
     * 设置线条
     * state：0 未开始
     *        1 已开始 未核实
     *        2 已核实 未完成
     *        3 已完成
     */
    fun setState(state: Int) {
        // The first state+1 icons get select_tag and the rest shape_order_circle, and labels
        // follow the same count with colorWhite versus c_B3D4F5; e.g. state 2 marks create, ing
        // and verify and leaves complete as a circle. A value outside 0 to 3 matches no branch and
        // leaves every view as it was.
        when (state) {
            0 -> {
                iv_create?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_ing?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_order_circle))
                iv_verify?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_order_circle))
                iv_complete?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_order_circle))

                tv_create?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_ing?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))
                tv_verify?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))
                tv_complete?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                // In state 0 no step is passed, so one drawable colored c_B3D4F5 is shared by all
                // three connectors.
                val gdUn = GradientDrawable()
                gdUn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                view_create?.background = gdUn
                view_ing?.background = gdUn
                view_verify?.background = gdUn
            }
            1 -> {
                iv_create?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_ing?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_verify?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_order_circle))
                iv_complete?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_order_circle))

                tv_create?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_ing?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_verify?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))
                tv_complete?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                // From here on, the number of connectors colored c_ffffff (gdUn) equals state,
                // counting from view_create, and the rest take c_B3D4F5 (gdOn); e.g. state 1 gives
                // view_create c_ffffff and view_ing and view_verify c_B3D4F5.
                val gdOn = GradientDrawable()
                gdOn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                val gdUn = GradientDrawable()
                gdUn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_ffffff))

                view_create?.background = gdUn
                view_ing?.background = gdOn
                view_verify?.background = gdOn
            }
            2 -> {
                iv_create?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_ing?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_verify?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_complete?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.shape_order_circle))

                tv_create?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_ing?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_verify?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_complete?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                val gdOn = GradientDrawable()
                gdOn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                val gdUn = GradientDrawable()
                gdUn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_ffffff))

                // State 2: the first two connectors are reached, so only view_verify keeps
                // c_B3D4F5.
                view_create?.background = gdUn
                view_ing?.background = gdUn
                view_verify?.background = gdOn
            }
            3 -> {
                iv_create?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_ing?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_verify?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))
                iv_complete?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.select_tag))

                tv_create?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_ing?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_verify?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))
                tv_complete?.setTextColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorWhite))

                // gdOn is built but unused here; in state 3 all three connectors take c_ffffff.
                val gdOn = GradientDrawable()
                gdOn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_B3D4F5))

                val gdUn = GradientDrawable()
                gdUn.setColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.c_ffffff))

                view_create?.background = gdUn
                view_ing?.background = gdUn
                view_verify?.background = gdUn
            }
        }
    }

    /**
     * color must be a color resource id because it goes through ContextCompat.getColor; passing a
     * raw ARGB int makes the resource lookup throw Resources.NotFoundException.
     */
    fun setBg(color: Int) {
        val gdT = GradientDrawable()
        gdT.setColor(ContextCompat.getColor(context, color))

        ll_bg?.background = gdT
    }

    /**
     * setState only recolors tv_complete, so text set here survives later setState calls.
     */
    fun setCompleteTitle(title: String) {
        tv_complete?.text = title
    }

    /**
     * Despite the name, this writes tv_complete_time, leaving the step labels untouched.
     */
    fun setTitle(title: String) {
        tv_complete_time?.text = title
    }
}
