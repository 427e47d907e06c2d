/*
 * Sets up the app-wide HTTP client of the Net library and provides coroutine request helpers that
 * return Deferred results. initNetProvide must run before any helper is used, because it installs
 * the timeouts, interceptors, cookie persistence, Gson converter and loading dialog that every
 * request relies on. The signed helpers add common device and version parameters, then run the
 * caller's block, then collect the request's fields into a map for getSignature. getSignature
 * drops blank values, sorts the keys, joins the pairs and hashes the result with a fixed key. GET
 * variants sign query parameters, while postIMAsync signs form and multipart fields.
 */
package com.belratro.common.network.vm

import android.text.TextUtils
import com.drake.net.Get
import com.drake.net.NetConfig
import com.drake.net.Post
import com.drake.net.cookie.PersistentCookieJar
import com.drake.net.exception.URLParseException
import com.drake.net.initialize
import com.drake.net.interceptor.LogRecordInterceptor
import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setDialogFactory
import com.drake.net.okhttp.setErrorHandler
import com.drake.net.okhttp.setRequestInterceptor

import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.tordevia.base.net.interceptor.LoginVMInterceptor
import com.tordevia.base.net.interceptor.NetWorkInterceptor
import com.dalrivia.module.ibase.BaseApplication
import com.belratro.common.base.mv.LoadingDialog
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.network.vm.error.PageNetHandleError
import com.belratro.common.network.vm.interceptor.GlobalHeaderInterceptor
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import com.dalrivia.module.ibase.utils.Md5Utils;
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.Buffer

object NetApiProvider {
    /**
     * This is evaluated once, when the object is first touched, so BaseApplication must already
     * have an instance by then; the trailing slash lets callers append a file name directly.
     */
    private val FWB_SSL_LOCAL_PATH = BaseApplication.getInstances().filesDir.absolutePath + "/"
    val TAG: String = "NetApiProvider"

