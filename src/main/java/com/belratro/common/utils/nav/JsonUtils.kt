/*
 * Builds one shared Gson that every helper here uses. It leaves HTML characters unescaped,
 * pretty-prints, writes null fields and parses leniently. It reads String fields through
 * StringNumberTypeAdapter, so JSON numbers and nulls become strings. fromJson, isJsonValid and
 * toJson all go through it.
 */
@file:JvmName("JsonUtils")

package com.belratro.common.utils.nav

import android.annotation.SuppressLint

import com.google.gson.FormattingStyle
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.reflect.TypeToken

val gsonDecoder: Gson = GsonBuilder().apply {
    disableHtmlEscaping()
    setFormattingStyle(FormattingStyle.PRETTY)
    serializeNulls()
    registerTypeAdapter(String::class.java, StringNumberTypeAdapter())
    setStrictness(Strictness.LENIENT)
}.create()

/**
 * Json解析
 */
inline fun <reified T> String.fromJson(): T = gsonDecoder.fromJson(this,
    object : TypeToken<T>() {}.type
)

/**
 * 对json格式进行检查
 * @receiver json字符串
 * @return boolean
 */
@SuppressLint("CheckResult")
fun String?.isJsonValid(): Boolean {
    if (this == null) return false

    // Only a JsonSyntaxException counts as invalid; any other exception from Gson reaches the
    // caller.
    try {
        // 尝试解析 JSON 字典或 JSON 数组
        gsonDecoder.fromJson(this, Any::class.java)
        return true
    } catch (e: JsonSyntaxException) {
        // 在解析失败时，直接返回 false
    }
    return false
}

/**
 * Json转换
 */
fun <T> T.toJson(): String? {
    return gsonDecoder.toJson(this)
}
