/*
 * Serializable routing payload: an actionId looked up in RouterMap.routerMap, plus a raw JSON
 * params string.
 */
package com.belratro.common.utils.nav

import java.io.Serializable

class NavigatorBean : Serializable {
    /**
     * 路由
     * */
    var actionId: Int = 0

    /**
     * 参数
     * */
    var params: String? = null
}
