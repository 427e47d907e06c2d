/*
 * Makes a text view render its text in the icon font from the app's assets, so glyph codes appear
 * as icons.
 */
package com.belratro.common.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

// 自定义字体
class IconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(
        context, attrs, defStyleAttr
    ) {

    init {
        val typeFace = Typeface.createFromAsset(
            context.assets, "uifront/iconfont.ttf"
        )
        this.typeface = typeFace
    }

}
