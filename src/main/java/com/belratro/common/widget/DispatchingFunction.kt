/*
 * Wraps a one-argument function and, by kind, either routes an Editable to one of three
 * text-change handlers on other widget classes or uses the function to rebuild a Throwable.
 */
package com.belratro.common.widget

import android.text.Editable

/**
 * describe: 按 kind 分发的回调：0-2 为输入控件文字变化回调，其余为异常构造
 **/
class DispatchingFunction(val function: Function1<Any?, Any?>, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(editable: Any?): Any? {
        return when (kind) {
            0 -> TitleCodeEditText.notifyTextChanged(function, editable as Editable)
            1 -> TitleEditImgText.onTextChangedCallback(function, editable as Editable)
            2 -> TitleEditText.onTextChangedCallback(function, editable as Editable)
            else -> {
                val throwable = editable as Throwable
                // 用 function 构造新异常；消息不一致或构造失败时返回 null
                runCatching {
                    val created = function(throwable) as Throwable
                    // A created message equal to the original's toString() also passes; a
                    // non-Throwable result fails the cast and becomes null.
                    if (throwable.message != created.message && created.message != throwable.toString()) null
                    else created
                }.getOrNull()
            }
        }
    }
}
