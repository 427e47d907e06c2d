/*
 * Makes a button render its text in an icon font loaded from the app's assets, so glyph codes set
 * as text appear as icons.
 */
package com.belratro.common.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

// 自定义字体
class IconFontButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatButton(
        context, attrs, defStyleAttr
    ) {

    init {
        // Loads the font file again for every instance; a missing asset makes createFromAsset
        // throw.
        val typeFace = Typeface.createFromAsset(
            context.assets, "uifront/iconfont.ttf"
        )
        this.typeface = typeFace
    }

}