    /**
     * 解析url中的参数，去除值为空的参数
     */
    private fun getUrlParams(url: String): HashMap<String, String> {
        // Every "?" becomes ";" and only the segment after the first separator is parsed. For
        // "a?x=1&y=", the query is "x=1&y=": x maps to 1, then "y=" splits to just ["y"], index 1
        // throws, and the catch returns {x=1}.
        val map = HashMap<String, String>()
        try {
            val paramsUrl = url.replace("?", ";")
            if (!paramsUrl.contains(";")) {
                return map
            }
            if (paramsUrl.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().isNotEmpty()) {
                val query = paramsUrl.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val pairs = query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (pair in pairs) {
                    val key = pair.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    val value = pair.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    map[key] = value
                }
                val iterator = map.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (TextUtils.isEmpty(entry.value)) {
                        iterator.remove()
                    }
                }
            }
        } catch (e: Exception) {
            // 解析失败时返回已解析出的参数
        }
        return map
    }

    fun getFWB_SSL_LOCAL_PATH(): String {
        return FWB_SSL_LOCAL_PATH
    }

    @JvmStatic
    fun initNetProvide() {
        // The environment flag is forced to false before it is logged and before the client is
        // configured.
        UrlConfig.isDev = false
        Logger.i("initNetProvide", "环境：" + UrlConfig.isDev)
        NetConfig.initialize(context = AppUtils.appContext()) {
            setErrorHandler(PageNetHandleError())
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            // Interceptors run in the order they are added, so network checks come before logging
            // and the login interceptor.
            addInterceptor(NetWorkInterceptor()) //网络链接拦截器
            addInterceptor(LogRecordInterceptor()) //请求数据拦截器
            addInterceptor(LoginVMInterceptor())
// 添加全局请求头
            setRequestInterceptor(GlobalHeaderInterceptor())
// 添加cookie持久化
            cookieJar(PersistentCookieJar(AppUtils.appContext()))
            setDebug(false)
// 使用GsonConverter作为全局转换器
            setConverter(GsonConverter())
// 普通网络加载框
            setDialogFactory {
                val dialog = LoadingDialog.Builder(it)
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create()
                dialog.setMessage("加载中...")
                dialog
            }
        }
    }

    /**
     * 正常请求
     * Get
     */
    inline fun <reified M> CoroutineScope.getAsync(
        url: String,
        noinline function: (UrlRequest.() -> Unit)? = null
    ): Deferred<M> = Get(url) {
        // This helper is plain: it adds no common parameters and no signature, only what the
        // caller's block sets.
        function?.invoke(this)
    }

    /**
     * 带公共参数和签名的请求
     * Get
     */
    inline fun <reified M> CoroutineScope.getCpyAsync(
        url: String,
        noinline function: (UrlRequest.() -> Unit)? = null
    ): Deferred<M> = Get(url) {
        // Inside the client setup block the URL is parsed again into httpUrl; a parse failure is
        // rethrown as URLParseException carrying the URL.
        setClient {
            try {
                httpUrl = url.toHttpUrl().newBuilder()
            } catch (e: Exception) {
                throw URLParseException(url, e)
            }
        }
        // This keeps the first ten digits of the millisecond clock, giving seconds; for example,
        // 1234567890123 becomes "1234567890".
        val current = if (System.currentTimeMillis() >= 10L) {
            System.currentTimeMillis().toString().substring(0, 10)
        } else {
            "0"
        }
        Logger.i(TAG, "参数个数 tamp=$current")
        // The converter is set for this request only; the status and msg field names are passed in
        // directly.
        converter = GsonConverter(
            true, false, 0,
            "status", "msg"
        )
        //添加公共参数
        param("version_number", AppUtils.appVersionName())
        param("AndroidVersion", AppUtils.systemVersion())
        param("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
        param("edition", AppUtils.appVersionName())
        setQuery("system", "android")
        param("source", "3")
        param("timestamp", current)
        param("channel", "android")
        // The caller's block runs after the common parameters, so it can add to or replace them,
        // and before signing, so its parameters are covered by the sign.
        function?.invoke(this)
        //拼接sign
        var map: HashMap<String, String> = HashMap()
        // Each name is read back from a freshly built URL; a repeated name yields only its first
        // value, and a null value is stored as an empty string, which getSignature then drops.
        val queryParameterNames = httpUrl.build().queryParameterNames
        for (queryParamName in queryParameterNames) {
            var queryParameter = httpUrl.build().queryParameter(queryParamName)
            if (queryParameter == null) queryParameter = ""
            map[queryParamName] = queryParameter
        }
        Logger.i(TAG, "参数个数：：${map.size}")
        // The sign is added after the map is built, so the sign itself is never part of what it
        // signs.
        param("sign", getSignature(map))
    }

    /**
     * Post
     */
    inline fun <reified M> CoroutineScope.postAsync(
        url: String,
        noinline function: (BodyRequest.() -> Unit)? = null
    ): Deferred<M> = Post(url) {
        function?.invoke(this)
    }

    /**
     * IM请求GET
     * @param url String
     * @param function Function1<UrlRequest, Unit>?
     * @return Deferred<M>
     */
    inline fun <reified M> CoroutineScope.getIMAsync(
        url: String,
        noinline function: (UrlRequest.() -> Unit)? = null
    ): Deferred<M> = Get(url) {
        // Unlike getCpyAsync, this helper takes source from the app's channel and sends sign and
        // timestamp as headers instead of query parameters.
        converter = GsonConverter(
            true, false, 0,
            "status", "msg"
        )
        //添加公共参数
        param("version_number", AppUtils.appVersionName())
        param("AndroidVersion", AppUtils.systemVersion())
        param("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
        param("edition", AppUtils.appVersionName())
        param("system", "android")
        param("channel", "android")
        param(
            "source",
            BaseApplication.getChannel(BaseApplication.getInstances().packageName)
        )
        val current = if (System.currentTimeMillis() >= 10L) {
            System.currentTimeMillis().toString().substring(0, 10)
        } else {
            "0"
        }
        setQuery("timestamp", current)
        function?.invoke(this)
        var map: HashMap<String, String> = HashMap()
        // The signed map is read from okHttpRequest's built URL, so it holds every query parameter
        // set above and in the caller's block.
        val params = okHttpRequest
        val queryParameterNames = params.build().url.queryParameterNames
        for (queryParamName in queryParameterNames) {
            var queryParameter = params.build().url.queryParameter(queryParamName)
            if (queryParameter == null) queryParameter = ""
            map.put(queryParamName, queryParameter)
        }
        params.addHeader("sign", getSignature(map))
        // The header timestamp is read from the clock again, so it can differ from the query
        // timestamp if a second boundary passes in between.
        val headerTimestamp = if (System.currentTimeMillis() >= 10L) {
            System.currentTimeMillis().toString().substring(0, 10)
        } else {
            "0"
        }
        params.addHeader("timestamp", headerTimestamp)
    }

    /**
     * Example: {b=2, a=1, c=" "} loses c as blank, sorts to "a=1&b=2", and hashes "a=1&b=2&key=…".
     * An empty map hashes just "&key=…". Values are joined unencoded.
     */
    fun getSignature(params: HashMap<String, String>): String {
        var paramsJointStr = ""
        if (params.isNotEmpty()) {
            val realParams = mutableMapOf<String, String>()
            //去除参数值为空的属性
            for (entry in params.entries) {
                if (entry.value.isNotBlank()) {
                    realParams[entry.key] = entry.value
                }
            }
            //对key键值按字典升序排序
            val treeMap = TreeMap(realParams)
            val entrys = treeMap.entries
            //对所有参数进行拼接
            val value: CharSequence = entrys.joinToString(separator = "&", transform = { it.component1() + "=" + it.component2() })
            paramsJointStr = value.toString()
            Logger.i(TAG, "组合后的参数 getIMAsync paramsJointStr = $paramsJointStr")
        }

        return Md5Utils.upMd532("${paramsJointStr}&key=${"YOUR_SIGN_KEY"}")
    }

    /**
     * IM请求Post
     * @param url String
     * @param function Function1<BodyRequest, Unit>?
     * @return Deferred<M>
     */
    inline fun <reified M> CoroutineScope.postIMAsync(
        url: String,
        noinline function: (BodyRequest.() -> Unit)? = null
    ): Deferred<M> = Post(url) {
        // The third converter argument is 1 here, whereas the GET helpers pass 0.
        converter = GsonConverter(
            true, false, 1,
            "status", "msg"
        )
        //添加公共参数
        param("version_number", AppUtils.appVersionName())
        param("AndroidVersion", AppUtils.systemVersion())
        param("DeviceBrand", AppUtils.deviceBrand() + ":" + AppUtils.systemModel())
        param("edition", AppUtils.appVersionName())
        param("system", "android")
        param("channel", "android")
        param("source", BaseApplication.getChannel(BaseApplication.getInstances().packageName))

        val timestamp = if (System.currentTimeMillis() >= 10L) {
            System.currentTimeMillis().toString().substring(0, 10)
        } else {
            "0"
        }
        // The timestamp goes into the query, not the body, and the map below is filled only from
        // form and multipart fields, so the timestamp is not signed.
        setQuery("timestamp", timestamp)
        function?.invoke(this)
        var map: HashMap<String, String> = HashMap()
        Logger.i(TAG, "formBody = " + formBody.build().size)

        // Each call to build creates a new FormBody; if a name repeats, the later value overwrites
        // the earlier one in the map.
        if (formBody.build().size > 0)
            (formBody).build().run {
                repeat(size) {
                    Logger.i(TAG, "打印表单参数formBody key = ${name(it)}, value = ${value(it)}")
                    map[name(it)] = value(it)
                }

            }

        // MultipartBody.Builder.build throws when no parts were added, so a plain form request
        // falls through here as null.
        var partBodys = try {
            partBody.build().parts
        } catch (e: Throwable) {
            null
        }
        if (!partBodys.isNullOrEmpty()) {
            partBodys.forEach { part ->
                if (part.headers != null) {
                    // 从 Content-Disposition 获取字段名（name="xxx"）
                    val contentDisposition = part.headers?.get("Content-Disposition")
                    // For a header such as form-data; name="avatar"; filename="a.png", this yields
                    // "avatar"; file parts are also read as UTF-8 text and signed.
                    val fieldName = contentDisposition?.split("name=\"")?.getOrNull(1)?.split("\"")?.getOrNull(0)
                    if (fieldName != null) {
                        // If writing or reading a part fails, the map is left unchanged for that
                        // field and only the placeholder text is printed.
                        val value = try {
                            val buffer = Buffer()
                            part.body.writeTo(buffer)
                            val bodyContent = buffer.readUtf8()
                            map[fieldName] = bodyContent
                            Logger.i(TAG, "打印表单参数partBody key = ${fieldName} , value = " + bodyContent)
                            bodyContent
                        } catch (e: Exception) {
                            "无法解析的二进制数据"
                        }
                        println("Multipart 普通字段：$fieldName = $value")
                    }

                }
            }

        }

        Logger.i("wanneng_sign", "${getSignature(map)}")
        // The signature is computed again from the same map, so it matches the logged value, and
        // it is added after the map is filled.
        param("sign", getSignature(map))
    }
}
