/*
 * Reads a route's FLAG_EXTRAS string as an integer bitmask and checks that every bit of flag is
 * set. A null route, or a blank or non-numeric value, gives false.
 */
@file:JvmName("NavParamKt")

package com.belratro.common.utils.nav

import com.therouter.router.RouteItem

/**判断路由是否带有指定flag*/
internal fun RouteItem?.hasFlag(flag: Int): Boolean = this?.let { routeItem ->
    val extras = routeItem.getExtras().getString(NavParam.FLAG_EXTRAS)
    if (!extras.isNullOrBlank()) {
        // Example: "3" with flag 1 gives 3 and 1 == 1, so true; "2" gives 0, so false.
        extras.toIntOrNull()?.let { NotLoginFlag -> NotLoginFlag and flag == flag } ?: false
    } else false
} ?: false
