/*
 * Converts an OkHttp response into the requested type R. Raw types are handed back directly: byte
 * array, ByteString, Response, File, and String when justGetBody is set. Any other type throws a
 * ConvertException inside the try, and the catch routes it by HTTP status. A 2xx body is parsed as
 * a JSON object and its code is compared with success. Then either the whole body or only its data
 * element is decoded through parseBody.
 */
package com.belratro.common.network.vm.converter

import android.text.TextUtils

import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.response.file
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.belratro.common.utils.nav.gsonDecoder

import java.io.File
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

import okhttp3.Response

import okio.ByteString

import org.json.JSONException

/**
 * 添加配置可以手动设置各种情况发生后的处理  [useBaseData] 是为了处理data字段缺失的情况
 * [code] [message] [data] [success] 用于配置字段名称
 * [justGetBody] 表示String(Call)网络请求对返回值进行字符串化，不包含头部信息和Body的切分
 */
class GsonConverter(
    val useBaseData: Boolean = false,
    val justGetBody: Boolean = false,
    val success: Int = 1,
    val code: String = "code",
    val message: String = "message",
    val data: String = "data"
) : NetConverter {
    /**
     * Every raw type except Response also needs a successful status. A failed status therefore
     * falls into the catch, where it is mapped by status code.
     */
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        val returnData: R?
        try {
            returnData = when {
                // 使用bytes解析响应内容
                succeed is GenericArrayType && succeed.genericComponentType === Byte::class.javaPrimitiveType && response.isSuccessful -> response.body?.bytes()
                // 使用ByteString解析响应内容
                succeed === ByteString::class.java && response.isSuccessful -> response.body?.byteString()
                // 使用Response请求时将返回值给泛型
                succeed === Response::class.java -> response
                // 使用返回值内容给泛型和&justGetBody为true时时将返回值给泛型
                succeed === String::class.java && justGetBody && response.isSuccessful -> response.body?.string()
                // 使用File请求时将返回值给泛型
                succeed === File::class.java && response.isSuccessful -> response.file()
                // 可读取ErrorBody的抛出异常
                else -> throw ConvertException(response, "An exception occurred while converting the NetConverter.DEFAULT")
            } as R
        } catch (e: ConvertException) {
            // For example, 404 throws RequestParamsException with message "404", 503 throws
            // ServerResponseException, 302 throws a plain ConvertException, and 200 goes on to
            // body parsing.
            val code = response.code
            when (code) {
                in 200..299 -> { // 解析Body的成功与失败
                    // The body can be read only once, so it is kept as a string for both the JSON
                    // check and the later decode. A null body yields null.
                    val bodyString = response.body?.string() ?: return null
                    try {
                        // asJsonObject throws IllegalStateException when the text is valid JSON
                        // but not an object, such as an array; that case is caught below.
                        val body = JsonParser.parseString(bodyString).asJsonObject

                        // 此处配置成功的json字段和值
                        val code = body.runCatching { get(this@GsonConverter.code).asInt }.getOrNull()
                        // The message is taken from the configured field, then "message", then
                        // "msg", and the first non-empty one wins. For example, with
                        // message="info" and body {"msg":"bad"}, msg becomes "bad".
                        var msg = body.runCatching { get(message).asString }.getOrNull() // message字段可配置修改
                        if (TextUtils.isEmpty(msg)) {
                            var fallbackMsg = body.runCatching { get("message").asString }.getOrNull()
                            if (TextUtils.isEmpty(fallbackMsg)) {
                                fallbackMsg = body.runCatching { get("msg").asString }.getOrNull()
                                if (!TextUtils.isEmpty(fallbackMsg)) {
                                    msg = fallbackMsg
                                }
                            } else {
                                msg = fallbackMsg
                            }
                        }
                        // A missing or unreadable code field gives null, which counts as failure
                        // and raises ResponseException with the found message.
                        if ((code != null && code == success) || (code != null && code == 10001)) {  // data字段可配置修改
                            // With useBaseData, the whole body is decoded, so R must be a wrapper
                            // type. Otherwise only the data element is turned back into JSON text
                            // and decoded.
                            if (useBaseData) {  // 使用data结构以上泛型结构信息
                                return bodyString.parseBody(succeed)
                            } else {
                                // A missing data field returns null instead of throwing.
                                return body.get(data)?.toString()?.parseBody(succeed)
                            }
                        } else throw ResponseException(response, msg, null, code)
                    } catch (e: JSONException) {
                        // All three parse failures map to the same ConvertException. The
                        // ResponseException above is not caught here and propagates.
                        throw ConvertException(response, "内容解析错误")
                    } catch (e: JsonParseException) {
                        throw ConvertException(response, "内容解析错误")
                    } catch (e: IllegalStateException) {
                        throw ConvertException(response, "内容解析错误")
                    }
                }

                in 400..499 -> throw RequestParamsException(response, "$code") // 请求参数错误
                in 500..Int.MAX_VALUE -> throw ServerResponseException(response, "$code") // 服务器错误
                else -> throw ConvertException(response)
            }
        }
        // Only the direct raw-type path reaches this line, because every catch branch either
        // returns or throws.
        return returnData
    }

    /**
     * Passes the full reflected Type, so generic arguments survive decoding. Any exception is
     * swallowed and returns null, so a type mismatch looks the same as absent data.
     */
    fun <R> String.parseBody(succeed: Type): R? =
        runCatching { gsonDecoder.fromJson<R>(this, succeed) }.getOrNull()
}
