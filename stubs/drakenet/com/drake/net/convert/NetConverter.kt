// Stand-in for Drake Net 3.x (com.drake.net.convert.NetConverter): turns a response into the requested type; DEFAULT handles String, bytes, ByteString, Response and File.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.response.file
import okhttp3.Response
import okio.ByteString
import java.io.File
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface NetConverter {
    @Throws(Throwable::class)
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> onConvert(succeed: Type, response: Response): R? {
            val code = response.code
            when {
                code in 200..299 -> return when {
                    succeed === String::class.java -> response.body?.string() as R
                    succeed === ByteString::class.java -> response.body?.byteString() as R
                    succeed is GenericArrayType && succeed.genericComponentType === Byte::class.javaPrimitiveType -> response.body?.bytes() as R
                    succeed === ByteArray::class.java -> response.body?.bytes() as R
                    succeed === Response::class.java -> response as R
                    succeed === File::class.java -> response.file() as R
                    else -> throw ConvertException(response, "An exception occurred while converting the NetConverter.DEFAULT")
                }
                code in 400..499 -> throw RequestParamsException(response, code.toString())
                code >= 500 -> throw ServerResponseException(response, code.toString())
                else -> throw ConvertException(response)
            }
        }
    }
}
