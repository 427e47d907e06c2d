/*
 * Replace interceptor with priority 1 whose replace returns null for every route item.
 */
package com.dalrivia.module.ibase.router

import com.therouter.router.RouteItem
import com.therouter.router.interceptor.RouterReplaceInterceptor

class NvInterceptor: RouterReplaceInterceptor() {
    override val priority: Int = 1

    override fun replace(item: RouteItem?): RouteItem? {
        return null
    }
}
