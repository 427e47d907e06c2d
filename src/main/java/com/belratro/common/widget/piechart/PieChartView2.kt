/*
 * Draws an animated donut chart where each slice gets a short leader line and a label made of its
 * value and category name. initData prepares the paints and sizes the arrays to the item count.
 * handleLogicThenInitCircleRectF then fills in cumulative angles, colours and the line and label
 * positions. A ValueAnimator then moves mCurrentAngle from 0 to 360 and advances mCursor, and
 * onDraw draws every slice up to mCursor from its start angle to the current angle. The geometry
 * comes from the layout attributes and is fixed in init; onMeasure reuses the centre to size the
 * view.
 */
package com.belratro.common.widget.piechart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi

import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.belratro.common.R
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * 自定义饼状图圆环，带引出文本与绘制动画
 */
class PieChartView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Set only by initData and cleared on detach; while false, onDraw just calls super, so nothing
     * is drawn before data arrives.
     */
    private var mHasInit = false

    //饼集合中一共有几个元素，就将整个饼分成几份儿
    private lateinit var mStartAngleArray: Array<Float>
    /**
     * Runs 0 to 360 under the animator; every visible slice is drawn up to this angle.
     */
    private var mCurrentAngle = 0f //当前绘制到哪一个角度，用于动态绘制
    private lateinit var mColorArray: Array<Int> //饼集合中的每种颜色值
    private lateinit var mTextRectArray: Array<TextCalculateParams?> //饼中的文本实体数据集，长度等于饼的份数，对应每个饼份上的文本值
    /**
     * Index of the last slice onDraw draws. It only moves forward while the animation runs and
     * never exceeds the last slice index.
     */
    private var mCursor = 0 //决定了绘制到哪一节儿，通过逻辑判断来实现的功能
    private var mPieDataList: List<IPieData>? = null
    /**
     * Sum of every item's valueItem; the shares are measured against this, not against the
     * totalValue argument.
     */
    private var mTotalNumber = 0.0
    private var mCoinSymbol = "$"

    /**
     * 饼的画笔
     */
    private var mPiePaint = Paint()
    /**
     * Paint for the leader lines; it takes each slice's colour in onDraw.
     */
    private var mLinePaint = Paint()
    private var mTextPaint = TextPaint()
    private var mValueAnimator = ValueAnimator()
    private val mCircleRectF = RectF()

    /**
     * Outer edge of the ring; the stroke covers the band from mOuterRadius - mRingWidth out to
     * mOuterRadius.
     */
    private var mOuterRadius = 0f
    private var mRingWidth = 0f
    private var mLineLength = 0f
    private var mTextSize = 0f
    private var mMargin = 0f
    /**
     * Space kept on each side for the labels that stick out past the ring.
     */
    private var mBlankLeftAndRight = 0f
    private var mBlankTopAndBottom = 0f

    /**
     * Bounding box of the ring within the view; centre and edges are derived in init.
     */
    private var mPieLeft = 0f
    private var mPieTop = 0f
    private var mCX = 0f
    private var mCY = 0f
    private var mPieRight = 0f
    private var mPieBottom = 0f


    companion object {
        /**
         * Full circle in degrees; used both as the animation end value and as the sweep of a
         * single slice.
         */
        const val MAX_ANGLE = 360f
        const val COLOR_EMPTY = "#D7D8D8"
    }

    /**
     * Reads sizes from the styled attributes, falling back to dp defaults, then fixes the ring's
     * position. With density 1 and the defaults, mCX = 66 + 8 + 106 = 180 and mCY = 50 + 8 + 106 =
     * 164.
     */
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PieChartView)
        mOuterRadius = a.getDimension(
            R.styleable.PieChartView_pie_chart_outer_radius,
            dp2px(106f)
        )
        mRingWidth = a.getDimension(
            R.styleable.PieChartView_pie_chart_ring_width,
            dp2px(21f)
        )
        mLineLength = a.getDimension(
            R.styleable.PieChartView_pie_chart_line_length,
            dp2px(12f)
        )
        mTextSize = a.getDimension(R.styleable.PieChartView_pie_chart_text_size, dp2px(12f))
        mMargin = a.getDimension(R.styleable.PieChartView_pie_chart_margin, dp2px(8f))
        mBlankLeftAndRight = a.getDimension(
            R.styleable.PieChartView_pie_chart_blank_left_right,
            dp2px(66f)
        )
        mBlankTopAndBottom = a.getDimension(
            R.styleable.PieChartView_pie_chart_blank_top_bottom,
            dp2px(50f)
        )
        // The TypedArray must be recycled once all values are read.
        a.recycle()
        mPieLeft = mBlankLeftAndRight + mMargin
        mPieTop = mBlankTopAndBottom + mMargin

        mCX = mPieLeft + mOuterRadius
        mCY = mPieTop + mOuterRadius
        mPieRight = mCX + mOuterRadius
        mPieBottom = mCY + mOuterRadius
    }

    fun getOuterRadius() = mOuterRadius

    fun getRingWidth() = mRingWidth

    /**
     * Multiplies by the screen density; at density 3, 12dp becomes 36px.
     */
    private fun dp2px(dpValue: Float): Float {
        return dpValue * context.resources.displayMetrics.density
    }

    /**
     * 按阈值宽度截断文本并追加"..."，结果不含前缀时补在前面
     */
    private fun getTruncatedString(text: String, thresholdWidth: Double, prefix: String = ""): String {
        // Grows the text one character at a time and measures the prefix, the candidate and "..."
        // together. An exact fit keeps the new character; going over the width drops it. If the
        // whole text fits, it is returned without "...". Newlines are stripped in every case.
        var truncatedText = ""
        for (i in text.indices) {
            val testString = truncatedText + text[i]
            val testTextResult = mTextPaint.measureText(prefix + testString + "...")
            if (testTextResult == thresholdWidth.toFloat()) {
                return (prefix + testString + "...").replace("\n", "")
            }
            if (testTextResult > thresholdWidth) {
                return (prefix + truncatedText + "...").replace("\n", "")
            }
            truncatedText = testString
        }
        if (!truncatedText.contains(prefix)) {
            truncatedText = prefix + truncatedText
        }
        return truncatedText.replace("\n", "")
    }

    //逻辑1：比例为100%的处理方法 | 逻辑2，比例小于1%时的处理方法
    @RequiresApi(Build.VERSION_CODES.M)
    private fun handleLogicThenInitCircleRectF(dataSize: Int, totalValue: Double, pieDataList: List<IPieData>) {
        // Reset so that repeated initData calls do not add onto the previous sum.
        mTotalNumber = 0.0
        // Slices are computed for any list of two or more items, or for a single PieData. A lone
        // non-PieData item goes to the placeholder branch.
        if ((dataSize == 1 && pieDataList[0] is PieData) || dataSize > 1) {
            if (totalValue <= 0) {
                LoggerUtil.i(
                    "LawCompanyFragment",
                    "pie_chart_view 绘制看板有数据：： total value <= 0 is limited,please have a check."
                )
            }

            for (index in pieDataList.indices) {
                // Every item here must be a PieData; any other IPieData throws ClassCastException.
                val pieValueItem = pieDataList[index] as PieData
                mTotalNumber += (pieValueItem.valueItem.toDouble())
            }
            if (mTotalNumber <= 0) {
                LoggerUtil.i(
                    "LawCompanyFragment",
                    "pie_chart_view 绘制看板有数据：： mTotalNumber value <= 0 is limited,please have a check."
                )
                // Returns before initCircleRectF, so every angle stays 0 and mCircleRectF keeps
                // whatever bounds it had before.
                return
            }
            // First pass: finds the largest share and the count and sum of the shares between 0
            // and 1%. The second pass uses these to rebalance.
            var maxDiagramValue = 0.0
            var totalLessThanSmallDiagramValue = 0.0
            var countLessThanSmallDiagramValue = 0
            var lessThanSmallDiagramValuePolicy = false
            for (index in pieDataList.indices) {
                val pieValueItem = pieDataList[index] as PieData
                // A single PieData always counts as the whole circle, whatever its value.
                val perValue = if (dataSize == 1) 1.0 else ((pieValueItem.valueItem.toDouble()) / (mTotalNumber))
                maxDiagramValue = max(maxDiagramValue, perValue)
                if (perValue > 0 && perValue < 0.01) {
                    countLessThanSmallDiagramValue++
                    totalLessThanSmallDiagramValue += perValue
                    lessThanSmallDiagramValuePolicy = true
                }
            }
            for (index in pieDataList.indices) {
                val pieValueItem = pieDataList[index] as PieData
                var perValue = if (dataSize == 1) {
                    1.0
                } else {
                    ((pieValueItem.valueItem.toDouble()) / (mTotalNumber))
                }

                // 过小的份额至少占1%，多出的部分从最大份额中扣除
                if (perValue > 0 && perValue < 0.01) {
                    perValue = 0.01
                } else if (lessThanSmallDiagramValuePolicy && perValue == maxDiagramValue) {
                    // Only the first item whose share equals the maximum absorbs the difference,
                    // because the flag is cleared right after. Example: values 1 and 199 give
                    // 0.005 and 0.995. The small share becomes 0.01 and the large one 0.995 +
                    // 0.005 - 0.01 = 0.99. The sweeps are 3.6 and 356.4, which still add to 360.
                    perValue = maxDiagramValue + totalLessThanSmallDiagramValue - countLessThanSmallDiagramValue * 0.01
                    lessThanSmallDiagramValuePolicy = false
                }
                val sweepAngle = (MAX_ANGLE * perValue).toFloat() // 根据所占的比例计算对应的角度

                // Entry index+1 holds where slice index ends, so the array is a running total
                // starting at 0.
                mStartAngleArray[index + 1] = mStartAngleArray[index] + sweepAngle
                mColorArray[index] = Color.parseColor(pieValueItem.color)

                // 根据所占的比例计算对应的角度的中间节点角度
                val midAngle: Double = (-mStartAngleArray[index] - sweepAngle / 2) * Math.PI / 180
                val x = (mCX + cos(midAngle) * (mOuterRadius + mLineLength)).toFloat()
                val y = (mCY + sin(midAngle) * (mOuterRadius + mLineLength)).toFloat()
                val tartX: Float = abs(x - mCX)
                val startY: Float = if (y > mPieBottom || y < mPieTop) {
                    (mCX * abs(cos(midAngle))).toFloat()
                } else {
                    abs(cos(midAngle)).toFloat()
                }
                val maxTextLineWidth = mTextPaint.measureText("${pieValueItem.valueItem}${pieValueItem.categoryName}")
                // The layout width is the rounded-up width of the label on one line, so
                // StaticLayout keeps the text on a single line.
                val maxTextWidthINT = ceil(maxTextLineWidth).toInt()
                LoggerUtil.i("LawCompanyFragment", "pie_chart_view 绘制看板有数据：： 显示内容 maxTextWidth = $maxTextWidthINT valueItem = ${pieValueItem.valueItem}")
                val text = "${pieValueItem.valueItem}${pieValueItem.categoryName}"
                //换行的StaticLayout
                val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, mTextPaint, maxTextWidthINT)
                    .setIncludePad(false)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .build()
                // lineRectF and the text position are placeholders here; the loop below fills them
                // in.
                mTextRectArray[index] = TextCalculateParams(staticLayout, midAngle, RectF(), 0f, 0f)
            }
            mCY = mBlankTopAndBottom + mOuterRadius + mMargin
            for (index in mTextRectArray.indices) {
                // Skips empty entries, such as the one left when the list is empty.
                val params = mTextRectArray[index] ?: continue
                // The leader line runs along midAngle from the outer edge of the ring to
                // mLineLength beyond it.
                val lineRectFLeft = (mCX + cos(params.radians) * mOuterRadius).toFloat()
                val lineRectFTop = (mCY + sin(params.radians) * mOuterRadius).toFloat()

                val lineRectFRight: Float = (mCX + cos(params.radians) * (mOuterRadius + mLineLength)).toFloat()
                val lineRectFBottom = (mCY + sin(params.radians) * (mOuterRadius + mLineLength)).toFloat()

                params.lineRectF = RectF(
                    lineRectFLeft,
                    lineRectFTop,
                    lineRectFRight,
                    lineRectFBottom
                )

                // 文本左上角坐标：沿弧度方向偏移半个文本宽高
                val textStartX: Float =
                    (lineRectFRight + cos(params.radians) * (params.staticLayout.width / 2) - params.staticLayout.width / 2).toFloat()
                // Vertically, the label's centre sits half its height beyond the line end, and its
                // top is that centre minus half the height.
                val textStartY: Float =
                    (mCY + sin(params.radians) * (mOuterRadius + mLineLength + params.staticLayout.height / 2) - params.staticLayout.height / 2).toFloat()

                params.textX = textStartX
                params.textY = textStartY
            }
        } else if (dataSize == 1) {
            //仅一条占位空数据时，整圈显示占位颜色
            val pieValueItem = pieDataList[0] as PieEmptyData
            // Only the first slice is filled, ending at 360, so the placeholder colour covers the
            // whole ring.
            mStartAngleArray[1] = MAX_ANGLE // 占满整圈
            mColorArray[0] = Color.parseColor(pieValueItem.color)
        }
        initCircleRectF()
    }

    //初始化矩形区域
    private fun initCircleRectF() {
        // The arc rectangle has a half-size of mOuterRadius - mRingWidth/2, because the stroke is
        // centred on the path. With 106 and 21 the path radius is 95.5 and the band spans 85 to
        // 106.
        val rr1 = (mOuterRadius - mRingWidth)
        mCircleRectF.left = mCX - rr1 - mRingWidth / 2f
        mCircleRectF.top = mCY - rr1 - mRingWidth / 2f
        mCircleRectF.right = mCX + rr1 + mRingWidth / 2f
        mCircleRectF.bottom = mCY + rr1 + mRingWidth / 2f
    }

    /**
     * 初始化集合,任何状态下的初始化都会有初始值
     */
    private fun initCollection(count: Int) {
        // Holds count + 1 boundaries. An empty list still gets one boundary at 0, and the colour
        // and text arrays get one grey, null entry, so onDraw can animate a grey full ring.
        mStartAngleArray = Array(count + 1) { 0.0f }
        mStartAngleArray[0] = 0f
        mColorArray = Array(if (count <= 0) 1 else count) { Color.parseColor(COLOR_EMPTY) }
        mTextRectArray = arrayOfNulls(if (count <= 0) 1 else count)
    }

    private fun initPaint(typeface: Typeface?) {
        mPiePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // A stroke as wide as the ring turns each arc into one band of the donut.
            strokeWidth = mRingWidth
        }

        mLinePaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = dp2px(1f)
        }

        mTextPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
            textSize = mTextSize
        }

        typeface?.let {
            mTextPaint.typeface = it
        }
    }

    /**
     * 动画执行区域
     */
    private fun startDrawWithAnimation(dataSize: Int) {
        // Cancelling and clearing listeners first stops a repeated initData from stacking update
        // listeners or running two animations at once.
        mValueAnimator.cancel()
        mValueAnimator.removeAllUpdateListeners()
        mValueAnimator.setFloatValues(0f, MAX_ANGLE)
        mValueAnimator.addUpdateListener { valueAnimator: ValueAnimator ->
            mCurrentAngle = valueAnimator.animatedValue as Float
            LoggerUtil.i("LawCompanyFragment", "pie_chart_view 绘制看板有数据：： startDrawWithAnimation dataSize = $dataSize ,mStartAngleArray.size = ${mStartAngleArray.size}, mCurrentAngle = $mCurrentAngle")

            // Slices are drawn only once the animated angle is above 0.
            if (mCurrentAngle <= 0) {
                return@addUpdateListener
            }
            if (dataSize > 1) {
                // Moves mCursor to the highest boundary the angle has passed while it is below
                // 360. Example: boundaries 0, 3.6, 360 and angle 3.6 give mCursor 1. At 360 the
                // final boundary is skipped, so mCursor stays a valid slice index.
                for (i in (mCursor + 1) until mStartAngleArray.size) {
                    LoggerUtil.i("LawCompanyFragment", "pie_chart_view 绘制看板有数据：： startDrawWithAnimation mCurrentAngle = $mCurrentAngle ,mStartAngleArray[i] = ${mStartAngleArray[i]} ,mCursor = $mCursor")
                    if (mCurrentAngle >= mStartAngleArray[i]) { // 是否超过第i+1个节点
                        if (mCurrentAngle < MAX_ANGLE) {
                            mCursor = i
                        }
                    }
                }
            }
            LoggerUtil.i("LawCompanyFragment", "pie_chart_view 绘制看板有数据：： pieChart_change = $mCursor | $mCurrentAngle")
            // postInvalidate schedules an onDraw for every animation frame.
            postInvalidate()
        }
        mValueAnimator.duration = 600
        mValueAnimator.startDelay = 50
        mValueAnimator.start()
    }

    /**
     * 设置饼图数据并开始绘制动画
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun initData(
        pieDataList: List<IPieData>,
        totalValue: Double,
        typeface: Typeface? = null,
        coinSymbol: String? = null,
    ) {
        // The order matters: paints come first because label widths are measured with mTextPaint,
        // and the arrays must exist before the angles are written into them.
        mPieDataList = pieDataList
        coinSymbol?.let {
            mCoinSymbol = it
        }
        val dataSize = pieDataList.size
        initPaint(typeface)
        initCollection(dataSize)
        handleLogicThenInitCircleRectF(dataSize, totalValue, pieDataList)
        // Reset after the geometry is built, so the new animation starts again from the first
        // slice.
        mCursor = 0
        mHasInit = true
        startDrawWithAnimation(dataSize)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detaching, nothing draws until initData is called again.
        mHasInit = false
        mValueAnimator.cancel()
        mValueAnimator.removeAllUpdateListeners()
    }

    /**
     * 绘制已展开的扇形及其文本
     */
    override fun onDraw(canvas: Canvas) {
        if (!mHasInit) {
            super.onDraw(canvas)
            return
        }
        if (mCursor < 0) {
            return
        }
        // Each slice is drawn from its own start up to the current angle, which also covers the
        // later slices. The next slice paints over that part, so the overlap never shows.
        for (mIndex in 0..mCursor) {
            val index = mIndex
            // 画扇形
            mPiePaint.color = mColorArray[if (index < mColorArray.size) index else mColorArray.size - 1]
            canvas.drawArc(
                mCircleRectF,
                -mStartAngleArray[index],
                -(mCurrentAngle - mStartAngleArray[index]),
                false,
                mPiePaint
            )

            // Items without label data, such as the placeholder ring, get no leader line or text.
            val textRectParams = mTextRectArray[if (index < mColorArray.size) index else mColorArray.size - 1] ?: continue

            mLinePaint.color = mColorArray[if (index < mColorArray.size) index else mColorArray.size - 1]
            canvas.drawLine(
                textRectParams.lineRectF.left,
                textRectParams.lineRectF.top,
                textRectParams.lineRectF.right,
                textRectParams.lineRectF.bottom,
                mLinePaint
            )

            mTextPaint.color = mColorArray[if (index < mColorArray.size) index else mColorArray.size - 1]
            //换行的StaticLayout
            canvas.translate(textRectParams.textX, textRectParams.textY)
            textRectParams.staticLayout.draw(canvas)
            canvas.translate(-textRectParams.textX, -textRectParams.textY)
        }
    }

    /**
     * 精确模式下在给定尺寸上加两侧边距，否则按圆心坐标的两倍计算宽高
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any measure spec other than EXACTLY falls back to twice the centre coordinates. With
        // density 1 and the defaults that gives 360 by 328.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val wightSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY) (wightSize + mMargin * 2).toInt() else (mCX * 2).toInt(),
            if (heightMode == MeasureSpec.EXACTLY) (heightSize + mMargin * 2).toInt() else (mCY * 2).toInt()
        )
    }

    /**
     * A normal slice whose valueItem sets its share of the ring.
     */
    class PieData(
        val categoryName: String, //项目文本数据Value
        val valueItem: Int,    //项目点对应的Value
        override val color: String,     //项目点对应的color
    ) : IPieData

    /**
     * Placeholder item; used alone, it fills the ring with its colour and has no label.
     */
    class PieEmptyData( //占位空数据，灰色占满
        override val color: String,     //项目点对应的color
    ) : IPieData

    /**
     * 计算相关参数的实体对象
     */
    data class TextCalculateParams(
        val staticLayout: StaticLayout,     //文本实体对象
        val radians: Double,    //文本点的弧度
        var lineRectF: RectF,   //饼上一条辅助线的矩形边界
        var textX: Float,   //饼上文本的x值
        var textY: Float    //饼上文本的y值
    )

    /**
     * 每一个item的父类基础数据
     */
    interface IPieData {
        /**
         * Must be a string that Color.parseColor accepts, otherwise initData throws.
         */
        val color: String  //项目点对应的color
    }
}
