/*
 * Wraps TheRouter; initRouter must run first, turning on debug mode for debuggable builds and
 * installing NvGlobalRouterInterceptor. Each navigate overload builds a Navigator for a URL, fills
 * its extras from a Bundle, a string or a configuration block, then calls navigation, usually on
 * the application context. Navigation by NavigatorBean looks up its actionId in
 * RouterMap.routerMap and sends the bean and its params under NavParam keys. navigateParse reads
 * either form back and decodes it with fromJson, while navigateForResult only builds the Navigator
 * and leaves launching it to the caller.
 */
@file:JvmName("HiRouter")

package com.belratro.common.utils.nav

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle

import com.blankj.utilcode.util.PhoneUtils
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.belratro.common.utils.permission.PermissionUtils
import com.therouter.getApplicationContext
import com.therouter.TheRouter
import com.therouter.router.Navigator
import com.therouter.router.setRouterInterceptor

/**
 * 拨打电话
 * */
fun Activity.callPhone(phone: String) {
    PermissionUtils.request(this@callPhone,
        arrayOf(PermissionLists.getCallPhonePermission()),
        "为了能正常使用通话功能，需要获取您的电话权限",
        object : PermissionUtils.PermissionCallback {
            override fun onPermissionsGranted(permissions: List<IPermission>) {
                // Any exception from placing the call is swallowed, so a failed call gives no
                // feedback; nothing happens here on denial.
                runCatching {
                    PhoneUtils.call(phone)
                }
            }
        })
}

fun Bundle.copyTo(target: Bundle) {
    target.putAll(this)
}

fun initRouter(application: Application) {
    if (isDebug(application)) {
        TheRouter.isDebug = true
    }
    TheRouter.init(application)
    setRouterInterceptor(NvGlobalRouterInterceptor())
}

/**
 * A null applicationInfo counts as not debuggable.
 */
private fun isDebug(context: Context): Boolean = context.applicationInfo?.let {
    (it.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
} ?: false

/**
 *  传递Bundle参数
 * */
fun navigate(url: String, bundle: Bundle?) {
    // A null bundle navigates with empty extras; otherwise every key is copied before navigation.
    navigate(getApplicationContext(), url) {
        bundle?.copyTo(extras)
    }
}

/**
 * 导航页
 */
fun navigate(context: Context? = getApplicationContext(), url: String) {
    Navigator(url).navigation(context)
}

/**
 * 导航页，可配置Navigator
 */
fun navigate(
    context: Context? = getApplicationContext(),
    url: String,
    block: Navigator.() -> Unit = {}
) {
    val navigator = Navigator(url)
    navigator.block()
    navigator.navigation(context)
}

/**
 * 导航页，可配置Navigator
 */
fun navigate(url: String, block: Navigator.() -> Unit = {}) {
    navigate(getApplicationContext(), url, block)
}

/**
 * 封装导航带请求参数
 * */
fun navigate(url: String, data: String) {
    navigate(url) {
        extras.putString(NavParam.EXTRAS_PARAMS, data)
    }
}

/**
 * 无参导航
 * */
fun navigate(url: String) {
    // Unlike the other overloads, no context is passed to navigation here.
    Navigator(url).navigation()
}

/**
 * 封装字符串参数解析
 * */
fun navigateForParams(params: String) {
    // Malformed JSON yields null, so bad input is dropped without navigating or reporting.
    val navData = runCatching {
        params.fromJson<NavigatorBean>()
    }.getOrNull()
    navData?.let {
        navigate(navData)
    }
}

/**
 * 根据actionId导航
 * */
fun navigate(data: NavigatorBean) {
    runCatching {
        // An actionId with no registered URL navigates nowhere, and exceptions are swallowed.
        // Example: if 10001 maps to a URL, the whole bean goes under EXTRAS_PARAMS and its raw
        // params string under NAV_PARAMS.
        RouterMap.routerMap[data.actionId]?.let { url ->
            navigate(url) {
                extras.putSerializable(NavParam.EXTRAS_PARAMS, data)
                extras.putString(NavParam.NAV_PARAMS, data.params)
            }
        }
    }
}

/**
 * 用于有回调的页面
 *
 * */
fun navigateForResult(url: String, block: Navigator.() -> Unit = {}): Navigator {
    // Only configures the Navigator; the caller must start it, for example to receive a result.
    val navigator = Navigator(url)
    navigator.block()
    return navigator
}

/**
 * 用于有回调的页面
 *
 * */
fun navigateForResult(
    url: String, bundle: Bundle?
): Navigator {
    val navigator = Navigator(url)
    bundle?.copyTo(navigator.extras)
    return navigator
}

/**
 * 用于解析带参的页面
 *
 * */
inline fun <reified T> navigateParse(intent: Intent) = runCatching {
    // Android 13 and later use the typed overload; older versions cast, giving null when the extra
    // is not a NavigatorBean.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra(NavParam.EXTRAS_PARAMS, NavigatorBean::class.java)
    } else {
        intent.getSerializableExtra(NavParam.EXTRAS_PARAMS) as? NavigatorBean
    }
}.getOrNull()?.let { extraModel ->
    extraModel.params.orEmpty().fromJson<T>()
} ?: runCatching {
    // Fallback when no NavigatorBean is stored or its params decode to null: the extra is read as
    // a plain JSON string, as written by navigate(url, data).
    intent.getStringExtra(NavParam.EXTRAS_PARAMS)
}.getOrNull()?.let { extraParams ->
    extraParams.fromJson<T>()
}


/**
 * 页面注入
 * */
fun routerInject(target: Any) {
    // Hands field injection on the target to TheRouter.
    TheRouter.inject(target)
}
