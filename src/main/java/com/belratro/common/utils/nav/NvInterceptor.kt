/*
 * A priority-1 TheRouter replace interceptor that returns each route item as it is, so it changes
 * no navigation.
 */
package com.belratro.common.utils.nav

import com.therouter.router.RouteItem
import com.therouter.router.interceptor.RouterReplaceInterceptor

class NvInterceptor: RouterReplaceInterceptor() {
    override val priority = 1
    override fun replace(item: RouteItem?): RouteItem? {
        return item
    }
}
