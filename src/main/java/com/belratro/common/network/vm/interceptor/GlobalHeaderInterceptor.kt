/*
 * Adds four fixed headers to every request passed through it, including the app's version name,
 * which AppUtils.appVersionName gives as an empty string when it cannot be read.
 */
package com.belratro.common.network.vm.interceptor

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.BaseRequest
import com.belratro.common.utils.AppUtils

/**
 * @Description: 全局网络请求统一header拦截
 */
class GlobalHeaderInterceptor : RequestInterceptor {
    override fun interceptor(request: BaseRequest) {
        with(request) {
            addHeader("token", "")
            addHeader("edition", AppUtils.appVersionName())
            addHeader("system", "android")
            addHeader("channel", "android")
        }
    }
}
