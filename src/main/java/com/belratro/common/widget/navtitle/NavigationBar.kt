/*
 * Builds a vertical title bar that stacks an optional transparent spacer sized to the status bar
 * height, a ConstraintLayout row holding every title and button, and an optional bottom divider,
 * all styled from attributes parsed once in init. The row's title and subtitle sit in a centred
 * vertical LinearLayout that is created lazily the first time either is set. Left views are
 * chained start-to-end from the parent start, and right views end-to-start from the parent end.
 * Each side keeps its last view id for chaining and a list of its views. onMeasure uses those
 * lists to narrow the title container so it fits between the wider of the two sides.
 */
package com.belratro.common.widget.navtitle

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.belratro.common.R
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.getStatusBarHeight
import com.belratro.common.widget.IconFontButton
import com.belratro.common.widget.IconFontTextView

/**
 * 通用导航栏：
 * 1. 左侧items及右侧items，通过代码手动添加。
 * 2. 标题Title，标题分为主标题及子标题。
 * 3. 可选的状态栏占位及底部分割线。
 */
class NavigationBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Parsed from XML attributes and the default style in init; every generated view reads its
     * colours, sizes and paddings from here.
     */
    private var navAttrs: AttrsParse.Attrs
    /**
     * The single row that holds the title container and every left and right view; all their
     * constraints are relative to this parent.
     */
    private var mContainer: ConstraintLayout? = null

    private var titleContainer: LinearLayout? = null

    /**
     * Readable from outside but assigned only by ensureTitleView; it stays null until setTitle
     * runs, either from init or from a caller.
     */
    var titleView: IconFontTextView? = null
        private set

    private var subtitleView: IconFontTextView? = null

    /**
     * Read-only public alias of subtitleView, null until setSubtitle has been called.
     */
    val subTitleView: IconFontTextView?
        get() = subtitleView

    /**
     * Assigned only by setNavListener, and at most once.
     */
    var navBack: Button? = null
        private set

    /**
     * -1 equals View.NO_ID and means no view has been added on that side yet, so the next view is
     * anchored to the parent edge instead of to a sibling.
     */
    private var mLeftLastViewId = -1
    private var mRightLastViewId = -1

    /**
     * Used to choose the padding for the first button on a side (isEmpty) and to sum side widths
     * in onMeasure.
     */
    private val mLeftViewList = ArrayList<View>()
    private val mRightViewList = ArrayList<View>()

    init {
        navAttrs = AttrsParse.parseNavAttrs(context, attrs, defStyleAttr)

        // Children stack top to bottom in the order they are added: status bar spacer, then the
        // row, then the divider.
        orientation = VERTICAL

        mContainer = ConstraintLayout(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // 不按轮廓裁剪子View
            clipToOutline = false
        }

        // The spacer is added before the row so the bar's content starts below the status bar; it
        // is transparent so the bar's own background shows through.
        if (navAttrs.iStatusBar) {
             val statusBarView = View(context).apply {
                 layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getStatusBarHeight())
                 setBackgroundColor(Color.TRANSPARENT)
             }
             addView(statusBarView)
        }

        addView(mContainer)

        // The title from XML goes through setTitle, so it uses the default 12-character
        // truncation.
        navAttrs.navTitle?.apply {
            setTitle(this)
        }

        navAttrs.navSubtitle?.let {
            setSubtitle(it)
        }

        // The divider is added only for a positive height, and it is added last so it sits beneath
        // the row.
        if (navAttrs.lineHeight > 0) {
            addLineView()
        }
    }

    /**
     * 添加底部分割线
     */
    private fun addLineView() {
        val lineView = View(context).apply {
            val layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, navAttrs.lineHeight)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            this.layoutParams = layoutParams
            this.setBackgroundColor(navAttrs.lineColor)

        }

        addView(lineView)
    }

    /**
     * Creates the subtitle once; later calls return early so repeated setSubtitle calls reuse the
     * same view.
     */
    private fun ensureSubtitleView() {
        if (subtitleView != null) {
            return
        }
        subtitleView = IconFontTextView(context, null).apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(navAttrs.subTitleTextColor)
        }
        updateSubTitleViewStyle()

        ensureTitleContainer()

        // 标题容器默认是居中，子标题在底部，调整标题的位置
        titleView?.setPadding(0, ResUtils.dimen(R.dimen.dp_5), 0, ResUtils.dimen(R.dimen.dp_2))
        // Tightens the title padding to 5dp top and 2dp bottom so the pair fits the row. If
        // titleView does not exist yet, the safe call skips this, and a title created later gets
        // ensureTitleView's 10dp padding instead.
        subtitleView!!.setPadding(0, 0, 0, ResUtils.dimen(R.dimen.dp_5))
        // 标题栏容器添加副标题
        titleContainer?.addView(subtitleView)
    }

    /**
     * Shared by both title views; it is created once and is constrained to all four edges of the
     * row, so it is centred at full width until onMeasure narrows it.
     */
    private fun ensureTitleContainer() {
        if (titleContainer != null) {
            return
        }
        titleContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }

        val containerLayoutParams =  ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        containerLayoutParams.apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        mContainer?.addView(titleContainer, containerLayoutParams)
        // 不按轮廓裁剪子View
        titleContainer?.clipToOutline = false
    }

    /**
     * The title is inserted at index 0, so it stays above the subtitle even when the subtitle view
     * was created first.
     */
    private fun ensureTitleView() {
        if (titleView != null) {
            return
        }
        titleView = IconFontTextView(context, null).apply {
            gravity = Gravity.CENTER
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(navAttrs.titleTextColor)
        }
        updateTitleViewStyle()

        ensureTitleContainer()

        // 标题容器默认是居中
        titleView!!.setPadding(0, ResUtils.dimen(R.dimen.dp_10), 0, ResUtils.dimen(R.dimen.dp_10))
        // 标题栏容器添加主标题
        titleContainer?.addView(titleView, 0)
    }

    /**
     * Unlike generateTextButton, this sets neither a text colour nor a background, so both come
     * from whatever IconFontButton applies for the style argument.
     */
    private fun generateNoColorTextButton(): Button{
        val button = IconFontButton(context, null, R.style.NoColorTextView).apply {
            minWidth = 0
            minimumWidth = 0
            minHeight = 0
            minHeight = 0
            // btnTextSize is applied as raw pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, navAttrs.btnTextSize)
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
        }

        return button
    }

    /**
     * The zero background resource drops the default button drawable, and the zeroed minimum sizes
     * let the button shrink to its text plus padding.
     */
    private fun generateRightTextButton(): Button {
        val button = IconFontButton(context).apply {
            setBackgroundResource(0)
            minWidth = 0
            minimumWidth = 0
            minHeight = 0
            minimumHeight = 0
            setTextSize(TypedValue.COMPLEX_UNIT_PX, navAttrs.btnTextSize)
            setTextColor(navAttrs.btnTextColor)
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
        }

        return button
    }

    private fun generateTextButton(): Button {
        val button = IconFontButton(context).apply {
            setBackgroundResource(0)
            minWidth = 0
            minimumWidth = 0
            minHeight = 0
            minHeight = 0
            setTextSize(TypedValue.COMPLEX_UNIT_PX, navAttrs.btnTextSize)
            setTextColor(navAttrs.btnTextColor)
            gravity = Gravity.CENTER_VERTICAL
            includeFontPadding = false
        }

        return button
    }

    private fun generateTextImageView(): ImageView {
        return ImageView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
    }

    private fun generateTextButtonConstraintLayoutParams(): ConstraintLayout.LayoutParams {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
        )
    }

    private fun generateTextButtonLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * Subtitle size is applied in pixels, and the typeface is reset to the default.
     */
    private fun updateSubTitleViewStyle() {
        subtitleView?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, navAttrs.subTitleSize)
            this.typeface = Typeface.DEFAULT
        }
    }

    private fun updateTitleViewStyle() {
        titleView?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, navAttrs.titleTextSize)
            this.typeface = Typeface.DEFAULT
        }
    }

    /**
     * After the normal measure, the title container is re-measured if it would overlap the wider
     * side.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (titleContainer != null ) {
            // Each side's width is the bar padding plus the measuredWidth of its views; margins
            // added by the one-argument addLeftView or addRightView are not part of measuredWidth.
            var leftWidth = paddingLeft
            for (view in mLeftViewList) {
                leftWidth += view.measuredWidth
            }

            var rightWidth = paddingRight
            for (view in mRightViewList) {
                rightWidth += view.measuredWidth
            }

            var titleWidth = titleContainer?.measuredWidth ?: 300
            var maxWidth = if (leftWidth < rightWidth) rightWidth else leftWidth

            // 策略：两边如果较宽，就直接截取长度
            val cutWidth = measuredWidth - maxWidth * 2
            // The title is only ever narrowed, never widened; a negative cutWidth is clamped to 0
            // and forces width 0.
            if (cutWidth < titleWidth) {
                val titleSpec = MeasureSpec.makeMeasureSpec(cutWidth.coerceAtLeast(0), MeasureSpec.EXACTLY)
                titleContainer?.measure(titleSpec, heightMeasureSpec)
            }
        }
    }

    /**
     * 返回上一级事件
     */
    fun setNavListener(listener: OnClickListener): Button? {
        // The back button is created only when navIconStr is non-empty and no back button exists.
        // A second call returns null and leaves the first listener in place.
        if (!TextUtils.isEmpty(navAttrs.navIconStr) && null == navBack) {
            // This goes through addLeftTextButton, so the back button's position depends on how
            // many left views were added before; it is leftmost only if this is called first.
            navBack = addLeftTextButton(
                navAttrs.navIconStr?:"",
                R.id.id_nav_left_back_view
            )
            // The icon size and colour overwrite the normal button text size and colour applied by
            // generateTextButton.
            navBack?.setTextSize(TypedValue.COMPLEX_UNIT_PX, navAttrs.navIconSize)
            navBack?.setTextColor(navAttrs.navIconColor)
            navBack?.setOnClickListener(listener)
            return navBack
        } else {
            return null
        }
    }

    /**
     * The layout params carry no margins, but the view still needs an id, or addLeftView throws.
     */
    fun addLeftNoPaddingView(view: View) {
        addLeftView(
            view, generateTextButtonConstraintLayoutParams(),
        )
    }

    fun addLeftNoTextColorTextButton(buttonText: String, id: Int): Button{
        val button = generateNoColorTextButton().apply {
            text = buttonText
            this.id = id
        }

        // The first left button gets double start padding to keep it further from the screen edge,
        // and later ones get horPadding on both sides. Example: horPadding 16 gives 32/16 for the
        // first and 16/16 after. Vertical padding is 10dp.
        if (mLeftViewList.isEmpty()) {
            button.setPadding(navAttrs.horPadding * 2, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10))
        } else {
            button.setPadding(navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10))
        }

        addLeftView(button, generateTextButtonConstraintLayoutParams())

        return button
    }

    /**
     * 添加文字按钮到左侧工具栏
     */
    fun addLeftTextButton(buttonText: String, id: Int): Button{
        val button = generateTextButton().apply {
            text = buttonText
            this.id = id
        }

        if (mLeftViewList.isEmpty()) {
            button.setPadding(navAttrs.horPadding * 2, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10))
        } else {
            button.setPadding(navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10))
        }

        addLeftView(button, generateTextButtonConstraintLayoutParams())

        return button
    }

    /**
     * 添加文字不需要配置颜色的按钮
     */
    fun addLeftTextNoTextColorButton(@StringRes strResId: Int, id: Int): Button {
        // The string resource is resolved once, at call time.
        return addLeftNoTextColorTextButton(
            ResUtils.string(strResId), id)
    }

    /**
     * 添加文字按钮到左侧工具栏
     */
    fun addLeftTextButton(@StringRes strResId: Int, id: Int): Button{
        return addLeftTextButton(
            ResUtils.string(strResId), id)
    }

    /**
     * 添加文字按钮到右侧工具栏
     */
    fun addRightTextButton(buttonText: String, id: Int): Button{
        val button = generateRightTextButton().apply {
            text = buttonText
            this.id = id
        }

        // Mirror of the left side: the first right button gets double end padding, so the
        // outermost item sits further from the edge.
        if (mRightViewList.isEmpty()) {
            button.setPadding(navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding * 2, ResUtils.dimen(R.dimen.dp_10))
        } else {
            button.setPadding(navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10))
        }

        addRightView(button, generateTextButtonConstraintLayoutParams())

        return button
    }

    /**
     * 添加文字按钮到右侧工具栏
     */
    fun addRightTextButton(@StringRes buttonText: Int, id: Int): Button{
        return addRightTextButton(
            ResUtils.string(buttonText), id)
    }

    /**
     * 添加文字按钮到右侧
     */
    @SuppressLint("ResourceAsColor")
    fun addRightTextButton(buttonText: String, id: Int, @ColorRes colorInt: Int, textSize: Float, listener: OnClickListener): Button{
        // colorInt is a colour resource id resolved through resources. textSize is in sp here,
        // while the other buttons use pixel sizes.
        val button = generateRightTextButton().apply {
            text = buttonText
            this.id = id
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            setTextColor(resources.getColor(colorInt))
            setOnClickListener { listener.onClick(it) }
        }

        if (mRightViewList.isEmpty()) {
            button.setPadding(navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding * 2, ResUtils.dimen(R.dimen.dp_10))
        } else {
            button.setPadding(navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10), navAttrs.horPadding, ResUtils.dimen(R.dimen.dp_10))
        }

        addRightView(button, generateTextButtonConstraintLayoutParams())

        return button
    }

    /**
     * Both branches set the same margins, start 2×horPadding and end horPadding, so the result
     * does not depend on how many left views already exist.
     */
    fun addLeftView(view: View) {
        val layoutParams = generateTextButtonConstraintLayoutParams()

        if (mLeftViewList.isEmpty()) {
            layoutParams.marginStart = navAttrs.horPadding * 2
            layoutParams.marginEnd = navAttrs.horPadding
        } else {
            layoutParams.marginStart = navAttrs.horPadding * 2
            layoutParams.marginEnd = navAttrs.horPadding
        }

        addLeftView(view, layoutParams)
    }

    /**
     * 添加View到左侧工具栏，并且将view约束在上一个view的右侧
     */
    fun addLeftView(view: View, params: ConstraintLayout.LayoutParams) {
        // An id is required because the next left view is chained to this one by id; duplicate ids
        // are not checked.
        val viewID: Int = view.id
        if (viewID == View.NO_ID) {
            throw IllegalStateException("left view must has an unique id.")
        }

        // The first view is pinned to the parent start, and each later one to the end of the
        // previous view; all of them are vertically centred on the row. The caller's params object
        // is modified in place.
        if (mLeftLastViewId == View.NO_ID) {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToEnd = mLeftLastViewId
        }

        // The last id is updated only after this view's constraints are set, so a view is never
        // chained to itself.
        mLeftLastViewId = viewID
        mLeftViewList.add(view)
        mContainer?.addView(view, params)
    }

    /**
     * The margins are start 2×horPadding and end horPadding whichever branch runs.
     */
    fun addRightView(view: View) {
        val layoutParams = generateTextButtonConstraintLayoutParams()

        if (mLeftViewList.isEmpty()) {
            layoutParams.marginStart = navAttrs.horPadding * 2
            layoutParams.marginEnd = navAttrs.horPadding
        } else {
            layoutParams.marginStart = navAttrs.horPadding * 2
            layoutParams.marginEnd = navAttrs.horPadding
        }

        addRightView(view, layoutParams)
    }

    /**
     * 添加View到右侧工具栏，并且将view约束在上一个view的左侧
     */
    fun addRightView(view: View, params: ConstraintLayout.LayoutParams) {
        // An id is required because the next right view is chained to this one by id; a view
        // without one throws IllegalStateException.
        val viewID: Int = view.id
        if (viewID == View.NO_ID) {
            throw IllegalStateException("right view must has an unique id.")
        }

        // The first right view is pinned to the parent end, and later ones to the start of the
        // previous view, so right items grow inward from the edge.
        if (mRightLastViewId == View.NO_ID) {
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToStart = mRightLastViewId
        }

        mRightLastViewId = viewID
        mRightViewList.add(view)
        mContainer?.addView(view, params)
    }

    /**
     * The subtitle is made visible even for an empty string.
     */
    fun setSubtitle(subtitle: String) {
        ensureSubtitleView()
        subtitleView?.text = subtitle
        subtitleView?.visibility = VISIBLE
    }

    /**
     * ensureTitleView runs even for null, so the view always exists afterwards. Text longer than
     * maxTextSize characters keeps its first maxTextSize characters and gets "..." appended.
     * Example: with the default 12, a 15-character title shows 12 characters plus "..."; a title
     * of exactly 12 is shown unchanged.
     */
    fun setTitle(title: String?, maxTextSize: Int = 12) {
        ensureTitleView()

        title?.let { text ->
            if (text.isNotEmpty() && text.length > maxTextSize) {
                val titleText = title.take(maxTextSize) + "..."
                titleView?.text = titleText
            } else {
                titleView?.text = title
            }
        } ?: run {
            titleView?.text = title
        }

        // A null or empty title hides the view with GONE, so the subtitle, if present, is centred
        // alone.
        titleView?.visibility = if (TextUtils.isEmpty(title)) GONE else VISIBLE
    }
}
