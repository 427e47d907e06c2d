/*
 * Sends requests to the AI backend, either through a Retrofit instance for typed service calls or
 * through two blocking HttpURLConnection helpers that hand the response text to an AICallBack.
 * getImAIChatGptHttp builds a new Retrofit on every call, using IMOkHttpClient with the isVerify
 * flag, RxJava2 call adapters and Gson conversion. getImHttp sends name/value pairs as request
 * headers over GET or POST, while getImHttpFormat writes them as a multipart form body framed by
 * BOUNDARY, PRE_FIX and END_FIX. Both helpers block the calling thread, join the response lines
 * into one string, and then call either suc with that string or error with the IOException
 * message.
 */
package com.belratro.common.base.im

import com.belratro.common.base.BackendSetting

import android.util.Log

import com.belratro.common.entity.bean.NameValuePair

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 功能描述：ai结果网络调用类
 */
object ChatGptAIAppClient {

    /**
     * Read each time getImAIChatGptHttp runs and passed to IMOkHttpClient.getOkHttpClient, so a
     * change affects only Retrofit instances built afterwards.
     */
    var isVerify = true

    /*================================请求=============================*/
    @JvmStatic
    fun getImAIChatGptHttp(): Retrofit {
        // Nothing is cached, so each call creates a new Retrofit and asks IMOkHttpClient for a
        // client again.
        return Retrofit.Builder()
            .baseUrl(BackendSetting.baseUrl("https://chat.api.example"))
            .client(IMOkHttpClient.getOkHttpClient(isVerify))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * 自定义使用 HttpURLConnection 不是用第三方框架，写个get/post请求。
     * 说明，以下为自定义部分内容
     */
    /**
     * get/post请求
     */
    @JvmStatic
    fun getImHttp(i: Int, url: String, nameValuePairs: ArrayList<NameValuePair?>, back: AICallBack?) {
        var str = "http://ai.api.example" + url
        var conn: HttpURLConnection? = null
        var reader: BufferedReader? = null
        var `is`: InputStream? = null
        var isr: InputStreamReader? = null
        var json: StringBuilder? = null
        try {
            val url = URL(str)
            conn = url.openConnection() as HttpURLConnection
            // 设置get，post 请求
            if (i == 1) {
                // Only i == 1 selects GET; any other value, including 0, sends POST.
                conn!!.setRequestMethod("GET")
            } else {
                conn!!.setRequestMethod("POST")
            }
            conn!!.setConnectTimeout(60 * 1000)
            conn!!.setReadTimeout(60 * 1000) // 0是无限等待 ,单位是毫秒
            // 设置请求属性
            for (nv in nameValuePairs) {
                // Each pair becomes a request header rather than a query or body parameter, and a
                // later pair with the same name replaces the value of an earlier one.
                conn!!.setRequestProperty(nv?.name, nv?.value)
            }
            //连接
            conn!!.connect()
            //响应码
            var responseCode = conn!!.getResponseCode()
            //返回数据的流
            `is` = conn!!.getInputStream()
            //转换流
            isr = InputStreamReader(`is`, "UTF-8")
            //读取流
            reader = BufferedReader(isr)
            json = java.lang.StringBuilder()
            var str: String? = null
            // Codes of 400 and above already made getInputStream throw, which lands in the catch
            // and calls error; other non-200 codes, such as 204, skip reading, so suc receives an
            // empty string.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // readLine drops line terminators, so a body "{\n\"a\":1\n}" is delivered as
                // "{\"a\":1}".
                while (reader!!.readLine().also { str = it } != null) {
                    json.append(str)
                }
            }
            // The finally block closes again, and closing an already closed reader has no further
            // effect.
            reader!!.close()
            conn!!.disconnect()
            Log.d("IMAIAppClient", "返回数据：json = $json")
            // The callback runs on the thread that called getImHttp, after the connection has been
            // released.
            if (back != null) {
                back.suc(json.toString())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            if (back != null) {
                // Only IOException is caught, and the message passed on may be null.
                back.error(e.message)
            }
        } finally {
            try {
                // If no reader was created, the elvis falls back to closing the raw stream, so a
                // failure between getInputStream and building the reader still releases it.
                reader?.close() ?: `is`?.close()
            } catch (e: IOException) {
            }
            conn?.disconnect()
        }
    }

    /**
     * Multipart delimiter shared by PRE_FIX and END_FIX; no field value may contain it, or the
     * server splits the body at that point.
     */
    val BOUNDARY = "******"
    /**
     * Opens every part: a line break, two dashes and the boundary, then a line break before the
     * part header.
     */
    val PRE_FIX = "\r\n--" + BOUNDARY + "\r\n"
    /**
     * Ends the body; the two dashes after the boundary mark it as the last delimiter.
     */
    val END_FIX = "\r\n--" + BOUNDARY + "--\r\n"

    /**
     * post表单请求
     */
    @JvmStatic
    fun getImHttpFormat(
        i: Int,
        url: String,
        nameValuePairs: ArrayList<NameValuePair?>,
        back: AICallBack?
    ) {
        val str: String = "http://ai.api.example" + url
        var conn: HttpURLConnection? = null
        var reader: BufferedReader? = null
        var `is`: InputStream? = null
        var isr: InputStreamReader? = null
        var json: StringBuilder? = null
        var uploadUrl: URL
        try {
            uploadUrl = URL(str)
            conn = uploadUrl.openConnection() as HttpURLConnection
            conn!!.setConnectTimeout(60 * 1000)
            conn!!.setReadTimeout(60 * 1000) // 0是无限等待 ,单位是毫秒
            // 设置请求属性
            conn!!.setRequestMethod("POST")
            // The boundary named in this header must match BOUNDARY exactly, because the body is
            // framed with PRE_FIX and END_FIX.
            conn!!.setRequestProperty(
                "Content-Type",
                "multipart/form-data; boundary=$BOUNDARY"
            )
            conn!!.setRequestProperty("Charset", "UTF-8")
            conn!!.setRequestProperty("connection", "keep-alive")
            // Output must be enabled before getOutputStream is called, or that call throws.
            conn!!.setDoOutput(true)
            conn!!.setDoInput(true)
            conn!!.setUseCaches(false)
            conn!!.setInstanceFollowRedirects(true)
            val stringBuffer = StringBuffer()
            val size = nameValuePairs.size
            // With one pair q=hi the buffer holds PRE_FIX + "Content-Disposition: form-data;
            // name=q\r\n\r\nhi", and END_FIX is added after the loop; a null entry or value is
            // written as the text "null", and an empty list sends only END_FIX.
            for (i in 0 until size) {
                val entry = nameValuePairs[i]
                val key = entry?.name
                val `val` = entry?.value
                stringBuffer.append(PRE_FIX)
                stringBuffer.append("Content-Disposition: form-data; name=")
                stringBuffer.append(key)
                stringBuffer.append("\r\n\r\n")
                stringBuffer.append(`val`)
            }
            // getOutputStream opens the connection itself, so the body is sent before connect()
            // below, which then has no further effect.
            val out: OutputStream = conn!!.getOutputStream()
            // use closes the stream even when a write throws, before the catch reports the error.
            out.use {
                // encodeToByteArray produces UTF-8, which matches the Charset header.
                out.write(stringBuffer.toString().encodeToByteArray())
                out.write(END_FIX.encodeToByteArray())
                out.flush()
            }
            conn.connect()
            //响应码
            val responseCode: Int = conn.getResponseCode()
            //返回数据的流
            `is` = conn.getInputStream()
            //转换流
            isr = InputStreamReader(`is`, "UTF-8")
            //读取流
            reader = BufferedReader(isr)
            json = StringBuilder()
            var str: String? = null
            // As in getImHttp, only a 200 response is read, so any other success code yields suc
            // with an empty string.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                while (reader!!.readLine().also { str = it } != null) {
                    json.append(str)
                }
            }
            reader.close()
            conn.disconnect()
            Log.d("IMAIAppClient", "返回数据：json = $json")
            back?.suc(json.toString())
        } catch (e: IOException) {
            e.printStackTrace()
            if (back != null) {
                back.error(e.message)
            }
        } finally {
            try {
                // Falls back to the raw stream when no reader was made.
                reader?.close() ?: `is`?.close()
            } catch (e: IOException) {
            }
            conn?.disconnect()
        }
    }

}
