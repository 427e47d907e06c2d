/*
 * Gson adapter for String fields that accepts JSON numbers and nulls as well as strings. Integer
 * literals that fit in a Long come back exactly. Other numbers pass through Double, and whole
 * values drop their fraction. JSON null becomes an empty string. Writing emits the string as it
 * is.
 */
package com.belratro.common.utils.nav

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringNumberTypeAdapter : TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(`in`: JsonReader): String {
        when (`in`.peek()) {
            JsonToken.NUMBER -> {
                val raw = `in`.nextString()
                // Integer literals within Long range return here without Double rounding; for
                // example, 9007199254740993 stays exact.
                raw.toLongOrNull()?.let { return it.toString() }
                val number = raw.toDouble()
                // Whole numbers drop the ".0". For example, 12.0 becomes "12", while 1.5 stays
                // "1.5". Integer literals are kept exactly; other numbers are read as a Double.
                return if (number % 1.0 == 0.0) {
                    // 整数去掉小数点
                    number.toLong().toString()
                } else {
                    // 普通数字转为字符串
                    number.toString()
                }
            }

            JsonToken.STRING -> return `in`.nextString()
            JsonToken.NULL -> {
                `in`.nextNull()
                // The null token must be consumed before returning, or the reader would not
                // advance.
                return ""
            }

            else -> return `in`.nextString()
        }
    }
}
