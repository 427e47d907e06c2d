/*
 * Stops any route whose path is "/app/login" by returning without calling the callback, and passes
 * every other route on unchanged.
 */
package com.dalrivia.module.ibase.router

import com.therouter.router.RouteItem
import com.therouter.router.interceptor.InterceptorCallback
import com.therouter.router.interceptor.RouterInterceptor

class NvGlobalRouterInterceptor : RouterInterceptor {
    override fun process(routeItem: RouteItem, callback: InterceptorCallback) {
        // 登录路由在此终止，不再继续分发
        if ("/app/login" == routeItem.path) {
            return
        }
        callback.onContinue(routeItem)
    }
}
